/*
 * Loading-capable view with one callback for LoginBean results and one for VerificationBean
 * results.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

public interface LoginView extends LoadingView {

    void showLogin(LoginBean loginBean);
    void showVerification(VerificationBean verificationBean);

}

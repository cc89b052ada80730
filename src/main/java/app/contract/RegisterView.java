/*
 * Loading-capable view that takes the registration LoginBean and the code VerificationBean through
 * separate callbacks.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

public interface RegisterView extends LoadingView {

    void showRegisterLogin(LoginBean loginBean);

    void showRegisterCode(VerificationBean verificationBean);

}

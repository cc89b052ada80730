package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

public interface SmsView extends LoadingView {

    /**
     * The code check result and the code request result arrive through separate callbacks.
     */
    void showCodeVerified(LoginBean loginBean);
    void showSmsVerification(VerificationBean verificationBean);

}

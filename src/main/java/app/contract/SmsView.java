package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

public interface SmsView extends LoadingView {

    /**
     * The SMS login result and the verification result arrive through separate callbacks.
     */
    void showSmsLogin(LoginBean loginBean);
    void showSmsVerification(VerificationBean verificationBean);

}

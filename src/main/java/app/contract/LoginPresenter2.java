package app.contract;

import app.mvp.PresenterView;

/**
 * Bound to LoginView; each action mirrors one LoginApi call, in the same order.
 */
public interface LoginPresenter2 extends PresenterView<LoginView> {

    void sendVerificationCode(String accountNumber);

    void loginWithCode(String phone, int siteId);

    void verifyCode(String siteId);

    void registerAccount(String phone, String pass, String code);

    void changePassword(String password, String phone, String account);


}

/*
 * Presenter contract bound to LoginView; its five void methods have the same names and parameters
 * as the five LoginApi calls.
 */
package app.contract;

import app.mvp.PresenterView;

public interface LoginPresenter2 extends PresenterView<LoginView> {

    void sendLoginCode(String phone);

    void updatePassword(String newPassword, int userId);

    void sendForgetPasswordCode(String phone);

    void loginByVerificationCode(String phone, String code, String cookieCode);

    void checkVerificationCode(String phone, String code, String cookieCode);


}

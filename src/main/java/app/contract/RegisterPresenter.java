/*
 * Presenter contract bound to RegisterView; it requests a code, and submitRegister takes the same
 * parameter list as RegisterApi.registerUser.
 */
package app.contract;

import app.mvp.PresenterView;

//注册
public interface RegisterPresenter extends PresenterView<RegisterView> {

    void loadCode(String accountNumber);

    void submitRegister(String code, String cookieCode, String password, String inviteCode, String phone);

}

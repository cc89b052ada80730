/*
 * Presenter contract bound to AccountLoginView for starting a phone and password login.
 */
package app.contract;

import app.mvp.PresenterView;

//账号密码登录
public interface AccountLoginPresenter extends PresenterView<AccountLoginView> {

    void loadPasswordLogin(String phone, String password);

}

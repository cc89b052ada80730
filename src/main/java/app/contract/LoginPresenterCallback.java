/*
 * Presenter that sets the trade password from userId, password and its repeat; its view is
 * LoginViewContract2.
 */
package app.contract;

import app.mvp.PresenterView;

public interface LoginPresenterCallback extends PresenterView<LoginViewContract2>
{
    void setTradePassword(int userId, String password, String passwordAgain);
}

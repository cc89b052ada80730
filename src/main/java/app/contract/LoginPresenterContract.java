package app.contract;

import app.mvp.PresenterView;

/**
 * Presenter for username and password login. Results go to LoginViewCallback.
 */
public interface LoginPresenterContract extends PresenterView<LoginViewCallback>{
    void requestLogin(String username,String password,int type);
}

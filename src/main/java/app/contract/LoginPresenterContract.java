package app.contract;

import app.mvp.PresenterView;

/**
 * Presenter for the login-password change. Results go to LoginViewCallback.
 */
public interface LoginPresenterContract extends PresenterView<LoginViewCallback>{
    void updatePassword(String oldPassword,String newPassword,int userId);
}

/*
 * Handles login-related requests through Login2Model and reports to a LoginView: sending a login
 * code, sending a forgot-password code, updating a password, logging in with a code, and checking
 * a code. Each request subscribes to its own success and error pair. The success handlers call
 * showLoading, log the bean's toString and pass it to showLogin or showVerification. The error
 * handlers call showLoading and show ErrorHandler's message. The requests share no state beyond
 * the model and view, so nothing here makes sure a code is requested before it is checked or used.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.LoginPresenter2;
import app.contract.LoginView;

import app.contract.LoginApi;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;
import com.alrara.system.mvp.model.Login2Model;

import app.core.base.net.error.ErrorHandler;

import java.util.Objects;

/**
 * Five requests share one model. Password update, code login and code check all end in
 * showLogin, and both code requests end in showVerification.
 */
public class Login2Presenter extends BasePresenter<LoginApi, LoginView> implements LoginPresenter2 {

    @Override
    public void sendLoginCode(String phone) {
        // The phone is passed as given, and the result is a VerificationBean for showVerification.
        addDisposable(Objects.requireNonNull(model).sendLoginCode(phone)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onCodeSuccess, this::onCodeError));
    }

    @Override
    public void updatePassword(String newPassword, int userId) {
        // Only the new password and the user id are sent; the old password is not part of this
        // call. The result goes through the onRegister handlers.
        addDisposable(Objects.requireNonNull(model).updatePassword(newPassword , userId)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onRegisterSuccess, this::onRegisterError));
    }

    @Override
    public void sendForgetPasswordCode(String phone) {
        // Only the phone is passed to sendForgetPasswordCode. No code value is sent from here.
        addDisposable(Objects.requireNonNull(model).sendForgetPasswordCode(phone)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onVerificationSuccess, this::onVerificationError));
    }

    @Override
    public void loginByVerificationCode(String phone, String code,String codeToken) {
        // codeToken is forwarded as given. This class does not check it for null or empty.
        addDisposable(Objects.requireNonNull(model).loginByVerificationCode(phone , code ,codeToken)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onSignInSuccess, this::onSignInError));
    }

    @Override
    public void checkVerificationCode(String phone, String code,String codeToken) {
        // The code check routes to the onLogin handlers, so the view receives it through
        // showLogin.
        addDisposable(Objects.requireNonNull(model).checkVerificationCode(phone, code,codeToken)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onLoginSuccess, this::onLoginError));
    }

    @Override
    public UpdateListener createModel() {
        return new Login2Model();
    }

    /**
     * Serves checkVerificationCode, and takes the same steps as onRegisterSuccess and
     * onSignInSuccess.
     */
    public void onLoginSuccess(LoginBean loginBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(loginBean.toString());
        ((LoginView)view).showLogin(loginBean);
    }

    /**
     * Covers checkVerificationCode failures only. The other requests have their own error
     * handlers.
     */
    public void onLoginError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    /**
     * Receives the VerificationBean from sendLoginCode and logs it before showVerification.
     */
    public void onCodeSuccess(VerificationBean loginBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(loginBean.toString());
        ((LoginView)view).showVerification(loginBean);
    }

    public void onCodeError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    /**
     * Receives the updatePassword result. The view sees it through showLogin, as it would a login.
     */
    public void onRegisterSuccess(LoginBean loginBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(loginBean.toString());
        ((LoginView)view).showLogin(loginBean);
    }

    public void onRegisterError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));

    }

    /**
     * Receives the loginByVerificationCode result and passes it to showLogin.
     */
    public void onSignInSuccess(LoginBean loginBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(loginBean.toString());
        ((LoginView)view).showLogin(loginBean);
    }

    public void onSignInError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));

    }
    /**
     * The sendForgetPasswordCode result shares showVerification with sendLoginCode, so the
     * view cannot tell them apart.
     */
    public void onVerificationSuccess(VerificationBean verificationBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(verificationBean.toString());
        ((LoginView)view).showVerification(verificationBean);
    }

    /**
     * Error handler for sendForgetPasswordCode. It shows ErrorHandler's message after showLoading,
     * as every other error handler here does.
     */
    public void onVerificationError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

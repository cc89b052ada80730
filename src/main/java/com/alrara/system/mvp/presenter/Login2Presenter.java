package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.config.BaseConfigKt;
import app.rx.transform.SchedulerTransformer;
import app.contract.LoginPresenter2;
import app.contract.LoginView;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;
import com.alrara.system.mvp.model.Login2Model;

import d.a.n.b.a_2;

import java.util.Objects;

/**
 * Five requests share one model. Code login, registration and password change all end in
 * showLogin, and both code requests end in showVerification.
 */
public class Login2Presenter extends BasePresenter implements LoginPresenter2 {

    @Override
    public void sendVerificationCode(String phone) {
        addDisposable(Objects.requireNonNull(model).requestVerificationCode(phone)
            .d(new SchedulerTransformer())
            .l(this::onCodeSuccess,this::onCodeError,a_2.c,a_2.d));
    }

    @Override
    public void loginWithCode(String phone, int code) {
        // code is an int here, while register and resetPassword take it as a String. An int cannot
        // keep leading zeros.
        addDisposable(Objects.requireNonNull(model).loginByCode(phone , code)
            .d(new SchedulerTransformer())
            .l(this::onRegisterSuccess,this::onRegisterError,a_2.c,a_2.d));
    }

    @Override
    public void verifyCode(String phone) {
        // Only the phone is passed to checkVerificationCode. No code value is sent from here.
        addDisposable(Objects.requireNonNull(model).checkVerificationCode(phone)
            .d(new SchedulerTransformer())
            .l(this::onVerificationSuccess,this::onVerificationError,a_2.c,a_2.d));
    }

    @Override
    public void registerAccount(String phone, String code,String invitation_code) {
        // invitation_code is forwarded as given. This class does not check it for null or empty.
        addDisposable(Objects.requireNonNull(model).register(phone , code ,invitation_code)
            .d(new SchedulerTransformer())
            .l(this::onSignInSuccess,this::onSignInError,a_2.c,a_2.d));
    }

    @Override
    public void changePassword(String phone, String code,String password) {
        // Password change routes to the onLogin handlers, so the view receives it through
        // showLogin.
        addDisposable(Objects.requireNonNull(model).resetPassword(phone, code,password)
            .d(new SchedulerTransformer())
            .l(this::onLoginSuccess,this::onLoginError,a_2.c,a_2.d));
    }

    @Override
    public UpdateListener createModel() {
        return new Login2Model();
    }

    public void onLoginSuccess(LoginBean loginBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(loginBean.toString());
        ((LoginView)view).showLogin(loginBean);
    }

    /**
     * Every error handler here shows loading and then the getErrorMsg text. None distinguishes
     * which request failed.
     */
    public void onLoginError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));
    }

    public void onCodeSuccess(VerificationBean loginBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(loginBean.toString());
        ((LoginView)view).showVerification(loginBean);
    }

    public void onCodeError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));
    }

    public void onRegisterSuccess(LoginBean loginBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(loginBean.toString());
        ((LoginView)view).showLogin(loginBean);
    }

    public void onRegisterError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));

    }

    public void onSignInSuccess(LoginBean loginBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(loginBean.toString());
        ((LoginView)view).showLogin(loginBean);
    }

    public void onSignInError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));

    }
    /**
     * The checkVerificationCode result shares showVerification with sendVerificationCode, so the
     * view cannot tell them apart.
     */
    public void onVerificationSuccess(VerificationBean verificationBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(verificationBean.toString());
        ((LoginView)view).showVerification(verificationBean);
    }

    public void onVerificationError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));
    }
}

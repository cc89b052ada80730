/*
 * Drives registration in two requests. loadCode asks api for a verification code for a phone
 * number, and submitRegister sends the code, codeToken, password, inviteCode and phone. Each
 * request composes SchedulerTransformer, subscribes a success method and an error method, and is
 * registered with addSubscription. The VerificationBean goes to showRegisterCode. This class keeps
 * no state between the two calls: codeToken arrives as an argument to submitRegister.
 */
package com.alrara.system.mvp.presenter;

import app.contract.RegisterPresenter;
import app.contract.RegisterView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;
import com.alrara.system.mvp.model.SignModel;

import app.contract.RegisterApi;

import java.util.Objects;

public class SignInPresenter extends BasePresenter<RegisterApi, RegisterView> implements RegisterPresenter {
    @Override
    public void loadCode(String phone) {
        // phone goes to requestCode unchanged. requireNonNull throws NullPointerException if api
        // is null.
        addSubscription(Objects.requireNonNull(api).requestCode(phone)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onVerificationReceived, this::onVerificationError));
    }

    @Override
    public void submitRegister(String code, String codeToken, String password, String inviteCode, String phone) {
        // The five strings are passed unchanged to registerUser; success calls
        // showRegisterLogin.
        addSubscription(Objects.requireNonNull(api).registerUser(code, codeToken, password, inviteCode, phone)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onSignInSuccess, this::onSignInError));
    }

    @Override
    public UpdateListener createModel() {
        return new SignModel();
    }

    /**
     * view must be non-null and implement RegisterView. A null t throws at toString, before
     * showRegisterCode.
     */
    public void onVerificationReceived(VerificationBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((RegisterView) view).showRegisterCode(t);
    }

    public void onVerificationError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    public void onSignInSuccess(LoginBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((RegisterView) view).showRegisterLogin(t);
    }

    /**
     * Takes the same steps as onVerificationError; the only difference is which request failed.
     */
    public void onSignInError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

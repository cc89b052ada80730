/*
 * Submits a new trade password for a user and reports the LoginBean result to the view. userId and
 * both password strings pass through to api unchanged, and the call is composed with
 * SchedulerTransformer and registered with addSubscription. Each callback calls showLoading first,
 * then showTradePasswordResult, or showMessage for a failure.
 */
package com.alrara.system.mvp.presenter;

import app.contract.LoginPresenterCallback;
import app.contract.LoginViewContract2;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.SetPsdModel;

import app.contract.LoginRequestContract;

import java.util.Objects;

public class SetPsdPresenter extends BasePresenter<LoginRequestContract, LoginViewContract2> implements LoginPresenterCallback {

    @Override
    public void setTradePassword(int userId, String newPassword, String repeatPassword) {
        // This issues setTradePassword and pairs it with onPasswordSet and onPasswordSetError.
        // requireNonNull throws NullPointerException if api is null.
        addSubscription(Objects.requireNonNull(api).setTradePassword(userId, newPassword, repeatPassword)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onPasswordSet, this::onPasswordSetError));
    }

    @Override
    public UpdateListener createModel() {
        return new SetPsdModel();
    }

    public void onPasswordSet(LoginBean t) {
        Objects.requireNonNull(view).showLoading();
        // The whole LoginBean is written to Logger through toString. A null t throws here, before
        // showTradePasswordResult.
        Logger.INSTANCE.logMessage(t.toString());
        ((LoginViewContract2) view).showTradePasswordResult(t);
    }

    public void onPasswordSetError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        // The message text comes from ErrorHandler.getMessage(e). No retry is made here.
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

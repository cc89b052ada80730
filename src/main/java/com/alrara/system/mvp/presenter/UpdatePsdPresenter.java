package com.alrara.system.mvp.presenter;

import app.contract.LoginPresenterContract;
import app.contract.LoginViewCallback;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.UpdatePsdModel;

import app.contract.LoginContract;

import java.util.Objects;

public class UpdatePsdPresenter extends BasePresenter<LoginContract, LoginViewCallback> implements LoginPresenterContract {
    @Override
    public void updatePassword(String oldPassword, String newPassword, int userId) {
        // requireNonNull throws NullPointerException if api is null; oldPassword, newPassword and
        // userId go to editPassword in that order.
        addSubscription(Objects.requireNonNull(api).updatePassword(oldPassword, newPassword, userId)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onPasswordUpdated, this::onPasswordUpdateError));
    }

    @Override
    public UpdateListener createModel() {
        return new UpdatePsdModel();
    }

    /**
     * view must be non-null and implement LoginViewCallback. On success the returned LoginBean
     * goes to showPasswordUpdated, and a null t throws at toString first.
     */
    public void onPasswordUpdated(LoginBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((LoginViewCallback) view).showPasswordUpdated(t);
    }

    public void onPasswordUpdateError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

/*
 * Handles three requests through api for one user. getTxDetail loads a TxBean, submitWithdraw
 * sends an amount, and submitRenewOrder sends a type and an amount. Each composes
 * SchedulerTransformer, subscribes its own success and error methods, and registers the
 * subscription with addSubscription. Both submit flows return a LoginBean, and getTxDetail ends in
 * showTxDetail. Every callback calls showLoading first, and every error path shows ErrorHandler's
 * message.
 */
package com.alrara.system.mvp.presenter;

import app.contract.LoginViewContract;
import app.contract.LoginTxViewContract;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.TxBean;
import com.alrara.system.mvp.model.TxModel;

import app.contract.SubMoneyContract;

import java.util.Objects;

public class TxPresenter extends BasePresenter<SubMoneyContract, LoginTxViewContract> implements LoginViewContract {
    /**
     * Receives the submitWithdraw result. A null t throws at toString, before showWithdrawResult.
     */
    public void onTxSubmitted(LoginBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((LoginTxViewContract) view).showWithdrawResult(t);
    }

    public void onTxSubmitError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    @Override
    public void submitRenewOrder(int userId, String type, String amount) {
        // submitRenewOrder is paired with onTxVerified, which calls showRenewOrderResult.
        addSubscription(Objects.requireNonNull(api).submitRenewOrder(userId, type, amount)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onTxVerified, this::onTxVerifyError));
    }

    @Override
    public void getTxDetail(int userId) {
        // userId is the only argument to getTxDetail. requireNonNull throws NullPointerException
        // if api is null.
        addSubscription(Objects.requireNonNull(api).getTxDetail(userId)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onTxLoaded, this::onTxError));
    }

    @Override
    public void submitWithdraw(int userId, String amount) {
        // submitWithdraw is paired with onTxSubmitted, which calls showWithdrawResult, not
        // showRenewOrderResult.
        addSubscription(Objects.requireNonNull(api).submitWithdraw(userId, amount)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onTxSubmitted, this::onTxSubmitError));
    }

    @Override
    public UpdateListener createModel() {
        return new TxModel();
    }

    /**
     * view must be non-null and implement LoginTxViewContract. A null t throws at toString, before
     * showTxDetail.
     */
    public void onTxLoaded(TxBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((LoginTxViewContract) view).showTxDetail(t);
    }

    public void onTxError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    public void onTxVerified(LoginBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((LoginTxViewContract) view).showRenewOrderResult(t);
    }

    /**
     * Error path of submitRenewOrder. Its effect is the same as onTxSubmitError and onTxError.
     */
    public void onTxVerifyError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

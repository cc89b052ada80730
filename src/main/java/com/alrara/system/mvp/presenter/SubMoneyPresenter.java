/*
 * Loads a user's wallet detail and submits withdrawFil through api, showing each result on the
 * view. Both requests compose SchedulerTransformer, subscribe a success method and an error method
 * of this class, and register the subscription with addSubscription. withdrawFil passes the trade
 * password and the amount on as strings, unchanged. Nothing here checks them or reloads the wallet
 * afterward. All four callbacks call showLoading first.
 */
package com.alrara.system.mvp.presenter;

import app.contract.WalletLoginPresenter;
import app.contract.WalletLoginView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletBean;
import com.alrara.system.mvp.model.SubMoneyModel;

import app.contract.WalletLoginApi;

import java.util.Objects;

public class SubMoneyPresenter extends BasePresenter<WalletLoginApi, WalletLoginView> implements WalletLoginPresenter {
    @Override
    public void loadWalletDetail(int userId) {
        // userId is the only argument to getWalletDetail. requireNonNull throws
        // NullPointerException if api is null.
        addSubscription(Objects.requireNonNull(api).getWalletDetail(userId)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onSubMoneyLoaded, this::onSubMoneyError));
    }

    @Override
    public void withdrawFil(int userId, String tradePassword, String amount) {
        // Paired with onSubMoneyDone and onSubMoneyDoneError, which call showFilWithdrawResult.
        // requireNonNull throws NullPointerException if api is null.
        addSubscription(Objects.requireNonNull(api).withdrawFil(userId, tradePassword, amount)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onSubMoneyDone, this::onSubMoneyDoneError));
    }

    @Override
    public UpdateListener createModel() {
        return new SubMoneyModel();
    }

    /**
     * view must be non-null and implement WalletLoginView. A null t throws at toString, before
     * showWalletDetail.
     */
    public void onSubMoneyLoaded(WalletBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((WalletLoginView) view).showWalletDetail(t);
    }

    public void onSubMoneyError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    public void onSubMoneyDone(LoginBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((WalletLoginView) view).showFilWithdrawResult(t);
    }

    /**
     * Shows the ErrorHandler text for a failed withdrawal. No other request is made.
     */
    public void onSubMoneyDoneError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

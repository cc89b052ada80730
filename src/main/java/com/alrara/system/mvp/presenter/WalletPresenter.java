/*
 * Loads a user's wallet information through api and shows the WalletBean on the view.
 * loadWalletInfo composes SchedulerTransformer onto api.getWalletInfo, subscribes onWalletLoaded
 * and onWalletError, and registers the subscription with addSubscription. Both callbacks call
 * showLoading before they show the wallet or the ErrorHandler message.
 */
package com.alrara.system.mvp.presenter;

import app.contract.WalletPresenter2;
import app.contract.WalletView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.WalletBean;
import com.alrara.system.mvp.model.WalletModel;

import app.contract.WalletApi;

import java.util.Objects;

public class WalletPresenter extends BasePresenter<WalletApi, WalletView> implements WalletPresenter2 {
    @Override
    public void loadWalletInfo(int userId) {
        // requireNonNull throws NullPointerException if api is null; userId is passed to getWalletInfo
        // unchanged.
        addSubscription(Objects.requireNonNull(api).getWalletInfo(userId)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onWalletLoaded, this::onWalletError));
    }

    @Override
    public UpdateListener createModel() {
        return new WalletModel();
    }

    /**
     * view must be non-null and implement WalletView. A null t throws at toString, before
     * showWallet.
     */
    public void onWalletLoaded(WalletBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((WalletView) view).showWallet(t);
    }

    public void onWalletError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

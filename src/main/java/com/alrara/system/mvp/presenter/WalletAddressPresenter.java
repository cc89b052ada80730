/*
 * Reads and saves a user's wallet address through api. loadWalletAddress shows the returned
 * WalletAddressBean with showWalletAddress. saveWalletAddress sends the new address string. Each
 * request composes SchedulerTransformer, subscribes this class's success and error methods, and
 * registers the subscription with addSubscription. Every callback calls showLoading first, and
 * errors show ErrorHandler's message.
 */
package com.alrara.system.mvp.presenter;

import app.contract.WalletAddressView;
import app.contract.PersonPresenterContract;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletAddressBean;
import com.alrara.system.mvp.model.WalletAddressModel;

import app.contract.WalletRequestContract;

import java.util.Objects;

public class WalletAddressPresenter extends BasePresenter<WalletRequestContract, WalletAddressView> implements PersonPresenterContract {
    /**
     * requireNonNull throws NullPointerException if api is null. userId goes to
     * requestWalletAddress unchanged.
     */
    @Override
    public void loadWalletAddress(int userId) {
        // loadWalletAddress fetches the address with requestWalletAddress and is paired with
        // onAddressLoaded.
        addSubscription(Objects.requireNonNull(api).requestWalletAddress(userId)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onAddressLoaded, this::onAddressError));
    }

    /**
     * walletAddress is passed on as given; nothing here checks its format or whether it is empty.
     */
    @Override
    public void saveWalletAddress(int userId, String walletAddress) {
        // saveWalletAddress issues updateWalletAddress. Its LoginBean is only logged, and then
        // onWalletAddressSaved runs without it.
        addSubscription(Objects.requireNonNull(api).updateWalletAddress(userId, walletAddress)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onAddressSaved, this::onAddressSaveError));
    }

    @Override
    public UpdateListener createModel() {
        return new WalletAddressModel();
    }

    public void onAddressLoaded(WalletAddressBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((WalletAddressView) view).showWalletAddress(t);
    }

    public void onAddressError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    /**
     * A null t throws at toString, so onWalletAddressSaved runs only for a non-null response.
     */
    public void onAddressSaved(LoginBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((WalletAddressView) view).onWalletAddressSaved();
    }

    public void onAddressSaveError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

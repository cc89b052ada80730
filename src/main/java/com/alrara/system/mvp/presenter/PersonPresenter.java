/*
 * Loads three results for one user for a WalletViewContract: a WalletAddressBean, a MineBean and a
 * ShareBean. Each request method takes only userId, calls the matching model method, composes the
 * stream with SchedulerTransformer and hands the subscription to addDisposable. Each success
 * handler logs its bean and passes it to its own view method (showWalletAddress, showMine,
 * showShare). Each error handler shows the text ErrorHandler.getMessage derives.
 */
package com.alrara.system.mvp.presenter;

import app.contract.WalletPresenterContract;
import app.contract.WalletViewContract;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.MineBean;
import com.alrara.system.bean.ShareBean;
import com.alrara.system.bean.WalletAddressBean;
import com.alrara.system.mvp.model.PersonModel;

import app.contract.WalletContract;

import java.util.Objects;

public class PersonPresenter extends BasePresenter<WalletContract, WalletViewContract> implements WalletPresenterContract {


    @Override
    public UpdateListener createModel() {
        return new PersonModel();
    }

    @Override
    public void requestWalletAddress(int userId) {
        // A null model throws NullPointerException before the request, so no subscription is
        // added.
        addDisposable(Objects.requireNonNull(model)
                .requestWalletAddress(userId)
                .compose(new SchedulerTransformer<WalletAddressBean>())
                .subscribe(this::onWalletSuccess, this::onWalletError));
    }

    /**
     * The view check runs before logging, so with a null view the bean is neither logged nor
     * shown.
     */
    public void onWalletSuccess(WalletAddressBean mineBean) {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showWalletAddress(mineBean);
    }


    public void onWalletError(Throwable throwable) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    @Override
    public void requestMine(int userId) {
        // Independent of requestWalletAddress: nothing here stops both requests from running at
        // once, and each reports through its own handler.
        addDisposable(Objects.requireNonNull(model)
                .requestMine(userId)
                .compose(new SchedulerTransformer<MineBean>())
                .subscribe(this::onMineSuccess, this::onMineError));
    }

    public void onMineSuccess(MineBean mineBean) {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showMine(mineBean);
    }


    public void onMineError(Throwable throwable) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    @Override
    public void requestShare(int userId) {
        addDisposable(Objects.requireNonNull(model)
                .requestShare(userId)
                .compose(new SchedulerTransformer<ShareBean>())
                .subscribe(this::onShareSuccess, this::onShareError));
    }

    /**
     * A null ShareBean throws at toString, before showShare runs.
     */
    public void onShareSuccess(ShareBean shareBean) {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(shareBean.toString());

        view.showShare(shareBean);
    }


    public void onShareError(Throwable throwable) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }
}

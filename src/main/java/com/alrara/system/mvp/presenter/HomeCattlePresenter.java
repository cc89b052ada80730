/*
 * Requests the main data for an account through HomeCattleModel and passes the MainBean to a
 * MainViewCallback view. The success handler calls showLoading, logs the bean and calls showMain.
 * The error handler calls showLoading and shows ErrorHandler's message.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.MainViewCallback;
import app.contract.MainViewContract;

import app.contract.MainContract;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.MainBean;
import com.alrara.system.mvp.model.HomeCattleModel;

import app.core.base.net.error.ErrorHandler;

import java.util.Objects;

public class HomeCattlePresenter extends BasePresenter<MainContract, MainViewCallback> implements MainViewContract {
    @Override
    public void requestMain(int accountId) {
        // The model method has the same name, requestMain, as this one. model must be set, or
        // requireNonNull throws NullPointerException.
        addDisposable(Objects.requireNonNull(model).requestMain(accountId)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onCattleSuccess, this::onCattleError));
    }

    @Override
    public UpdateListener createModel() {
        return new HomeCattleModel();
    }

    public void onCattleSuccess(MainBean mainBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(mainBean.toString());
        ((MainViewCallback)view).showMain(mainBean);
    }

    public void onCattleError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

/*
 * Requests the main data for an account through HomeModel's requestMainData and passes the
 * MainBean to a MainView. On success it calls showLoading, logs the bean and calls showMain. On
 * failure it calls showLoading and shows ErrorHandler's message.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.MainView;
import app.contract.PersonContract;

import app.contract.MainRequestContract;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.MainBean;
import com.alrara.system.mvp.model.HomeModel;

import app.core.base.net.error.ErrorHandler;

import java.util.Objects;

/**
 * @description: 首页数据。
 */
public class HomePresenter extends BasePresenter<MainRequestContract, MainView> implements PersonContract {
    @Override
    public UpdateListener createModel() {
        return new HomeModel();
    }

    @Override
    public void requestMain(int accountId) {
        // The subscription goes to addDisposable. Nothing here stops an earlier request, so each
        // repeated call delivers its own result.
        addDisposable(Objects.requireNonNull(model).requestMainData(accountId)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onHomeSuccess, this::onHomeError));
    }

    public void onHomeSuccess(MainBean mainBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(mainBean.toString());
        ((MainView)view).showMain(mainBean);
    }

    public void onHomeError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

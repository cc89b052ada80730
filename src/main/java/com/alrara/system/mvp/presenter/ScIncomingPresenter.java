/*
 * Requests one page of incoming records for a user and a date and shows the ScIncomingInfo on the
 * view. loadScIncoming composes SchedulerTransformer onto api.getScIncoming, subscribes
 * onIncomingLoaded and onIncomingError, and registers the subscription through addSubscription.
 * Both callbacks call showLoading before they show the data or the ErrorHandler message.
 */
package com.alrara.system.mvp.presenter;

import app.contract.ScIncomingPresenter2;
import app.contract.IncomingViewContract;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.ScIncomingInfo;
import com.alrara.system.mvp.model.ScIncomingModel;

import app.contract.ScIncomingApi;

import java.util.Objects;

public class ScIncomingPresenter extends BasePresenter<ScIncomingApi, IncomingViewContract> implements ScIncomingPresenter2 {
    @Override
    public void loadScIncoming(int userId, String date, int page) {
        // requireNonNull throws NullPointerException if api is null; userId, date and page reach
        // getScIncoming unchanged.
        addSubscription(Objects.requireNonNull(api).getScIncoming(userId, date, page)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onIncomingLoaded, this::onIncomingError));
    }

    @Override
    public UpdateListener createModel() {
        // Each call returns a new ScIncomingModel.
        return new ScIncomingModel();
    }

    /**
     * view must be non-null and implement IncomingViewContract. A null t throws at toString, so
     * showIncoming is not reached.
     */
    public void onIncomingLoaded(ScIncomingInfo t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((IncomingViewContract) view).showIncoming(t);
    }

    public void onIncomingError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

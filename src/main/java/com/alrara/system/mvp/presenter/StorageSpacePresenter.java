/*
 * Loads a user's storage list through api and shows the StorageBean on the view. loadStorageList
 * composes SchedulerTransformer onto the request, subscribes onStorageLoaded and onStorageError,
 * and registers the subscription with addSubscription. Both callbacks call showLoading before they
 * show the list or the ErrorHandler message.
 */
package com.alrara.system.mvp.presenter;

import app.contract.StoragePresenter;
import app.contract.StorageView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.StorageBean;
import com.alrara.system.mvp.model.StorageSpaceModel;

import app.contract.StorageApi;

import java.util.Objects;

public class StorageSpacePresenter extends BasePresenter<StorageApi, StorageView> implements StoragePresenter {
    @Override
    public void loadStorageList(int userId) {
        // requireNonNull throws NullPointerException if api is null; userId is the only argument to
        // getStorageList.
        addSubscription(Objects.requireNonNull(api).getStorageList(userId)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onStorageLoaded, this::onStorageError));
    }

    @Override
    public UpdateListener createModel() {
        return new StorageSpaceModel();
    }

    /**
     * view must be non-null and implement StorageView. A null t throws at toString, before
     * showStorageList.
     */
    public void onStorageLoaded(StorageBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((StorageView) view).showStorageList(t);
    }

    public void onStorageError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        // The text comes from ErrorHandler.getMessage(e).
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

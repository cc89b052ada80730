/*
 * Loads the detail of one lock and cancels a lock, each through api, and pushes the ScInfo result
 * to the view. Each public request composes SchedulerTransformer, subscribes a success method and
 * an error method of this class, and passes the subscription to addSubscription. The two flows
 * share only api and view. loadLockDetail ends in showScDetail and cancelLock ends in
 * showLockCancelled. Both error paths call showLoading and then show ErrorHandler.getMessage(e).
 */
package com.alrara.system.mvp.presenter;

import app.contract.ScDetailPresenter2;
import app.contract.ScDetailView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.ScInfo;
import com.alrara.system.mvp.model.ScDetailModel;

import app.contract.ScListApi;

import java.util.Objects;

public class ScDetailPresenter extends BasePresenter<ScListApi, ScDetailView> implements ScDetailPresenter2 {
    @Override
    public void cancelLock(int userId, int lockId) {
        // Paired with onDetailUpdated and onDetailUpdateError, which call showLockCancelled, not
        // showScDetail. requireNonNull throws NullPointerException if api is null.
        addSubscription(Objects.requireNonNull(api).cancelLock(userId, lockId)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onDetailUpdated, this::onDetailUpdateError));
    }

    @Override
    public void loadLockDetail(int userId, int lockId) {
        // userId and lockId reach getLockDetail unchanged. A null api throws NullPointerException
        // here.
        addSubscription(Objects.requireNonNull(api).getLockDetail(userId, lockId)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onDetailLoaded, this::onDetailError));
    }

    @Override
    public UpdateListener createModel() {
        return new ScDetailModel();
    }

    public void onDetailLoaded(ScInfo t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((ScDetailView) view).showScDetail(t);
    }

    public void onDetailError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    /**
     * Receives the cancelLock result. A null t throws at toString, before showLockCancelled.
     */
    public void onDetailUpdated(ScInfo t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((ScDetailView) view).showLockCancelled(t);
    }

    public void onDetailUpdateError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

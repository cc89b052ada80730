/*
 * Sends a lock-creation request and routes the ScInfo result or the failure to the view.
 * createLock builds the call from api, composes SchedulerTransformer, subscribes onCreateSuccess
 * and onCreateError, and hands the subscription to addSubscription. Each callback calls
 * showLoading before it shows its outcome.
 */
package com.alrara.system.mvp.presenter;

import app.contract.ScPresenter;
import app.contract.ScView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.ScInfo;
import com.alrara.system.mvp.model.ScCreateModel;

import app.contract.ScApi;

import java.util.Objects;

public class ScCreatePresenter extends BasePresenter<ScApi, ScView> implements ScPresenter {
    @Override
    public UpdateListener createModel() {
        return new ScCreateModel();
    }

    /**
     * view must be non-null and implement ScView; a null t throws at toString, so showLockCreated is
     * never reached.
     */
    public void onCreateSuccess(ScInfo t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((ScView) view).showLockCreated(t);
    }

    public void onCreateError(Throwable e) {
        // The text shown comes from ErrorHandler.getMessage(e). view must be non-null, or
        // requireNonNull throws.
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    @Override
    public void createLock(int userId, String amount, int isContinue) {
        // userId, amount and isContinue pass to api.createLock unchanged.
        addSubscription(Objects.requireNonNull(api).createLock(userId, amount, isContinue)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onCreateSuccess, this::onCreateError));
    }
}

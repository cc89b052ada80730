/*
 * Fetches one page of withdrawal records for a user and date through the model, then passes the
 * result to the view, or turns a failure into a readable message for it.
 */
package com.alrara.system.mvp.presenter;

import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.log.Logger;
import app.contract.WithdrawPresenter2;
import app.contract.WithdrawView;

import app.contract.WithdrawApi;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.WithdrawBean;
import com.alrara.system.mvp.model.WithdrawModel;

import app.core.base.net.error.ErrorHandler;

import java.util.Objects;

public class WithdrawPresenter extends BasePresenter<WithdrawApi, WithdrawView> implements WithdrawPresenter2 {

    @Override
    public void loadWithdrawList(int userId, int page, String date) {
        // requireNonNull throws at once if model is null, instead of failing later inside the
        // chain; the subscription is handed to addDisposable rather than kept in a field here.
        addDisposable(Objects.requireNonNull(model).getWithdrawList(userId, page, date)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onWithdrawSuccess, this::onWithdrawError));
    }


    @Override
    public UpdateListener createModel() {
        return new WithdrawModel();
    }


    public void onWithdrawSuccess(WithdrawBean withdrawBean) {
        Objects.requireNonNull(view).showLoading();
        // The bean is logged in full before the view receives it.
        Logger.INSTANCE.logMessage(withdrawBean.toString());
        ((WithdrawView) view).showWithdrawList(withdrawBean);
    }


    public void onWithdrawError(Throwable throwable) {
        Objects.requireNonNull(view).showLoading();
        // ErrorHandler turns the throwable into the text the view shows.
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }
}

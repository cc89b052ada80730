/*
 * Loads a form list for a user through FormListModel and shows it on a FromListViewContract view.
 * onPageChanged starts the request. onFormListSuccess shows the FromList and onFormListError shows
 * an ErrorHandler message, and both call showLoading first.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.FromListViewContract;
import app.contract.SubMoneyViewContract;

import app.contract.FromListApi;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.FromList;
import com.alrara.system.mvp.model.FormListModel;

import app.core.base.net.error.ErrorHandler;

import java.util.Objects;

public class FormListPresenter extends BasePresenter<FromListApi, FromListViewContract> implements SubMoneyViewContract {
    @Override
    public void onPageChanged(int userId) {
        // userId goes to getFromList unchanged. Each call starts a new request without
        // cancelling the last.
        addDisposable(Objects.requireNonNull(model).getFromList(userId)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onFormListSuccess, this::onFormListError));
    }

    @Override
    public UpdateListener createModel() {
        return new FormListModel();
    }

    /**
     * Applies requireNonNull to view, so a null view throws NullPointerException before the log
     * line runs.
     */
    public void onFormListSuccess(FromList FromList) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(FromList.toString());
        ((FromListViewContract)view).showFromList(FromList);
    }

    /**
     * Keeps the same step order as the success path: showLoading, then the message.
     */
    public void onFormListError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

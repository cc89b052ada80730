/*
 * Loads two kinds of paged records for an account, account records and gas records, from
 * AccountModel and passes each result to the GasAccountView. Each load subscribes on its own with
 * its own success and error handler, so both requests can be in flight at once and their results
 * reach the view independently. Every handler calls showLoading before it shows data or an
 * ErrorHandler message.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.GasAccountPresenter;
import app.contract.GasAccountView;

import app.contract.GasAccountApi;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.AccountBean;
import com.alrara.system.bean.GasBean;
import com.alrara.system.mvp.model.AccountModel;

import app.core.base.net.error.ErrorHandler;

import java.util.Objects;

public class AccountPresenter extends BasePresenter<GasAccountApi, GasAccountView> implements GasAccountPresenter {

    @Override
    public void loadAccountRecords(int accountId,int page,String date,String types) {
        // accountId, page, date and types go to the model unchanged, and the response is an
        // AccountBean.
        addDisposable(Objects.requireNonNull(model).getAccountRecords(accountId,page,date,types)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onAccountSuccess, this::onAccountError));
    }

    @Override
    public void loadGasRecords(int accountId,int page,String date) {
        // Gas records take the date string but no types.
        addDisposable(Objects.requireNonNull(model).getGasRecords(accountId,page,date)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onGasSuccess, this::onGasError));
    }

    @Override
    public UpdateListener createModel() {
        return new AccountModel();
    }

    public void onAccountSuccess(AccountBean accountBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(accountBean.toString());
        ((GasAccountView)view).showAccountRecords(accountBean);
    }

    /**
     * Same steps as onGasError. Nothing here records which of the two loads failed.
     */
    public void onAccountError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    /**
     * Receives a GasBean, which goes to the view's showGasRecords after the log line.
     */
    public void onGasSuccess(GasBean GasBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(GasBean.toString());
        ((GasAccountView)view).showGasRecords(GasBean);
    }

    public void onGasError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

/*
 * Loads one page of renewal records for a RenewView. loadRenewList forwards the user id, page and
 * date string to the model, composes the stream with SchedulerTransformer and registers the
 * subscription via addDisposable. onRenewSuccess logs the RenewBean and passes it to
 * showRenewList; onRenewError shows the message ErrorHandler.getMessage derives from the
 * Throwable.
 */
package com.alrara.system.mvp.presenter;

import app.contract.RenewPresenter2;
import app.contract.RenewView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.RenewBean;
import com.alrara.system.mvp.model.RenewModel;

import app.contract.RenewApi;

import java.util.Objects;

public class RenewPresenter extends BasePresenter<RenewApi, RenewView> implements RenewPresenter2 {

    @Override
    public UpdateListener createModel()
    {
        return new RenewModel();
    }

    @Override
    public void loadRenewList(int userId,int page,String cDate)
    {
        // userId, page and the cDate string reach the model unchanged and in that order. There
        // is no status filter here.
        addDisposable(Objects.requireNonNull(model)
                .getRenewList(userId,page,cDate)
                .compose(new SchedulerTransformer<RenewBean>())
                .subscribe(this::onRenewSuccess, this::onRenewError));
    }

    /**
     * Logging calls toString first, so a null RenewBean throws before showRenewList runs.
     */
    public void onRenewSuccess(RenewBean mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showRenewList(mineBean);
    }


    /**
     * The view null check comes before the message is built.
     */
    public void onRenewError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }
}

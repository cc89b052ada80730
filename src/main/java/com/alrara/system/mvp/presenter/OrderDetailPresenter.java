/*
 * Loads an order's detail and cancels an order for a FromInfoView. loadFromInfoDetail fetches a
 * FromInfoDetail that onDetailSuccess logs and passes to showFromInfo. cancelOrder gets a
 * LoginBean that onActionSuccess logs and passes to showOrderCancelled. Both requests compose the
 * stream with SchedulerTransformer and register their subscription through addDisposable, and both
 * error paths show the text ErrorHandler derives from the Throwable.
 */
package com.alrara.system.mvp.presenter;

import app.contract.FromInfoPresenter;
import app.contract.FromInfoView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.FromInfoDetail;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.OrderDetailModel;

import app.contract.FromInfoApi;

import java.util.Objects;

public class OrderDetailPresenter extends BasePresenter<FromInfoApi, FromInfoView> implements FromInfoPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new OrderDetailModel();
    }

    @Override
    public void loadFromInfoDetail(int userId,int orderId)
    {
        // A null model throws NullPointerException before the request is built, so nothing is
        // subscribed.
        addDisposable(Objects.requireNonNull(model)
                .getFromInfoDetail(userId,orderId)
                .compose(new SchedulerTransformer<FromInfoDetail>())
                .subscribe(this::onDetailSuccess, this::onDetailError));
    }

    @Override
    public void cancelOrder(int userId,int orderId)
    {
        // userId and orderId go to the model in that order, as for getFromInfoDetail.
        addDisposable(Objects.requireNonNull(model)
                .cancelOrder(userId,orderId)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onActionSuccess, this::onActionError));
    }


    /**
     * The status result is a LoginBean and reaches the view through showOrderCancelled.
     */
    public void onActionSuccess(LoginBean mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showOrderCancelled(mineBean);
    }

    public void onActionError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    /**
     * The view is checked before logging, so a null view throws before toString is called on the
     * detail.
     */
    public void onDetailSuccess(FromInfoDetail mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showFromInfo(mineBean);
    }

    /**
     * Same handling as onActionError, so the view gets the same kind of message whichever request
     * failed.
     */
    public void onDetailError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }



}

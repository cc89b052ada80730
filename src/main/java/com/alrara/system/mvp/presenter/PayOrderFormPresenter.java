/*
 * Submits an order payment for a PayTypeViewContract. payOrder passes the user, order and pay type
 * to the model, composes the stream with SchedulerTransformer and keeps the subscription through
 * addDisposable. A PayTypeReturnInfo is logged by onPayTypeSuccess and passed to showPayResult. A
 * failure goes to onPayTypeError, which shows the message ErrorHandler builds from the Throwable.
 */
package com.alrara.system.mvp.presenter;

import app.contract.PayTypePresenterContract;
import app.contract.PayTypeViewContract;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.PayTypeReturnInfo;
import com.alrara.system.mvp.model.PayOrderFormModel;

import app.contract.PayTypeContract;

import java.util.Objects;

public class PayOrderFormPresenter extends BasePresenter<PayTypeContract, PayTypeViewContract> implements PayTypePresenterContract {

    @Override
    public UpdateListener createModel()
    {
        return new PayOrderFormModel();
    }

    @Override
    public void payOrder(int userId,int orderId,int payType)
    {
        // userId, orderId and payType reach the model in that order. A null model throws
        // NullPointerException here.
        addDisposable(Objects.requireNonNull(model)
                .payOrder(userId,orderId,payType)
                .compose(new SchedulerTransformer<PayTypeReturnInfo>())
                .subscribe(this::onPayTypeSuccess, this::onPayTypeError));
    }

    /**
     * The result must be non-null, because its toString is logged before showPayResult.
     */
    public void onPayTypeSuccess(PayTypeReturnInfo mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showPayResult(mineBean);
    }


    /**
     * This is the only error path for payments; the view is null-checked once per call, so a null
     * view throws at the first check before any message is shown.
     */
    public void onPayTypeError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

}

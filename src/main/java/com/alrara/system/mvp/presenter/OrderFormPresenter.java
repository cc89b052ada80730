/*
 * Fetches order data for an OrderView: balance lists, order lists by status or by page, order
 * accounts, order info for a purchase and order details. Every load method calls one model method,
 * composes the stream with SchedulerTransformer, registers it through addDisposable and routes it
 * to its own success and error handler. Success handlers log the result's toString and pass it to
 * one view method. loadOrderForms and loadOrderFormList both end in showOrderForms with an
 * OrderFormList, so the view gets no hint which query filled it. Error handlers all show
 * ErrorHandler.getMessage of the Throwable.
 */
package com.alrara.system.mvp.presenter;

import app.contract.OrderPresenter;
import app.contract.OrderView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.OrderBalanceList;
import com.alrara.system.bean.OrderDetail;
import com.alrara.system.bean.OrderFormList;
import com.alrara.system.bean.OrderInfo;
import com.alrara.system.mvp.model.OrderFormModel;

import app.contract.OrderApi;

import java.util.Objects;

public class OrderFormPresenter extends BasePresenter<OrderApi, OrderView> implements OrderPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new OrderFormModel();
    }

    @Override
    public void loadOrderBalance(int userId,int page,String sDate)
    {
        // The balance list is queried by user, page and a date string. sDate is passed
        // through as given.
        addDisposable(Objects.requireNonNull(model)
                .getOrderBalanceList(userId,page,sDate)
                .compose(new SchedulerTransformer<OrderBalanceList>())
                .subscribe(this::onBalanceListSuccess, this::onBalanceListError));
    }

    @Override
    public void loadOrderForms(int userId,int state,int page)
    {
        // state filters the list, and page comes last here, unlike loadOrderFormList where it
        // follows userId directly.
        addDisposable(Objects.requireNonNull(model)
                .getOrderFormsByStatus(userId,state,page)
                .compose(new SchedulerTransformer<OrderFormList>())
                .subscribe(this::onOrderListSuccess, this::onOrderListError));
    }

    @Override
    public void loadOrderAccount(int userId,int orderId)
    {
        // The account result is a LoginBean and is handled by onCancelSuccess, which passes it to
        // showOrderAccount.
        addDisposable(Objects.requireNonNull(model)
                .getOrderAccount(userId,orderId)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onCancelSuccess, this::onCancelError));
    }

    @Override
    public void loadOrderInfo(int userId,int productId,int number,int addressId,String remark)
    {

        // Five values are forwarded in order; productId, number and addressId are all ints, so a
        // mixed-up call still compiles and sends the wrong quantity or address.
        addDisposable(Objects.requireNonNull(model)
                .getOrderInfo(userId,productId,number,addressId,remark)
                .compose(new SchedulerTransformer<OrderInfo>())
                .subscribe(this::onOrderInfoSuccess, this::onOrderInfoError));
    }

    @Override
    public void loadOrderDetail(int productId,int userId,int number)
    {
        // Here productId comes before userId, the reverse of the other load methods, and the model
        // receives them in that order.
        addDisposable(Objects.requireNonNull(model)
                .getOrderDetail(productId,userId,number)
                .compose(new SchedulerTransformer<OrderDetail>())
                .subscribe(this::onOrderDetailSuccess, this::onOrderDetailError));
    }

    @Override
    public void loadOrderFormList(int userId,int page)
    {
        addDisposable(Objects.requireNonNull(model)
                .getOrderFormList(userId,page)
                .compose(new SchedulerTransformer<OrderFormList>())
                .subscribe(this::onFormListSuccess, this::onFormListError));

    }

    /**
     * Receives the loadOrderAccount result and shows it with showOrderAccount.
     */
    public void onCancelSuccess(LoginBean mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showOrderAccount(mineBean);
    }

    public void onCancelError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    public void onOrderListSuccess(OrderFormList mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showOrderForms(mineBean);
    }

    public void onOrderListError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    /**
     * mineBean must be non-null: its toString is logged before showOrderDetail, so a null result
     * throws inside the subscriber.
     */
    public void onOrderDetailSuccess(OrderDetail mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showOrderDetail(mineBean);
    }

    public void onOrderDetailError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    public void onOrderInfoSuccess(OrderInfo mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showOrderInfo(mineBean);
    }

    public void onOrderInfoError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    /**
     * Same steps as onOrderListSuccess, so both list queries render the same way.
     */
    public void onFormListSuccess(OrderFormList mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showOrderForms(mineBean);
    }

    public void onFormListError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    /**
     * Receives the date-filtered balance list from loadOrderBalance.
     */
    public void onBalanceListSuccess(OrderBalanceList mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showOrderBalance(mineBean);
    }

    /**
     * The view is checked before the message is built, so a null view throws NullPointerException
     * here.
     */
    public void onBalanceListError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }
}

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

/**
 * Presenter for order lists, details, balance and account calls. It has six requests, each with
 * its own handler pair.
 */
public class OrderFormPresenter extends BasePresenter<OrderApi, OrderView> implements OrderPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new OrderFormModel();
    }

    @Override
    public void loadOrderBalance(int userId,int pageSize,String sDate)
    {
        // The balance list is queried by user, page size and a date string. sDate is passed
        // through as given.
        addDisposable(Objects.requireNonNull(model)
                .getOrderBalanceList(userId,pageSize,sDate)
                .compose(new SchedulerTransformer<OrderBalanceList>())
                .subscribe(this::onBalanceListSuccess, this::onBalanceListError));
    }

    @Override
    public void loadOrderForms(int keyCode,int status,int id)
    {
        // The result reaches showOrderForms, the same view call used by loadOrderFormList, so both
        // lists arrive through one method.
        addDisposable(Objects.requireNonNull(model)
                .getOrderFormsByStatus(keyCode,status,id)
                .compose(new SchedulerTransformer<OrderFormList>())
                .subscribe(this::onOrderListSuccess, this::onOrderListError));
    }

    @Override
    public void loadOrderAccount(int key,int id)
    {
        // The account result goes to onCancelSuccess and then to showOrderAccount.
        addDisposable(Objects.requireNonNull(model)
                .getOrderAccount(key,id)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onCancelSuccess, this::onCancelError));
    }

    @Override
    public void loadOrderInfo(int page,int pageSize,int userId,int status,String sDate)
    {

        // Argument order here is page, pageSize, userId, status, sDate. The balance and form-list
        // calls put userId first.
        addDisposable(Objects.requireNonNull(model)
                .getOrderInfo(page,pageSize,userId,status,sDate)
                .compose(new SchedulerTransformer<OrderInfo>())
                .subscribe(this::onOrderInfoSuccess, this::onOrderInfoError));
    }

    @Override
    public void loadOrderDetail(int keyCode,int status,int id)
    {
        addDisposable(Objects.requireNonNull(model)
                .getOrderDetail(keyCode,status,id)
                .compose(new SchedulerTransformer<OrderDetail>())
                .subscribe(this::onOrderDetailSuccess, this::onOrderDetailError));
    }

    @Override
    public void loadOrderFormList(int userId,int id)
    {
        addDisposable(Objects.requireNonNull(model)
                .getOrderFormList(userId,id)
                .compose(new SchedulerTransformer<OrderFormList>())
                .subscribe(this::onFormListSuccess, this::onFormListError));

    }

    /**
     * Handles the loadOrderAccount result despite its name.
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
     * Same view call as onOrderListSuccess. If both requests run, the view receives two
     * showOrderForms calls in completion order.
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

    public void onBalanceListSuccess(OrderBalanceList mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showOrderBalance(mineBean);
    }

    public void onBalanceListError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }
}

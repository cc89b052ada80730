/*
 * Saves, updates, deletes, marks as default and looks up addresses for an AddressView. Each action
 * method calls one model method, composes the stream with SchedulerTransformer, registers the
 * subscription through addDisposable and pairs it with its own success and error handler. The five
 * requests that return a LoginBean all end in showAddressOperation and differ only by the integer
 * passed with it. loadAddressInfo and deleteAddressAction both end in showAddressInfo with an
 * AddressDetail. Error handlers share one shape: the Throwable becomes text via
 * ErrorHandler.getMessage and goes to showMessage.
 */
package com.alrara.system.mvp.presenter;

import app.contract.AddressPresenter;
import app.contract.AddressView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.AddressDetail;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.OrderAddressEditModel;

import app.contract.AddressApi;

import java.util.Objects;

public class OrderAddressEditPresenter extends BasePresenter<AddressApi, AddressView> implements AddressPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new OrderAddressEditModel();
    }

    @Override
    public void saveAddressAction(int userId,int addressId,String userName,String phone,String province,String city,String district,String detail)
    {
        // Eight arguments pass by position; userId and addressId are both ints and the six strings
        // share one type, so a reordered call still compiles but sends fields to the wrong place.
        addDisposable(Objects.requireNonNull(model)
                .saveAddress(userId,addressId,userName,phone,province,city,district,detail)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onSubmitSuccess, this::onSubmitError));

    }

    @Override
    public void updateAddressAction(int id,String userName,String phone,String province,String city,String district,String detail)
    {
        // Unlike saveAddress this takes a single id and no user id; its result goes to
        // onSaveSuccess, which reports operation code 3.
        addDisposable(Objects.requireNonNull(model)
                .updateAddress(id,userName,phone,province,city,district,detail)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onSaveSuccess, this::onSaveError));
    }

    @Override
    public void loadAddressInfo(int id,String key)
    {
        addDisposable(Objects.requireNonNull(model)
                .getAddressInfo(id,key)
                .compose(new SchedulerTransformer<AddressDetail>())
                .subscribe(this::onDetailUpdated, this::onDetailUpdateError));
    }

    @Override
    public void deleteAddressAction(int userId)
    {
        // The delete result is typed AddressDetail and shown through onDetailLoaded, the same view
        // call that loadAddressInfo uses.
        addDisposable(Objects.requireNonNull(model)
                .deleteAddress(userId)
                .compose(new SchedulerTransformer<AddressDetail>())
                .subscribe(this::onDetailLoaded, this::onDetailLoadError));

    }

    @Override
    public void setDefaultAddressAction(int userId,int addressId)
    {
        // The result goes to onToggleSuccess, which reports operation code 1.
        addDisposable(Objects.requireNonNull(model)
                .setDefaultAddress(userId,addressId)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onToggleSuccess, this::onToggleError));

    }

    @Override
    public void loadAddressList(int userId,int addressId)
    {
        // userId and addressId are passed to the model unchanged. The list result reports code 0.
        addDisposable(Objects.requireNonNull(model)
                .getAddressList(userId,addressId)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onFetchSuccess, this::onFetchError));
    }

    @Override
    public void loadAddressDetail(int userId,int addressId)
    {
        // The result goes to onOperationSuccess, which reports operation code 2.
        addDisposable(Objects.requireNonNull(model)
                .getAddressDetail(userId,addressId)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onOperationSuccess, this::onOperationError));
    }

    /**
     * Codes passed to showAddressOperation, by request: list 0, set default 1, detail 2, update 3,
     * save 4. All five results are LoginBeans, so the int is the only thing that separates them,
     * and changing a code changes how the view treats that request.
     */
    public void onSaveSuccess(LoginBean loginBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(loginBean.toString());

        view.showAddressOperation(loginBean, 3);
    }
    public void onSaveError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }


    public void onDetailLoaded(AddressDetail loginBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(loginBean.toString());

        view.showAddressInfo(loginBean);
    }
    public void onDetailLoadError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    /**
     * Reached from loadAddressInfo; its body matches onDetailLoaded, so the lookup and the delete
     * look the same to the view.
     */
    public void onDetailUpdated(AddressDetail loginBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(loginBean.toString());

        view.showAddressInfo(loginBean);
    }
    public void onDetailUpdateError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    /**
     * The list result arrives as a LoginBean rather than a collection type and is reported with
     * code 0.
     */
    public void onFetchSuccess(LoginBean loginBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(loginBean.toString());

        view.showAddressOperation(loginBean, 0);
    }
    public void onFetchError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    /**
     * Receives saveAddressAction results and reports code 4, while updateAddressAction results go
     * to onSaveSuccess with code 3.
     */
    public void onSubmitSuccess(LoginBean loginBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(loginBean.toString());

        view.showAddressOperation(loginBean, 4);
    }
    public void onSubmitError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    public void onToggleSuccess(LoginBean loginBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(loginBean.toString());

        view.showAddressOperation(loginBean, 1);
    }
    public void onToggleError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    public void onOperationSuccess(LoginBean loginBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(loginBean.toString());

        view.showAddressOperation(loginBean, 2);
    }
    public void onOperationError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

}

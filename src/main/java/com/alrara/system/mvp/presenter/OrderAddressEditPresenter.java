package com.alrara.system.mvp.presenter;

import app.contract.AddressPresenter;
import app.contract.AddressView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.common.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.AddressDetail;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.OrderAddressEditModel;

import d.a.n.b.a_2;

import java.util.Objects;

/**
 * Presenter for address save, update, delete, default-toggle, list and detail calls. Most results
 * share showAddressOperation and are told apart only by the int code their success handler passes.
 */
public class OrderAddressEditPresenter extends BasePresenter<AddressView> implements AddressPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new OrderAddressEditModel();
    }

    @Override
    public void saveAddressAction(int id,int status,String userName,String phone,String province,String city,String district,String detail)
    {
        // Result goes to onSubmitSuccess, which reports code 4.
        addDisposable(Objects.requireNonNull(model)
                .saveAddress(id,status,userName,phone,province,city,district,detail)
                .d(new SchedulerTransformer<LoginBean>())
                .l(this::onSubmitSuccess, this::onSubmitError, a_2.c, a_2.d));

    }

    @Override
    public void updateAddressAction(int id,String userName,String phone,String province,String city,String district,String detail)
    {
        // Result goes to onSaveSuccess, which reports code 3, not to onSubmitSuccess.
        addDisposable(Objects.requireNonNull(model)
                .updateAddress(id,userName,phone,province,city,district,detail)
                .d(new SchedulerTransformer<LoginBean>())
                .l(this::onSaveSuccess, this::onSaveError, a_2.c, a_2.d));
    }

    @Override
    public void loadAddressInfo(int id,String key)
    {
        addDisposable(Objects.requireNonNull(model)
                .getAddressInfo(id,key)
                .d(new SchedulerTransformer<AddressDetail>())
                .l(this::onDetailUpdated, this::onDetailUpdateError, a_2.c, a_2.d));
    }

    @Override
    public void deleteAddressAction(int id)
    {
        // The delete result is typed AddressDetail and ends in showAddressInfo, the same view call
        // that loadAddressInfo uses.
        addDisposable(Objects.requireNonNull(model)
                .deleteAddress(id)
                .d(new SchedulerTransformer<AddressDetail>())
                .l(this::onDetailLoaded, this::onDetailLoadError, a_2.c, a_2.d));

    }

    @Override
    public void setDefaultAddressAction(int id,int status)
    {
        addDisposable(Objects.requireNonNull(model)
                .setDefaultAddress(id,status)
                .d(new SchedulerTransformer<LoginBean>())
                .l(this::onToggleSuccess, this::onToggleError, a_2.c, a_2.d));

    }

    @Override
    public void loadAddressList(int aId,int presentPage)
    {
        // aId and presentPage are passed to the model unchanged. The list result reports code 0.
        addDisposable(Objects.requireNonNull(model)
                .getAddressList(aId,presentPage)
                .d(new SchedulerTransformer<LoginBean>())
                .l(this::onFetchSuccess, this::onFetchError, a_2.c, a_2.d));
    }

    @Override
    public void loadAddressDetail(int aId,int btn)
    {
        // The result reports code 2 through showAddressOperation.
        addDisposable(Objects.requireNonNull(model)
                .getAddressDetail(aId,btn)
                .d(new SchedulerTransformer<LoginBean>())
                .l(this::onOperationSuccess, this::onOperationError, a_2.c, a_2.d));
    }

    /**
     * Codes sent by this class are 0 list, 1 default toggle, 2 detail, 3 update and 4 save. Any
     * view that switches on the code must match these values.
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


    /**
     * Receives the deleteAddressAction result despite its name.
     */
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
     * Receives the loadAddressInfo result. Its body matches onDetailLoaded.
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

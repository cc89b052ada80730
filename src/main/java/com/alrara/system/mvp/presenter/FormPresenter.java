/*
 * Drives a form screen through FormModel and reports to a FormView. It loads form info, loads a
 * form for editing, saves a new form and submits changes to an existing one. The two reads end in
 * showFormInfo and showFormUpdate. Save and submit both end in showFormLogin with a LoginBean, so
 * the view gets one callback for either write. Each request has its own handler pair, every
 * handler calls showLoading first, and errors are shown as ErrorHandler's message.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.FormPresenter2;
import app.contract.FormView;

import app.contract.FormApi;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.FormInfoBean;
import com.alrara.system.bean.FormUpdateBean;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.FormModel;

import app.core.base.net.error.ErrorHandler;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Objects;

public class FormPresenter extends BasePresenter<FormApi, FormView> implements FormPresenter2 {



    @Override
    public void loadFormInfo(int customerId, int userId) {
        // customerId and userId select the record.
        addDisposable(Objects.requireNonNull(model).getFormInfo(customerId , userId)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onFormInfoSuccess, this::onFormInfoError));
    }

    @Override
    public void loadFormUpdate(int userId, int formId) {
        // userId comes before formId here, while submitFormAction puts formId before uid. Both are
        // ints, so swapped arguments still compile.
        addDisposable(Objects.requireNonNull(model).getFormUpdate(userId , formId)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onFormUpdateSuccess, this::onFormUpdateError));
    }

    @Override
    public void saveFormAction(int userId, String quantity, int productType, int hasAddress, String address, String money
        , String payee, int hasInvoice, String invoiceTitle, String taxNumber, int customerId, List<MultipartBody.Part> files) {
        // Argument order must match saveForm exactly. Neighbours like quantity, address, money and
        // payee are all Strings, and productType and hasAddress are ints, so a swap still compiles.
        addDisposable(Objects.requireNonNull(model).saveForm(userId , quantity , productType , hasAddress , address , money
            , payee , hasInvoice , invoiceTitle , taxNumber, customerId, files)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onSaveSuccess, this::onSaveError));
    }

    @Override
    public void submitFormAction(int formId, int uid, String quantity, int productType, int hasAddress, String address, String money
        , String payee, int hasInvoice, String invoiceTitle, String taxNumber, int customerId, List<String> oldImageUrls,
                                 List<MultipartBody.Part> files) {
        // Besides the fields it shares with saveFormAction, this sends formId and uid at the front
        // and two lists at the end: oldImageUrls as Strings, then files as multipart parts. Both
        // lists go to submitForm as given.
        addDisposable(Objects.requireNonNull(model).submitForm(formId , uid ,quantity ,productType , hasAddress , address , money
            , payee , hasInvoice, invoiceTitle , taxNumber, customerId, oldImageUrls, files)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onUpdateSuccess, this::onUpdateError));
    }

    @Override
    public UpdateListener createModel() {
        return new FormModel();
    }

    /**
     * Receives the loadFormInfo result as a FormInfoBean and logs its toString before showing it.
     */
    public void onFormInfoSuccess(FormInfoBean FormBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(FormBean.toString());
        ((FormView)view).showFormInfo(FormBean);
    }

    public void onFormInfoError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    /**
     * Receives the loadFormUpdate result. Its toString is logged before showFormUpdate.
     */
    public void onFormUpdateSuccess(FormUpdateBean FormBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(FormBean.toString());
        ((FormView)view).showFormUpdate(FormBean);

    }

    public void onFormUpdateError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    /**
     * Save and update successes are handled alike and both reach showFormLogin, so nothing here
     * tells the view which write finished.
     */
    public void onSaveSuccess(LoginBean register2Bean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(register2Bean.toString());
        ((FormView)view).showFormLogin(register2Bean);
        //处理保存结果。
    }

    public void onSaveError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    public void onUpdateSuccess(LoginBean register2Bean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(register2Bean.toString());
        ((FormView)view).showFormLogin(register2Bean);
    }

    /**
     * A submit failure shows the same kind of message as a save failure. Only the handler name
     * differs.
     */
    public void onUpdateError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

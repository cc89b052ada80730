/*
 * Handles declaration forms for FormApi: submitting a new form with images, loading bound-user
 * info, loading an existing form, and updating it. Every method builds a new ApiClient, casts its
 * service field to ApiService and forwards its arguments in declared order. The parameter order
 * here must therefore match the one in ApiService.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.FormApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.FormInfoBean;
import com.alrara.system.bean.FormUpdateBean;
import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public class FormModel extends BaseModel implements FormApi {
    /**
     * Twelve positional arguments go straight to submitDeclarationForm. Swapping two of the same type
     * would still compile, so keep the order.
     */
    @Override
    public Observable<LoginBean> saveForm(int uid, String quantity, int productType, int hasAddress, String address, String money, String payee, int hasInvoice, String invoiceTitle, String taxNumber, int customerId, List<MultipartBody.Part> imgs) {
        // The int flags hasAddress and hasInvoice and the string amounts are passed on untouched;
        // nothing here checks or converts them.
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.submitDeclarationForm(uid, quantity, productType, hasAddress, address, money, payee, hasInvoice, invoiceTitle, taxNumber, customerId, imgs);
    }

    /**
     * The order is swapped here: customerId comes first and is passed first to getBoundUser, ahead
     * of uid. The other methods in this class lead with uid or formId.
     */
    @Override
    public Observable<FormInfoBean> getFormInfo(int customerId, int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getBoundUser(customerId, uid);
    }

    /**
     * Calls getDeclarationForm with uid first, then formId.
     */
    @Override
    public Observable<FormUpdateBean> getFormUpdate(int uid, int formId) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getDeclarationForm(uid, formId);
    }

    /**
     * Calls updateDeclarationForm with fourteen arguments in the same order. oldImageUrls and part go as two
     * separate lists.
     */
    @Override
    public Observable<LoginBean> submitForm(int formId, int uid, String quantity, int productType, int hasAddress, String address, String money, String payee, int hasInvoice, String invoiceTitle, String taxNumber, int customerId, List<String> oldImageUrls, List<MultipartBody.Part> part) {
        // formId leads the argument list here, before uid, whereas getFormUpdate takes uid first.
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.updateDeclarationForm(formId, uid, quantity, productType, hasAddress, address, money, payee, hasInvoice, invoiceTitle, taxNumber, customerId, oldImageUrls, part);
    }
}

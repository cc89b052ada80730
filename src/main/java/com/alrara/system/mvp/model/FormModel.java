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

/**
 * Binding form model for FormApi. Every method creates a new ApiClient and passes its arguments
 * positionally to ApiService.
 */
public class FormModel extends BaseModel implements FormApi {
    /**
     * Twelve positional arguments go straight to submitDeclarationForm. Swapping two of the same type
     * would still compile, so keep the order.
     */
    @Override
    public Observable<LoginBean> saveForm(int uid, String adressTitle, int provice, int cityId, String adress, String address_phone, String bian, int isMain, String name, String android_id, int android_account, List<MultipartBody.Part> imgs) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.submitDeclarationForm(uid, adressTitle, provice, cityId, adress, address_phone, bian, isMain, name, android_id, android_account, imgs);
    }

    @Override
    public Observable<FormInfoBean> getFormInfo(int bindingId, int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getBoundUser(bindingId, uid);
    }

    /**
     * Calls getDeclarationForm with bindingId first, then uid.
     */
    @Override
    public Observable<FormUpdateBean> getFormUpdate(int bindingId, int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getDeclarationForm(bindingId, uid);
    }

    /**
     * Calls updateDeclarationForm with fourteen arguments in the same order. names and part go as two
     * separate lists.
     */
    @Override
    public Observable<LoginBean> submitForm(int bindingId, int uid, String adressTitle, int provice, int Cityid, String adress, String address_phone, String bian, int isMain, String id, String name, int userId, List<String> names, List<MultipartBody.Part> part) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.updateDeclarationForm(bindingId, uid, adressTitle, provice, Cityid, adress, address_phone, bian, isMain, id, name, userId, names, part);
    }
}

package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.FromListApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.FromList;

import io.reactivex.Observable;

/**
 * Binding list model for FromListApi; getFromList sends the uid to getDeclarationForms on a fresh
 * client.
 */
public class FormListModel extends BaseModel implements FromListApi {

    @Override
    public Observable<FromList> getFromList(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getDeclarationForms(uid);
    }
}

/*
 * Logs in with phone and password for AccountLoginApi. It builds an ApiClient, casts its service
 * field to ApiService and returns the Observable from loginByPassword, with the arguments kept in
 * order.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.AccountLoginApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements AccountLoginApi {
    @Override
    public Observable<LoginBean> loginWithPassword(String phone, String password) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.loginByPassword(phone, password);
    }
}

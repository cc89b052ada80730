/*
 * Handles registration for RegisterApi: requesting a code for a phone, then registering with that
 * code, its token, a password and an invite code. Both methods build their own ApiClient and
 * return the ApiService Observable.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.RegisterApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

import io.reactivex.Observable;

public class SignModel extends BaseModel implements RegisterApi {

    /**
     * Calls sendRegisterCode; the phone number goes through unchanged and is not checked here.
     */
    @Override
    public Observable<VerificationBean> requestCode(String phone) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.sendRegisterCode(phone);
    }

    /**
     * Calls register with code, codeToken, password, invited_code, phone. All are strings, so a wrong
     * order still compiles.
     */
    @Override
    public Observable<LoginBean> registerUser(String code, String codeToken, String password, String invited_code, String phone) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.register(code, codeToken, password, invited_code, phone);
    }
}

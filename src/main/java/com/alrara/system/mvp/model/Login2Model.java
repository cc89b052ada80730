package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.LoginApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

import io.reactivex.Observable;

/**
 * Verification code and password model for LoginApi. Each method names the ApiService call it
 * makes.
 */
public class Login2Model extends BaseModel implements LoginApi {
    @Override
    public Observable<VerificationBean> sendLoginCode(String phone) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.sendLoginCode(phone);
    }

    /**
     * Sends phone and the code to updatePassword. The code is an int, so leading zeros are not
     * kept.
     */
    @Override
    public Observable<LoginBean> updatePassword(String phone, int verification_code) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.updatePassword(phone, verification_code);
    }

    /**
     * Passes the verification_code value to sendForgetPasswordCode.
     */
    @Override
    public Observable<VerificationBean> sendForgetPasswordCode(String verification_code) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.sendForgetPasswordCode(verification_code);
    }

    /**
     * Calls loginByVerificationCode with invited_code, phone, verification_code in that order.
     */
    @Override
    public Observable<LoginBean> loginByVerificationCode(String invited_code, String phone, String verification_code) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.loginByVerificationCode(invited_code, phone, verification_code);
    }

    /**
     * Calls checkVerificationCode with id_card, password, verification_code.
     */
    @Override
    public Observable<LoginBean> checkVerificationCode(String id_card, String password, String verification_code) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.checkVerificationCode(id_card, password, verification_code);
    }

}

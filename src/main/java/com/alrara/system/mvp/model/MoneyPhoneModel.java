/*
 * Sends and checks SMS codes for SmsApi: two code requests keyed by uid and one code check. Each
 * method makes a fresh ApiClient, casts its service field to ApiService and returns the call's
 * Observable unchanged.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.SmsApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

import io.reactivex.Observable;

public class MoneyPhoneModel extends BaseModel implements SmsApi {

    /**
     * verifyCode takes the code first and codeToken second, the same order as the parameters
     * here.
     */
    @Override
    public Observable<LoginBean> verifyCode(String code, String codeToken) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.verifyCode(code, codeToken);
    }

    /**
     * Requests sendTradePasswordCode for the uid.
     */
    @Override
    public Observable<VerificationBean> sendTradePasswordCode(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.sendTradePasswordCode(uid);
    }

    /**
     * Like sendTradePasswordCode, this takes only the uid and no phone number, and returns a
     * VerificationBean Observable from sendWalletCode.
     */
    @Override
    public Observable<VerificationBean> sendWalletCode(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.sendWalletCode(uid);
    }
}

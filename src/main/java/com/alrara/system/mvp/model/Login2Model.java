/*
 * Covers code-based login and password recovery for LoginApi: sending login and forgot-password
 * codes, checking a code, logging in by code and setting a new password. Each method builds its
 * own ApiClient, casts its service field to ApiService and returns the Observable without
 * subscribing. Subscription and threading belong to the caller.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.LoginApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

import io.reactivex.Observable;

public class Login2Model extends BaseModel implements LoginApi {
    /**
     * Sends only the phone number. The codeToken that loginByVerificationCode and
     * checkVerificationCode need is not stored by this class, so the caller has to carry it
     * between calls.
     */
    @Override
    public Observable<VerificationBean> sendLoginCode(String phone) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.sendLoginCode(phone);
    }

    /**
     * Sends the new password and the user id to updatePassword.
     */
    @Override
    public Observable<LoginBean> updatePassword(String newPassword, int userId) {
        // newPassword comes before userId here, the reverse of most methods in this package, which
        // lead with the id.
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.updatePassword(newPassword, userId);
    }

    /**
     * Passes the phone number to sendForgetPasswordCode.
     */
    @Override
    public Observable<VerificationBean> sendForgetPasswordCode(String phone) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.sendForgetPasswordCode(phone);
    }

    /**
     * Calls loginByVerificationCode with phone, code, codeToken in that order.
     */
    @Override
    public Observable<LoginBean> loginByVerificationCode(String phone, String code, String codeToken) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.loginByVerificationCode(phone, code, codeToken);
    }

    /**
     * Calls checkVerificationCode with phone, code, codeToken.
     */
    @Override
    public Observable<LoginBean> checkVerificationCode(String phone, String code, String codeToken) {
        // Takes the same three arguments as loginByVerificationCode but calls a different
        // ApiService method; both return LoginBean.
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.checkVerificationCode(phone, code, codeToken);
    }

}

package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.WalletLoginApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletBean;

import io.reactivex.Observable;

/**
 * Wallet model for WalletLoginApi, with one ApiClient per call.
 */
public class SubMoneyModel extends BaseModel implements WalletLoginApi {
    @Override
    public Observable<WalletBean> getWalletDetail(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getWallet(uid);
    }

    /**
     * Calls submitTb with tb_account before verification_code, the reverse of the order in
     * MoneyPhoneModel.verifyCode.
     */
    @Override
    public Observable<LoginBean> withdrawFil(int uid, String tb_account, String verification_code) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.submitTb(uid, tb_account, verification_code);
    }
}

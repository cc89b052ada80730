/*
 * Reads the wallet and withdraws funds for WalletLoginApi. Each method builds a new ApiClient,
 * casts its service field to ApiService and returns that Observable.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.WalletLoginApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletBean;

import io.reactivex.Observable;

public class SubMoneyModel extends BaseModel implements WalletLoginApi {
    /**
     * Calls getWallet for the uid. withdrawFil below takes the trade password and amount as
     * strings, passed on untouched.
     */
    @Override
    public Observable<WalletBean> getWalletDetail(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getWallet(uid);
    }

    /**
     * Calls withdrawFil with the trade password before the amount.
     */
    @Override
    public Observable<LoginBean> withdrawFil(int uid, String tradePassword, String amount) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.withdrawFil(uid, tradePassword, amount);
    }
}

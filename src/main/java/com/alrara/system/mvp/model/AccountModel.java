/*
 * Serves two record lists for GasAccountApi. Each method builds its own ApiClient, casts its
 * service field to ApiService and returns that call's Observable without subscribing to it.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.GasAccountApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.AccountBean;
import com.alrara.system.bean.GasBean;

import io.reactivex.Observable;

public class AccountModel extends BaseModel implements GasAccountApi {
    /**
     * Forwards uid, page and time to getGasRecords in the same order. The time string is passed as
     * given, with no checks on it here.
     */
    @Override
    public Observable<GasBean> getGasRecords(int uid, int page, String time) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getGasRecords(uid, page, time);
    }

    /**
     * Calls getWalletList with uid, page, date and types in that order, unchanged.
     */
    @Override
    public Observable<AccountBean> getAccountRecords(int uid, int page, String date, String types) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getWalletList(uid, page, date, types);
    }
}

/*
 * Fetches one page of withdrawal records for an account through a fresh ApiClient's ApiService and
 * returns the Observable unsubscribed.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.WithdrawApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.WithdrawBean;

import io.reactivex.Observable;

public class WithdrawModel extends BaseModel implements WithdrawApi {
    @Override
    public Observable<WithdrawBean> getWithdrawList(int accountId,int page,
                                             String timestamp) {
        // page and timestamp go to getWithdrawRecords unchanged, and timestamp stays a String.
        return ((ApiService) new ApiClient().service).getWithdrawRecords(accountId,page,timestamp);
    }
}

/*
 * Fetches one account's wallet data by building a new ApiClient, casting its service to ApiService
 * and returning getWallet's Observable.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.WalletApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.WalletBean;

import io.reactivex.Observable;

public class WalletModel extends BaseModel implements WalletApi {
    @Override
    public Observable<WalletBean> getWalletInfo(int accountId) {
        return ((ApiService) new ApiClient().service).getWallet(accountId);
    }
}

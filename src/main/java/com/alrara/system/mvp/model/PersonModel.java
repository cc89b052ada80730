/*
 * Loads three per-user views for WalletContract: wallet address, profile summary and share poster,
 * each keyed only by uid. Every method builds a separate ApiClient, casts its service field to
 * ApiService and returns the call's Observable unchanged.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.WalletContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.MineBean;
import com.alrara.system.bean.ShareBean;
import com.alrara.system.bean.WalletAddressBean;

import io.reactivex.Observable;

public class PersonModel extends BaseModel implements WalletContract {

    @Override
    public Observable<WalletAddressBean> requestWalletAddress(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getWalletAddress(uid);
    }

    @Override
    public Observable<MineBean> requestMine(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getMyInfo(uid);
    }

    /**
     * Calls getPoster for the uid and returns its ShareBean Observable.
     */
    @Override
    public Observable<ShareBean> requestShare(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getPoster(uid);
    }
}

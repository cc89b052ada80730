/*
 * Fetches main-page data for MainRequestContract through getMainInfo(uid) on a new ApiClient's
 * service. This is the same request HomeCattleModel makes under a different contract.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.MainRequestContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.MainBean;

import io.reactivex.Observable;

public class HomeModel extends BaseModel implements MainRequestContract {
    @Override
    public Observable<MainBean> requestMainData(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getMainInfo(uid);
    }
}

/*
 * Fetches main-page data for MainContract by creating an ApiClient, casting its service field to
 * ApiService and returning getMainInfo(uid) as it is. HomeModel makes the same call.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.MainContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.MainBean;

import io.reactivex.Observable;

public class HomeCattleModel extends BaseModel implements MainContract {
    @Override
    public Observable<MainBean> requestMain(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getMainInfo(uid);
    }
}

/*
 * Fetches a paged renewal list for RenewApi by forwarding uid, page and the time string to
 * getRenewList on a new ApiClient's service, then returns its Observable.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.RenewApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.RenewBean;

import io.reactivex.Observable;

public class RenewModel extends BaseModel implements RenewApi {

    @Override
    public Observable<RenewBean> getRenewList(int uid, int page, String time) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getRenewList(uid,page,time);
    }
}

package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.ScApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.ScInfo;

import io.reactivex.Observable;

/**
 * Lock creation model; createLock calls createLocks with uid, expire_at and locked_num in that
 * order.
 */
public class ScCreateModel extends BaseModel implements ScApi {
    @Override
    public Observable<ScInfo> createLock(int uid, String amount, int is_continue) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.createLocks(uid,amount, is_continue);
    }
}

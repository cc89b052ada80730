/*
 * Fetches paged reward records for RewardApi. uid, page, begin_at and status go to getRecordList
 * in that order; begin_at and status are both plain strings.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.RewardApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.RewardBean;

import io.reactivex.Observable;

public class RewardModel extends BaseModel implements RewardApi {

    @Override
    public Observable<RewardBean> getRewardList(int uid, int page, String begin_at, String status) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getRecordList(uid,page,begin_at,status);
    }
}

/*
 * Fetches a paged pledge list for PledgeApi by passing uid, page, type and time, unchanged and in
 * that order, to getPledgeDetails on a newly built ApiClient's service.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.PledgeApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.PledgeBean;

import io.reactivex.Observable;

public class PledgeModel extends BaseModel implements PledgeApi {
    @Override
    public Observable<PledgeBean> getPledgeList(int uid, int page, int type, String time) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getPledgeDetails(uid, page, type, time);
    }
}

/*
 * Requests a page of the lock list for ScListContract by passing uid and page to getLocksList on a
 * new ApiClient's service, then returns its Observable.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.ScListContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.ScListInfo;

import io.reactivex.Observable;

public class ScListModel extends BaseModel implements ScListContract {
    @Override
    public Observable<ScListInfo> requestScList(int uid, int page) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getLocksList(uid,page);
    }
}

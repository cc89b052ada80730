/*
 * Lists storage orders for StorageApi using only the uid. It calls getStorageOrderList on a new
 * ApiClient's service and returns its Observable without subscribing.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.StorageApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.StorageBean;

import io.reactivex.Observable;

public class StorageSpaceModel extends BaseModel implements StorageApi {
    @Override
    public Observable<StorageBean> getStorageList(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getStorageOrderList(uid);
    }
}

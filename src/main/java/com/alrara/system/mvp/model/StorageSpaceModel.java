package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.StorageApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.StorageBean;

import d.a.d_2;

/**
 * Storage model; getStorageList calls getStorageOrderList for the uid on a newly built ApiClient.
 */
public class StorageSpaceModel extends BaseModel implements StorageApi {
    @Override
    public d_2<StorageBean> getStorageList(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getStorageOrderList(uid);
    }
}

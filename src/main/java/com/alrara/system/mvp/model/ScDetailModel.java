/*
 * Cancels a lock and reads a lock's details for ScListApi. Both methods take uid and lock_id,
 * build a fresh ApiClient and return an ScInfo Observable.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.ScListApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.ScInfo;

import io.reactivex.Observable;

public class ScDetailModel extends BaseModel implements ScListApi {
    /**
     * Calls cancelLocks with uid first, then lock_id, as getLockDetail does.
     */
    @Override
    public Observable<ScInfo> cancelLock(int uid, int lock_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.cancelLocks(uid, lock_id);
    }

    /**
     * Calls getLocksDetail with uid then lock_id, and returns the same ScInfo type as cancelLock.
     */
    @Override
    public Observable<ScInfo> getLockDetail(int uid, int lock_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getLocksDetail(uid, lock_id);
    }
}

/*
 * Fetches finished locks for ScIncomingApi. The order is uid, locked_at, then page, with the date
 * string ahead of the page number, and all three go to getFinishedLocks.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.ScIncomingApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.ScIncomingInfo;

import io.reactivex.Observable;

public class ScIncomingModel extends BaseModel implements ScIncomingApi {

    @Override
    public Observable<ScIncomingInfo> getScIncoming(int uid, String locked_at, int page) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getFinishedLocks(uid,locked_at,page);
    }
}

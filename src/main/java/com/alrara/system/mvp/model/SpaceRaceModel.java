/*
 * Fetches a paged list for SpaceRaceApi by passing uid, page, type and time in that order to
 * getSkyRaceDetails on a freshly built ApiClient's service.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.SpaceRaceApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.SpaceRaceBean;

import io.reactivex.Observable;

public class SpaceRaceModel extends BaseModel implements SpaceRaceApi {
    @Override
    public Observable<SpaceRaceBean> getSpaceRaceList(int uid, int page, int type, String time) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getSkyRaceDetails(uid, page, type, time);
    }
}

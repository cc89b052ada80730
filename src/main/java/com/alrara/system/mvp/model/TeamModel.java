/*
 * Fetches one page of the user's team for TeamApi by passing uid and page to getMyTeam on a new
 * ApiClient's service, then returns its Observable.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.TeamApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.TeamBean;

import io.reactivex.Observable;

public class TeamModel extends BaseModel implements TeamApi {

    @Override
    public Observable<TeamBean> getTeamList(int uid, int page) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getMyTeam(uid, page);
    }
}

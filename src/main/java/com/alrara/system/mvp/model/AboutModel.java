/*
 * Supplies the about-screen data for AboutApi by building an ApiClient, casting its service field
 * to ApiService and returning the Observable from getSystemInfo unchanged.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.AboutApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.AboutBean;

import io.reactivex.Observable;

public class AboutModel extends BaseModel implements AboutApi {

    @Override
    public Observable<AboutBean> getAbout() {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getSystemInfo();
    }
}

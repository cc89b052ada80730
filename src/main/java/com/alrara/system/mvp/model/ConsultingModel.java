/*
 * Lists articles by page and records an article view for ConsultingApi. Each call goes through a
 * fresh ApiClient whose service field is cast to ApiService.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.ConsultingApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.Consulting;
import com.alrara.system.bean.ReadCount;

import io.reactivex.Observable;

public class ConsultingModel extends BaseModel implements ConsultingApi {

    @Override
    public Observable<Consulting> getConsultingList(int page) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getArticleList(page);
    }

    /**
     * Calls addArticleView with the id and returns its ReadCount Observable.
     */
    @Override
    public Observable<ReadCount> getReadCount(int id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.addArticleView(id);
    }
}

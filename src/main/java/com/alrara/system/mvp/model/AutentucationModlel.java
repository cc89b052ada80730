/*
 * Backs the identity-card steps of CardApi: binding card details, submitting them with image
 * parts, and reading the stored card. Each method makes a fresh ApiClient, casts its service field
 * to ApiService and returns that Observable as it is.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.CardApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.CardBean;
import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public class AutentucationModlel extends BaseModel implements CardApi {

    /**
     * Calls updateIdCard. The document type is an int here.
     */
    @Override
    public Observable<LoginBean> bindCard(int uid, String name, int idType, String idNumber, String area) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.updateIdCard(uid, name, idType, idNumber, area);
    }

    /**
     * Takes the same five fields as bindCard plus the multipart image list, and forwards them all
     * in order to uploadIdCard. The list goes on unchanged.
     */
    @Override
    public Observable<LoginBean> submitCard(int uid, String name, int idType, String idNumber, String area, List<MultipartBody.Part> imgs) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.uploadIdCard(uid, name, idType, idNumber, area, imgs);
    }

    /**
     * Reads card info for the uid through getCards and returns a CardBean Observable.
     */
    @Override
    public Observable<CardBean> getCardInfo(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getCards(uid);
    }
}

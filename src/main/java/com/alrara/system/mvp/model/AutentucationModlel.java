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

/**
 * Identity card model for CardApi. Every method builds a new ApiClient and casts its service field
 * to ApiService.
 */
public class AutentucationModlel extends BaseModel implements CardApi {

    /**
     * Calls updateIdCard. The card number is an int here, so it must fit in 32 bits.
     */
    @Override
    public Observable<LoginBean> bindCard(int uid, String cName, int Card, String cAddress, String cPhone) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.updateIdCard(uid, cName, Card, cAddress, cPhone);
    }

    /**
     * Takes the same fields as bindCard plus image parts, sent through uploadIdCard.
     */
    @Override
    public Observable<LoginBean> submitCard(int uid, String cName, int Card, String cAddress, String cPhone, List<MultipartBody.Part> imgs) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.uploadIdCard(uid, cName, Card, cAddress, cPhone, imgs);
    }

    @Override
    public Observable<CardBean> getCardInfo(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getCards(uid);
    }
}

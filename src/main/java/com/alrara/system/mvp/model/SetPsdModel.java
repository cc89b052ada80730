package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.LoginRequestContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

/**
 * Card password model; setTradePassword calls setCardPassword with uid and both password
 * entries, passed on as given.
 */
public class SetPsdModel extends BaseModel implements LoginRequestContract {

    @Override
    public Observable<LoginBean> setTradePassword(int uid, String new_password, String repeat_password) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.setCardPassword(uid, new_password, repeat_password);
    }
}

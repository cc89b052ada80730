/*
 * Reads the user's profile and uploads an avatar for PersonRequestContract. Each call goes through
 * a fresh ApiClient whose service field is cast to ApiService.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.PersonRequestContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.PersonInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

public class PersonSettingModel extends BaseModel implements PersonRequestContract {

    /**
     * Passes a single multipart part, unlike the form uploads in this package, which take a list.
     * The part is forwarded unchanged along with the uid.
     */
    @Override
    public Observable<LoginBean> uploadAvatar(int uid, MultipartBody.Part part) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.uploadAvatar(uid, part);
    }

    @Override
    public Observable<PersonInfo> requestPerson(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getPersonInfo(uid);
    }

}

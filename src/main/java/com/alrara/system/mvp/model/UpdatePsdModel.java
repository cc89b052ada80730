package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.LoginContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

/**
 * Maps the contract's updatePassword onto editPassword. The old password, new password and account
 * id keep the same order.
 */
public class UpdatePsdModel extends BaseModel implements LoginContract {
    @Override
    public Observable<LoginBean> updatePassword(String psd, String newPsd,
                                       int accountId) {
        return ((ApiService) new ApiClient().service).editPassword(psd,newPsd,accountId);
    }
}

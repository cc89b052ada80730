/*
 * Starts payment of an order for PayTypeContract. payOrder builds an ApiClient, casts its service
 * field to ApiService and passes uid, order_id and pay_type in that order.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.PayTypeContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.PayTypeReturnInfo;

import io.reactivex.Observable;

/**
 * Payment model for PayTypeContract; payOrder calls payOrder with uid, actions and
 * order_id.
 */
public class PayOrderFormModel extends BaseModel implements PayTypeContract {

    @Override
    public Observable<PayTypeReturnInfo> payOrder(int uid, int order_id, int pay_type) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.payOrder(uid, order_id, pay_type);
    }
}

/*
 * Loads one order's details and cancels an order for FromInfoApi. Both methods take uid then
 * order_id, build a fresh ApiClient and return the ApiService Observable as it is.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.FromInfoApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.FromInfoDetail;
import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

public class OrderDetailModel extends BaseModel implements FromInfoApi {

    @Override
    public Observable<FromInfoDetail> getFromInfoDetail(int uid, int order_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getOrderDetails(uid,order_id);
    }

    /**
     * OrderFormModel.getOrderAccount makes this same cancelOrder call with the same arguments.
     */
    @Override
    public Observable<LoginBean> cancelOrder(int uid, int order_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.cancelOrder(uid,order_id);
    }
}

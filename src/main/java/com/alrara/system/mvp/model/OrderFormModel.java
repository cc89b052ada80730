package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.OrderApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.OrderBalanceList;
import com.alrara.system.bean.OrderDetail;
import com.alrara.system.bean.OrderFormList;
import com.alrara.system.bean.OrderInfo;

import io.reactivex.Observable;

/**
 * Order model for OrderApi. Every method makes a new ApiClient and passes its arguments
 * positionally.
 */
public class OrderFormModel extends BaseModel implements OrderApi {
    @Override
    public Observable<OrderFormList> getOrderFormList(int uid, int page) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getOrderList(uid,page);
    }

    /**
     * Calls createSubOrder with goods_id, action, product_id; no uid is sent.
     */
    @Override
    public Observable<OrderDetail> getOrderDetail(int goods_id, int action, int product_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.createSubOrder(goods_id,action,product_id);
    }

    /**
     * Calls cancelOrder with uid and order_id.
     */
    @Override
    public Observable<LoginBean> getOrderAccount(int uid, int order_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.cancelOrder(uid,order_id);
    }

    /**
     * Calls submitProductOrder with address_id, product_id, goods_num, uid, shipping_name, in that
     * order.
     */
    @Override
    public Observable<OrderInfo> getOrderInfo(int address_id, int product_id, int goods_num, int uid, String shipping_name) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.submitProductOrder(address_id,product_id,goods_num,uid,shipping_name);
    }

    /**
     * Returns the same type as getOrderFormList, but goes through getOrderListByState with action
     * added.
     */
    @Override
    public Observable<OrderFormList> getOrderFormsByStatus(int uid, int action, int page) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getOrderListByState(uid,action,page);
    }

    /**
     * Calls getMyOrderList, passing month on unchanged as a string.
     */
    @Override
    public Observable<OrderBalanceList> getOrderBalanceList(int uid, int action, String month) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getMyOrderList(uid,action,month);
    }
}

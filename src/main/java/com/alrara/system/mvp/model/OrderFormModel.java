/*
 * Covers product orders for OrderApi: paged order lists with and without a state value, creating a
 * sub-order, cancelling, submitting an order, and a monthly balance list. Each method creates an
 * ApiClient, casts its service field to ApiService and forwards its parameters in declared order.
 */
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

public class OrderFormModel extends BaseModel implements OrderApi {
    /**
     * Calls getOrderList with uid then page and passes no state value.
     */
    @Override
    public Observable<OrderFormList> getOrderFormList(int uid, int page) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getOrderList(uid,page);
    }

    /**
     * Calls createSubOrder with product_id, uid, number.
     */
    @Override
    public Observable<OrderDetail> getOrderDetail(int product_id, int uid, int number) {
        // product_id comes before uid here, while getOrderInfo passes uid before product_id. Both
        // are ints, so a swap would still compile.
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.createSubOrder(product_id,uid,number);
    }

    /**
     * Calls cancelOrder with uid and order_id, the same request that OrderDetailModel.cancelOrder
     * makes.
     */
    @Override
    public Observable<LoginBean> getOrderAccount(int uid, int order_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.cancelOrder(uid,order_id);
    }

    /**
     * Calls submitProductOrder with uid, product_id, number, address_id, remark, in that
     * order.
     */
    @Override
    public Observable<OrderInfo> getOrderInfo(int uid, int product_id, int number, int address_id, String remark) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.submitProductOrder(uid,product_id,number,address_id,remark);
    }

    /**
     * Returns the same type as getOrderFormList, but goes through getOrderListByState with state
     * added.
     */
    @Override
    public Observable<OrderFormList> getOrderFormsByStatus(int uid, int state, int page) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getOrderListByState(uid,state,page);
    }

    /**
     * month is a String passed as given to getMyOrderList after uid and page; no format check is
     * done here.
     */
    @Override
    public Observable<OrderBalanceList> getOrderBalanceList(int uid, int page, String month) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getMyOrderList(uid,page,month);
    }
}

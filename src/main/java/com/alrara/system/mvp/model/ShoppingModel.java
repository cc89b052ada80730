/*
 * Loads the shop main list and one item's detail for ShoppingApi. Each call goes through a new
 * ApiClient whose service field is cast to ApiService.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.ShoppingApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.ShoppingBean;
import com.alrara.system.shopping.bean.ShoppingDetail;

import io.reactivex.Observable;

public class ShoppingModel extends BaseModel implements ShoppingApi {

    @Override
    public Observable<ShoppingDetail> getShoppingDetail(int id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getShoppingDetail(id);
    }

    /**
     * Takes no arguments, not even a uid, and calls getShopMain.
     */
    @Override
    public Observable<ShoppingBean> getShoppingList() {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getShopMain();
    }
}

/*
 * Manages the user's addresses for AddressApi: cancelling a default, deleting, editing, creating,
 * searching, listing and setting a default. Several AddressApi method names differ from the
 * ApiService calls they make, so trace each method by its call rather than its name. Every method
 * builds its own ApiClient and returns the ApiService Observable without subscribing.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.AddressApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.AddressDetail;
import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

public class OrderAddressEditModel extends BaseModel implements AddressApi {

    /**
     * Calls cancelDefaultAddress with uid and addr_id and returns a LoginBean Observable, not a
     * list.
     */
    @Override
    public Observable<LoginBean> getAddressList(int uid, int addr_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.cancelDefaultAddress(uid, addr_id);
    }

    /**
     * Calls deleteAddress with uid and addr_id and returns its LoginBean Observable.
     */
    @Override
    public Observable<LoginBean> getAddressDetail(int uid, int addr_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.deleteAddress(uid, addr_id);
    }

    /**
     * Calls editAddress with uid, addressId and the six address fields, eight positional
     * arguments in all.
     */
    @Override
    public Observable<LoginBean> saveAddress(int uid, int addressId, String name, String mobile, String province, String city, String area, String address) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.editAddress(uid, addressId, name, mobile, province, city, area, address);
    }

    /**
     * Calls createAddress with the same fields as saveAddress minus addressId, seven positional
     * arguments in all.
     */
    @Override
    public Observable<LoginBean> updateAddress(int uid, String name, String mobile, String province, String city, String area, String address) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.createAddress(uid, name, mobile, province, city, area, address);
    }

    /**
     * Calls searchAddress with uid and keyword.
     */
    @Override
    public Observable<AddressDetail> getAddressInfo(int uid, String keyword) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.searchAddress(uid, keyword);
    }

    /**
     * Calls getMyAddress for the uid and returns AddressDetail, the same type that getAddressInfo
     * returns.
     */
    @Override
    public Observable<AddressDetail> deleteAddress(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getMyAddress(uid);
    }

    /**
     * Calls setDefaultAddress with uid then addr_id, the same pair in the same order as the
     * cancelDefaultAddress call above.
     */
    @Override
    public Observable<LoginBean> setDefaultAddress(int uid, int addr_id) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.setDefaultAddress(uid, addr_id);
    }
}

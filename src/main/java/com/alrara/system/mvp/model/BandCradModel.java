/*
 * Reads and binds bank cards for BandApi. Each call builds a new ApiClient and returns the
 * ApiService Observable without subscribing to it.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.BandApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.BandBean;
import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

public class BandCradModel extends BaseModel implements BandApi {

    /**
     * Calls getBankCards for the uid. The result type is BandBean, while bindBand returns
     * LoginBean.
     */
    @Override
    public Observable<BandBean> getBandInfo(int uid) {
        // The cast throws ClassCastException if service holds anything that is not an ApiService.
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getBankCards(uid);
    }

    /**
     * Calls updateBankCard with uid, holderName, bankName, cardNumber. The call is
     * positional, so keep this order.
     */
    @Override
    public Observable<LoginBean> bindBand(int uid, String holderName, String bankName, String cardNumber) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.updateBankCard(uid, holderName, bankName, cardNumber);
    }
}

package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.BandApi;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.BandBean;
import com.alrara.system.bean.LoginBean;

import d.a.d_2;

/**
 * Bank card model for BandApi. Each call creates its own ApiClient.
 */
public class BandCradModel extends BaseModel implements BandApi {

    @Override
    public d_2<BandBean> getBandInfo(int uid) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.getBankCards(uid);
    }

    /**
     * Calls updateBankCard with uid, bankAddress, kaihuhang, bank_card_number. The call is
     * positional, so keep this order.
     */
    @Override
    public d_2<LoginBean> bindBand(int uid, String bankAddress, String kaihuhang, String bank_card_number) {
        ApiClient httpClient = new ApiClient();
        ApiService apiService = (ApiService) httpClient.service;
        return apiService.updateBankCard(uid, bankAddress, kaihuhang, bank_card_number);
    }
}

/*
 * Reads and updates the wallet address of an account through ApiService. Both methods build a new
 * ApiClient per call, cast its service field to ApiService and return the Observable for the
 * caller to subscribe to.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.WalletRequestContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletAddressBean;

import io.reactivex.Observable;

public class WalletAddressModel extends BaseModel implements WalletRequestContract {
    @Override
    public Observable<LoginBean> updateWalletAddress(int accountId,String walletAddress) {
        // The account id goes to updateWallet with the address unchanged.
        return ((ApiService) new ApiClient().service).updateWallet(accountId,walletAddress);
    }

    @Override
    public Observable<WalletAddressBean> requestWalletAddress(int accountId) {
        return ((ApiService) new ApiClient().service).getWalletAddress(accountId);
    }
}

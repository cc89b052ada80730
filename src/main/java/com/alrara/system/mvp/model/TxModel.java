/*
 * Forwards account-money calls to ApiService: placing a renewal order, reading an account's money
 * detail, and submitting a withdrawal. Each method builds a fresh ApiClient, casts its service
 * field to ApiService and returns that call's Observable unsubscribed, so subscribing is left to
 * the caller.
 */
package com.alrara.system.mvp.model;

import app.api.ApiClient;
import app.api.ApiService;
import app.contract.SubMoneyContract;

import com.alrara.baselibs.mvp.BaseModel;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.TxBean;

import io.reactivex.Observable;

public class TxModel extends BaseModel implements SubMoneyContract {
    @Override
    public Observable<LoginBean> submitRenewOrder(int accountId,String type,String amount) {
        // This places a renewal order through createRenewOrder. The amount stays a String and is not
        // checked here.
        return ((ApiService) new ApiClient().service).createRenewOrder(accountId,type,amount);
    }

    @Override
    public Observable<TxBean> getTxDetail(int accountId) {
        return ((ApiService) new ApiClient().service).getMyMoney(accountId);
    }

    @Override
    public Observable<LoginBean> submitWithdraw(int accountId,String amount) {
        // Unlike submitRenewOrder, no type is sent here, only the account id and the amount.
        return ((ApiService) new ApiClient().service).submitWithdrawInfo(accountId,amount);
    }
}

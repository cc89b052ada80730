/*
 * Loads and binds bank card details for an account through BandCradModel and reports to a
 * BandView. loadBandInfo passes a BandBean to showBandInfo, and submitBand passes a LoginBean to
 * showBindResult. Each request has its own error handler that shows an ErrorHandler message. Every
 * handler calls showLoading first.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.BandPresenter;
import app.contract.BandView;

import app.contract.BandApi;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.BandBean;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.BandCradModel;

import app.core.base.net.error.ErrorHandler;

import java.util.Objects;

public class BandCardPresenter extends BasePresenter<BandApi, BandView> implements BandPresenter {
    @Override
    public void loadBandInfo(int accountId) {
        addDisposable(Objects.requireNonNull(model).getBandInfo(accountId)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onBandSuccess, this::onBandError));
    }

    @Override
    public void submitBand(int accountId, String holderName, String bankName, String cardNumber) {
        // holderName, bankName and cardNumber are all Strings, so their order must match bindBand,
        // because a swap still compiles.
        addDisposable(Objects.requireNonNull(model).bindBand(accountId,holderName,bankName,cardNumber)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onBindSuccess, this::onBindError));
    }

    @Override
    public UpdateListener createModel() {
        return new BandCradModel();
    }

    public void onBandSuccess(BandBean BandBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(BandBean.toString());
        ((BandView)view).showBandInfo(BandBean);
    }

    /**
     * Throws NullPointerException if the view is null when the response arrives, because view is
     * checked with requireNonNull.
     */
    public void onBandError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    /**
     * The bind result is a LoginBean, logged through its toString before it reaches the view.
     */
    public void onBindSuccess(LoginBean register2Bean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(register2Bean.toString());
        ((BandView)view).showBindResult(register2Bean);
        //处理更新结果。
    }

    public void onBindError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

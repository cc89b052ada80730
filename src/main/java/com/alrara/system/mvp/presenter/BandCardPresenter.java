package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.config.BaseConfigKt;
import app.rx.transform.SchedulerTransformer;
import app.contract.BandPresenter;
import app.contract.BandView;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.BandBean;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.BandCradModel;

import d.a.n.b.a_2;

import java.util.Objects;

public class BandCardPresenter extends BasePresenter implements BandPresenter {
    @Override
    public void loadBandInfo(int accountId) {
        addDisposable(Objects.requireNonNull(model).getBandInfo(accountId)
            .d(new SchedulerTransformer())
            .l(this::onBandSuccess,this::onBandError,a_2.c,a_2.d));
    }

    @Override
    public void submitBand(int accountId, String bank_user, String bank_number, String bank_address) {
        // submitBand calls bindBand on the model. Unlike the card presenter, no bank type is sent.
        addDisposable(Objects.requireNonNull(model).bindBand(accountId,bank_user,bank_number,bank_address)
            .d(new SchedulerTransformer())
            .l(this::onBindSuccess,this::onBindError,a_2.c,a_2.d));
    }

    @Override
    public UpdateListener createModel() {
        return new BandCradModel();
    }

    /**
     * Logging calls toString first, so a null bean throws before showBandInfo.
     */
    public void onBandSuccess(BandBean BandBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(BandBean.toString());
        ((BandView)view).showBandInfo(BandBean);
    }

    /**
     * showLoading is called on failure too, then the message text from getErrorMsg is shown.
     */
    public void onBandError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));
    }

    /**
     * Result of bindBand. The view gets it through showBindResult after showLoading.
     */
    public void onBindSuccess(LoginBean register2Bean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(register2Bean.toString());
        ((BandView)view).showBindResult(register2Bean);
        //处理更新结果。
    }

    public void onBindError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));
    }
}

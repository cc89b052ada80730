package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.config.BaseConfigKt;
import app.rx.transform.SchedulerTransformer;
import app.contract.MainView;
import app.contract.PersonContract;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.MainBean;
import com.alrara.system.mvp.model.HomeModel;

import d.a.n.b.a_2;

import java.util.Objects;

/**
 * @description: 首页数据。
 */
public class HomePresenter extends BasePresenter implements PersonContract {
    @Override
    public UpdateListener createModel() {
        return new HomeModel();
    }

    @Override
    public void onPersonLoaded(int accountId) {
        // Same request as HomeCattlePresenter. Only the view type used on success differs.
        addDisposable(Objects.requireNonNull(model).getMainInfo(accountId)
            .d(new SchedulerTransformer())
            .l(this::onHomeSuccess,this::onHomeError,a_2.c,a_2.d));
    }

    /**
     * showLoading runs on success and failure alike. A view not implementing MainView fails with
     * ClassCastException.
     */
    public void onHomeSuccess(MainBean mainBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(mainBean.toString());
        ((MainView)view).showMain(mainBean);
    }

    public void onHomeError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));
    }
}

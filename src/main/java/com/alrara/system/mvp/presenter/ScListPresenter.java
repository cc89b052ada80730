package com.alrara.system.mvp.presenter;

import app.contract.ScListPresenterContract;
import app.contract.ScListViewContract;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.ScListInfo;
import com.alrara.system.mvp.model.ScListModel;

import d.a.n.b.a_2;

import java.util.Objects;

public class ScListPresenter extends BasePresenter implements ScListPresenterContract {
    @Override
    public void requestScListPage(int i, int time) {
        // requireNonNull throws NullPointerException if api is null. The contract method is
        // requestScListPage, while the api call it issues is requestScList.
        addSubscription(Objects.requireNonNull(api).requestScList(i, time)
                .d(new SchedulerTransformer())
                .l(this::onListLoaded, this::onListError, a_2.c, a_2.d));
    }

    @Override
    public UpdateListener createModel() {
        return new ScListModel();
    }

    /**
     * view must be non-null and implement ScListViewContract; a null t throws at toString, so
     * showScList is never reached.
     */
    public void onListLoaded(ScListInfo t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((ScListViewContract) view).showScList(t);
    }

    public void onListError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

/*
 * Requests one page of the user's Sc list and shows the ScListInfo on the view. requestScListPage
 * composes SchedulerTransformer onto api.requestScList, subscribes onListLoaded and onListError,
 * and passes the subscription to addSubscription. Each callback calls showLoading first, then
 * showScList, or showMessage with ErrorHandler's text.
 */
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

import app.contract.ScListContract;

import java.util.Objects;

public class ScListPresenter extends BasePresenter<ScListContract, ScListViewContract> implements ScListPresenterContract {
    @Override
    public void requestScListPage(int userId, int page) {
        // requireNonNull throws NullPointerException if api is null. userId and then page go to
        // requestScList, in that order.
        addSubscription(Objects.requireNonNull(api).requestScList(userId, page)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onListLoaded, this::onListError));
    }

    @Override
    public UpdateListener createModel() {
        return new ScListModel();
    }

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

/*
 * Requests one page of the space race list, filtered by type and date, and shows the SpaceRaceBean
 * on the view. loadSpaceRaceList composes SchedulerTransformer onto api.getSpaceRaceList,
 * subscribes onSpaceRaceLoaded and onSpaceRaceError, and registers the subscription with
 * addSubscription. Both callbacks call showLoading first.
 */
package com.alrara.system.mvp.presenter;

import app.contract.SpaceRacePresenter2;
import app.contract.SpaceRaceView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.SpaceRaceBean;
import com.alrara.system.mvp.model.SpaceRaceModel;

import app.contract.SpaceRaceApi;

import java.util.Objects;

public class SpaceRacePresenter extends BasePresenter<SpaceRaceApi, SpaceRaceView> implements SpaceRacePresenter2 {
    @Override
    public void loadSpaceRaceList(int userId, int page, int type, String date) {
        // requireNonNull throws NullPointerException if api is null; the three ints and date reach
        // getSpaceRaceList in the same order.
        addSubscription(Objects.requireNonNull(api).getSpaceRaceList(userId, page, type, date)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onSpaceRaceLoaded, this::onSpaceRaceError));
    }

    @Override
    public UpdateListener createModel() {
        // Each call returns a new SpaceRaceModel.
        return new SpaceRaceModel();
    }

    /**
     * view must be non-null and implement SpaceRaceView. A null t throws at toString, before
     * showSpaceRaceList.
     */
    public void onSpaceRaceLoaded(SpaceRaceBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((SpaceRaceView) view).showSpaceRaceList(t);
    }

    public void onSpaceRaceError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

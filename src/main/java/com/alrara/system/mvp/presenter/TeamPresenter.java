/*
 * Requests one page of a user's team list and shows the TeamBean on the view. loadTeamList
 * composes SchedulerTransformer onto api.getTeamList, subscribes onTeamLoaded and onTeamError, and
 * registers the subscription with addSubscription. Both callbacks call showLoading before they
 * show the list or the ErrorHandler message.
 */
package com.alrara.system.mvp.presenter;

import app.contract.TeamPresenter2;
import app.contract.TeamView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.TeamBean;
import com.alrara.system.mvp.model.TeamModel;

import app.contract.TeamApi;

import java.util.Objects;

public class TeamPresenter extends BasePresenter<TeamApi, TeamView> implements TeamPresenter2 {
    @Override
    public void loadTeamList(int userId, int page) {
        // requireNonNull throws NullPointerException if api is null; userId and then page go to
        // getTeamList in that order.
        addSubscription(Objects.requireNonNull(api).getTeamList(userId, page)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onTeamLoaded, this::onTeamError));
    }

    @Override
    public UpdateListener createModel() {
        return new TeamModel();
    }

    /**
     * view must be non-null and implement TeamView. A null t throws at toString, before
     * showTeamList.
     */
    public void onTeamLoaded(TeamBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((TeamView) view).showTeamList(t);
    }

    public void onTeamError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

/*
 * Fetches one page of the reward list through api and hands the RewardBean to the view.
 * loadRewardList builds the request, applies SchedulerTransformer with compose, subscribes
 * onRewardLoaded and onRewardError, and gives the subscription to addSubscription. Both callbacks
 * call showLoading on view before they show the list or the error message.
 */
package com.alrara.system.mvp.presenter;

import app.contract.RewardPresenter2;
import app.contract.RewardView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.RewardBean;
import com.alrara.system.mvp.model.RewardModel;

import app.contract.RewardApi;

import java.util.Objects;

public class RewardPresenter extends BasePresenter<RewardApi, RewardView> implements RewardPresenter2 {
    @Override
    public void loadRewardList(int numPerPage, int currentPage, String pageKey, String totalPages) {
        // All four paging arguments reach getRewardList unchanged. requireNonNull throws
        // NullPointerException when api is null, before any request is built.
        addSubscription(Objects.requireNonNull(api).getRewardList(numPerPage, currentPage, pageKey, totalPages)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onRewardLoaded, this::onRewardError));
    }

    @Override
    public UpdateListener createModel() {
        return new RewardModel();
    }

    public void onRewardLoaded(RewardBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((RewardView) view).showRewardList(t);
    }

    public void onRewardError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

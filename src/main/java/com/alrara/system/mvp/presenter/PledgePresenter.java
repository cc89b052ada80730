/*
 * Loads one page of pledge records for a PledgeView. loadPledgeList forwards the user, page, type
 * and date to the model, composes the stream with SchedulerTransformer and registers the
 * subscription via addDisposable. On success the PledgeBean is logged and shown through
 * showPledge; on failure the view shows the text ErrorHandler.getMessage builds from the
 * Throwable.
 */
package com.alrara.system.mvp.presenter;

import app.contract.PledgePresenter2;
import app.contract.PledgeView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.PledgeBean;
import com.alrara.system.mvp.model.PledgeModel;

import app.contract.PledgeApi;

import java.util.Objects;

public class PledgePresenter extends BasePresenter<PledgeApi, PledgeView> implements PledgePresenter2 {

    @Override
    public UpdateListener createModel()
    {
        return new PledgeModel();
    }

    @Override
    public void loadPledgeList(int userId,int page,int type,String cDate)
    {
        // Arguments reach the model in the order userId, page, type, cDate. cDate is passed
        // through as given.
        addDisposable(Objects.requireNonNull(model)
                .getPledgeList(userId,page,type,cDate)
                .compose(new SchedulerTransformer<PledgeBean>())
                .subscribe(this::onPledgeSuccess, this::onPledgeError));
    }

    /**
     * A null PledgeBean throws at toString before showPledge runs.
     */
    public void onPledgeSuccess(PledgeBean mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showPledge(mineBean);
    }

    /**
     * The view is checked for null before the message is fetched.
     */
    public void onPledgeError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }
}

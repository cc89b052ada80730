/*
 * Loads a paged consulting list, and the read count for one consulting entry, through
 * ConsultingModel and passes the results to a ConsultingView. The two loads subscribe
 * independently, so a read-count result and a list result can arrive in any order. Each success
 * handler calls showLoading, logs the bean and calls the matching show method. Each error handler
 * calls showLoading and shows ErrorHandler's message.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.ConsultingPresenter2;
import app.contract.ConsultingView;

import app.contract.ConsultingApi;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.Consulting;
import com.alrara.system.bean.ReadCount;
import com.alrara.system.mvp.model.ConsultingModel;

import app.core.base.net.error.ErrorHandler;

import java.util.Objects;

/**
 * @description: 资讯。
 */
public class ConsultingPresenter extends BasePresenter<ConsultingApi, ConsultingView> implements ConsultingPresenter2 {

    @Override
    public void loadReadCount(int consultingId) {
        // consultingId picks the entry, and the result is a ReadCount object.
        addDisposable(Objects.requireNonNull(model).getReadCount(consultingId)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onReadCountSuccess, this::onReadCountError));
    }

    @Override
    public void loadConsultingList(int page) {
        // Only the page number is sent. The list has no other filter here.
        addDisposable(Objects.requireNonNull(model).getConsultingList(page)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onConsultingSuccess, this::onConsultingError));

    }

    @Override
    public UpdateListener createModel() {
        return new ConsultingModel();
    }

    public void onReadCountSuccess(ReadCount ReadCount) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(ReadCount.toString());
        ((ConsultingView)view).showReadCount(ReadCount);

    }

    /**
     * A read-count failure and a list failure lead to the same view calls.
     */
    public void onReadCountError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    public void onConsultingSuccess(Consulting ConsultingBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(ConsultingBean.toString());
        ((ConsultingView)view).showConsultingList(ConsultingBean);
    }

    public void onConsultingError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

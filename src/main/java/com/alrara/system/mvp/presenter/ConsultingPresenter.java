package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.config.BaseConfigKt;
import app.rx.transform.SchedulerTransformer;
import app.contract.ConsultingPresenter2;
import app.contract.ConsultingView;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.Consulting;
import com.alrara.system.bean.ReadCount;
import com.alrara.system.mvp.model.ConsultingModel;

import d.a.n.b.a_2;

import java.util.Objects;

/**
 * @description: 资讯。
 */
public class ConsultingPresenter extends BasePresenter implements ConsultingPresenter2 {

    @Override
    public void loadReadCount(int consultingId) {
        // Read count and list load independently. Each adds its own subscription and nothing here
        // orders them.
        addDisposable(Objects.requireNonNull(model).getReadCount(consultingId)
            .d(new SchedulerTransformer())
            .l(this::onReadCountSuccess,this::onReadCountError,a_2.c,a_2.d));
    }

    @Override
    public void loadConsultingList(int page) {
        // page goes to the model unchanged, with no bounds check here.
        addDisposable(Objects.requireNonNull(model).getConsultingList(page)
            .d(new SchedulerTransformer())
            .l(this::onConsultingSuccess,this::onConsultingError,a_2.c,a_2.d));

    }

    @Override
    public UpdateListener createModel() {
        return new ConsultingModel();
    }

    /**
     * The parameter shadows the ReadCount type name in this method, so ReadCount.toString() acts
     * on the instance.
     */
    public void onReadCountSuccess(ReadCount ReadCount) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(ReadCount.toString());
        ((ConsultingView)view).showReadCount(ReadCount);

    }

    public void onReadCountError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));
    }

    /**
     * showLoading precedes the cast to ConsultingView. A mismatched view throws ClassCastException
     * after logging.
     */
    public void onConsultingSuccess(Consulting ConsultingBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(ConsultingBean.toString());
        ((ConsultingView)view).showConsultingList(ConsultingBean);
    }

    public void onConsultingError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(BaseConfigKt.getErrorMsg(e));
    }
}

/*
 * Loads the about data through AboutModel and passes it to an AboutView. loadAbout subscribes to
 * the model's Observable and sends the result to onAboutSuccess or onAboutError. Both handlers
 * call showLoading first, then show either the bean or an ErrorHandler message.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.AboutPresenter2;
import app.contract.AboutView;

import app.contract.AboutApi;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.AboutBean;
import com.alrara.system.mvp.model.AboutModel;

import app.core.base.net.error.ErrorHandler;

import java.util.Objects;

public class AboutPresenter extends BasePresenter<AboutApi, AboutView> implements AboutPresenter2 {

    @Override
    public void loadAbout() {
        // Throws NullPointerException if no model is set yet. The subscription is handed to
        // addDisposable.
        addDisposable(Objects.requireNonNull(model).getAbout()
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onAboutSuccess, this::onAboutError));
    }

    @Override
    public UpdateListener createModel() {
        return new AboutModel();
    }

    public void onAboutSuccess(AboutBean aboutBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(aboutBean.toString());
        ((AboutView)view).showAbout(aboutBean);
    }

    public void onAboutError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

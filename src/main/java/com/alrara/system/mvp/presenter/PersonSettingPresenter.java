package com.alrara.system.mvp.presenter;

import app.contract.PersonInfoPresenter;
import app.contract.PersonInfoView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.common.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.PersonInfo;
import com.alrara.system.mvp.model.PersonSettingModel;

import d.a.n.b.a_2;

import f.w;

import java.util.Objects;

/**
 * Presenter for loading personal info and for saving settings sent as a w.b_2 body.
 */
public class PersonSettingPresenter extends BasePresenter<PersonInfoView> implements PersonInfoPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new PersonSettingModel();
    }

    @Override
    public void loadPersonInfo(int key)
    {
        addDisposable(Objects.requireNonNull(model)
                .requestPerson(key)
                .d(new SchedulerTransformer<PersonInfo>())
                .l(this::onPersonInfoSuccess, this::onPersonInfoError, a_2.c, a_2.d));
    }

    @Override
    public void requestPersonWithForm(int userId,w.b_2 body)
    {
        // The body goes to the model as given. The save result is typed LoginBean.
        addDisposable(Objects.requireNonNull(model)
                .requestPersonWithForm(userId,body)
                .d(new SchedulerTransformer<LoginBean>())
                .l(this::onSettingSaved, this::onSettingSaveError, a_2.c, a_2.d));
    }

    /**
     * A saved result is only logged. The view gets no data from it, only the loading calls.
     */
    public void onSettingSaved(LoginBean loginBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(loginBean.toString());

        view.hideLoading();
    }

    public void onSettingSaveError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    /**
     * The info result must be non-null, because toString is called before showPersonInfo.
     */
    public void onPersonInfoSuccess(PersonInfo loginBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(loginBean.toString());

        view.showPersonInfo(loginBean);
    }

    public void onPersonInfoError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }
}

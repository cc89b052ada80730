/*
 * Loads a user's profile and uploads an avatar for a PersonInfoView. loadPersonInfo yields a
 * PersonInfo that onPersonInfoSuccess logs and passes to showPersonInfo. uploadPersonAvatar sends
 * the user id with a multipart file part; on success it logs the LoginBean and calls hideLoading,
 * showing no result. Both requests compose with SchedulerTransformer and register through
 * addDisposable, and failures show ErrorHandler.getMessage of the Throwable.
 */
package com.alrara.system.mvp.presenter;

import app.contract.PersonInfoPresenter;
import app.contract.PersonInfoView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.PersonInfo;
import com.alrara.system.mvp.model.PersonSettingModel;

import app.contract.PersonRequestContract;

import okhttp3.MultipartBody;

import java.util.Objects;

public class PersonSettingPresenter extends BasePresenter<PersonRequestContract, PersonInfoView> implements PersonInfoPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new PersonSettingModel();
    }

    @Override
    public void loadPersonInfo(int userId)
    {
        addDisposable(Objects.requireNonNull(model)
                .requestPerson(userId)
                .compose(new SchedulerTransformer<PersonInfo>())
                .subscribe(this::onPersonInfoSuccess, this::onPersonInfoError));
    }

    @Override
    public void uploadPersonAvatar(int userId,MultipartBody.Part body)
    {
        // body is an OkHttp MultipartBody.Part supplied by the caller and is forwarded unchanged
        // along with userId.
        addDisposable(Objects.requireNonNull(model)
                .uploadAvatar(userId,body)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onSettingSaved, this::onSettingSaveError));
    }

    /**
     * The upload reply is only logged and the view receives no data from it, so refreshed profile
     * data has to come from another loadPersonInfo call.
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

/*
 * Runs password login for an AccountLoginView: loadPasswordLogin asks the model for a LoginBean,
 * passes the stream through SchedulerTransformer and registers the subscription with
 * addDisposable. The result lands in onLoginSuccess, which logs it and hands it to
 * showPasswordLogin, or in onLoginError, which turns the Throwable into text through ErrorHandler
 * for showMessage.
 */
package com.alrara.system.mvp.presenter;

import app.contract.AccountLoginPresenter;
import app.contract.AccountLoginView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.LoginModel;

import app.contract.AccountLoginApi;

import java.util.Objects;

public class LoginPresenter extends BasePresenter<AccountLoginApi, AccountLoginView> implements AccountLoginPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new LoginModel();
    }

    @Override
    public void loadPasswordLogin(String username,String password)
    {

        // Objects.requireNonNull throws NullPointerException at once if no model is set, so no
        // request is made and nothing is added to the disposables.
        addDisposable(Objects.requireNonNull(model)
                .loginWithPassword(username,password)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onLoginSuccess, this::onLoginError));
    }

    public void onLoginSuccess(LoginBean mineBean)
    {

        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showPasswordLogin(mineBean);
    }


    public void onLoginError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }
}

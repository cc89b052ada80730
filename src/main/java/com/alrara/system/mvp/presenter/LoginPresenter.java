package com.alrara.system.mvp.presenter;

import app.contract.AccountLoginPresenter;
import app.contract.AccountLoginView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.common.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.LoginModel;

import d.a.n.b.a_2;

import java.util.Objects;

/**
 * Presenter for password login. Each request result goes back to AccountLoginView through the
 * handler pair below.
 */
public class LoginPresenter extends BasePresenter<AccountLoginView> implements AccountLoginPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new LoginModel();
    }

    @Override
    public void loadPasswordLogin(String username,String password)
    {

        // Throws NullPointerException before any request is made if model is null. The returned
        // subscription is handed to addDisposable.
        addDisposable(Objects.requireNonNull(model)
                .loginWithPassword(username,password)
                .d(new SchedulerTransformer<LoginBean>())
                .l(this::onLoginSuccess, this::onLoginError, a_2.c, a_2.d));
    }

    /**
     * The result must be non-null, because toString is called on it for logging before it reaches
     * the view.
     */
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

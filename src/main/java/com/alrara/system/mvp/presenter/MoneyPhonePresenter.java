/*
 * Drives SMS code sending and checking for an SmsView. Three entry points each call one model
 * method, apply SchedulerTransformer and register the subscription. verifyCode yields a LoginBean
 * for showCodeVerified. sendTradePasswordCode and sendWalletCode both yield a VerificationBean
 * that reaches showSmsVerification, so the view cannot tell from that call which request produced
 * it. Every error handler converts the Throwable with ErrorHandler.getMessage and shows it through
 * showMessage.
 */
package com.alrara.system.mvp.presenter;

import app.contract.SmsPresenter;
import app.contract.SmsView;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;
import com.alrara.system.mvp.model.MoneyPhoneModel;

import app.contract.SmsApi;

import java.util.Objects;

public class MoneyPhonePresenter extends BasePresenter<SmsApi, SmsView> implements SmsPresenter {

    @Override
    public UpdateListener createModel()
    {
        return new MoneyPhoneModel();
    }

    @Override
    public void verifyCode(String code,String codeToken)
    {
        // code and codeToken go to the model in that order; both are strings, so a swapped call
        // still compiles but sends a different request.
        addDisposable(Objects.requireNonNull(model)
                .verifyCode(code,codeToken)
                .compose(new SchedulerTransformer<LoginBean>())
                .subscribe(this::onSubmitSuccess, this::onSubmitError));
    }

    @Override
    public void sendTradePasswordCode(int userId)
    {
        // The user id is passed to the model unchanged.
        addDisposable(Objects.requireNonNull(model)
                .sendTradePasswordCode(userId)
                .compose(new SchedulerTransformer<VerificationBean>())
                .subscribe(this::onVerifySuccess, this::onVerifyError));

    }

    @Override
    public void sendWalletCode(int userId)
    {

        addDisposable(Objects.requireNonNull(model)
                .sendWalletCode(userId)
                .compose(new SchedulerTransformer<VerificationBean>())
                .subscribe(this::onCodeSuccess, this::onCodeError));
    }

    /**
     * Logging calls toString on the result, so a null LoginBean would throw before
     * showCodeVerified is reached.
     */
    public void onSubmitSuccess(LoginBean mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showCodeVerified(mineBean);
    }

    public void onSubmitError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    public void onVerifySuccess(VerificationBean mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showSmsVerification(mineBean);
    }

    public void onVerifyError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }

    /**
     * Receives the sendWalletCode result, typed as VerificationBean like the verification
     * request.
     */
    public void onCodeSuccess(VerificationBean mineBean)
    {
        Objects.requireNonNull(view).showLoading();

        Logger.INSTANCE.logMessage(mineBean.toString());

        view.showSmsVerification(mineBean);
    }

    /**
     * As in the other error handlers here, the view is checked for null before the message is
     * built, so a null view throws NullPointerException instead of any text being shown.
     */
    public void onCodeError(Throwable throwable)
    {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(throwable));
    }
}

/*
 * Reads, submits and binds identity card data for an account through AutentucationModlel and
 * reports to a CardView2. loadCardInfo ends in showCardInfo. submitCardAction and bindCardAction
 * both end in showBindCardResult with a LoginBean, so the view gets the same callback for either
 * write. Each request has its own success and error handler, and every handler calls showLoading
 * before anything else.
 */
package com.alrara.system.mvp.presenter;

import app.log.Logger;
import app.mvp.UpdateListener;
import app.rx.transform.SchedulerTransformer;
import app.contract.CardPresenter;
import app.contract.CardView2;

import app.contract.CardApi;
import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.CardBean;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.model.AutentucationModlel;

import app.core.base.net.error.ErrorHandler;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Objects;

public class AutentucationPresenter extends BasePresenter<CardApi, CardView2> implements CardPresenter {


    @Override
    public void loadCardInfo(int accountId) {
        addDisposable(Objects.requireNonNull(model).getCardInfo(accountId)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onCardSuccess, this::onCardError));
    }

    @Override
    public void submitCardAction(int accountId, String name, int idType, String idNumber,String area,
                                 List<MultipartBody.Part> files) {
        // Unlike bindCardAction, this call carries the list of multipart file parts along with the
        // identity fields. The list goes to submitCard as given.
        addDisposable(Objects.requireNonNull(model).submitCard(accountId,name,idType,idNumber,area,files)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onSubmitSuccess, this::onSubmitError));
    }

    @Override
    public void bindCardAction(int accountId, String name, int idType, String idNumber,String area) {
        // Sends the same identity fields as submitCardAction but no files, and it subscribes to
        // the onUpdate handlers.
        addDisposable(Objects.requireNonNull(model).bindCard(accountId,name,idType,idNumber,area)
            .compose(new SchedulerTransformer<>())
            .subscribe(this::onUpdateSuccess, this::onUpdateError));
    }

    @Override
    public UpdateListener createModel() {
        return new AutentucationModlel();
    }

    public void onCardSuccess(CardBean CardBean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(CardBean.toString());
        ((CardView2)view).showCardInfo(CardBean);
    }

    /**
     * The error handlers for all three requests differ only in name. Each shows ErrorHandler's
     * text for the throwable.
     */
    public void onCardError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    /**
     * The submit result is logged through its toString before it reaches the view.
     */
    public void onSubmitSuccess(LoginBean register2Bean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(register2Bean.toString());
        ((CardView2)view).showBindCardResult(register2Bean);
        //处理保存结果。
    }

    public void onSubmitError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    public void onUpdateSuccess(LoginBean register2Bean) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(register2Bean.toString());
        ((CardView2)view).showBindCardResult(register2Bean);
        //处理更新结果。
    }

    public void onUpdateError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

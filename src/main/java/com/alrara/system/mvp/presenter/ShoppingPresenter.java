/*
 * Fetches the shopping list, and the detail of one shopping item, through api and shows each on
 * the view. loadShoppingList and loadShoppingDetail are independent. Each composes
 * SchedulerTransformer, subscribes its own success and error methods, and registers the
 * subscription with addSubscription. Success goes to showShoppingList or showShoppingDetail, and
 * failure goes to showMessage with ErrorHandler's text. Every callback calls showLoading first.
 */
package com.alrara.system.mvp.presenter;

import app.contract.ShoppingPresenter2;
import app.contract.ShoppingView;

import app.mvp.UpdateListener;
import app.core.base.net.error.ErrorHandler;
import app.log.Logger;
import app.rx.transform.SchedulerTransformer;

import com.alrara.baselibs.mvp.BasePresenter;
import com.alrara.system.bean.ShoppingBean;
import com.alrara.system.mvp.model.ShoppingModel;
import com.alrara.system.shopping.bean.ShoppingDetail;

import app.contract.ShoppingApi;

import java.util.Objects;

public class ShoppingPresenter extends BasePresenter<ShoppingApi, ShoppingView> implements ShoppingPresenter2 {
    @Override
    public void loadShoppingDetail(int shoppingId) {
        // shoppingId is passed to getShoppingDetail unchanged. requireNonNull throws
        // NullPointerException if api is null.
        addSubscription(Objects.requireNonNull(api).getShoppingDetail(shoppingId)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onShoppingDetailLoaded, this::onShoppingDetailError));
    }

    @Override
    public UpdateListener createModel() {
        return new ShoppingModel();
    }

    @Override
    public void loadShoppingList() {
        // getShoppingList takes no arguments. Its result goes to onShoppingLoaded and its failure
        // to onShoppingError.
        addSubscription(Objects.requireNonNull(api).getShoppingList()
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onShoppingLoaded, this::onShoppingError));
    }

    /**
     * Receives a ShoppingDetail, a type from a different package than ShoppingBean. A null t
     * throws at toString, before showShoppingDetail.
     */
    public void onShoppingDetailLoaded(ShoppingDetail t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((ShoppingView) view).showShoppingDetail(t);
    }

    public void onShoppingDetailError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }

    public void onShoppingLoaded(ShoppingBean t) {
        Objects.requireNonNull(view).showLoading();
        Logger.INSTANCE.logMessage(t.toString());
        ((ShoppingView) view).showShoppingList(t);
    }

    public void onShoppingError(Throwable e) {
        Objects.requireNonNull(view).showLoading();
        Objects.requireNonNull(view).showMessage(ErrorHandler.getMessage(e));
    }
}

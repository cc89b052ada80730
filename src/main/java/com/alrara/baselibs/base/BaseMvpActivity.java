/*
 * Adds a presenter to BaseActivity. attachPresenter runs in the window BaseActivity opens between
 * setContentView and the init hooks, creates the presenter once, stores it under both field names,
 * and attaches this activity as its view. onDestroy detaches it before the activity itself is torn
 * down. Messages are shown as toasts.
 */
package com.alrara.baselibs.base;

import app.mvp.LoadingView;
import app.mvp.PresenterView;
import app.util.ToastHelper;

/**
 * Base of the screens that have a presenter: the presenter is made by {@link #createPresenter()}
 * and attached to this view right after the layout is set, before any init hook runs, and is
 * detached in onDestroy. Also the default {@link LoadingView}: messages are toasts, and
 * {@link #showLoading()} (which presenters call when a request ends) calls {@link #hideLoading()}.
 */
public abstract class BaseMvpActivity<V extends LoadingView, P extends PresenterView<V>> extends BaseActivity
        implements LoadingView {

    /**
     * Null if createPresenter returns null; every use here checks for that.
     */
    public P presenter;

    /** The same presenter as {@link #presenter}; some subclasses use this name. */
    public P mPresenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    void attachPresenter() {
        // Both fields hold the same object, so code may read either one.
        presenter = mPresenter = createPresenter();
        if (presenter != null) {
            // The unchecked cast relies on the subclass implementing the V it declares; it is not
            // checked here.
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // onEmpty cancels the presenter's running subscriptions and drops the view before the
            // activity finishes destroying, so late results do not reach a destroyed screen.
            presenter.onEmpty();
        }
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        // The toast uses this activity as its context.
        ToastHelper.show(this, message);
    }

    /** Called by the presenters when a request has finished: ends any loading state. */
    @Override
    public void showLoading() {
        hideLoading();
    }

    /** Ends the screen's loading state; screens with a spinner or dialog override it. */
    public void hideLoading() {
    }
}

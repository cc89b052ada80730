/*
 * Base presenter for the MVP screens. attachView stores the view and builds the model on the first
 * attach only. The subscriptions registered through either add method go into one
 * CompositeDisposable. onEmpty cancels them, drops the view and notifies the model, and the same
 * presenter can be attached again afterwards.
 */
package com.alrara.baselibs.mvp;

import app.mvp.LoadingView;
import app.mvp.PresenterView;
import app.mvp.UpdateListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every presenter: holds the attached view and the model (also reachable as {@code api}),
 * and collects the presenter's subscriptions so that {@link #onEmpty()} can cancel them.
 */
public abstract class BasePresenter<M extends UpdateListener, V extends LoadingView> implements PresenterView<V> {

    protected V view;

    protected M model;

    /** The same object as {@link #model}; some presenters use this name. */
    protected M api;

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so subscriptions
     * added after onEmpty are still tracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Builds this presenter's model; called once, from {@link #attachView}. */
    public abstract UpdateListener createModel();

    @Override
    @SuppressWarnings("unchecked")
    public void attachView(V view) {
        this.view = view;
        // A second attachView, for example after onEmpty, keeps the existing model and only
        // replaces the view.
        if (model == null) {
            // The unchecked cast relies on createModel returning an M; model and api hold the same
            // object.
            model = api = (M) createModel();
        }
    }

    /** Detaches: cancels running requests, forgets the view and lets the model clean up. */
    @Override
    public void onEmpty() {
        disposables.clear();
        // After this, view is null, so presenter code that runs later has to check it.
        view = null;
        if (model != null) {
            model.onUpdate();
        }
    }

    public void addDisposable(Disposable disposable) {
        // Both add methods put the subscription into the same container that onEmpty clears.
        disposables.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }
}

/*
 * Base fragment that ties a presenter to the fragment's whole life and the views to the view's
 * life. onCreate makes and attaches the presenter once. onCreateView and onViewCreated build the
 * views, run the init hooks and, when asked, register with EventBus. Three visibility callbacks
 * share loadOnFirstShow, which loads once per view lifetime. onDestroyView resets the view state
 * and onDestroy detaches the presenter.
 */
package com.alrara.baselibs.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrara.baselibs.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import app.mvp.LoadingView;
import app.mvp.PresenterView;
import app.util.ToastHelper;

/**
 * Base of every fragment: inflates {@link #getLayoutId()} into {@link #rootView}, makes and
 * attaches the presenter before the init hooks run (initView, initListener/initListeners,
 * initData), and calls the lazy-load hooks (loadData, then lazyLoad) the first time the fragment is
 * shown: resumed, not hidden and, inside a pager, the visible page. The presenter is detached in
 * onDestroy.
 */
public abstract class BaseMvpFragment extends Fragment implements LoadingView {

    /** Every presenter extends BasePresenter, which is how some fragments read this field. */
    public BasePresenter presenter;

    /**
     * Non-null only between onCreateView and onDestroyView; loadOnFirstShow treats it as the sign
     * that the views exist.
     */
    public View rootView;

    /**
     * Set in onAttach; showMessage uses it, so it is null before the fragment is attached.
     */
    public Context context;

    /**
     * True once the lazy load has run for the current views; onDestroyView resets it.
     */
    private boolean loaded;

    /**
     * Pairs the register call in onViewCreated with the unregister call in onDestroyView.
     */
    private boolean eventBusRegistered;

    public abstract int getLayoutId();

    public abstract PresenterView createPresenter();

    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, not with the views, so a back-stacked fragment whose views are
        // rebuilt keeps the same presenter. createPresenter must return a BasePresenter, or this
        // cast throws ClassCastException.
        presenter = (BasePresenter) createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initListeners();
        initData();
        // EventBus.register throws when the class has no @Subscribe method, so a fragment may
        // return true from isRegisterEventBus only if it subscribes.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility can change in three ways: resuming, show/hide in a transaction, or becoming
        // the current page of a pager. Each way calls the same check, and the check loads at most
        // once.
        loadOnFirstShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadOnFirstShow();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may set the hint before the view exists; the check then fails on the null
        // rootView, and the later onResume catches up.
        loadOnFirstShow();
    }

    @SuppressWarnings("deprecation")
    private void loadOnFirstShow() {
        // For example, page 2 of a pager is resumed but has a false hint, so it is skipped; when
        // the user swipes to it, setUserVisibleHint(true) passes every condition and the load
        // runs.
        if (!loaded && rootView != null && isResumed() && !isHidden() && getUserVisibleHint()) {
            // Set before the hooks run, so a visibility callback fired from inside loadData cannot
            // start a second load.
            loaded = true;
            loadData();
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        // New views start empty, so they are loaded again when next shown.
        loaded = false;
        // Dropping the view reference makes the load check fail until new views are created.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cancels the presenter's subscriptions and drops its view, so results arriving after
            // this are not delivered to the fragment.
            presenter.onEmpty();
        }
        super.onDestroy();
    }

    public void initView(View root) {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    /** Lazy-load hook: the first load, run when the fragment is first shown. */
    public void loadData() {
    }

    /** The same moment as {@link #loadData()}, under the name some fragments override. */
    public void lazyLoad() {
    }

    /** True to receive EventBus events while the fragment's views live. */
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.show(context, message);
    }

    /** Called by the presenters when a request has finished; fragments with a spinner override it. */
    @Override
    public void showLoading() {
    }
}

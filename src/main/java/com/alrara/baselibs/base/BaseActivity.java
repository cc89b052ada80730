/*
 * Fixes the order in which a screen is built and ends. onCreate sets the three activity
 * references, inflates the layout, lets the MVP base attach its presenter, and runs each init hook
 * once in a fixed sequence. It then calls refreshData and registers with EventBus if any of the
 * three switches asks for it. onDestroy undoes only that registration, using a flag.
 */
package com.alrara.baselibs.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: sets the layout from {@link #getLayoutId()}, then runs the init hooks in
 * order (initView/initViews, initListener/initListeners, initData, onViewsInitialized), and keeps
 * the screen on the EventBus while it lives when a subclass asks for it. Hooks with two names are
 * both called, because different subclasses override different names.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** This activity, under the three names the subclasses and their helpers read. */
    public Activity context;
    public Activity activity;
    public Activity mActivity;

    /**
     * Records whether onCreate registered, so onDestroy never unregisters a screen that EventBus
     * does not hold.
     */
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so every hook can read any of the three names.
        context = activity = mActivity = this;
        // The layout is inflated before the hooks run, so views can be looked up in initView and
        // later.
        setContentView(getLayoutId());
        // Package-private and called before the init hooks, so the presenter already exists when
        // they run; only a subclass in this package can override it.
        attachPresenter();
        initView();
        initViews();
        initListener();
        initListeners();
        initData();
        onViewsInitialized();
        // Runs after every init hook, so it can read the views and listeners they set up.
        refreshData();
        // EventBus.register throws when the class has no @Subscribe method, so a screen may return
        // true from any of these switches only if it subscribes. It is still registered only once
        // even if all three return true.
        if (useEventBus() || needsEventBus() || isExitOnBackPressed()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            // Cleared so that a second onDestroy call would not unregister again.
            eventBusRegistered = false;
        }
        super.onDestroy();
    }

    /** Creates and attaches the presenter before the views are set up; only the MVP base does. */
    void attachPresenter() {
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void onViewsInitialized() {
    }

    /** First load and reload of the screen's data; called once at the end of onCreate. */
    public void refreshData() {
    }

    /** True to receive EventBus events while the screen lives. */
    public boolean useEventBus() {
        return false;
    }

    /** The same switch as {@link #useEventBus()}, under the name some subclasses override. */
    public boolean needsEventBus() {
        return false;
    }

    /**
     * The same switch again: the screens that override this (home, both logins, set-password) are
     * exactly those that subscribe to EventBus events without overriding the other two names.
     */
    public boolean isExitOnBackPressed() {
        return false;
    }
}

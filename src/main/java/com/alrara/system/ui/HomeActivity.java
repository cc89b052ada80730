/*
 * Hosts the four bottom-navigation tabs of the main screen and moves between them by hiding and
 * showing fragments rather than replacing them, so each tab keeps its state once added.
 * currentFragment tracks the visible tab. switchTab maps positions 1 to 4 onto the tab fields, and
 * switchFragment updates the transaction and currentFragment together. onAttachFragment keeps the
 * fields pointing at the fragments the fragment manager restores, and an "exit" string from
 * EventBus finishes the activity.
 */
package com.alrara.system.ui;

import app.idcard.SharedPrefs;
import app.log.StatusBarUtilKt;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrara.baselibs.base.BaseActivity;
import com.alrara.system.R;
import com.alrara.system.ui.fragment.ConsultingFragment;
import com.alrara.system.ui.fragment.HomeCattleFragment;
import com.alrara.system.ui.fragment.PersonNewFragment;
import com.alrara.system.ui.fragment.ShoppingFragment;
import com.alrara.system.weight.BottomNavView;

import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements BottomNavView.OnItemClickListener {

    /**
     * All four tabs are built eagerly, but initView adds only the home tab. Each of the others is
     * added the first time it is switched to.
     */
    public Fragment cattleFragment = new HomeCattleFragment();
    public Fragment personFragment = new PersonNewFragment();
    public Fragment shoppingFragment = new ShoppingFragment();
    public Fragment consultingFragment = new ConsultingFragment();
    public Fragment currentFragment = cattleFragment;

    @Override
    public void initView() {
        // Sets the relogin flag in shared preferences to true each time this screen builds its
        // views.
        SharedPrefs.getInstance(context).putBoolean("relogin", true);
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);

        // The tag is the class's simple name, the same scheme switchFragment uses when it adds the
        // other tabs.
        // A recreated screen keeps the tabs the fragment manager restored.
        if (!currentFragment.isAdded())
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.nav_host_fragment, currentFragment, cattleFragment.getClass().getSimpleName())
                .commit();

        BottomNavView bottomNavView = (BottomNavView) findViewById(R.id.nav_view);
        TextView statusView = (TextView) findViewById(R.id.view);
        // Makes the status bar translucent over the layout, passing statusView and alpha 0 to the
        // helper.
        StatusBarUtilKt.setTranslucentForImageView(this, 0, statusView);

        bottomNavView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {

    }

    /**
     * Switching to the tab already shown does nothing. Otherwise the current tab is hidden, and
     * the target is added with its class's simple name as tag on first use or shown again later.
     * currentFragment changes only after the commit is queued.
     */
    public final void switchFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.nav_host_fragment, fragment, fragment.getClass().getSimpleName());
            } else {
                transaction.hide(currentFragment).show(fragment);
            }
            transaction.commit();
            currentFragment = fragment;
        }
    }

    @Override
    public void switchTab(int position) {
        // Positions count from 1, and any value outside 1 to 4 leaves the current tab in place.
        // For example, 3 from the home tab hides HomeCattleFragment and adds ShoppingFragment the
        // first time; after that it only shows it.
        if (position == 1) {
            switchFragment(cattleFragment);
        } else if (position == 2) {
            switchFragment(consultingFragment);
        } else if (position == 3) {
            switchFragment(shoppingFragment);
        } else if (position == 4){
            switchFragment(personFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // 重新赋值Fragment
        // A recreated screen takes the restored tabs; the one not hidden is the shown one.
        if (!currentFragment.isAdded() && !fragment.isHidden()) {
            currentFragment = fragment;
        }
        // A field is swapped only while its own instance isn't added. The freshly built fields of
        // a recreated screen are therefore replaced by the restored fragments of the same class,
        // and switchTab later shows those instead of adding a second copy.
        if (!cattleFragment.isAdded() && fragment instanceof HomeCattleFragment) {
            cattleFragment = fragment;
        }
        if (!shoppingFragment.isAdded() && fragment instanceof ShoppingFragment) {
            shoppingFragment = fragment;
        }
        if (!personFragment.isAdded() && fragment instanceof PersonNewFragment) {
            personFragment = fragment;
        }
        if (!consultingFragment.isAdded() && fragment instanceof ConsultingFragment) {
            consultingFragment = fragment;
        }
        super.onAttachFragment(fragment);
    }

    /**
     * Hands the call-permission answer to the home tab, which asked for it through this activity
     * (request code 1011) and dials once it is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base handling, only the home tab is passed the result; the other tabs are not.
        cattleFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isExitOnBackPressed() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * As a sticky subscriber with priority 2 on the main thread, this also receives the latest
     * sticky String posted before registration. Null or empty strings and any text other than
     * "exit" are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN, priority = 2)
    public void onMessageEventPost(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (message.equals("exit")) {
                finish();
            }
        }
    }

}

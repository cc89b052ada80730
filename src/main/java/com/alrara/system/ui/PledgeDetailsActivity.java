/*
 * Shows two pledge-record lists, one for payments and one for balances, as pages in a ViewPager
 * linked to a TabLayout. The titles and fragments lists are filled in the same order, and the
 * adapter reads both by position. After setupWithViewPager creates the tabs, each tab gets an
 * inflated custom view. selectTab grows it from 1.0 to 1.1 over 200 ms, switches the text to bold
 * at the selected size, and shows the underline. unselectTab does the reverse. The tab listener
 * calls these two methods, and dispatchTabSelected forwards to selectTab for callers that hold the
 * activity.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;
import app.idcard.ThrottledClickListener;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alrara.baselibs.base.BaseActivity;
import com.alrara.system.R;
import com.alrara.system.ui.fragment.PledgeBalanceFragment;
import com.alrara.system.ui.fragment.PledgePayFragment;

import java.util.ArrayList;
import java.util.Objects;

public class PledgeDetailsActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    /**
     * Index i of titles must describe index i of fragments. getPageTitle and the custom-view loop
     * both rely on it.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Returns early for a tab without a custom view. The scale animation runs on the whole custom
     * view, and the text size comes from the unselected dimension.
     */
    public static void unselectTab(PledgeDetailsActivity activity, TabLayout.Tab tab) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        final TextView text = tab.getCustomView().findViewById(R.id.tv_tab_name);
        final View customView = tab.getCustomView();
        View line = tab.getCustomView().findViewById(R.id.view);
        if (text != null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(text, "", 1.1f, 1.0f).setDuration(200);
            objectAnimator.start();
            objectAnimator.addUpdateListener(animation -> {
                float scale = (Float) animation.getAnimatedValue();
                customView.setScaleX(scale);
                customView.setScaleY(scale);
            });
            text.setSelected(false);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.tab_no_select_text));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The underline is hidden only if it is visible, so calling this again leaves it as it is.
        if (line.getVisibility() == View.VISIBLE) {
            line.setVisibility(View.GONE);
        }
    }

    public static void dispatchTabSelected(PledgeDetailsActivity activity, TabLayout.Tab tab) {
        activity.selectTab(tab);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promote_details;
    }

    @Override
    public void initView() {
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        titles.add("缴纳质押币明细");
        titles.add("质押币余额明细");

        Fragment payFragment = new PledgePayFragment();
        Fragment balanceFragment = new PledgeBalanceFragment();

        fragments.add(payFragment);
        fragments.add(balanceFragment);

        tabLayout = this.findViewById(R.id.tabLayout);
        viewPager = this.findViewById(R.id.viewpager);
        backButton = this.findViewById(R.id.img_back);

        // getItem returns the instances stored in the list, so each page keeps the same fragment
        // object for the life of this activity.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The listener is added before setupWithViewPager. Any selection during that call finds no
        // custom view yet, so selectTab returns early.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                PledgeDetailsActivity.unselectTab(PledgeDetailsActivity.this, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles. Custom views must
        // therefore be set afterwards, which the loop below does.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < titles.size(); i++) {
            // A missing tab is skipped instead of failing, so a mismatch between titles and pages
            // doesn't crash here.
            if (tabLayout.getTabAt(i) == null) {
                continue;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The view is inflated without a parent. It starts with the underline hidden and at a
            // scale of 1.0, matching the unselected state.
            View tabCustom = LayoutInflater.from(context).inflate(R.layout.tablayout_item, null);
            TextView text = tabCustom.findViewById(R.id.tv_tab_name);
            View line = tabCustom.findViewById(R.id.view);
            line.setVisibility(View.GONE);
            text.setText(titles.get(i));
            tabCustom.setScaleX(1.0f);
            tabCustom.setScaleY(1.0f);
            tab.setCustomView(tabCustom);
        }

        viewPager.setCurrentItem(0);
        // A limit of 3 is more than the two pages need, so both fragments stay alive offscreen.
        viewPager.setOffscreenPageLimit(3);

        // Tab 0 is styled by hand here, because its custom view didn't exist when it was first
        // selected.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        selectTab(tab);

        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {

            }

            @Override
            public void onValidClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Mirrors unselectTab with the selected size and a bold font, and returns early when there is
     * no custom view.
     */
    public final void selectTab(TabLayout.Tab tab) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        final TextView text = tab.getCustomView().findViewById(R.id.tv_tab_name);
        final View customView = tab.getCustomView();
        View line = tab.getCustomView().findViewById(R.id.view);
        if (text != null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(text, "", 1.0f, 1.1f).setDuration(200);
            objectAnimator.start();
            objectAnimator.addUpdateListener(animation -> {
                float scale = (Float) animation.getAnimatedValue();
                customView.setScaleX(scale);
                customView.setScaleY(scale);
            });

            text.setSelected(true);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_select_find_text));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The underline is shown only if it was hidden, so reselecting leaves it unchanged.
        if (line.getVisibility() == View.GONE) {
            line.setVisibility(View.VISIBLE);
        }
    }
}

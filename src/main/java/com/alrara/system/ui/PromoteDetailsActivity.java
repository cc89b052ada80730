/*
 * Shows four detail lists as swipeable pages under a tab strip, with a back arrow that closes the
 * screen. initViews fills the parallel titles and fragments lists and hands them to a pager
 * adapter. It then links the TabLayout to the ViewPager and replaces each generated tab's look
 * with an inflated custom view. highlightTab and unhighlightTab restyle those custom views from
 * the tab-selection listener and do nothing for a tab without a custom view, so the first tab is
 * highlighted by hand once the custom views exist.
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
import com.alrara.system.ui.fragment.OrderFormDetailedlFragment;
import com.alrara.system.ui.fragment.RenewFragment;
import com.alrara.system.ui.fragment.RewardFragment;
import com.alrara.system.ui.fragment.WithdrawFragment;

import java.util.ArrayList;
import java.util.Objects;

public class PromoteDetailsActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Titles and fragments are paired by index, so title i labels page i; both lists must be
     * filled in the same order.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ImageView backImage;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promote_details;
    }

    @Override
    public void initViews() {
        // Throws NullPointerException at once if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        titles.add("奖励明细");
        titles.add("提现明细");
        titles.add("续购明细");
        titles.add("订单明细");
        RewardFragment rewardFragment = new RewardFragment();
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        RenewFragment renewFragment = new RenewFragment();
        OrderFormDetailedlFragment orderFormDetailedlFragment = new OrderFormDetailedlFragment();
        fragments.add(rewardFragment);
        fragments.add(withdrawFragment);
        fragments.add(renewFragment);
        fragments.add(orderFormDetailedlFragment);
        tabLayout = this.findViewById(R.id.tabLayout);
        viewPager = this.findViewById(R.id.viewpager);
        backImage = (ImageView) this.findViewById(R.id.img_back);

        // Serves pages straight from the fragments list, so getCount and getItem follow that list,
        // and getPageTitle reads the entry of titles at the same position.
        FragmentStatePagerAdapter myAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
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
        };

        // A new selection restyles both the newly selected tab and the previous one; reselecting
        // the current tab changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                highlightTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                unhighlightTab(PromoteDetailsActivity.this, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.setAdapter(myAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so custom views
        // have to be attached after this call or they would be lost with the old tabs.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.size(); i++) {
            if (tabLayout.getTabAt(i) != null) {
                //添加自定义的layout
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // Each tab gets its own view, inflated without a parent. Its underline starts
                // hidden and its scale at 1, which is the unselected look, until highlightTab
                // changes it.
                View customView = LayoutInflater.from(context).inflate(R.layout.tablayout_item, null);
                TextView tabName = customView.findViewById(R.id.tv_tab_name);
                View bottomLine = customView.findViewById(R.id.view);
                bottomLine.setVisibility(View.GONE);
                tabName.setText(titles.get(i));
                customView.setScaleX(1f);
                customView.setScaleY(1f);
                tab.setCustomView(customView);
            }
        }

        viewPager.setCurrentItem(0);
        // A limit of 4 is more than the 3 other pages, so once created, all four fragments are
        // kept rather than destroyed when swiped away.
        viewPager.setOffscreenPageLimit(4);

        // Selection callbacks fired while setupWithViewPager built the tabs found no custom view
        // and returned early, so tab 0 is styled here explicitly.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        highlightTab(firstTab);

        // Only onValidClick closes the screen; clicks the listener reports as too frequent are
        // ignored.
        backImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                finish();
            }

            @Override
            public void onTooFrequent() {
            }
        });
    }

    /**
     * Grows the tab's custom view from scale 1 to 1.1 over 200 ms by copying each animated value
     * into scaleX and scaleY. It then marks the label selected, bold and at the selected text
     * size, and shows the underline. A null tab or missing custom view skips everything, and a
     * missing label skips the animation and text styling.
     */
    public final void highlightTab(TabLayout.Tab tab) {
        if (tab != null && tab.getCustomView() != null) {
            TextView tabName = tab.getCustomView().findViewById(R.id.tv_tab_name);
            View customView = tab.getCustomView();
            View bottomLine = tab.getCustomView().findViewById(R.id.view);
            if (tabName != null) {
                //动画
                ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(tabName, "", 1F, 1.1F).setDuration(200);
                valueAnimator.start();
                valueAnimator.addUpdateListener(animation -> {
                            float v = (float) animation.getAnimatedValue();
                            customView.setScaleX(v);
                            customView.setScaleY(v);
                        }
                );
                tabName.setSelected(true);
                tabName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_select_find_text2));
                tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (bottomLine.getVisibility() == View.GONE) {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirrors highlightTab: it shrinks the custom view from 1.1 back to 1, clears the selection,
     * sets normal weight and the unselected size, and hides the underline. Because it is static,
     * the activity is passed in only to read the dimension resource.
     */
    public static void unhighlightTab(PromoteDetailsActivity activity, TabLayout.Tab tab) {
        if (tab != null && tab.getCustomView() != null) {
            TextView tabName = tab.getCustomView().findViewById(R.id.tv_tab_name);
            View customView = tab.getCustomView();
            View bottomLine = tab.getCustomView().findViewById(R.id.view);
            if (tabName != null) {
                //动画
                ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(tabName, "", 1.1F, 1F).setDuration(200);
                valueAnimator.start();
                valueAnimator.addUpdateListener(animation -> {
                            float v = (float) animation.getAnimatedValue();
                            customView.setScaleX(v);
                            customView.setScaleY(v);
                        }
                );
                tabName.setSelected(false);
                tabName.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.tab_no_select_text2));
                tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (bottomLine.getVisibility() == View.VISIBLE) {
                bottomLine.setVisibility(View.GONE);
            }
        }
    }
}

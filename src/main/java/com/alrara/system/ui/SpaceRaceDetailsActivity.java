/*
 * Builds a two-page tabbed screen. Two titles and two fragments go into parallel lists; a
 * FragmentStatePagerAdapter serves page i from fragments and its tab text from titles, and
 * setupWithViewPager creates one tab per page. Each tab then gets an inflated custom view with its
 * indicator view hidden. On selection, selectTab animates the custom view's scale up, enlarges and
 * bolds the text and shows the indicator, while unselectTab reverses all three. Both methods do
 * nothing for a tab without a custom view, so the custom views must be attached before tabs are
 * styled.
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
import com.alrara.system.ui.fragment.SpaceRaceBalanceFragment;
import com.alrara.system.ui.fragment.SpaceRaceTotalFragment;

import java.util.ArrayList;
import java.util.Objects;

public class SpaceRaceDetailsActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Parallel to fragments: index i is the tab text of page i. getCount reads only
     * fragments.size(), so this list needs at least as many entries as fragments, or getPageTitle
     * goes out of range.
     */
    public ArrayList<String> titles = new ArrayList<>();
    /**
     * Pages in display order, created once in initView and handed out by position. The adapter
     * never creates fragments itself.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ImageView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promote_details;
    }

    @Override
    public void initView() {
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        titles.add("\u4e2a\u4eba\u592a\u7a7a\u8d5b\u603b\u5956\u52b1");
        titles.add("\u4e2a\u4eba\u592a\u7a7a\u8d5b\u4f59\u989d");

        SpaceRaceTotalFragment spaceRaceTotalFragment = new SpaceRaceTotalFragment();
        SpaceRaceBalanceFragment spaceRaceBalanceFragment = new SpaceRaceBalanceFragment();

        fragments.add(spaceRaceTotalFragment);
        fragments.add(spaceRaceBalanceFragment);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        backButton = findViewById(R.id.img_back);

        // The adapter only reads the two lists by position. getItem returns the same fragment
        // instance each time it is asked for a page.
        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };

        // Selection and unselection are routed to the static styling helpers. Reselecting the
        // current tab changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                dispatchTabSelected(SpaceRaceDetailsActivity.this, tab);//Tab 选中之后，展示对应的CustomView
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                unselectTab(SpaceRaceDetailsActivity.this, tab);//Tab 未被选中的时候，展示对应的CustomView
            }
        });

        viewPager.setAdapter(fragmentStatePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Bounded by titles, not by the tab count. getTabAt returns null past the last tab, so a
        // title without a tab is skipped.
        for (int i = 0; i < titles.size(); i++) {
            if (tabLayout.getTabAt(i) != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = LayoutInflater.from(activity).inflate(R.layout.tablayout_item, null);

                TextView textView = view.findViewById(R.id.tv_tab_name);
                View v = view.findViewById(R.id.view);
                // The indicator starts hidden on every tab. selectTab makes it visible only on the
                // chosen one.
                v.setVisibility(View.GONE);

                textView.setText(titles.get(i));
                // Starts at scale 1.0, the value the select animation grows from and the unselect
                // animation returns to.
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                tab.setCustomView(view);
            }
        }
        viewPager.setCurrentItem(0);
        // A limit of 3 is above the page count of two, so both fragments stay created while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(3);

        // Tab 0 is styled by a direct call because its custom view is attached only after the tabs
        // exist. Without this call it would look unselected at first.
        selectTab(tabLayout.getTabAt(0));

        // Back closes the screen. Clicks the listener counts as too frequent are dropped.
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
     * Styles a tab as selected: over 200 ms the update listener copies each animated value between
     * 1.0 and 1.1 into the custom view's X and Y scale. It then sets the text size from
     * tab_select_find_text in pixels, makes the text bold and shows the indicator. A null tab, or
     * one without a custom view, is ignored.
     */
    public final void selectTab(TabLayout.Tab tab) {
        if (tab != null && tab.getCustomView() != null) {
            final TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_name);
            final View customView = tab.getCustomView();
            final View view = tab.getCustomView().findViewById(R.id.view);

            if (textView != null) {
                ObjectAnimator bigValue = ObjectAnimator.ofFloat(textView, "", 1.0f, 1.1f).setDuration(200);
                bigValue.start();
                bigValue.addUpdateListener(animation -> {
                    float ratio = (float) animation.getAnimatedValue();
                    customView.setScaleX(ratio);
                    customView.setScaleY(ratio);
                });

                textView.setSelected(true);
                // getDimension returns pixels, so the unit is COMPLEX_UNIT_PX to keep the size
                // from being scaled twice.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_select_find_text));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static bridge used by the anonymous tab listener. It only forwards to the instance method.
     */
    public static void dispatchTabSelected(SpaceRaceDetailsActivity spaceRaceDetailsActivity, TabLayout.Tab tab) {
        spaceRaceDetailsActivity.selectTab(tab);
    }

    /**
     * Mirror of selectTab: scale animates from 1.1 back to 1.0, the text gets the
     * tab_no_select_text size and normal weight, and the indicator is hidden. It is static, so
     * resources come from the passed activity.
     */
    public static void unselectTab(SpaceRaceDetailsActivity spaceRaceDetailsActivity, TabLayout.Tab tab) {
        if (tab != null && tab.getCustomView() != null) {
            final TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_name);
            final View customView = tab.getCustomView();

            final View view = tab.getCustomView().findViewById(R.id.view);

            if (textView != null) {
                ObjectAnimator bigValue = ObjectAnimator.ofFloat(textView, "", 1.1f, 1.0f).setDuration(200);
                bigValue.start();
                bigValue.addUpdateListener(animation -> {
                    float ratio = (float) animation.getAnimatedValue();
                    customView.setScaleX(ratio);
                    customView.setScaleY(ratio);
                });
                textView.setSelected(false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spaceRaceDetailsActivity.getResources().getDimension(R.dimen.tab_no_select_text));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }
}

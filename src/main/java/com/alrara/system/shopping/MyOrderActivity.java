/*
 * Shows the user's orders in four swipeable pages, one per order state, under a tab strip.
 * initView fills two lists, titles and fragments, in the same order, and their indexes must line
 * up because the pager adapter and the tab loop both read them by position. Each tab gets a custom
 * view with a label and an indicator. The tab listener moves the selected style between
 * highlightTab and resetTabStyle as the selection changes.
 */
package com.alrara.system.shopping;

import app.log.StatusBarUtilKt;
import app.idcard.ThrottledClickListener;

import android.graphics.Color;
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
import com.alrara.system.ui.fragment.OrderFormCompletedFragment;
import com.alrara.system.ui.fragment.OrderFormPaidFragment;
import com.alrara.system.ui.fragment.OrderFormPayingFragment;
import com.alrara.system.ui.fragment.OrderFormTotalFragment;

import java.util.ArrayList;
import java.util.Objects;

public class MyOrderActivity extends BaseActivity {
	public ArrayList<String> tabTitles = new ArrayList<>();
	public ArrayList<Fragment> fragments = new ArrayList<>();
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public ImageView btnBack;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_order;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		Objects.requireNonNull(getSupportActionBar()).hide();
		StatusBarUtilKt.setDarkStatusIcon(this);
		StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
		tabTitles.add("全部");
		tabTitles.add("待付款");
		tabTitles.add("已付款");
		tabTitles.add("已完成");

		OrderFormTotalFragment totalFragment = new OrderFormTotalFragment();
		OrderFormPayingFragment payingFragment = new OrderFormPayingFragment();
		OrderFormPaidFragment paidFragment = new OrderFormPaidFragment();
		OrderFormCompletedFragment completedFragment = new OrderFormCompletedFragment();

		fragments.add(totalFragment);
		fragments.add(payingFragment);
		fragments.add(paidFragment);
		fragments.add(completedFragment);

		tabLayout = findViewById(R.id.tabLayout_order);
		viewPager = findViewById(R.id.viewpager_order);
		btnBack = findViewById(R.id.img_back);

		// The adapter reads straight from the fragments and tabTitles lists, so a new page needs
		// an entry in both before this point.
		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public @NonNull Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Nullable
			@Override
			public CharSequence getPageTitle(int position) {
				return tabTitles.get(position);
			}
		});

		// When a swipe or tap changes the selection, the new tab is highlighted and the tab it
		// left is reset to the normal style.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				highlightTab(tab);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				resetTabStyle(MyOrderActivity.this, tab);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}


		});
		// setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
		// can only be attached after this call.
		tabLayout.setupWithViewPager(viewPager);
		for (int i = 0; i < tabTitles.size(); i++) {
			if (tabLayout.getTabAt(i) != null) {
				TabLayout.Tab tab = Objects.requireNonNull(tabLayout.getTabAt(i));
				// Inflated with no parent; setCustomView attaches it to the tab below.
				View customView = LayoutInflater.from(context).inflate(R.layout.tablayout_order_form_item, null);
				TextView text = customView.findViewById(R.id.tv_tab_name);
				View view = customView.findViewById(R.id.view);
				// Every tab starts in the unselected style, with its indicator hidden and its
				// label taken from the same index of tabTitles.
				view.setVisibility(View.GONE);
				text.setText(tabTitles.get(i));
				customView.setScaleX(1F);
				customView.setScaleY(1F);
				tab.setCustomView(customView);
			}
		}
		viewPager.setCurrentItem(0);
		// With four pages, a limit of 5 keeps every page attached instead of tearing down pages
		// far from the current one.
		viewPager.setOffscreenPageLimit(5);
		// Tab 0 is styled by hand because its selection while the tabs were built came before any
		// custom view existed, so highlightTab had nothing to style then.
		highlightTab(tabLayout.getTabAt(0));

		// Back closes the activity; onTooFrequent does nothing.
		btnBack.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onValidClick(View v) {
				finish();
			}

			@Override
			public void onTooFrequent() {

			}
		});

	}

	// Highlights the given tab of the given activity.
	public static void selectTab(MyOrderActivity activity, TabLayout.Tab tab) {
		activity.highlightTab(tab);
	}

	/**
	 * Marks the label selected, gives it the selected color and shows the indicator view; a null
	 * tab or a tab without a custom view is left untouched.
	 */
	public final void highlightTab(TabLayout.Tab tab) {
		if (tab != null && tab.getCustomView() != null) {
			TextView text = tab.getCustomView().findViewById(R.id.tv_tab_name);
			View view = tab.getCustomView().findViewById(R.id.view);
			if (text != null) {
				text.setSelected(true);
				text.setTextColor(getResources().getColor(R.color.form_nav_selected_color));
			}
			if (view.getVisibility() == View.GONE) {
				view.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Undoes highlightTab: clears the selected state, applies the normal color and hides the
	 * indicator, reading resources through the activity passed as ctx.
	 */
	public static void resetTabStyle(MyOrderActivity ctx, TabLayout.Tab tab) {
		if (tab != null && tab.getCustomView() != null) {
			TextView text = tab.getCustomView().findViewById(R.id.tv_tab_name);
			View view = tab.getCustomView().findViewById(R.id.view);
			if (text != null) {
				text.setSelected(false);
				text.setTextColor(ctx.getResources().getColor(R.color.form_nav_normal_color));
			}
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
			}

		}

	}
}

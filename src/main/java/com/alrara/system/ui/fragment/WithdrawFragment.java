/*
 * Shows a paged list of withdrawal records for the stored user, filtered by a year and month
 * chosen from a wheel picker. initView sets up the list, the swipe refresh and the load-more
 * listener. Then initData, onRefresh, onDateSelected and loadNextPage each call loadWithdrawList,
 * and the presenter hands results back through showWithdrawList. These paths share the page field:
 * a request sets it first, and showWithdrawList checks it when data arrives to choose between a
 * fresh list and an appended page. The type selector is hidden, and rl_container is left as the
 * layout defines it.
 */
package com.alrara.system.ui.fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import app.mvp.PresenterView;
import app.idcard.SharedPrefs;
import app.contract.WithdrawPresenter2;
import app.contract.WithdrawView;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.R;
import com.alrara.system.adapter.WithdrawAdapter;
import com.alrara.system.bean.WithdrawBean;
import com.alrara.system.bean.WithdrawData;
import com.alrara.system.mvp.presenter.WithdrawPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class WithdrawFragment extends BaseMvpFragment implements WithdrawView {
    public RecyclerView recyclerView;
    public WithdrawAdapter adapter;
    /**
     * Page counted from 1; it is reset to 1 on refresh or a new month and raised by loadNextPage.
     */
    public  int page = 1;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;

    @Override
    public void initView(View view) {
        super.initView(view);
        // The id is read once here and then passed unchanged to every loadWithdrawList call.
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");
        typeContainer = view.findViewById(R.id.ll_type);
        // INVISIBLE hides the type selector but keeps its place in the row.
        typeContainer.setVisibility(View.INVISIBLE);
        dateContainer = view.findViewById(R.id.ll_date);
        dateText = view.findViewById(R.id.tv_date);
        recyclerView = view.findViewById(R.id.rec);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        adapter  = new WithdrawAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        adapter.setEmptyView(emptyView);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // False means load-more stays idle when the first page is too short to fill the list, so
        // no page 2 is requested in that case.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // month picker for the date filter
        datePicker = new TimePickerBuilder(getContext(), this::onDateSelected)
                .setType(new boolean[]{true, true, false, false, false, false}).isDialog(false)
                .setCancelColor(Color.parseColor("#FF122644")).setSubmitColor(Color.parseColor("#FF122644"))
                .setTitleColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#FFDFE7F2"))
                .setTitleBgColor(Color.WHITE).isAlphaGradient(true).setLineSpacingMultiplier(4.0F).setTitleText("")
                .setContentTextSize(16).setTextColorCenter(Color.parseColor("#5A6293"))
                .setTextColorOut(Color.parseColor("#A1A2B7")).setTitleSize(16).setSubCalSize(16)
                .setItemVisibleCount(3).build();
    }

    @Override
    public void initData() {
        // The refresh spinner shown here is cleared by showLoading.
        refreshLayout.setRefreshing(true);
        if (null != presenter) {
            ((WithdrawPresenter2)presenter).loadWithdrawList(userId, page, dateValue);
        }
    }

    @Override
    public PresenterView createPresenter() {
        return new WithdrawPresenter();
    }

    public void onDateSelected(Date date, View v) {
        // A new month resets page to 1, so showWithdrawList replaces the old month's rows rather
        // than adding to them.
        dateValue = formatDate(date);
        dateText.setText(dateValue);
        refreshLayout.setRefreshing(true);
        // Unlike the other request paths, the call below throws NullPointerException on a null
        // presenter instead of skipping.
        page = 1;
        ((WithdrawPresenter2) Objects.requireNonNull(presenter)).loadWithdrawList(userId, page, dateValue);
    }

    public void loadNextPage() {
        // Raised before the request, so showWithdrawList sees a page above 1 and appends the
        // reply.
        page++;
        if (null != presenter) {
            ((WithdrawPresenter2)presenter).loadWithdrawList(userId, page, dateValue);
        }
    }

    public final void onRefresh() {
        // Load-more is switched off during the reload of page 1, so a scroll in the meantime
        // cannot trigger loadNextPage.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if (null != presenter) {
            ((WithdrawPresenter2)presenter).loadWithdrawList(userId, page, dateValue);
        }
    }

    @Override
    public void showLoading() {
        // This hides the swipe refresh spinner rather than showing anything.
        refreshLayout.setRefreshing(false);
    }

    public final String formatDate(Date date) {
        // Produces the four-digit year, a hyphen and a two-digit month; a date in the ninth month
        // becomes "yyyy-09" with its year filled in.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        return dateFormat.format(date);
    }
    @Override
    public int getLayoutId() {
        // The same layout is used by SpaceRaceTotalFragment.
        return R.layout.fragment_reward;
    }

    @Override
    public void initListener() {
        // Tapping the date row shows the picker or hides it if it is already showing; confirming a
        // month calls onDateSelected.
        dateContainer.setOnClickListener(v -> {
            if (datePicker.isShowing()) {
                datePicker.dismiss();
            } else {
                datePicker.show();
            }
        });
    }


    public LinearLayout typeContainer;
    public LinearLayout dateContainer;
    public TextView dateText;
    /**
     * 0 until initView loads it from SharedPrefs.
     */
    public int userId = 0;
    public TimePickerView datePicker;
    /**
     * Passed with every request; empty until a month is chosen, then the yyyy-MM text also shown
     * in dateText.
     */
    public String dateValue = "";


    /**
     * Page 1 goes through setNewInstance() and later pages through addData(). An empty later page is the only case
     * that calls loadMoreEnd().
     */
    @Override
    public void showWithdrawList(WithdrawBean data) {
        // page is read at the moment the reply arrives, so the replace or append choice assumes
        // the field has not moved since the request.
        List<WithdrawData> items = data.getLists().getData();
        if (page == 1) {
            adapter.setNewInstance(items);
        } else {
            adapter.addData(items);
            // Ends the current load-more round so that the next scroll to the end can fetch
            // another page.
            adapter.getLoadMoreModule().loadMoreComplete();
            if (items.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }
}

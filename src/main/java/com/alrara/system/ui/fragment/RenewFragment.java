/*
 * Shows a paged list of renew records for the user id kept in SharedPrefs, optionally filtered by
 * a year-month chosen in a wheel picker. Every request goes through the presenter's loadRenewList
 * with the current userId, page and date fields. The view callback showRenewList then replaces the
 * adapter rows when page is 1 and appends them otherwise. Pull-to-refresh and picking a month both
 * reset page to 1 before requesting, while the adapter's load-more listener increments it, so page
 * must still hold the requested value when the reply arrives.
 */
package com.alrara.system.ui.fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import app.contract.RenewPresenter2;
import app.contract.RenewView;
import app.idcard.SharedPrefs;
import app.mvp.PresenterView;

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
import com.alrara.system.adapter.RenewAdapter;
import com.alrara.system.bean.RenewBean;
import com.alrara.system.bean.RenewData;
import com.alrara.system.mvp.presenter.RenewPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RenewFragment extends BaseMvpFragment implements RenewView {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RenewAdapter adapter;
    /**
     * Read from the "user_id" preference in initView; it stays 0 until then.
     */
    public int userId = 0;
    /**
     * 1-based page number sent with each request; showRenewList reads it again to choose between
     * replacing and appending rows.
     */
    public int page = 1;
    public View emptyView;
    public TimePickerView datePicker;
    public TextView dateText;
    public LinearLayout dateLayout;
    /**
     * Year-month filter in "yyyy-MM" form; it is empty until the picker first returns a month, so
     * the first loadData request carries an empty string.
     */
    public String date = "";
    public LinearLayout typeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reward;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");
        typeLayout = view.findViewById(R.id.ll_type);
        // INVISIBLE rather than GONE, so the shared layout keeps the type filter's space while the
        // hidden view takes no taps.
        typeLayout.setVisibility(View.INVISIBLE);
        dateLayout = view.findViewById(R.id.ll_date);
        dateText = view.findViewById(R.id.tv_date);
        recyclerView = view.findViewById(R.id.rec);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        adapter = new RenewAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);    //显示空View
        adapter.setEmptyView(emptyView);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // With this off, load-more fires only once the list fills the screen, so a short first
        // page does not immediately trigger a request for page 2.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // options for the year-month picker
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
    public void initListener() {
        // Tapping the date row toggles the picker, closing it when it is open and opening it
        // otherwise.
        dateLayout.setOnClickListener(view -> {
            if (datePicker.isShowing()) {
                datePicker.dismiss();
            } else {
                datePicker.show();
            }
        });
    }

    @Override
    public void loadData() {
        // Starts the spinner for the first request; showLoading is what turns it off again.
        refreshLayout.setRefreshing(true);
        if (presenter != null) {
            ((RenewPresenter2) presenter).loadRenewList(userId, page, date);
        }
    }

    @Override
    public PresenterView createPresenter() {
        return new RenewPresenter();
    }

    public final String formatDate(final Date date) {
        // Gives a four-digit year, a hyphen and a two-digit month, so a date in July becomes its
        // year followed by "-07".
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    public void onDateSelected(final Date date, View view) {
        this.date = formatDate(date);
        dateText.setText(this.date);
        refreshLayout.setRefreshing(true);
        // Reset before the request so the reply takes the setNewInstance branch in showRenewList
        // instead of being appended to the previous month's rows.
        page = 1;
        if (presenter != null) {
            ((RenewPresenter2) presenter).loadRenewList(userId, 1, this.date);
        }
    }

    public void onLoadMore() {
        // Incremented before the request, e.g. from 1 to 2, so the reply for page 2 is appended
        // rather than replacing the list.
        page++;
        if (presenter != null) {
            ((RenewPresenter2) presenter).loadRenewList(userId, page, date);
        }
    }

    public final void onRefresh() {
        // Load-more is switched off while page 1 reloads, so the adapter does not ask for a
        // further page in the middle of the refresh.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if (presenter != null) {
            ((RenewPresenter2) presenter).loadRenewList(userId, 1, date);
        }
    }

    @Override
    public void showLoading() {
        // Stops the refresh spinner that loadData or onDateSelected started.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showRenewList(RenewBean bean) {
        // Requires bean, its lists and their data to be non-null; a null at any step throws before
        // the adapter is touched.
        List<RenewData> data = bean.getLists().getData();
        // Page 1 goes to setNewInstance; later pages go to addData and then loadMoreComplete(). Only a later page that comes
        // back empty also reaches loadMoreEnd().
        if (page == 1) {
            adapter.setNewInstance(data);
        } else {
            adapter.addData(data);
            adapter.getLoadMoreModule().loadMoreComplete();
            if (data.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }
}

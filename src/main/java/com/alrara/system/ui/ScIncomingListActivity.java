/*
 * Lists lock-up detail rows one page at a time, optionally filtered by a year and month picked on
 * a wheel picker. The page and date fields are shared between request and reply: each request
 * sends them, and showIncoming uses page to decide whether the reply replaces the rows (page 1) or
 * is appended. initData loads page 1 with an empty date. The picker and pull-to-refresh restart at
 * page 1, and the adapter's load-more hook requests the next page.
 */
package com.alrara.system.ui;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.ScIncomingPresenter2;
import app.contract.IncomingViewContract;
import app.idcard.SharedPrefs;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.ScIncomingAdapter;
import com.alrara.system.bean.ScBean;
import com.alrara.system.bean.ScIncomingInfo;
import com.alrara.system.mvp.presenter.ScIncomingPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ScIncomingListActivity extends BaseMvpActivity implements IncomingViewContract {

    public TextView dateText;
    public LinearLayout dateLayout;

    public TimePickerView pickerView;
    public ScIncomingAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page numbers start at 1, and showIncoming treats page 1 as a fresh list.
     */
    public int page = 1;

    public int userId = 0;
    /**
     * Empty until a month is picked; onDateSelected fills it through formatDate.
     */
    public String date = "";

    @Override
    public PresenterView createPresenter() {
        return new ScIncomingPresenter();
    }

    /**
     * Marked as needing API 24 (N) or later. Also builds the month picker, whose type flags turn
     * on only the year and month wheels, and whose picks go to onDateSelected.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initViews() {
        super.initViews();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        dateText = (TextView) findViewById(R.id.tv_date);
        TextView titleTextView = (TextView) findViewById(R.id.tv_remaining_title);
        titleTextView.setText("锁仓明细");
        RecyclerView recView = (RecyclerView) findViewById(R.id.rec);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        userId = SharedPrefs.getInstance(context).getInt("user_id");

        adapter = new ScIncomingAdapter();
        recView.setLayoutManager(new LinearLayoutManager(context));
        recView.setAdapter(adapter);

        // Load-more calls onLoadMore as the end of the list is reached, but not when the first
        // page is too short to fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        // The adapter shows this view while it holds no rows.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        adapter.setEmptyView(emptyView);


        // 时间选择器
        pickerView = new TimePickerBuilder(this, this::onDateSelected)
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(false)
                .setCancelColor(Color.parseColor("#FF122644"))
                .setSubmitColor(Color.parseColor("#FF122644"))
                .setTitleColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#FFDFE7F2"))
                .setTitleBgColor(Color.WHITE)
                .isAlphaGradient(true)
                .setLineSpacingMultiplier(4.0F)
                .setTitleText("")
                .setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#5A6293"))
                .setTextColorOut(Color.parseColor("#A1A2B7"))
                .setTitleSize(16)
                .setSubCalSize(16)
                .setItemVisibleCount(3)
                .build();
    }

    @Override
    public void onViewsInitialized() {
        findViewById(R.id.img_back).setOnClickListener(view -> finish());

        // Tapping the date row toggles the picker open or closed.
        dateLayout.setOnClickListener(view -> {
            if (pickerView.isShowing()) {
                pickerView.dismiss();
            } else {
                pickerView.show();
            }
        });
    }

    @Override
    public void initData() {
        // The spinner is turned on here and turned off again by showLoading.
        swipeRefreshLayout.setRefreshing(true);
        if (presenter != null) {
            ((ScIncomingPresenter2) presenter).loadScIncoming(userId, date, page);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gas_fee_details;
    }

    public void onLoadMore() {
        // page is incremented before the request, so the reply arrives with page above 1 and is
        // appended.
        page++;
        if (presenter != null) {
            ((ScIncomingPresenter2) presenter).loadScIncoming(userId, date, page);
        }
    }

    /**
     * Choosing a month sets the filter and shows it, then restarts at page 1 so the reply replaces
     * the current rows.
     */
    public void onDateSelected(Date date, View v) {
        this.date = formatDate(date);
        dateText.setText(this.date);
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        if (presenter != null) {
            ((ScIncomingPresenter2) presenter).loadScIncoming(userId, this.date, page);
        }
    }

    public final void onRefresh() {
        // Load-more is switched off and the page reset to 1, so the reply replaces the list.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if (presenter != null) {
            ((ScIncomingPresenter2) presenter).loadScIncoming(userId, date, page);
        }
    }

    @Override
    public void showLoading() {
        // Despite its name, this stops the refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showIncoming(ScIncomingInfo scIncomingInfo) {
        if (scIncomingInfo.getErrcode() == 0) {
            List<ScBean> list = scIncomingInfo.getLists().getData();

            if (page == 1) {//新数据
                adapter.setNewInstance(list);
            } else {
                // An appended page ends the current load-more, and an empty page marks the end so
                // that no further pages are requested.
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.addData(list);
                if (list.size() > 0) {

                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }
    }

    public final String formatDate(Date date) {
        // Yields only year and month, as a four-digit year, a dash and a zero-padded two-digit
        // month, matching the picker's two wheels. A new formatter is built on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(date);
    }
}

/*
 * Shows the user's gas fee records in a paged list that can be narrowed to one month. Three fields
 * drive every request: userId, read once from shared preferences in initView; page; and month,
 * which starts empty and becomes a year-month string after a pick in the date picker.
 * Pull-to-refresh and a new month reset page to 1, loadMore increments it, and each path calls
 * loadGasRecords on the presenter with the current three values. showGasRecords receives the reply
 * and reads page to decide whether to replace the rows or append them.
 */
package com.alrara.system.ui;

import app.contract.GasAccountPresenter;
import app.contract.GasAccountView;
import app.idcard.SharedPrefs;
import app.log.StatusBarUtilKt;
import app.mvp.PresenterView;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.GasFeeAdapter;
import com.alrara.system.bean.AccountBean;
import com.alrara.system.bean.Gas;
import com.alrara.system.bean.GasBean;
import com.alrara.system.mvp.presenter.AccountPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class GasFeeDetailsActivity extends BaseMvpActivity implements GasAccountView {

    /**
     * page counts from 1 and is changed before the request it belongs to, so showGasRecords can
     * tell from it which page arrived.
     */
    public int page = 1, userId = 0;
    public String month = "";
    public GasFeeAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout dateLayout;
    public com.bigkoo.pickerview.view.TimePickerView datePicker;
    public android.widget.TextView dateText;

    @Override
    public PresenterView createPresenter() {
        return new AccountPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gas_fee_details;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {
        super.initView();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        dateText = (android.widget.TextView) findViewById(R.id.tv_date);

        androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.rec);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        userId = SharedPrefs.getInstance(context).getInt("user_id");
        adapter = new GasFeeAdapter();
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Load-more fires by itself near the end of the list, but not while the rows don't yet
        // fill the screen. A short first page therefore never triggers a second request on its
        // own.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        adapter.setEmptyView(emptyView);

        // The six flags pick the year, month, day, hour, minute and second columns, so the picker
        // shows only year and month. A confirmed pick calls onDateSelected.
        datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, this::onDateSelected)
                .setType(new boolean[]{true, true, false, false, false, false}).isDialog(false)
                .setCancelColor(Color.parseColor("#FF122644")).setSubmitColor(Color.parseColor("#FF122644"))
                .setTitleColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#FFDFE7F2"))
                .setTitleBgColor(Color.WHITE).isAlphaGradient(true).setLineSpacingMultiplier(4.0F).setTitleText("")
                .setContentTextSize(16).setTextColorCenter(Color.parseColor("#5A6293"))
                .setTextColorOut(Color.parseColor("#A1A2B7")).setTitleSize(16).setSubCalSize(16)
                .setItemVisibleCount(3).build();
    }

    /**
     * Uses the default locale and time zone and gives the year, a hyphen and a two-digit month. A
     * date in month 3 yields a string ending in "-03", which month then holds for every later
     * request.
     */
    public final String formatMonth(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    public void initData() {
        // Shows the spinner before the first request, which uses page 1 and the empty month.
        refreshLayout.setRefreshing(true);
        if (presenter != null) {
            ((GasAccountPresenter)presenter).loadGasRecords(userId, page, month);
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.img_back).setOnClickListener(v -> {
            finish();
        });
        dateLayout.setOnClickListener(v -> {
            if (datePicker.isShowing()) {
                datePicker.dismiss();
            } else {
                datePicker.show();
            }
        });
    }

    /**
     * Called by the load-more module. page moves on before the request, for example from 1 to 2,
     * so the reply is appended rather than replacing the list.
     */
    public void loadMore() {
        page++;
        if (presenter != null) {
            ((GasAccountPresenter)presenter).loadGasRecords(userId, page, month);
        }
    }

    /**
     * A new month starts over at page 1, so its first result replaces the previous month's rows
     * instead of being added under them.
     */
    public void onDateSelected(java.util.Date date, android.view.View v) {
        month = formatMonth(date);
        dateText.setText(month);
        refreshLayout.setRefreshing(true);
        page = 1;
        if (presenter != null) {
            ((GasAccountPresenter)presenter).loadGasRecords(userId, page, month);
        }
    }

    /**
     * Load-more is switched off during a refresh so that scrolling can't request the next page of
     * the old data. page goes back to 1 and month is kept.
     */
    public final void onRefresh() {
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if (presenter != null) {
            ((GasAccountPresenter)presenter).loadGasRecords(userId, page, month);
        }
    }

    @Override
    public void showLoading() {
        // Stops the pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showGasRecords(GasBean gasBean) {
        // A non-zero errcode leaves the rows and the load-more state unchanged. For page 1 the
        // data replaces every row. For a later page the pending load-more is completed and the
        // rows are appended; for example, page 2 with 10 rows adds them under page 1's rows.
        if (gasBean.getErrcode() == 0) {
            List<Gas> data = gasBean.getInfo().getData();
            if (page == 1) {
                adapter.setNewInstance(data);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.addData(data);
                // An empty later page calls adapter.getLoadMoreModule().loadMoreEnd(). A list can't have a negative size, so
                // this only happens at size 0.
                if (data.size() <= 0) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }
    }

    /**
     * This screen uses only gas records and ignores account records.
     */
    @Override
    public void showAccountRecords(AccountBean accountBean) {

    }
}

/*
 * Shows a paged list of space race balance records for the stored user id, optionally filtered by
 * a year-month. Each request calls loadSpaceRaceList(userId, page, 2, date), and the same constant
 * 2 is also passed to the adapter's constructor. showSpaceRaceList replaces the rows for page 1
 * and appends any later page. Picking a month or pulling to refresh resets page to 1, and the
 * adapter's load-more listener increments it, so page must still hold the requested value when the
 * reply arrives.
 */
package com.alrara.system.ui.fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import app.contract.SpaceRacePresenter2;
import app.contract.SpaceRaceView;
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
import com.alrara.system.adapter.SpaceRaceAdapter;
import com.alrara.system.bean.SpaceRaceBean;
import com.alrara.system.bean.SpaceRaceData;
import com.alrara.system.mvp.presenter.SpaceRacePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SpaceRaceBalanceFragment extends BaseMvpFragment implements SpaceRaceView {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SpaceRaceAdapter adapter;
    /**
     * Read from the "user_id" preference in initView and 0 until then.
     */
    public int userId = 0;
    /**
     * 1-based page sent with each request and read again by showSpaceRaceList.
     */
    public int page = 1;
    public View emptyView;
    public TimePickerView datePicker;
    public TextView dateText;
    public LinearLayout dateLayout;
    /**
     * Year-month in "yyyy-MM" form, empty until the picker returns one.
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
        // The shared layout's type filter is hidden but keeps its space, since this screen filters
        // only by month.
        typeLayout.setVisibility(View.INVISIBLE);
        dateLayout = view.findViewById(R.id.ll_date);
        dateText = view.findViewById(R.id.tv_date);
        recyclerView = view.findViewById(R.id.rec);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        // Built with 2, the same value that every loadSpaceRaceList call here sends as its third
        // argument.
        adapter = new SpaceRaceAdapter(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);    //显示空View
        adapter.setEmptyView(emptyView);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more waits until the list fills the screen, so a short first page does not at once
        // request page 2.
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
        // Each tap toggles the picker between open and closed.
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
        // Starts the spinner that showLoading later stops.
        refreshLayout.setRefreshing(true);
        if (presenter != null) {
            ((SpaceRacePresenter2) presenter).loadSpaceRaceList(userId, page, 2, date);
        }
    }

    @Override
    public PresenterView createPresenter() {
        return new SpaceRacePresenter();
    }

    public final String formatDate(final Date date) {
        // Four-digit year, hyphen, two-digit month; a July date gives its year followed by "-07".
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    public void onDateSelected(final Date date, View view) {
        this.date = formatDate(date);
        dateText.setText(this.date);
        refreshLayout.setRefreshing(true);
        // The reset makes the reply replace the old month's rows; requireNonNull throws when no
        // presenter exists instead of skipping the call.
        page = 1;
        ((SpaceRacePresenter2) Objects.requireNonNull(presenter)).loadSpaceRaceList(userId, page, 2, this.date);
    }

    public void onLoadMore() {
        // Incremented before the request, e.g. 2 to 3, so the reply for page 3 is appended under
        // the current month.
        page++;
        if (presenter != null) {
            ((SpaceRacePresenter2) presenter).loadSpaceRaceList(userId, page, 2, date);
        }
    }

    public final void onRefresh() {
        // Load-more is switched off while page 1 reloads, so no further page is requested during
        // the refresh.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if (presenter != null) {
            ((SpaceRacePresenter2) presenter).loadSpaceRaceList(userId, 1, 2, date);
        }
    }

    @Override
    public void showLoading() {
        // Stops the refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showSpaceRaceList(SpaceRaceBean bean) {
        // Requires bean, its lists and their data to be non-null; a null throws before the adapter
        // changes.
        List<SpaceRaceData> data = bean.getLists().getData();
        // Page 1 goes to setNewInstance; later pages go to addData and loadMoreComplete(). Only an empty later page also
        // triggers loadMoreEnd().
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

/*
 * Shows a paged, month-filtered list of pledge records of type 1 for the stored user, using the
 * same layout as the reward list with the type selector and rl_container hidden. Requests go
 * through the presenter's loadPledgeList with the user id, page, type 1 and the month string.
 * showPledge replaces the list when page is 1 and appends otherwise. initData, pull-to-refresh and
 * a month pick all start from page 1, and the adapter's auto load-more moves to the next page.
 * showLoading ends the refresh spinner.
 */
package com.alrara.system.ui.fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import app.mvp.PresenterView;
import app.contract.PledgePresenter2;
import app.contract.PledgeView;
import app.idcard.SharedPrefs;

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
import com.alrara.system.adapter.PledgeAdapter;
import com.alrara.system.bean.PledgeBean;
import com.alrara.system.bean.PledgeData;
import com.alrara.system.mvp.presenter.PledgePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class PledgePayFragment extends BaseMvpFragment implements PledgeView {
    public LinearLayout llType, llDate;
    public TextView tvDate;
    public RecyclerView rec;
    public SwipeRefreshLayout swipeRefresh;
    public PledgeAdapter pledgeAdapter;
    public View emptyView;
    public int userId = 0;
    /**
     * Page last requested, starting at 1; showPledge decides between replacing and appending from
     * it, so each request path sets it first.
     */
    public int page = 1;
    /**
     * Chosen month as yyyy-MM, empty until the picker is used; passed with every request.
     */
    public String date = "";
    public TimePickerView pickerView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_reward;
    }

    @Override
    public void initView(View inflate) {
        super.initView(inflate);
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");

        //类型显示/隐藏
        llType = (LinearLayout) inflate.findViewById(R.id.ll_type);
        // INVISIBLE keeps the type selector's space, unlike rl_container below, which GONE removes
        // from the layout.
        llType.setVisibility(View.INVISIBLE);
        llDate = (LinearLayout) inflate.findViewById(R.id.ll_date);
        tvDate = (TextView) inflate.findViewById(R.id.tv_date);
        inflate.findViewById(R.id.rl_container).setVisibility(View.GONE);

        rec = (RecyclerView) inflate.findViewById(R.id.rec);
        swipeRefresh = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeLayout);

//        注册适配器
        pledgeAdapter = new PledgeAdapter(1);
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        rec.setAdapter(pledgeAdapter);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        pledgeAdapter.setEmptyView(emptyView);
        // loadNextPage is called automatically near the end of the list; it does not fire when the
        // first page is shorter than the screen.
        pledgeAdapter.getLoadMoreModule().setAutoLoadMore(true);
        pledgeAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        pledgeAdapter.getLoadMoreModule().setEnableLoadMore(true);
        pledgeAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        swipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));

        swipeRefresh.setOnRefreshListener(this::reloadFirstPage);

        // 时间选择器
        pickerView = new TimePickerBuilder(getContext(), this::onDateSelected)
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
        // The spinner runs until showLoading; this first request uses page 1 and an empty date.
        swipeRefresh.setRefreshing(true);
        if (presenter != null) {
            ((PledgePresenter2) (presenter)).loadPledgeList(userId, page, 1, date);
        }
    }

    @Override
    public PresenterView createPresenter() {
        return new PledgePresenter();
    }

    /**
     * 选择时间
     */
    public void onDateSelected(Date date, View v) {
        // Setting page to 1 makes showPledge replace the list with the chosen month's records
        // rather than append them.
        this.date = formatMonth(date);
        tvDate.setText(this.date);
        swipeRefresh.setRefreshing(true);
        this.page = 1;
        ((PledgePresenter2) Objects.requireNonNull(presenter)).loadPledgeList(userId, page, 1, this.date);
    }

    @Override
    public void initListener() {
//        点击时间框
        llDate.setOnClickListener(v -> {
            if (pickerView.isShowing()) {
                pickerView.dismiss();
            } else {
                pickerView.show();
            }
        });

    }

    @Override
    public void showLoading() {
        // Ends the spinner started by initData, onDateSelected or a swipe.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showPledge(PledgeBean bean) {
        // Page 1 replaces the list. Any later page is appended and the load-more state is
        // finished, and an empty page also marks the end of the data; for example, page 4 with no
        // rows calls loadMoreEnd.
        List<PledgeData> dataList = bean.getLists().getData();
        if (page == 1) {
            pledgeAdapter.setNewInstance(dataList);
        } else {
            pledgeAdapter.addData(dataList);
            pledgeAdapter.getLoadMoreModule().loadMoreComplete();
            if (dataList.size() == 0) {
                pledgeAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }

    }

    //    加载下一页
    public void loadNextPage() {
        // Incremented before the request so the response is appended; after page 2 the next load
        // asks for page 3.
        page = page + 1;
        if (presenter != null) {
            ((PledgePresenter2) (presenter)).loadPledgeList(userId, page, 1, date);
        }
    }

    //    重新加载第一页
    public final void reloadFirstPage() {
        // Load-more is disabled during the reload, and page is set back to 1 so the response
        // replaces the list.
        pledgeAdapter.getLoadMoreModule().setEnableLoadMore(false);
        int REQUEST_COUNT = 1;
        page = REQUEST_COUNT;
        if (presenter != null) {
            ((PledgePresenter2) (presenter)).loadPledgeList(userId, REQUEST_COUNT, 1, date);
        }
    }

    public final String formatMonth(Date date) {
        // Produces a four-digit year, a dash and a two-digit month in the default locale; a July
        // pick ends in -07.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(date);
    }
}

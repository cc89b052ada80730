/*
 * Shows the stored user's balance records, filtered by a month chosen in a year-and-month picker,
 * as a paged pull-to-refresh list. Choosing a month stores it in date as "yyyy-MM" text and
 * reloads page 1. loadData, refresh and loadMore send the same date with the current page to
 * loadOrderBalance. Until a month is chosen, date holds null and is sent as it is.
 * showOrderBalance appends when page is above 1 and otherwise replaces the list. showOrderAccount
 * reloads from page 1 after a reply whose error code is 0.
 */
package com.alrara.system.ui.fragment;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alrara.baselibs.mvp.BasePresenter;
import app.contract.OrderPresenter;
import app.contract.OrderView;
import app.idcard.SharedPrefs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.R;
import com.alrara.system.adapter.OrderFormDetailedAdapter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.OrderBalanceList;
import com.alrara.system.bean.OrderDetail;
import com.alrara.system.bean.OrderFormList;
import com.alrara.system.bean.OrderInfo;
import com.alrara.system.bean.TypeBean;
import com.alrara.system.bean.TypeList;
import com.alrara.system.mvp.presenter.OrderFormPresenter;
import com.alrara.system.weight.TypeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class OrderFormDetailedlFragment extends BaseMvpFragment implements OrderView {
    public TimePickerView pickerView;
    public int userId = 0;
    /**
     * Shared by the request methods and showOrderBalance; it decides whether a reply appends or
     * replaces, so it must be set before each request.
     */
    public int page;
    public OrderFormDetailedAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Month filter sent with every balance request; it is null until onDateSelected runs.
     */
    public String date;
    public TextView dateText;
    public LinearLayout dateContainer;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_form_total;
    }

    @Override
    public BasePresenter createPresenter() {
        return new OrderFormPresenter();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");
        // Hides the type row of the shared layout, leaving the date row as the only filter shown.
        view.findViewById(R.id.ll_type).setVisibility(View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.tv_type);
        dateContainer = view.findViewById(R.id.ll_date);
        dateText = view.findViewById(R.id.tv_date);
        RecyclerView recyclerView = view.findViewById(R.id.rec);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        adapter = new OrderFormDetailedAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.order_empty_view, null);
        adapter.setEmptyView(emptyView);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(this::loadMore);
        loadMoreModule.setEnableLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::refresh);
        TypeDialog typeDialog = new TypeDialog();
        // The six flags turn on only the year and month wheels, so picking a date yields a month.
        // Choosing a value calls onDateSelected.
        pickerView = new TimePickerBuilder(getContext(), this::onDateSelected)
                .setType(new boolean[]{true, true, false, false, false, false}).isDialog(false)
                .setCancelColor(Color.parseColor("#FF122644")).setSubmitColor(Color.parseColor("#FF122644"))
                .setTitleColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#FFDFE7F2"))
                .setTitleBgColor(Color.WHITE).isAlphaGradient(true).setLineSpacingMultiplier(4.0F).setTitleText("")
                .setContentTextSize(16).setTextColorCenter(Color.parseColor("#5A6293"))
                .setTextColorOut(Color.parseColor("#A1A2B7")).setTitleSize(16).setSubCalSize(16)
                .setItemVisibleCount(3).build();
        // Builds three TypeBean entries with ids 1, 2 and 0, of which only the id-0 entry starts
        // with its flag set. They are passed to the dialog as a TypeList under the "list" argument
        // key.
        ArrayList<TypeBean> list = new ArrayList<>();
        list.add(new TypeBean(1, "推荐奖", false));
        list.add(new TypeBean(2, "代理奖", false));
        list.add(new TypeBean(0, "全部", true));
        TypeList typeList = new TypeList(list);
        Bundle bundle = new Bundle();
        bundle.putParcelable("list", typeList);
        typeDialog.setArguments(bundle);
        // Each tap on the date row checks isShowing() and calls dismiss() or show() depending on the result.
        dateContainer.setOnClickListener(view1 -> {
            if (pickerView.isShowing()) {
                pickerView.dismiss();
            } else {
                pickerView.show();
            }
        });
    }

    @Override
    public void loadData() {
        refreshLayout.setRefreshing(true);
        // Resets to page 1 so that the reply replaces the list instead of appending to it.
        page = 1;
        if (presenter != null) {
            ((OrderPresenter) presenter).loadOrderBalance(userId, 1, date);
        }
    }

    @Override
    public void lazyLoad() {

    }

    public void loadMore() {
        // Advances the page before the request so that showOrderBalance appends the reply.
        page++;
        if (presenter != null) {
            ((OrderPresenter) presenter).loadOrderBalance(userId, page, date);
        }
    }

    public void onDateSelected(Date date, View view) {
        // Keeps only the year and month, as a four-digit year, a hyphen and a two-digit month. The
        // same text is shown on screen and sent as the filter.
        this.date = formatMonth(date);
        dateText.setText(this.date);
        refreshLayout.setRefreshing(true);
        // A new month starts from page 1, so the reply replaces the rows from the previous month.
        page = 1;
        ((OrderPresenter) Objects.requireNonNull(presenter)).loadOrderBalance(userId, page, this.date);
    }

    public final void refresh() {
        page = 1;
        // Load-more stays off while the page-1 request is pending, so a scroll cannot send a later
        // page at the same time.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        if (presenter != null) {
            ((OrderPresenter) presenter).loadOrderBalance(userId, page, date);
        }
    }

    @Override
    public void showOrderForms(OrderFormList forms) {

    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {

    }

    @Override
    public void showOrderBalance(OrderBalanceList list) {
        // A page above 1 extends the list, and only an empty later page also calls loadMoreEnd(). Page 1
        // replaces the list.
        if (page > 1) {
            adapter.addData(Objects.requireNonNull(Objects.requireNonNull(list.getLists()).getData()));
            adapter.getLoadMoreModule().loadMoreComplete();
            if (Objects.requireNonNull(list.getLists().getData()).size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // The page-1 reply, including an empty one, replaces the whole list, and the adapter's
            // empty view covers the empty case.
            adapter.setNewInstance(Objects.requireNonNull(list.getLists()).getData());
        }
    }

    @Override
    public void showOrderAccount(LoginBean loginBean) {
        // Only error code 0 shows the toast and reloads page 1 through loadData; any other code
        // changes nothing on screen.
        if (loginBean.getErrcode() == 0) {
            Toast.makeText(getContext(), "取消订单成功", Toast.LENGTH_SHORT).show();
            loadData();
        }
    }

    @Override
    public void showOrderInfo(OrderInfo info) {

    }

    @Override
    public void showLoading() {
        // Stops the spinner started by loadData, by a pull or by choosing a month.
        refreshLayout.setRefreshing(false);
    }

    public final String formatMonth(Date month) {
        // A new formatter is built on each call, so no formatter instance is shared between calls.
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
        return monthFormat.format(month);
    }
}

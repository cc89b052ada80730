/*
 * Lists the stored user's orders for category argument 2, one page at a time, in a pull-to-refresh
 * list with auto load-more. loadData shows the spinner and asks for page 1, refresh turns
 * load-more off and asks for page 1, and loadMore asks for the next page. The presenter answers
 * through showOrderForms, which appends when page is above 1 and otherwise replaces the list.
 * showLoading turns the spinner off, and the other view callbacks do nothing here.
 */
package com.alrara.system.ui.fragment;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.alrara.baselibs.mvp.BasePresenter;
import app.contract.OrderPresenter;
import app.contract.OrderView;
import app.idcard.SharedPrefs;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.R;
import com.alrara.system.adapter.OrderFormAdapter;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.OrderBalanceList;
import com.alrara.system.bean.OrderDetail;
import com.alrara.system.bean.OrderFormList;
import com.alrara.system.bean.OrderInfo;
import com.alrara.system.mvp.presenter.OrderFormPresenter;

import java.util.Objects;

public class OrderFormCompletedFragment extends BaseMvpFragment implements OrderView {
    /**
     * Replaced in initView by the value stored under "user_id"; every order request sends it.
     */
    public int userId = 0;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Shared by the request methods and showOrderForms; it must hold the requested page before
     * each reply arrives.
     */
    public int page = 1;
    public OrderFormAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;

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
        // The shared order layout has a container row that is hidden in this list.
        view.findViewById(R.id.rl_container).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rec);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        adapter = new OrderFormAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.order_empty_view, null);
        // The adapter shows this view when its list is empty, for example after a page-1 reply
        // with no orders.
        adapter.setEmptyView(emptyView);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(this::loadMore);
        loadMoreModule.setEnableLoadMore(true);
        // Load-more does not fire until the loaded rows fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::refresh);
    }

    @Override
    public void loadData() {
        // The spinner is shown before the request and cleared when the presenter calls
        // showLoading.
        refreshLayout.setRefreshing(true);
        if (presenter != null) {
            page = 1;
            ((OrderPresenter) presenter).loadOrderForms(userId, 2, 1);
        }
    }

    @Override
    public void lazyLoad() {

    }

    public final void refresh() {
        // Turning load-more off stops a scroll-triggered page request from being sent while the
        // page-1 request is pending.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if (presenter != null) {
            ((OrderPresenter) presenter).loadOrderForms(userId, 2, page);
        }
    }

    public void loadMore() {
        if (presenter != null) {
            // Advancing page before the request makes the reply take the append branch in
            // showOrderForms.
            page++;
        }
        ((OrderPresenter) presenter).loadOrderForms(userId, 2, page);
    }

    @Override
    public void showOrderForms(OrderFormList forms) {
        // A page above 1 is a load-more reply, and only an empty later page also calls loadMoreEnd(). Any
        // other page replaces the list.
        if (page > 1) {
            adapter.addData(Objects.requireNonNull(Objects.requireNonNull(forms.getInfo()).getData()));
            adapter.getLoadMoreModule().loadMoreComplete();
            if (Objects.requireNonNull(forms.getInfo().getData()).size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // Replaces the whole list, so a refresh drops rows appended by earlier load-more
            // pages.
            adapter.setNewInstance(Objects.requireNonNull(forms.getInfo()).getData());
        }
    }

    @Override
    public void showOrderAccount(LoginBean loginBean) {
    }

    @Override
    public void showOrderInfo(OrderInfo info) {
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {

    }

    @Override
    public void showOrderBalance(OrderBalanceList list) {
    }

    @Override
    public void showLoading() {
        // Stops the spinner started by loadData or by a pull.
        refreshLayout.setRefreshing(false);
    }
}

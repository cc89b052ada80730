/*
 * Lists the stored user's orders for category argument 1, one page at a time, in a pull-to-refresh
 * list with auto load-more. loadData shows the spinner and asks for page 1, refresh turns
 * load-more off and asks for page 1, and loadMore asks for the next page. The presenter answers
 * through showOrderForms, which appends when page is above 1 and otherwise replaces the list. The
 * balance, detail, info and account callbacks do nothing here.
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

public class OrderFormPaidFragment extends BaseMvpFragment implements OrderView {
    /**
     * Replaced in initView by the value stored under "user_id"; every order request sends it.
     */
    public int userId = 0;
    public SwipeRefreshLayout refreshLayout;
    public OrderFormAdapter adapter;
    /**
     * The page of the request in flight; showOrderForms reads it to choose between appending and
     * replacing.
     */
    public int page;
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
        // The shared order layout has a container row that this list hides.
        view.findViewById(R.id.rl_container).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.rec);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        adapter = new OrderFormAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.order_empty_view, null);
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
        // Shows the spinner before the first request; showLoading clears it.
        refreshLayout.setRefreshing(true);
        if (presenter != null) {
            page = 1;
            ((OrderPresenter) presenter).loadOrderForms(userId, 1, 1);
        }
    }

    @Override
    public void lazyLoad() {
    }

    public final void refresh() {
        // Turns load-more off so that a scroll does not request a later page while the page-1
        // refresh is pending.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        if (presenter != null) {
            page = 1;
            ((OrderPresenter) presenter).loadOrderForms(userId, 1, 1);
        }
    }

    public void loadMore() {
        if (presenter != null) {
            // Advancing page before the request makes the reply take the append branch.
            page++;
        }
        ((OrderPresenter) presenter).loadOrderForms(userId, 1, page);
    }

    @Override
    public void showOrderForms(OrderFormList forms) {
        // A page above 1 extends the list, and only an empty later page also calls loadMoreEnd(). Page 1
        // replaces the list.
        if (page > 1) {
            adapter.addData(Objects.requireNonNull(Objects.requireNonNull(forms.getInfo()).getData()));
            adapter.getLoadMoreModule().loadMoreComplete();
            if (Objects.requireNonNull(forms.getInfo().getData()).size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // Replaces the whole list, so a refresh drops previously appended pages.
            adapter.setNewInstance(Objects.requireNonNull(forms.getInfo()).getData());
        }
    }

    @Override
    public void showOrderAccount(LoginBean loginBean) {

    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {

    }

    @Override
    public void showOrderBalance(OrderBalanceList list) {

    }

    @Override
    public void showOrderInfo(OrderInfo info) {

    }

    @Override
    public void showLoading() {
        // Stops the spinner started by loadData or by a pull.
        refreshLayout.setRefreshing(false);
    }
}

/*
 * Shows all of the signed-in user's order forms, with no status argument, as a paged list with
 * pull-to-refresh and automatic load-more. The presenter's loadOrderFormList is driven by the page
 * field. initData, refreshOrders and a successful reply through showOrderAccount reset page to 1,
 * while loadMoreOrders increments it. showOrderForms then replaces the adapter data when page is 1
 * and appends when it is greater. Because replies are read against the current page value, page
 * must be set before each request.
 */
package com.alrara.system.ui.fragment;

import app.mvp.PresenterView;
import app.contract.OrderPresenter;
import app.contract.OrderView;
import app.idcard.SharedPrefs;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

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

public class OrderFormTotalFragment extends BaseMvpFragment implements OrderView {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public OrderFormAdapter adapter;
    /**
     * Read from the "user_id" preference in initView; until then requests would carry 0.
     */
    public int userId = 0;


    /**
     * Page number last requested; 1 means a full reload, and higher values mean an appended page.
     */
    public int page;
    public View emptyView;


    @Override
    public void showLoading() {
        // Stops the pull-to-refresh spinner that initData and showOrderAccount turn on.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {

    }

    @Override
    public void showOrderAccount(LoginBean loginBean) {
        // errcode 0 means the adapter-triggered action succeeded. The spinner is shown and page 1
        // is requested again, so the list reflects the change.
        if (loginBean.getErrcode() == 0) {
            Toast.makeText(getContext(), "取消订单成功", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(true);
            if (null != presenter) {
                page = 1;
                ((OrderPresenter) presenter).loadOrderFormList(userId, page);
            }

        }
    }

    @Override
    public void showOrderForms(OrderFormList forms) {
        // For page 2 and later the rows are appended, and requireNonNull throws if the reply lacks
        // info or data.
        if (page > 1) {
            adapter.addData(Objects.requireNonNull(Objects.requireNonNull(forms.getInfo()).getData()));
            adapter.getLoadMoreModule().loadMoreComplete();
            // A later page with 0 rows marks the end. For example, if page 4 is empty, loadMoreEnd
            // stops further load-more calls while page stays 4.
            if (Objects.requireNonNull(forms.getInfo().getData()).size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // Page 1 replaces the list completely, and an empty result shows emptyView.
            adapter.setNewData(Objects.requireNonNull(forms.getInfo()).getData());
        }
    }

    @Override
    public void showOrderBalance(OrderBalanceList orderBalanceList) {

    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {

    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The user id has to be read before initData issues the first request.
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");

        // This fragment reuses the fragment_order_form_total layout but hides its rl_container
        // section.
        view.findViewById(R.id.rl_container).setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rec);
        refreshLayout = view.findViewById(R.id.swipeLayout);

        adapter = new OrderFormAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Inflated with a null parent so the adapter can attach it; it is shown when the list has
        // no rows.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.order_empty_view, null);
        adapter.setEmptyView(emptyView);
        // Reaching the end of the list calls loadMoreOrders. Load-more is skipped when the first
        // page does not fill the screen, so a short list does not immediately fetch page 2.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreOrders);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        // Clicks on row actions are forwarded to the presenter, and their outcome arrives in
        // showOrderAccount.
        adapter.listener = (OrderPresenter) presenter;
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::refreshOrders);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_form_total;
    }

    @Override
    public void initData() {

        // The spinner is turned on here and cleared when the presenter calls showLoading.
        refreshLayout.setRefreshing(true);
        if (null != presenter) {
            page = 1;
            ((OrderPresenter) presenter).loadOrderFormList(userId, page);
        }
    }

    @Override
    public PresenterView createPresenter() {
        return new OrderFormPresenter();
    }

    public void loadMoreOrders() {
        if (null != presenter) {
            // Increments the page before the request so the reply is appended rather than
            // replacing the list.
            page++;
        }
        ((OrderPresenter) presenter).loadOrderFormList(userId, page);
    }

    public final void refreshOrders() {
        // Disabling load-more during a pull-to-refresh prevents a concurrent scroll from raising
        // page while page 1 is being reloaded.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        if (null != presenter) {
            page = 1;
            ((OrderPresenter) presenter).loadOrderFormList(userId, page);
        }
    }
}

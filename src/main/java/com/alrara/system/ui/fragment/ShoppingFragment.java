/*
 * Shows a two-column grid of shopping items and keeps the status bar mode set while the fragment
 * is visible. Items are loaded through the presenter's loadShoppingList, which takes no page or
 * filter. Results come back to showShoppingList, which stops the spinner and then replaces or
 * appends rows depending on page. The hidden field, updated in onHiddenChanged, lets onResume skip
 * the status bar call while this fragment is hidden.
 */
package com.alrara.system.ui.fragment;

import app.contract.ShoppingPresenter2;
import app.contract.ShoppingView;
import app.idcard.StatusBarUtils;
import app.mvp.PresenterView;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.R;
import com.alrara.system.adapter.ShoppingAdapter;
import com.alrara.system.bean.ShoppingBean;
import com.alrara.system.bean.ShoppingData;
import com.alrara.system.mvp.presenter.ShoppingPresenter;
import com.alrara.system.shopping.bean.ShoppingDetail;

import java.util.List;
import java.util.Objects;

public class ShoppingFragment extends BaseMvpFragment implements ShoppingView {

    public SwipeRefreshLayout refreshLayout;
    public int page = 1;
    /**
     * Mirrors the last onHiddenChanged value and is false until the first call.
     */
    public boolean hidden;
    public ShoppingAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    /**
     * Requests the list as soon as the listeners are set up; requireNonNull throws if no presenter
     * exists.
     */
    @Override
    public void initListener() {
        ((ShoppingPresenter2) Objects.requireNonNull(presenter)).loadShoppingList();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The same false mode is applied again whenever the fragment is unhidden or resumed while
        // visible.
        StatusBarUtils.setStatusBarMode(false, requireActivity());
        refreshLayout = view.findViewById(R.id.mine_refresh_view);
        RecyclerView recyclerView = view.findViewById(R.id.rv_shopping_view);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new ShoppingAdapter();
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);    //显示空View
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void loadData() {
        refreshLayout.setRefreshing(true);
        if (presenter != null) {
            ((ShoppingPresenter2) presenter).loadShoppingList();
        }
    }

    @Override
    public PresenterView createPresenter() {
        return new ShoppingPresenter();
    }

    public void onRefresh() {
        // No code in this class increments page, so it stays 1 here and every reply replaces the
        // grid.
        page = 1;
        if (presenter != null) {
            ((ShoppingPresenter2) presenter).loadShoppingList();
        }
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showShoppingList(ShoppingBean bean) {
        // The spinner is stopped here as well as in showLoading, so a successful reply always ends
        // the refresh.
        refreshLayout.setRefreshing(false);
        List<ShoppingData> data = bean.getInfo().getData();
        if (page == 1) {
            adapter.setNewInstance(data);
        } else {
            adapter.addData(data);
        }
    }

    @Override
    public void showShoppingDetail(ShoppingDetail detail) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            StatusBarUtils.setStatusBarMode(false, requireActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden fragment, so this check keeps a hidden instance from
        // changing the status bar.
        if (!hidden) {
            StatusBarUtils.setStatusBarMode(false, requireActivity());
        }
    }
}

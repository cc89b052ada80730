/*
 * Shows the user's lock-up total and a paged list of lock-ups, with buttons to create one or to
 * open the detail list. onViewsInitialized requests page 1, and the adapter's load-more hook asks
 * for the following pages. Pull-to-refresh or an sc_suc event from ScDetailActivity resets to page
 * 1. showScList reads the shared page field to choose between replacing and appending rows.
 */
package com.alrara.system.ui;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.ScListPresenterContract;
import app.contract.ScListViewContract;
import app.idcard.SharedPrefs;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.ScListAdapter;
import com.alrara.system.bean.ScBean;
import com.alrara.system.bean.ScListInfo;
import com.alrara.system.mvp.presenter.ScListPresenter;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScListActivity extends BaseMvpActivity implements ScListViewContract {

    public SwipeRefreshLayout swipeRefreshLayout;

    public TextView numText; //总数量
    public RecyclerView recyclerView;

    public ScListAdapter adapter;

    public RelativeLayout emptyLayout;
    /**
     * Zero until onViewsInitialized sets it to 1; showScList compares it with 1 to tell a fresh
     * list from an appended page.
     */
    public int page;
    public int userId;

    @Override
    public PresenterView createPresenter() {
        return new ScListPresenter();
    }

    @Override
    public void onViewsInitialized() {
        page = 1;
        ((ScListPresenterContract) presenter).requestScListPage(userId, 1);
    }

    @Override
    public void initViews() {
        super.initViews();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        numText = (TextView) findViewById(R.id.tv_sc_num);
        recyclerView = (RecyclerView) findViewById(R.id.rcl_sc_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ScListAdapter();
        recyclerView.setAdapter(adapter);


        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        // Read once here and reused by every page request.
        userId = SharedPrefs.getInstance(ScListActivity.this).getInt("user_id");

        // Reaching the end of the list calls loadNextPage, but a first page that does not fill the
        // screen does not trigger it.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(this::loadNextPage);
        loadMoreModule.setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        // The edu extra this screen was started with is logged and passed unchanged to
        // CreateScActivity.
        findViewById(R.id.tv_create_sc).setOnClickListener(view -> {
            Intent intent = new Intent(ScListActivity.this, CreateScActivity.class);
            Log.e("mcc","额度 == "+getIntent().getStringExtra("edu"));
            intent.putExtra("edu",getIntent().getStringExtra("edu"));
            startActivity(intent);
        });
        findViewById(R.id.tv_sc_detail).setOnClickListener(view -> {
            startActivity(new Intent(ScListActivity.this, ScIncomingListActivity.class));
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suo_cang_list;
    }

    public void loadNextPage() {
        // Incremented before the request, so the reply counts as a following page and is appended.
        page++;
        if (presenter != null) {
            ((ScListPresenterContract) presenter).requestScListPage(userId, page);
        }
    }

    //从详情页脱离后返回
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(Object message) {
        // Only the String sc_suc triggers a reload, and any other posted object is ignored.
        // Load-more is paused and the page reset so the reply replaces the list.
        if (message instanceof String) {
            if (message.equals("sc_suc")) {
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                page = 1;
                if (presenter != null) {
                    ((ScListPresenterContract) presenter).requestScListPage(userId, 1);
                }
            }
        }
    }

    /**
     * Performs the same reset as the sc_suc handler, triggered by pulling the list down.
     */
    public final void onRefresh() {
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if (presenter != null) {
            ((ScListPresenterContract) presenter).requestScListPage(userId, 1);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showLoading() {
        // Stops the pull-to-refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showScList(ScListInfo scListInfo) {
        if (scListInfo.getErrcode() == 0) {

            // The total comes from the reply, not from the number of rows loaded.
            numText.setText(scListInfo.getAlllocksnum());

            List<ScBean> list = scListInfo.getLists().getData();

            // A first page replaces the rows and toggles emptyLayout, so an empty first page
            // (e.g. after the last lock-up was cancelled) shows only the placeholder.
            if (page == 1) {//新数据
                if (list.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    adapter.setNewInstance(list);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    adapter.setNewInstance(list);
                }
            } else {
                // Later pages are appended, and adapter.getLoadMoreModule().loadMoreEnd() is called only when the page comes
                // back empty.
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.addData(list);
                if (list.size() > 0) {

                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }
    }
}

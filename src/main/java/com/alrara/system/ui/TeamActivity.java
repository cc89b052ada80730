/*
 * Shows a paged list of the current user's team, with pull-to-refresh and loading of more items on
 * scroll. initView wires the views, the adapter and its load-more module, and reads the user id
 * from shared preferences. initData, refresh and loadMore each call presenter.loadTeamList with
 * the shared page counter, and the presenter answers through showTeamList and hideLoading. The
 * page field is the state they share: showTeamList reads it to choose between replacing the list
 * and appending to it, so page must be set before each request goes out.
 */
package com.alrara.system.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.log.StatusBarUtilKt;
import app.contract.TeamPresenter2;
import app.contract.TeamView;
import app.idcard.SharedPrefs;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.TeamAdapter;
import com.alrara.system.bean.TeamBean;
import com.alrara.system.mvp.presenter.TeamPresenter;

import java.util.Objects;

public class TeamActivity extends BaseMvpActivity<TeamView, TeamPresenter2>
        implements TeamView {

    public ImageView backButton;
    public RecyclerView recyclerView;
    public View emptyView;
    public TeamAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Number of the page most recently requested, starting at 1. The reply handler compares it
     * with 1, so it has to be changed before the matching request, not after.
     */
    public int page = 1;
    /**
     * Stays 0 until initView reads the stored id; every loadTeamList call sends this value.
     */
    public int userId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    public void initView() {
        super.initView();

        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        recyclerView = findViewById(R.id.rec);
        backButton = findViewById(R.id.img_back);

        refreshLayout = findViewById(R.id.swipeLayout);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A pull gesture calls refresh, which resets page to 1 so the reply replaces the whole
        // list.
        refreshLayout.setOnRefreshListener(this::refresh);

        adapter = new TeamAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        userId = SharedPrefs.getInstance(activity).getInt("user_id");

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Scrolling to the end calls loadMore, which advances page and requests the next one.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);

        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        // Inflated with no parent and handed to the adapter, which shows it in place of rows when
        // the list has no data.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, null);
        adapter.setEmptyView(emptyView);

        backButton.setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {
        // The spinner is shown by hand for the first load; hideLoading turns it off once the
        // presenter is done.
        refreshLayout.setRefreshing(true);
        if(presenter != null) {
            presenter.loadTeamList(userId, page);
        }
    }

    @Override
    public TeamPresenter createPresenter() {
        return new TeamPresenter();
    }

    public void loadMore() {
        // Incremented before the request so that showTeamList sees the new number. For example,
        // going from 1 to 2 makes the reply take the append branch.
        page++;
        Objects.requireNonNull(presenter).loadTeamList(userId, page);
    }

    public final void refresh() {
        // Load-more is switched off while page 1 reloads, so scrolling cannot advance page in the
        // middle of a refresh.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if(presenter != null) {
            presenter.loadTeamList(userId, page);
        }
    }

    @Override
    public void showTeamList(TeamBean bean) {
        // A null team leaves the list data untouched. Only on later pages are loadMoreComplete() and loadMoreEnd() still
        // called.
        if(bean.getTeam() == null){
            if(page > 1){
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            return;
        }

        if(page > 1){
            adapter.getLoadMoreModule().loadMoreComplete();
            adapter.addData(bean.getTeam().getData());
            // An empty later page (size 0) is the only case that also calls loadMoreEnd() after appending.
            if(bean.getTeam().getData().size() <= 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }else{
            // Page 1 goes through setNewInstance rather than addData, whether it came from initData or a refresh.
            adapter.setNewInstance(bean.getTeam().getData());
        }
    }

    @Override
    public void hideLoading() {
        // Used for the first load and for pull-to-refresh alike; it stops the same spinner in both
        // cases.
        refreshLayout.setRefreshing(false);
    }
}

/*
 * Shows a paged article list under a collapsing banner, with an autoplaying carousel and indicator
 * dots. Page 1 is requested by lazyLoad or by a pull-to-refresh, and later pages by the adapter's
 * load-more module. The presenter answers through showConsultingList, which reads the shared page
 * field to choose between replacing and appending, and reads isRefresh to decide whether to build
 * dots and start autoplay. Autoplay is a Handler loop: each message advances the pager by one and
 * posts the next message 2000 ms later, until onDestroy clears the queue. Item taps reach
 * onDataClicked through the adapter's host callback and ask the presenter for a read count.
 */
package com.alrara.system.ui.fragment;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import app.common.android.view.metrics.DimenUtils;
import com.alrara.baselibs.mvp.BasePresenter;
import app.contract.ConsultingPresenter2;
import app.contract.ConsultingView;
import app.ui.listener.ConsultingBannerListener;
import app.idcard.StatusBarUtils;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.R;
import com.alrara.system.adapter.ConsultingAdapter;
import com.alrara.system.adapter.ConsultingImgPagerAdapter;
import com.alrara.system.bean.Consulting;
import com.alrara.system.bean.ConsultingData;
import com.alrara.system.bean.ReadCount;
import com.alrara.system.mvp.presenter.ConsultingPresenter;
import com.alrara.system.weight.ZoomViewPager;

import java.util.Objects;

public class ConsultingFragment extends BaseMvpFragment implements
        ConsultingView, Handler.Callback, ConsultingAdapter.ConsultingHost {
    public RecyclerView recyclerView;
    public ConsultingAdapter adapter;
    public boolean isRefresh = false;
    public ConsultingImgPagerAdapter bannerAdapter;
    public ZoomViewPager bannerPager;
    /**
     * Mirrors the last onHiddenChanged value so that onResume reapplies the status bar mode only
     * while this fragment is visible.
     */
    public boolean hidden;
    public Handler handler;
    /**
     * Index of the banner page shown when autoplay starts; it is set to 0 each time the dots are
     * built.
     */
    public int bannerIndex;
    public LinearLayout indicatorContainer;
    public AppBarLayout appBarLayout;
    /**
     * Page of the request in flight; showConsultingList reads it to decide between replacing and
     * appending, so it must be set before each request is sent.
     */
    public int page;
    public SwipeRefreshLayout refreshLayout;
    public FrameLayout titleContainer;
    public ImageView bgView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consul;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ConsultingPresenter();
    }

    @Override
    public void initView(View view) {
        StatusBarUtils.setStatusBarMode(true, requireActivity());
        super.initView(view);
        bannerPager = view.findViewById(R.id.zvp_consulting);
        recyclerView = view.findViewById(R.id.rcl_consulting_view);
        indicatorContainer = view.findViewById(R.id.ll_indicator_container);
        bannerAdapter = new ConsultingImgPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOffscreenPageLimit(3);
        // Starts at the middle of whatever count the new adapter reports; a page-1 reply that
        // builds dots later moves the pager to item 0.
        bannerPager.setCurrentItem(bannerAdapter.getCount() / 2);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        titleContainer = view.findViewById(R.id.fl_title_container);
        bgView = view.findViewById(R.id.iv_bg_view);
        adapter = new ConsultingAdapter();
        // Routes item taps from the adapter to onDataClicked.
        adapter.callback = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        refreshLayout = view.findViewById(R.id.consulting_refresh_view);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::refresh);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(this::loadMore);
        loadMoreModule.setEnableLoadMore(true);
        // With this off, a first page too short to fill the screen does not trigger load-more by
        // itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Messages posted here are handled by handleMessage on this thread's looper, which drives
        // banner autoplay.
        handler = new Handler(this);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) > 0) {
                // verticalOffset runs from 0 when the bar is expanded down to minus the total
                // scroll range when it is collapsed. For example, a range of 300 and an offset of
                // -150 give an alpha of 0.5, so the title fades in as the banner collapses.
                float alpha = ((float) Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange();
                titleContainer.setAlpha(alpha);
            } else {
                titleContainer.setAlpha(0);
            }
            // Pull-to-refresh is allowed only while the app bar is fully expanded, so a downward
            // swipe first expands the bar before it can start a refresh.
            refreshLayout.setEnabled(verticalOffset >= 0);
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void lazyLoad() {
        if (presenter != null) {
            // A false isRefresh marks the initial load, which builds indicator dots and starts
            // autoplay; a refresh does so only while no dots exist.
            isRefresh = false;
            page = 1;
            ((ConsultingPresenter2) presenter).loadConsultingList(page);
        }
    }

    public void loadMore() {
        // The page is advanced before the request so that the reply takes the append branch in
        // showConsultingList.
        page++;
        if (presenter != null) {
            ((ConsultingPresenter2) presenter).loadConsultingList(page);
        }
    }

    @Override
    public void showConsultingList(Consulting consultingList) {
        // Each reply first resets to banner shown and placeholder hidden; an empty first page then
        // reverses this below.
        bgView.setVisibility(View.GONE);
        bannerPager.setVisibility(View.VISIBLE);
        if (page > 1) {
            adapter.addData(Objects.requireNonNull(consultingList.getLists().getData()));
            adapter.getLoadMoreModule().loadMoreComplete();
            // An empty later page is the only case that also calls loadMoreEnd() after loadMoreComplete().
            if (consultingList.getLists().getData().size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            if (Objects.requireNonNull(consultingList.getLists().getData()).size() == 0) {
                bgView.setVisibility(View.VISIBLE);
                bannerPager.setVisibility(View.GONE);
            }
            // A non-empty banner list shows the pager again even when the article list is empty.
            // For example, 0 articles and 2 banners leave both the placeholder and the pager
            // visible.
            if (Objects.requireNonNull(consultingList.getBanner()).size() > 0) {
                bannerPager.setVisibility(View.VISIBLE);
            }
            adapter.setList(consultingList.getLists().getData());
            bannerAdapter.setBannerData(consultingList.getBanner(), 2);
            // A single banner gets no dots and no autoplay.
            if (Objects.requireNonNull(consultingList.getBanner()).size() > 1 && !isRefresh) {
                for (int i = 0; i < consultingList.getBanner().size(); i++) {
                    View view = new View(indicatorContainer.getContext());
                    view.setBackgroundResource(R.drawable.indicator_normal);
                    // The 15x15 size is overwritten by the two dp2px results below. Only the 30 px
                    // left margin stays in raw pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                    params.leftMargin = 30;
                    params.height = DimenUtils.dp2px(indicatorContainer.getContext(), 5F);
                    params.width = DimenUtils.dp2px(indicatorContainer.getContext(), 15F);
                    indicatorContainer.addView(view, params);
                }
                // The first dot starts selected to match the pager being moved to item 0 next.
                indicatorContainer.getChildAt(0).setBackgroundResource(R.drawable.indicator_select);
                bannerIndex = 0;
                bannerPager.setCurrentItem(bannerIndex);
                // The listener receives this fragment and the whole reply.
                bannerPager.addOnPageChangeListener(new ConsultingBannerListener(this, consultingList));
                // Sends the first autoplay tick; handleMessage keeps re-posting from then on.
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        int realBannerCount = bannerAdapter.getCount();
        // Wraps around to the first page. For example, with a count of 4 and current item 3, the
        // next item is (3+1)%4 = 0.
        int next = (bannerPager.getCurrentItem() + 1) % realBannerCount;
        bannerPager.setCurrentItem(next);
        // Re-posting keeps the loop running every 2000 ms; it ends only when onDestroy removes
        // queued messages.
        handler.sendEmptyMessageDelayed(0, 2000);
        return false;
    }

    @Override
    public void showReadCount(ReadCount readCount) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending autoplay message so handleMessage does not run against a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Reapplies the status bar mode each time the fragment is shown again, because another
        // screen may have changed it.
        if (!hidden) {
            StatusBarUtils.setStatusBarMode(true, requireActivity());
        }
    }

    @Override
    public void onDataClicked(ConsultingData data) {
        ((ConsultingPresenter2) Objects.requireNonNull(presenter)).loadReadCount(data.getId());
    }

    public void refresh() {
        if (presenter != null) {
            // True once the dots exist, which makes the page-1 reply skip building dots and
            // starting autoplay again.
            isRefresh = indicatorContainer.getChildCount() > 0;
            page = 1;
            ((ConsultingPresenter2) presenter).loadConsultingList(page);
        }
    }

    @Override
    public void showLoading() {
        // Stops the pull-to-refresh spinner whenever the presenter calls this.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hidden check skips the status bar change when the activity resumes while this
        // fragment is hidden behind another one.
        if (!hidden) {
            StatusBarUtils.setStatusBarMode(true, requireActivity());
        }
    }
}

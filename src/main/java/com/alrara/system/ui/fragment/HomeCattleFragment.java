/*
 * Builds the home screen for the signed-in user: a balance card, a notice bar, an auto-advancing
 * banner, a list of earnings cards, and a header chart with two tabs. Each resume or
 * pull-to-refresh asks the presenter for data with the stored user id, and `showMain` receives the
 * result and fills every view. `showMain` also stores the chart series, date labels and axis
 * ceilings in fields, and the two tab listeners redraw the chart from those fields later.
 * `initView` must run before `showMain`, because it looks up every view and creates the handler
 * and adapters that `showMain` writes to.
 */
package com.alrara.system.ui.fragment;

import app.common.android.view.metrics.DimenUtils;
import app.mvp.PresenterView;
import app.contract.MainViewContract;
import app.contract.MainViewCallback;
import app.ui.listener.HomeCattleHideListener;
import app.ui.listener.HomeCattleCopyListener;
import app.ui.listener.HomeCattleCallListener;
import app.ui.listener.HomeCattleBannerListener;
import app.idcard.SharedPrefs;
import app.idcard.StatusBarUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.R;
import com.alrara.system.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.alrara.system.AAChartCoreLib.AAChartCreator.AAChartView;
import com.alrara.system.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.alrara.system.adapter.ConsultingImgPagerAdapter;
import com.alrara.system.adapter.MainCattleAdapter;
import com.alrara.system.bean.Allfil;
import com.alrara.system.bean.FbFill;
import com.alrara.system.bean.MainBean;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.bean.Wkfil;
import com.alrara.system.mvp.presenter.HomeCattlePresenter;
import com.alrara.system.ui.PromoteDetailsActivity;
import com.alrara.system.ui.WithdrawActivity;
import com.alrara.system.weight.BetterRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 牛主首页
 */
public class HomeCattleFragment extends BaseMvpFragment implements Handler.Callback, MainViewCallback {
    // region 控件定义
    public LinearLayout llWallet;
    public LinearLayout llFenh;
    public LinearLayout llKuangchi;
    public LinearLayout llShouyi;
    public TextView tvCommission;
    public TextView tvIncome;
    public TextView tvBalanceMoney;
    public TextView tvHideMoney;
    public TextView tvWx;
    public TextView tvPhone;
    public TextView tvTime1;
    public TextView tvTime2;
    public TextView tvTime3;
    public TextView tvNotification;
    public ImageView ivNotificationClose;
    public ImageView eyeImage;
    public AppBarLayout appBarLayout;
    public FrameLayout titleContainer;
    public ConsultingImgPagerAdapter consultingImgPagerAdapter;
    /**
     * Request code for the phone-call permission; `onRequestPermissionsResult` only acts on
     * results that carry this value.
     */
    private final int PHONE_CALL = 1011;
    /**
     * Last vertical offset of the app bar, where 0 means fully expanded; it is used to skip
     * repeated offsets and to pick the status bar mode when the fragment becomes visible again.
     */
    public int lastOffset;
    public Handler handler;
    public LinearLayout ll_point_container;
    public int currentItem;
    /**
     * True while the fragment is hidden, so `onResume` leaves the status bar alone for a fragment
     * the user cannot see.
     */
    public boolean isHiddenChanged;
    public SwipeRefreshLayout refreshLayout;
    public ViewPager vpBanner;
    // endregion

    public View headerView;
    public AAChartView aaChartView;
    // region 曲线图
    public String[] dateEveryArray;
    /**
     * Read once in `initView` and sent with every `requestMain` call; it is 0 until `initView`
     * runs.
     */
    public int userId = 0;
    /**
     * Y-axis ceiling for the commission chart: 0 when the response has commission records and 4
     * when it has none; `maxFb` plays the same role for the income tab, with 0.01 as its empty
     * value.
     */
    public float max = 0f;
    public float maxFb = 0f;
    /**
     * While true, each `showMain` call shows or hides the notice bar; once it is false, later
     * loads leave the bar as it is.
     */
    public boolean visibility = true;
    public View view_notify;
    /**
     * Backing list of the earnings adapter; `showMain` routes response fields to each entry by its
     * title and may remove or re-add the space-race entry.
     */
    public final ArrayList<MainMultiEntity> list = new ArrayList<>();
    /**
     * Each chart array holds one [label, value] row per date; the tab listeners read them, so they
     * hold whatever the latest `showMain` stored.
     */
    public Object[][] commissionData;
    public Object[][] walletData;
    public Object[][] miningData;
    public Object[][] poolData;
    public MainCattleAdapter adapter;
    /**
     * Holds the space-race entry after `showMain` removes it for a zero or negative amount, so a
     * later call can append it again when the amount is positive.
     */
    public MainMultiEntity mainMultiEntity;
    /**
     * True until the first `showMain` finishes; the banner, dots, page listener and auto-scroll
     * are set up only while it is true, so refreshes do not add duplicate dots or listeners.
     */
    public boolean isLoad = true;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_cattle_main;
    }

    @Override
    public void initData() {

    }

    @Override
    @SuppressLint("InflateParams")
    public void initView(View view) {
        super.initView(view);
        // The user id is read before any request, because `onResume` and `onRefresh` both send it
        // to the presenter.
        this.userId = SharedPrefs.getInstance(getContext()).getInt("user_id");

        view_notify = view.findViewById(R.id.view_notify);
        tvNotification = (TextView) view.findViewById(R.id.tv_notification_desc);
        ivNotificationClose = (ImageView) view.findViewById(R.id.iv_notification_close);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        titleContainer = view.findViewById(R.id.fl_title_container);

        RelativeLayout rlDetailedContainer = view.findViewById(R.id.rl_detailed_container);
        TextView tvSubmitMoney = view.findViewById(R.id.tv_submit_money);
        rlDetailedContainer.setOnClickListener(v -> startActivity(new Intent(getContext(), PromoteDetailsActivity.class)));
        tvSubmitMoney.setOnClickListener(v -> startActivity(new Intent(getContext(), WithdrawActivity.class)));
        tvBalanceMoney = view.findViewById(R.id.tv_balance_money);

        vpBanner = (ViewPager) view.findViewById(R.id.vp_banner);
        consultingImgPagerAdapter = new ConsultingImgPagerAdapter();
        vpBanner.setAdapter(consultingImgPagerAdapter);
        vpBanner.setOffscreenPageLimit(3);
        // Starts at the middle page when there is more than one page; for example, a count of 5
        // gives item 2, while a count of 1 or 0 is used as it is.
        vpBanner.setCurrentItem(consultingImgPagerAdapter.getCount() > 1 ? consultingImgPagerAdapter.getCount() / 2 : consultingImgPagerAdapter.getCount());
        //初始化handler
        handler = new Handler(this);
        ll_point_container = view.findViewById(R.id.ll_point_container);
        RecyclerView rclView = (BetterRecyclerView) view.findViewById(R.id.rcl_main_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mine_refresh_view);
        eyeImage = (ImageView) view.findViewById(R.id.iv_eye_img);
        tvHideMoney = (TextView) view.findViewById(R.id.tv_hide_money);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_curve, null);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Seeds the seven cards with placeholder values; their titles must match the case labels
        // in `showMain`, because the titles decide which response fields each card receives.
        list.add(new MainMultiEntity(0, "0.0", "0.0", "推广奖励", "", "",
            null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""),
            "", "", "", "", "", "", "", "", ""));
        list.add(new MainMultiEntity(1, "0.0", "0.0", "我的钱包", "", "",
            null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""),
            "", "", "", "", "", "", "", "", ""));
        list.add(new MainMultiEntity(2, "0.0", "0.0", "挖矿收益", "", "",
            null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""),
            "", "", "", "", "", "", "", "", ""));
        list.add(new MainMultiEntity(4, "0.0", "0.0", "太空赛奖励", "", "",
            null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""),
            "", "", "", "", "", "", "", "", ""));
        list.add(new MainMultiEntity(5, "0.0", "0.0", "矿池奖励", "", "",
            null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""),
            "", "", "", "", "", "", "", "", ""));
        list.add(new MainMultiEntity(4, "0.0", "0.0", "质押币", "", "",
            null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""),
            "", "", "", "", "", "", "", "", ""));
        list.add(new MainMultiEntity(5, "0.0", "0.0", "Gas费", "", "",
            null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""),
            "", "", "", "", "", "", "", "", ""));
        adapter = new MainCattleAdapter();
        adapter.setNewInstance(list);
        rclView.setLayoutManager(new LinearLayoutManager(getContext()));
        rclView.setAdapter(adapter);
        //给recyclerview添加头部
        adapter.addHeaderView(headerView);
        tvWx = (TextView) headerView.findViewById(R.id.tv_wx);
        tvPhone = (TextView) headerView.findViewById(R.id.tv_phone);
        tvTime1 = headerView.findViewById(R.id.tv_time1);
        tvTime2 = headerView.findViewById(R.id.tv_time2);
        tvTime3 = headerView.findViewById(R.id.tv_time3);
        tvCommission = headerView.findViewById(R.id.tv_commission);
        tvIncome = headerView.findViewById(R.id.tv_income);
        aaChartView = headerView.findViewById(R.id.line_chart);
        llWallet = (LinearLayout) headerView.findViewById(R.id.ll_wallet);
        llFenh = (LinearLayout) headerView.findViewById(R.id.ll_fenh);
        llKuangchi = (LinearLayout) headerView.findViewById(R.id.ll_kuangchi);
        llShouyi = (LinearLayout) headerView.findViewById(R.id.ll_shouyi);

        //眼睛设置
        boolean isEyeClose = SharedPrefs.getInstance(getContext()).getBoolean("user_eye_close");
        // Restores the saved hide-balance choice: when it is set, the closed-eye icon and the
        // masked text replace the amount.
        if (isEyeClose) {
            eyeImage.setBackgroundResource(R.mipmap.ic_yan);
            tvBalanceMoney.setVisibility(View.GONE);
            tvHideMoney.setVisibility(View.VISIBLE);
        } else {
            eyeImage.setBackgroundResource(R.mipmap.ic_eye);
            tvBalanceMoney.setVisibility(View.VISIBLE);
            tvHideMoney.setVisibility(View.GONE);
        }
        // The click reads the stored flag, shows the opposite state, and then saves the negated
        // flag, so the saved value and the screen always flip together.
        eyeImage.setOnClickListener(v -> {
            boolean eyeClosed = SharedPrefs.getInstance(getContext()).getBoolean("user_eye_close");
            if (eyeClosed) {
                eyeImage.setBackgroundResource(R.mipmap.ic_eye);
                tvBalanceMoney.setVisibility(View.VISIBLE);
                tvHideMoney.setVisibility(View.GONE);
            } else {
                eyeImage.setBackgroundResource(R.mipmap.ic_yan);
                tvBalanceMoney.setVisibility(View.GONE);
                tvHideMoney.setVisibility(View.VISIBLE);
            }
            SharedPrefs.getInstance(getContext()).putBoolean("user_eye_close", !eyeClosed);
        });

        ivNotificationClose.setOnClickListener(new HomeCattleHideListener(this));

        tvCommission.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                tvCommission.setTextColor(Color.parseColor("#122644"));
                tvIncome.setTextColor(Color.parseColor("#919499"));
                // Switching to the commission tab hides the four income legend rows; the check
                // skips this when they are already hidden.
                if (llWallet.getVisibility() == View.VISIBLE) {
                    llWallet.setVisibility(View.GONE);
                    llFenh.setVisibility(View.GONE);
                    llKuangchi.setVisibility(View.GONE);
                    llShouyi.setVisibility(View.GONE);
                }
                AASeriesElement[] element = new AASeriesElement[]{
                    new AASeriesElement()
                        .name("佣金收入")
                        .lineWidth(3f)
                        .data(commissionData)
                };
                AAChartModel aaChartModel = new AAChartModel()
                    .title("")
                    .yAxisTitle("")
                    .yAxisMin(0f)
                    .yAxisMax(max)
                    .categories(dateEveryArray)
                    .xAxisLabelsEnabled(false)
                    .colorsTheme(new String[]{"#2DC7F2", "#2DC7F2", "#8A66FF", "#FF5F6F"})
                    .chartType("spline")
                    .dataLabelsEnabled(false)
                    .stacking("")
                    .markerRadius(0f)
                    .zoomType("AAChartZoomTypeY")
                    .axesTextColor("#919499")
                    .tooltipValueSuffix("元")
                    .legendEnabled(false)
                    .series(element);
                // Uses the refresh call rather than the draw call, because `showMain` has already
                // drawn the chart once.
                aaChartView.aa_refreshChartWithChartModel(aaChartModel);
            }
        });

        tvIncome.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                tvIncome.setTextColor(Color.parseColor("#122644"));
                tvCommission.setTextColor(Color.parseColor("#919499"));
                // Shows three legend rows but makes `llFenh` INVISIBLE rather than GONE, so it
                // keeps its place in the row layout.
                if (llWallet.getVisibility() == View.GONE) {
                    llWallet.setVisibility(View.VISIBLE);
                    llFenh.setVisibility(View.INVISIBLE);
                    llKuangchi.setVisibility(View.VISIBLE);
                    llShouyi.setVisibility(View.VISIBLE);
                }
                // Builds three series (wallet, mining, pool) on one chart, all sharing
                // `dateEveryArray` as categories and `maxFb` as the ceiling.
                AASeriesElement[] element = new AASeriesElement[]{
                    new AASeriesElement()
                        .name("我的钱包")
                        .lineWidth(3f)
                        .data(walletData),
                    new AASeriesElement()
                        .lineWidth(3f)
                        .name("挖矿收益")
                        .data(miningData),
                    new AASeriesElement()
                        .lineWidth(3f)
                        .name("矿池奖励")
                        .data(poolData)
                };
                AAChartModel aaChartModel = new AAChartModel()
                    .title("")
                    .yAxisTitle("")
                    .categories(dateEveryArray)
                    .yAxisMin(0f)
                    .yAxisMax(maxFb)
                    .xAxisLabelsEnabled(false)
                    .colorsTheme(new String[]{"#FFAB57", "#2DC7F2", "#8A66FF", "#FF5F6F"})
                    .chartType("spline")
                    .dataLabelsEnabled(false)
                    .stacking("")
                    .markerRadius(0f)
                    .zoomType("AAChartZoomTypeY")

                    .axesTextColor("#FF919499")
                    .tooltipValueSuffix("FIL")

                    .axesTextColor("#919499")
                    .legendEnabled(false)
                    .series(element);
                aaChartView.aa_refreshChartWithChartModel(aaChartModel);
            }
        });

        tvWx.setOnClickListener(new HomeCattleCopyListener(this));
        tvPhone.setOnClickListener(new HomeCattleCallListener(this));

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            // The listener fires for every layout pass, so an unchanged offset returns early and
            // avoids resetting alpha and the status bar.
            if (lastOffset == verticalOffset) {
                return;
            }
            if (Math.abs(verticalOffset) > 0) {
                // Title opacity follows how far the bar has collapsed; for example, an offset of
                // -150 with a total scroll range of 300 gives an alpha of 0.5.
                float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                titleContainer.setAlpha(alpha);
                StatusBarUtils.setStatusBarMode(true, requireActivity());
            } else {
                titleContainer.setAlpha(0);
                StatusBarUtils.setStatusBarMode(false, requireActivity());
            }
            // App bar offsets are 0 or negative, so pull-to-refresh works only when the bar is
            // fully expanded; otherwise a pull would compete with the collapsing scroll.
            refreshLayout.setEnabled(verticalOffset >= 0);
            lastOffset = verticalOffset;
        });
    }

    @Override
    public PresenterView createPresenter() {
        return new HomeCattlePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHiddenChanged) {
            // Sets the status bar style to match the collapsed state on return, because another
            // screen may have changed it.
            StatusBarUtils.setStatusBarMode(lastOffset != 0, requireActivity());
        }
        // Reloads the home data on every resume, so the values are fresh after returning from the
        // detail or withdraw screens.
        if (this.presenter != null) {
            ((MainViewContract) this.presenter).requestMain(this.userId);
        }
    }

    /**
     * Triggered by the swipe layout; `showMain` stops the spinner when the response arrives.
     */
    public void onRefresh() {
        // 首页加载
        if (this.presenter != null) {
            ((MainViewContract) this.presenter).requestMain(this.userId);
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // bannerViewPager的位移操作
        int count = consultingImgPagerAdapter.getCount();
        // Wraps around to page 0 after the last page; for example, with 3 pages and page 2
        // showing, (2 + 1) % 3 gives 0.
        int nextItem = (vpBanner.getCurrentItem() + 1) % count;
        vpBanner.setCurrentItem(nextItem);
        //2秒后继续发送
        handler.sendEmptyMessageDelayed(0, 2000);
        return false;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * `ACTION_CALL` places the call directly and needs the CALL_PHONE permission; the number is
     * passed through a `tel:` URI.
     */
    public void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除handler所有消息实现与activity同生命周期
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recorded for `onResume`; the status bar is restyled only when the fragment is shown.
        this.isHiddenChanged = hidden;
        if (!hidden) {
            StatusBarUtils.setStatusBarMode(lastOffset != 0, requireActivity());
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showMain(MainBean mainBean) {
        // The spinner is stopped first, whether or not the later steps succeed.
        refreshLayout.setRefreshing(false);
        if (visibility) {
            // `requireNonNull` throws if the response has no `sys` block; an empty notice hides
            // the bar instead of showing a blank line.
            if (TextUtils.isEmpty(Objects.requireNonNull(mainBean.getSys()).getNotice())) {
                view_notify.setVisibility(View.GONE);
            } else {
                view_notify.setVisibility(View.VISIBLE);
                tvNotification.setText(mainBean.getSys().getNotice());
            }
        }
        // region 上部分
        SharedPrefs.getInstance(getContext()).put("user_avatar", Objects.requireNonNull(mainBean.getUser()).getAvatar());
        SharedPrefs.getInstance(getContext()).put("user_phone", mainBean.getUser().getMobile());
        tvBalanceMoney.setText("¥ " + mainBean.getUser().getMoney());
        // endregion

        // region 轮播图
        if (Objects.requireNonNull(mainBean.getBanner()).size() > 0) {
            if (isLoad) {
                consultingImgPagerAdapter.setBannerData(mainBean.getBanner(), 1);
                // Removes any pending advance before posting the first one below, so only one
                // 2-second chain runs.
                handler.removeMessages(0);
                int bannerSize = Objects.requireNonNull(mainBean.getBanner()).size();
                for (int i = 0; i < bannerSize; i++) {
                    View v = new View(ll_point_container.getContext());
                    //设置距离
                    v.setBackgroundResource(R.drawable.indicator_normal);
                    // The 15x15 size is overwritten on the next lines with 15dp by 5dp, converted
                    // to pixels; the 30 left margin stays in raw pixels.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                    layoutParams.leftMargin = 30;
                    layoutParams.height = DimenUtils.dp2px(ll_point_container.getContext(), 5);
                    layoutParams.width = DimenUtils.dp2px(ll_point_container.getContext(), 15);
                    ll_point_container.addView(v, layoutParams);
                }
                //设置默认第一个高亮
                ll_point_container.getChildAt(0).setBackgroundResource(R.drawable.indicator_select);
                currentItem = 0;
                vpBanner.setCurrentItem(currentItem);
                vpBanner.addOnPageChangeListener(new HomeCattleBannerListener(this, mainBean));
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
        // endregion

        // region 数据
        if (mainMultiEntity != null && !list.contains(mainMultiEntity))
            // 添加太空赛
            list.add(mainMultiEntity);
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i).getTitle();
            switch (title) {
                case "推广奖励":
                    list.get(i).setYesterday_earnings(mainBean.getUser().getMoney());
                    break;
                case "我的钱包":
                    String walletmoney = mainBean.getUser().getWalletmoney();
                    list.get(i).setYesterday_earnings(TextUtils.isEmpty(walletmoney) ? "0" : walletmoney);
                    list.get(i).setAllwalletmoney(Objects.requireNonNull(mainBean.getAllwalletmoney()));
                    list.get(i).setJrsf(Objects.requireNonNull(mainBean.getJrsf()));
                    list.get(i).setDy(Objects.requireNonNull(mainBean.getDy()));
                    list.get(i).setJrsfall(mainBean.getJrsfall());
                    list.get(i).setDxxsf(mainBean.getDxxsf());
                    break;
                case "挖矿收益":
                    list.get(i).setAll_earnings(Objects.requireNonNull(mainBean.getWknum()));
                    list.get(i).setYesterday_earnings(Objects.requireNonNull(mainBean.getWkres()));
                    if (mainBean.getFb() != null) {
                        list.get(i).setFb(mainBean.getFb());
                    }
                    list.get(i).setAllfb(Objects.requireNonNull(mainBean.getAllfb()));
                    break;
                case "矿池奖励":
                    list.get(i).setYesterday_earnings(Objects.requireNonNull(mainBean.getKcres()));
                    list.get(i).setAll_earnings(Objects.requireNonNull(mainBean.getKcnum()));
                    break;
                case "太空赛奖励":
                    list.get(i).setYesterday_earnings(mainBean.getUser().getSkyfile());
                    list.get(i).setSytotal(mainBean.getSytotal());
                    list.get(i).setTodaysky(mainBean.getTodaysky());
                    // A zero or negative space-race amount removes the card and keeps it in
                    // `mainMultiEntity`; a skyfile value that is not a number makes `parseDouble`
                    // throw NumberFormatException.
                    if (Double.parseDouble(mainBean.getUser().getSkyfile()) <= 0) {
                        mainMultiEntity = list.get(i);
                        Log.i("home", "is = " + list.remove(list.get(i)));
                        // 移除后后面的条目前移，重新处理当前下标
                        i--;
                    }
                    break;
                case "质押币":
                    list.get(i).setZyball(mainBean.getZyball());
                    list.get(i).setZybsy(mainBean.getZybsy());
                    list.get(i).setZybjrsf(mainBean.getZybjrsf());
                    break;
                case "Gas费":
                    list.get(i).setYesterday_earnings(mainBean.getGasfknum());
                    list.get(i).setAll_earnings(mainBean.getGasallfiles());
                    break;
                default:
                    break;
            }
        }
        // A single full refresh after all cards are updated, since entries may have been removed
        // or added above.
        adapter.notifyDataSetChanged();
        // endregion

        // region 曲线图数据
        // x坐标的日期
        List<String> times = mainBean.getDates();
        // From here on `list` is this local list of date labels, not the adapter's list field.
        ArrayList<String> list = new ArrayList<>();
        for (String time : times) {
            // `substring(5)` drops the first five characters; record times below are cut the same
            // way, so a label and a record match when their tails are equal.
            String substring = time.substring(5);
            list.add(substring);
        }
        // 轴上的日期
        Object[] dates = list.toArray(new Object[0]);

        // With no commission records, a fixed ceiling of 4 gives the chart a visible range for its
        // all-zero line.
        if (mainBean.getMoney().size() > 0) {
            this.max = 0f;
        } else {
            this.max = 4f;
        }
        if ((mainBean.getAllfil() != null && mainBean.getAllfil().size() > 0)
            || (mainBean.getWkfil() != null && mainBean.getWkfil().size() > 0)
            || mainBean.getFhfil() != null && mainBean.getFhfil().size() > 0
            || (mainBean.getKcfil() != null && mainBean.getKcfil().size() > 0)) {
            this.maxFb = 0f;
        } else {
            this.maxFb = 0.01f;
        }
        // 佣金收入数据
        List<Allfil> allfils = mainBean.getMoney();
        // 构造图表上面的定义
        Object[][] commissions = new Object[dates.length][2];
        // Each date starts at 0.0, and every record is then checked; when several records share a
        // date, the last one wins. With 7 dates and 3 records this makes 21 comparisons.
        for (int m = 0; m < dates.length; m++) {
            commissions[m][0] = dates[m];
            commissions[m][1] = 0.0;
            for (int n = 0; n < allfils.size(); n++) {
                String substring = allfils.get(n).getCreated_time().substring(5);
                if (substring.equals(dates[m])) {
                    String allmoney = allfils.get(n).getAllmoney();
                    if (!TextUtils.isEmpty(allmoney)) {
                        // A non-empty `allmoney` that is not a number makes `parseDouble` throw;
                        // an empty one gives 0.0.
                        commissions[m][1] = Double.parseDouble(allmoney);
                    } else {
                        commissions[m][1] = 0.0;
                    }
                }
            }
        }
        this.commissionData = commissions;
        List<Allfil> allfilList = mainBean.getAllfil();
        // A missing list is treated as empty, so every wallet value stays 0.0.
        if (allfilList == null) allfilList = new ArrayList<>();
        Object[][] wallets = new Object[dates.length][2];
        for (int c = 0; c < dates.length; c++) {
            wallets[c][0] = dates[c];
            wallets[c][1] = 0.0;
            for (int d = 0; d < allfilList.size(); d++) {
                String substring = allfilList.get(d).getCreated_time().substring(5);
                if (substring.equals(dates[c])) {
                    String allnumber = allfilList.get(d).getAllnumber();
                    if (!TextUtils.isEmpty(allnumber)) {
                        wallets[c][1] = Double.parseDouble(allnumber);
                    } else {
                        wallets[c][1] = 0.0;
                    }
                }
            }
        }
        this.walletData = wallets;
        // 构造挖矿收益的数据
        List<Wkfil> wkfils = mainBean.getWkfil();
        // Mining and pool series use the shared builder, which reads each record's `number` field.
        this.miningData = buildChartData(dates, wkfils);

        // 构造分红收益的数据
        List<Wkfil> fhfils = mainBean.getFhfil();
        buildChartData(dates, fhfils);

        // 构造矿池的数据
        List<Wkfil> kcfils = mainBean.getKcfil();
        this.poolData = buildChartData(dates, kcfils);
        AASeriesElement[] element = new AASeriesElement[]{
            new AASeriesElement()
                .name("佣金收入")
                .lineWidth(3f)
                .data(commissionData)
        };

        // 构建数据
        // 构建模型选项
        this.dateEveryArray = list.toArray(new String[0]);
        int indexBegin = 0;
        // dateEveryArray holds one label per entry in times, so these indexes point at the first,
        // the middle and the last date. With 7 dates they are 0, 3 and 6.
        int indexMiddle = dateEveryArray.length / 2;
        int indexEnd = times.size() - 1;
        // `times.get` throws when the dates list is empty, so the response must carry at least one
        // date.
        tvTime1.setText(times.get(indexBegin));
        tvTime2.setText(times.get(indexMiddle));
        tvTime3.setText(times.get(indexEnd));
        // Every load resets the header to the commission tab, matching the single-series chart
        // drawn below.
        tvCommission.setTextColor(Color.parseColor("#122644"));
        tvIncome.setTextColor(Color.parseColor("#919499"));
        if (llWallet.getVisibility() == View.VISIBLE) {
            llWallet.setVisibility(View.GONE);
            llFenh.setVisibility(View.GONE);
            llKuangchi.setVisibility(View.GONE);
            llShouyi.setVisibility(View.GONE);
        }
        // The contact fields come from `sys`; the phone text shown here is the number
        // `onRequestPermissionsResult` dials later.
        tvWx.setText(Objects.requireNonNull(mainBean.getSys()).getServernum());
        tvPhone.setText(mainBean.getSys().getServertell());
        AAChartModel aaChartModel = new AAChartModel()
            .title("")
            .yAxisTitle("")
            .categories(dateEveryArray)
            .yAxisMin(0f)
            .yAxisMax(max)
            .xAxisLabelsEnabled(false)
            .colorsTheme(new String[]{"#2DC7F2", "#FF5F6F", "#8A66FF", "#2DC7F2"})
            .chartType("spline")
            .dataLabelsEnabled(false)
            .stacking("")
            .markerRadius(0f)
            .zoomType("AAChartZoomTypeY")
            .tooltipValueSuffix("元")

            .axesTextColor("#919499")
            .legendEnabled(false)
            .series(element);
        // The first full draw of the chart; the tab listeners redraw it later from the fields set
        // above.
        aaChartView.aa_drawChartWithChartModel(aaChartModel);
        // Cleared even when the banner list was empty, so later responses never build the banner.
        isLoad = false;
        // endregion
    }

    /**
     * 构造一个图表的数据
     *
     * @param dates  x轴上的日期
     * @param wkfils 按日期记录的数量
     * @return 每个日期对应的数量，没有记录的为0
     */
    public static Object[][] buildChartData(Object[] dates, List<Wkfil> wkfils) {
        // A null list gives all-zero rows instead of failing.
        if (wkfils == null) wkfils = new ArrayList<>();
        Object[][] rows = new Object[dates.length][2];
        for (int c = 0; c < dates.length; c++) {
            // Column 0 holds the axis label and column 1 the value; rows stay in the same order as
            // `dates`.
            rows[c][0] = dates[c];
            rows[c][1] = 0.0;
            for (int d = 0; d < wkfils.size(); d++) {
                String substring = wkfils.get(d).getCreated_time().substring(5);
                if (substring.equals(dates[c])) {
                    String number = wkfils.get(d).getNumber();
                    if (!TextUtils.isEmpty(number)) {
                        // A later record with the same date overwrites an earlier one; a
                        // non-numeric number makes `parseDouble` throw.
                        rows[c][1] = Double.parseDouble(number);
                    } else {
                        rows[c][1] = 0.0;
                    }
                }
            }
        }
        return rows;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores results for any other request code.
        if (requestCode == PHONE_CALL) {
            if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When permission is granted, the call goes to whatever number the header
                // currently shows.
                dialPhone(tvPhone.getText().toString());
            } else {
                // When the user denied the permission but a rationale can still be shown, a dialog
                // explains why and asks again with the same request code; if no rationale is
                // allowed, nothing happens.
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
                    new AlertDialog.Builder(getContext())
                        .setMessage("授权拨打电话，点击电话即可拨打客服电话。")
                        .setPositiveButton("授权", (dialog, which) -> {
                            // 申请权限
                            ActivityCompat.requestPermissions(requireActivity(), new String[]
                                {
                                    Manifest.permission.CALL_PHONE
                                }, PHONE_CALL);
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                }
            }
        }
    }
}

/*
 * Runs a home dashboard screen: it binds its views in initView, asks the presenter for main data
 * on every resume and pull-to-refresh, and receives the result in showMain through the MainView
 * callback. showMain fills the notice, balance, summary list and date labels. It builds the chart
 * rows that the two chart tabs redraw later. The first data that carries banners also starts an
 * auto-rotating pager, which handleMessage drives every 2000 ms through the Handler until
 * onDestroy clears it. initView must run before showMain, because showMain uses the views,
 * adapter, handler and list that initView creates.
 */
package com.alrara.system.ui.fragment;

import app.common.android.view.metrics.DimenUtils;
import com.alrara.baselibs.mvp.BasePresenter;
import app.contract.MainView;
import app.contract.PersonContract;
import app.ui.listener.HomeNewBannerListener;
import app.ui.listener.HomeNewHideListener;
import app.ui.listener.HomeNewCopyListener;
import app.ui.listener.HomeNewCallListener;
import app.idcard.SharedPrefs;
import app.idcard.StatusBarUtils;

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
import com.alrara.system.adapter.MainAdapter;
import com.alrara.system.bean.Allfil;
import com.alrara.system.bean.FbFill;
import com.alrara.system.bean.MainBean;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.bean.Wkfil;
import com.alrara.system.mvp.presenter.HomePresenter;
import com.alrara.system.ui.PromoteDetailsActivity;
import com.alrara.system.ui.WithdrawActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the Handler.Callback for its own handler, so banner rotation messages come back to
 * handleMessage on the thread whose Looper the handler was built with.
 */
public class HomeNewFragment extends BaseMvpFragment implements MainView, Handler.Callback {

    public ViewPager bannerPager;
    public TextView hideMoneyText;
    public LinearLayout pointContainer;
    public LinearLayout notificationContainer;
    public TextView notificationText;
    public ImageView notificationClose;
    public SwipeRefreshLayout refreshLayout;
    public TextView wxText, phoneText, commissionText, incomeText, balanceText;
    public TextView time1Text, time2Text, time3Text;
    public AAChartView lineChart;
    public AppBarLayout appBarLayout;
    public FrameLayout titleContainer;
    public RelativeLayout detailedContainer;
    public ConsultingImgPagerAdapter bannerAdapter;
    /**
     * Set back to 0 when the banners are first loaded.
     */
    public int bannerIndex;
    /**
     * Stays true until a showMain call runs with a non-empty banner list, so indicator dots and
     * the page listener are added only once.
     */
    public boolean bannerPending = true;
    public LinearLayout walletLayout, fenhLayout, kuangchiLayout, shouyiLayout;
    /**
     * Replaced in initView by the stored "user_id" value and sent with every main request.
     */
    public int userId = 0;
    /**
     * Last app bar offset seen. 0 means fully expanded, and onResume and onHiddenChanged read it
     * to pick the status bar mode.
     */
    public int lastOffset;
    public View headerView;
    public ImageView eyeImage;
    /**
     * Upper y-axis bounds for the two chart tabs, recomputed on each showMain.
     */
    public float maxCommissionY = 0f;
    public float maxFilY = 0f;
    /**
     * While false, showMain leaves the notice bar's visibility untouched.
     */
    public boolean showNotice = true;
    public MainAdapter mainAdapter;
    public TextView submitMoneyText;
    /**
     * Backing list handed to mainAdapter. showMain edits it in place, then calls
     * notifyDataSetChanged.
     */
    public final ArrayList<MainMultiEntity> entities = new ArrayList<>();
    /**
     * Entry taken out of the list when its reward is not positive. The next showMain appends it at
     * the end, not at its old position.
     */
    public MainMultiEntity pendingEntity;
    /**
     * Each array holds one [label, Double] row per chart day. showMain builds them and the tab
     * click handlers read them, so a tab clicked before the first data arrives gets null.
     */
    public Object[][] commissionData, walletData, miningData, poolData;
    public String[] chartLabels;
    public Handler handler;
    public boolean hidden;

    @Override
    @SuppressLint("SetTextI18n")
    public void showMain(MainBean mainBean) {
        // The spinner stops first, whether it was started by a swipe or not.
        refreshLayout.setRefreshing(false);
        if (showNotice) {
            // A missing sys object throws NullPointerException here. An empty notice hides the
            // bar.
            if (TextUtils.isEmpty(Objects.requireNonNull(mainBean.getSys()).getNotice())) {
                notificationContainer.setVisibility(View.GONE);
            } else {
                notificationContainer.setVisibility(View.VISIBLE);
                notificationText.setText(mainBean.getSys().getNotice());
            }
        }
        // Avatar and mobile are written to SharedPrefs under these keys on every refresh.
        SharedPrefs.getInstance(getContext()).put("user_avatar", Objects.requireNonNull(mainBean.getUser()).getAvatar());
        SharedPrefs.getInstance(getContext()).put("user_phone", mainBean.getUser().getMobile());
        balanceText.setText("¥ " + mainBean.getUser().getMoney());
        if (Objects.requireNonNull(mainBean.getBanner()).size() > 0 && bannerPending) {
            bannerAdapter.setBannerData(mainBean.getBanner(), 1);
            // Drops any pending rotation message so that only one delayed chain runs after the
            // restart below.
            handler.removeMessages(0);
            // One indicator dot per banner. The 15 by 15 px params are replaced by 15 dp wide and
            // 5 dp high, with a 30 px left margin between dots.
            for (int i = 0, length = Objects.requireNonNull(mainBean.getBanner()).size(); i < length; i++) {
                View pointView = new View(pointContainer.getContext());
                pointView.setBackgroundResource(R.drawable.indicator_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.leftMargin = 30;
                params.height = DimenUtils.dp2px(pointContainer.getContext(), 5f);
                params.width = DimenUtils.dp2px(pointContainer.getContext(), 15f);
                pointContainer.addView(pointView, params);
            }
            // Highlights the first dot to match page 0 set just below.
            pointContainer.getChildAt(0).setBackgroundResource(R.drawable.indicator_select);
            bannerPager.setCurrentItem(bannerIndex = 0);
            bannerPager.addOnPageChangeListener(new HomeNewBannerListener(this, mainBean));
            // Starts the loop: after 2000 ms, handleMessage moves one page and schedules the next
            // message.
            handler.sendEmptyMessageDelayed(0, 2000);
        }

        // The contains check keeps a held-back entry from being added twice.
        if (pendingEntity != null && !entities.contains(pendingEntity)) {
            entities.add(pendingEntity);
        }
        // Indexed loop, because entries can be removed during the pass. Example: removing index 2
        // sets i to 1, the increment makes it 2, and the former index 3 entry is still visited.
        for (int i = 0; i < entities.size(); i++) {
            MainMultiEntity entity = entities.get(i);
            // Entries whose title matches no case keep their values unchanged.
            switch (entity.getTitle()) {
                case "太空赛奖励":
                    entity.setYesterday_earnings(mainBean.getUser().getSkyfile());
                    entity.setSytotal(mainBean.getSytotal());
                    entity.setTodaysky(mainBean.getTodaysky());
                    // Without a reward the entry is hidden and kept aside for the next refresh
                    if (Double.parseDouble(mainBean.getUser().getSkyfile()) <= 0) {
                        pendingEntity = entity;
                        boolean removed = entities.remove(entity);
                        Log.i("home", "is = " + removed);
                        if (removed) i--;
                    }
                    break;
                case "挖矿收益":
                    // Each requireNonNull throws NullPointerException when that field is missing,
                    // which aborts the rest of showMain.
                    entity.setAll_earnings(Objects.requireNonNull(mainBean.getWknum()));
                    entity.setYesterday_earnings(Objects.requireNonNull(mainBean.getWkres()));
                    // A missing fb keeps whatever value the entry already had.
                    if (mainBean.getFb() != null) entity.setFb(mainBean.getFb());
                    entity.setAllfb(Objects.requireNonNull(mainBean.getAllfb()));
                    break;
                case "质押币":
                    entity.setZyball(mainBean.getZyball());
                    entity.setZybsy(mainBean.getZybsy());
                    entity.setZybjrsf(mainBean.getZybjrsf());
                    break;
                case "矿池奖励":
                    entity.setYesterday_earnings(Objects.requireNonNull(mainBean.getKcres()));
                    entity.setAll_earnings(Objects.requireNonNull(mainBean.getKcnum()));
                    break;
                case "我的钱包":
                    String money = mainBean.getUser().getWalletmoney();
                    // An empty or null wallet amount is shown as "0".
                    entity.setYesterday_earnings(TextUtils.isEmpty(money) ? "0" : money);
                    entity.setAllwalletmoney(Objects.requireNonNull(mainBean.getAllwalletmoney()));
                    entity.setJrsf(Objects.requireNonNull(mainBean.getJrsf()));
                    entity.setDy(Objects.requireNonNull(mainBean.getDy()));
                    entity.setJrsfall(mainBean.getJrsfall());
                    entity.setDxxsf(mainBean.getDxxsf());
                    break;
                case "Gas费":
                    entity.setYesterday_earnings(mainBean.getGasfknum());
                    entity.setAll_earnings(mainBean.getGasallfiles());
                    break;
            }
        }
        mainAdapter.notifyDataSetChanged();

        // substring(5) drops the first five characters, so a yyyy-MM-dd string keeps MM-dd. A date
        // shorter than five characters throws.
        List<String> daysList = mainBean.getDates();
        ArrayList<String> data = new ArrayList<>();
        for (String day : daysList) data.add(day.substring(5));
        Object[] days = data.toArray(new Object[0]);

        // 0 when the money list has entries and 4 when it is empty. A null money list throws here.
        maxCommissionY = mainBean.getMoney().size() > 0 ? 0f : 4f;
        // 0 if any of the four FIL lists is non-empty, otherwise 0.01. Null lists count as empty.
        maxFilY = (mainBean.getAllfil() != null && mainBean.getAllfil().size() > 0 || mainBean.getWkfil() != null && mainBean.getWkfil().size() > 0 ||
                mainBean.getFhfil() != null && mainBean.getFhfil().size() > 0 || mainBean.getKcfil() != null && mainBean.getKcfil().size() > 0) ? 0f : 0.01f;

        List<Allfil> moneyData = mainBean.getMoney();
        // For each day label, every money entry whose trimmed created_time matches is checked in
        // turn, so the last match for a day wins. Days with no match stay 0.
        Object[][] commissions = new Object[days.length][2];
        for (int i = 0; i < days.length; i++) {
            commissions[i][0] = days[i];
            commissions[i][1] = 0d;
            for (int j = 0; j < moneyData.size(); j++) {
                if (moneyData.get(j).getCreated_time().substring(5).equals(days[i])) {
                    String money = moneyData.get(j).getAllmoney();
                    if (!TextUtils.isEmpty(money)) commissions[i][1] = Double.parseDouble(money);
                    else commissions[i][1] = 0D;
                }
            }
        }
        commissionData = commissions;

        // Unlike the money list, a null wallet list is treated as empty and gives all-zero rows.
        List<Allfil> walletsData = mainBean.getAllfil();
        if (walletsData == null) walletsData = new ArrayList<>();
        Object[][] wallets = new Object[days.length][2];
        for (int i = 0; i < days.length; i++) {
            wallets[i][0] = days[i];
            wallets[i][1] = 0d;
            for (int j = 0; j < walletsData.size(); j++) {
                if (walletsData.get(j).getCreated_time().substring(5).equals(days[i])) {
                    String allnumber = walletsData.get(j).getAllnumber();
                    if (!TextUtils.isEmpty(allnumber)) wallets[i][1] = Double.parseDouble(allnumber);
                    else wallets[i][1] = 0D;
                }
            }
        }
        walletData = wallets;
        miningData = buildChartData(days, mainBean.getWkfil());
        buildChartData(days, mainBean.getFhfil());
        poolData = buildChartData(days, mainBean.getKcfil());
        // Same trimmed strings as days, used as the x-axis categories for every chart model.
        chartLabels = data.toArray(new String[0]);
        // Half the label count; e.g. 7 labels give 3, so the middle text shows daysList[3]. These
        // three reads need at least one date.
        int middleIndex = (chartLabels.length) / 2;
        // The three axis texts show the full date strings, not the trimmed labels.
        time1Text.setText(daysList.get(0));
        time2Text.setText(daysList.get(middleIndex));
        time3Text.setText(daysList.get(daysList.size() - 1));
        // Resets the tabs to the commission state, so the four layouts are hidden and the
        // commission chart is drawn below.
        commissionText.setTextColor(Color.parseColor("#122644"));
        incomeText.setTextColor(Color.parseColor("#919499"));
        if (walletLayout.getVisibility() == View.VISIBLE) {
            walletLayout.setVisibility(View.GONE);
            fenhLayout.setVisibility(View.GONE);
            kuangchiLayout.setVisibility(View.GONE);
            shouyiLayout.setVisibility(View.GONE);
        }
        wxText.setText(Objects.requireNonNull(mainBean.getSys()).getServernum());
        phoneText.setText(mainBean.getSys().getServertell());
        AASeriesElement[] commissionElements = {
                new AASeriesElement().name("佣金收入").lineWidth(3f).data(commissionData)
        };
        // The y-range runs from 0 to maxCommissionY, with x labels and legend off.
        AAChartModel commissionModel = new AAChartModel()
                .title("")
                .yAxisTitle("")
                .categories(chartLabels)
                .yAxisMin(0f)
                .yAxisMax(maxCommissionY)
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
                .series(commissionElements);
        // First draw of the chart. The tab handlers later refresh it with
        // aa_refreshChartWithChartModel.
        lineChart.aa_drawChartWithChartModel(commissionModel);

        // Cleared only after a full pass that set up the banners, so later refreshes skip it.
        bannerPending = bannerPending && mainBean.getBanner().isEmpty();
    }

    /**
     * Binds views, seeds the summary list and wires every listener. It must finish before the
     * first showMain, since that method uses all of these fields.
     */
    @SuppressLint("InflateParams")
    @Override
    public void initView(View view) {
        super.initView(view);
        // The stored id is read once here. onResume and onRefresh reuse it.
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");
        notificationContainer = view.findViewById(R.id.ll_notification_container);
        notificationText = view.findViewById(R.id.tv_notification_desc);
        notificationClose = view.findViewById(R.id.iv_notification_close);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        titleContainer = view.findViewById(R.id.fl_title_container);
        detailedContainer = view.findViewById(R.id.rl_detailed_container);
        submitMoneyText = view.findViewById(R.id.tv_submit_money);
        balanceText = view.findViewById(R.id.tv_balance_money);
        bannerPager = view.findViewById(R.id.vp_banner);
        bannerAdapter = new ConsultingImgPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOffscreenPageLimit(3);
        // Picks the middle page when there is more than one page, else the count itself. For
        // example, 4 pages give item 2 and 1 page gives item 1.
        bannerPager.setCurrentItem((bannerAdapter.getCount() > 1) ? (bannerAdapter.getCount() / 2) : (bannerAdapter.getCount()));
        // Built here, before any data arrives, because showMain and handleMessage post to it.
        handler = new Handler(this);
        pointContainer = view.findViewById(R.id.ll_point_container);
        RecyclerView recyclerView = view.findViewById(R.id.rcl_main_view);
        refreshLayout = view.findViewById(R.id.mine_refresh_view);
        eyeImage = view.findViewById(R.id.iv_eye_img);
        hideMoneyText = view.findViewById(R.id.tv_hide_money);
        // Inflated without a parent, so the root's XML layout params are not applied. The view
        // becomes the list header below.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_curve, null);

        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // Six placeholder entries in a fixed display order with "0.0" amounts. The first argument
        // is 4 for the third entry and 0 for the rest. showMain matches them by title.
        entities.add(new MainMultiEntity(0, "0.0", "0.0", "我的钱包", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        entities.add(new MainMultiEntity(0, "0.0", "0.0", "挖矿收益", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        entities.add(new MainMultiEntity(4, "0.0", "0.0", "太空赛奖励", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        entities.add(new MainMultiEntity(0, "0.0", "0.0", "矿池奖励", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        entities.add(new MainMultiEntity(0, "0.0", "0.0", "质押币", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        entities.add(new MainMultiEntity(0, "0.0", "0.0", "Gas费", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));

        mainAdapter = new MainAdapter();
        mainAdapter.setNewData(entities);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mainAdapter);
        // The chart, contact texts and tab layouts live in the header, so they are looked up on
        // headerView, not on view.
        mainAdapter.addHeaderView(headerView);
        wxText = headerView.findViewById(R.id.tv_wx);
        phoneText = headerView.findViewById(R.id.tv_phone);
        time1Text = headerView.findViewById(R.id.tv_time1);
        time2Text = headerView.findViewById(R.id.tv_time2);
        time3Text = headerView.findViewById(R.id.tv_time3);
        commissionText = headerView.findViewById(R.id.tv_commission);
        incomeText = headerView.findViewById(R.id.tv_income);
        lineChart = headerView.findViewById(R.id.line_chart);
        walletLayout = headerView.findViewById(R.id.ll_wallet);
        fenhLayout = headerView.findViewById(R.id.ll_fenh);
        kuangchiLayout = headerView.findViewById(R.id.ll_kuangchi);
        shouyiLayout = headerView.findViewById(R.id.ll_shouyi);
        // The eye state persists in SharedPrefs. true hides the balance and shows the masked text.
        if (SharedPrefs.getInstance(getContext()).getBoolean("user_eye_close")) {
            eyeImage.setBackgroundResource(R.mipmap.ic_yan);
            balanceText.setVisibility(View.GONE);
            hideMoneyText.setVisibility(View.VISIBLE);
        } else {
            eyeImage.setBackgroundResource(R.mipmap.ic_eye);
            hideMoneyText.setVisibility(View.GONE);
            balanceText.setVisibility(View.VISIBLE);
        }

        // Flips the view from the stored value, then stores the inverse, so the screen and the
        // preference stay in step.
        eyeImage.setOnClickListener(v -> {
            boolean closeEye = SharedPrefs.getInstance(getContext()).getBoolean("user_eye_close");
            if (closeEye) {
                eyeImage.setBackgroundResource(R.mipmap.ic_eye);
                hideMoneyText.setVisibility(View.GONE);
                balanceText.setVisibility(View.VISIBLE);
            } else {
                eyeImage.setBackgroundResource(R.mipmap.ic_yan);
                balanceText.setVisibility(View.GONE);
                hideMoneyText.setVisibility(View.VISIBLE);
            }
            SharedPrefs.getInstance(getContext()).putBoolean("user_eye_close", !closeEye);
        });

        notificationClose.setOnClickListener(new HomeNewHideListener(this));

        // Commission tab: it recolors the tab texts, hides the four layouts, and refreshes the
        // chart with the single commission series from the last showMain.
        commissionText.setOnClickListener(v -> {
            commissionText.setTextColor(Color.parseColor("#122644"));
            incomeText.setTextColor(Color.parseColor("#919499"));
            if (walletLayout.getVisibility() == View.VISIBLE) {
                walletLayout.setVisibility(View.GONE);
                fenhLayout.setVisibility(View.GONE);
                kuangchiLayout.setVisibility(View.GONE);
                shouyiLayout.setVisibility(View.GONE);
            }
            AASeriesElement[] series = {
                    new AASeriesElement().name("佣金收入").lineWidth(3f).data(commissionData)
            };
            AAChartModel chartModel = new AAChartModel()
                    .title("")
                    .yAxisTitle("")
                    .yAxisMin(0f)
                    .yAxisMax(maxCommissionY)
                    .categories(chartLabels)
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
                    .series(series);

            lineChart.aa_refreshChartWithChartModel(chartModel);
        });

        // Income tab: it shows the legend layouts, with fenhLayout INVISIBLE so it keeps its
        // space, and plots the wallet, mining and pool series against maxFilY.
        incomeText.setOnClickListener(v -> {
            incomeText.setTextColor(Color.parseColor("#122644"));
            commissionText.setTextColor(Color.parseColor("#919499"));
            // Only walletLayout is checked. The other three are assumed to change with it.
            if (walletLayout.getVisibility() == View.GONE) {
                walletLayout.setVisibility(View.VISIBLE);
                fenhLayout.setVisibility(View.INVISIBLE);
                kuangchiLayout.setVisibility(View.VISIBLE);
                shouyiLayout.setVisibility(View.VISIBLE);

            }
            AASeriesElement[] series = {
                    new AASeriesElement().name("我的钱包").lineWidth(3f).data(walletData),
                    new AASeriesElement().lineWidth(3f).name("挖矿收益").data(miningData),
                    new AASeriesElement().lineWidth(3f).name("矿池奖励").data(poolData)
            };
            AAChartModel chartModel = new AAChartModel()
                    .title("")
                    .yAxisTitle("")
                    .categories(chartLabels)
                    .yAxisMin(0f)
                    .yAxisMax(maxFilY)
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
                    .series(series);

            lineChart.aa_refreshChartWithChartModel(chartModel);
        });
        wxText.setOnClickListener(new HomeNewCopyListener(this));
        phoneText.setOnClickListener(new HomeNewCallListener(this));

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Repeated offsets are ignored so that alpha and status bar work runs only on a
            // change.
            if (lastOffset == verticalOffset) return;
            if (Math.abs(verticalOffset) > 0) {
                // Title fades in with the collapsed part of the app bar
                // e.g. offset -150 with a scroll range of 300 gives alpha 0.5.
                float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                titleContainer.setAlpha(alpha);
                // Any collapse switches the status bar mode to true, and the fully expanded state
                // switches it back to false.
                StatusBarUtils.setStatusBarMode(true, requireActivity());
            } else {
                titleContainer.setAlpha(0F);
                StatusBarUtils.setStatusBarMode(false, requireActivity());
            }
            // Pull-to-refresh is allowed only at offset 0. Collapsed offsets are negative.
            refreshLayout.setEnabled(verticalOffset >= 0);
            lastOffset = verticalOffset;
        });

        detailedContainer.setOnClickListener(v -> startActivity(new Intent(getContext(), PromoteDetailsActivity.class)));
        submitMoneyText.setOnClickListener(v -> startActivity(new Intent(getContext(), WithdrawActivity.class)));
    }

    @Override
    public BasePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Does nothing. Data loads from onResume and onRefresh instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Moves one page forward and wraps. For example, with 3 pages, current item 2 goes to (2+1)%3
     * = 0. It is only scheduled after banners are set, so the count is non-zero.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        int count = bannerAdapter.getCount();
        int index = (bannerPager.getCurrentItem() + 1) % count;
        bannerPager.setCurrentItem(index);
        // Re-posts itself, so the rotation runs until onDestroy clears the handler's messages.
        handler.sendEmptyMessageDelayed(0, 2000);
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * ACTION_CALL dials directly and needs the CALL_PHONE permission. It is reached from the
     * permission result with the shown service number.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing all messages stops the rotation loop before the handler reference is dropped.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar mode is set only while the fragment is shown. Offset 0 gives false, and
        // any collapse gives true.
        if (!hidden) {
            StatusBarUtils.setStatusBarMode((lastOffset != 0), requireActivity());
        }
        // Data is re-requested on every resume. The answer arrives in showMain.
        if (presenter != null) {
            ((PersonContract) presenter).requestMain(userId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Remembered so that onResume can skip the status bar change while the fragment is hidden.
        this.hidden = hidden;
        if (!hidden) {
            StatusBarUtils.setStatusBarMode((lastOffset != 0), requireActivity());
        }
    }

    /**
     * Hooked to the swipe gesture in initView and sends the same request as onResume.
     */
    public void onRefresh() {
        if (presenter != null) {
            ((PersonContract) presenter).requestMain(userId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1011 is also the code the rationale dialog re-requests with, so a grant from that dialog
        // returns here.
        switch (requestCode) {
            case 1011:
                // On grant, dials the number currently shown in phoneText.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phoneText.getText().toString());
                } else {
                    // On denial, the dialog appears only when the system says a rationale should
                    // be shown. Otherwise nothing happens.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), android.Manifest.permission.CALL_PHONE)) {
                        AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage("授权拨打电话，点击电话即可拨打客服电话。")
                                .setPositiveButton("授权", (dialog1, which) -> requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 1011)).setNegativeButton("取消", null).create();
                        dialog.show();
                    }
                }
                break;
        }
    }

    // One [day, value] row per day label; days without an entry get 0
    public Object[][] buildChartData(Object[] days, List<Wkfil> data) {
        // A null list gives all-zero rows. When several entries match one day, the last one wins.
        if (data == null) data = new ArrayList<>();
        Object[][] mining = new Object[days.length][2];
        for (int i = 0; i < days.length; i++) {
            mining[i][0] = days[i];
            mining[i][1] = 0d;
            for (int j = 0; j < data.size(); j++) {
                // The same five-character trim as the day labels, so both sides compare in MM-dd
                // form.
                if (data.get(j).getCreated_time().substring(5).equals(days[i])) {
                    String number = data.get(j).getNumber();
                    if (!TextUtils.isEmpty(number)) mining[i][1] = Double.parseDouble(number);
                    else mining[i][1] = 0D;
                }
            }
        }
        return mining;
    }
}

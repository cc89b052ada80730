/*
 * Drives the home screen: it asks the presenter for the main data, then fills in the profile
 * header, the notice bar, the storage text, a list of earnings cards and a line chart with two
 * tabs. onResume and pull-to-refresh both call requestMain(userId), and the answer arrives in
 * showMain. showMain updates the menuItems entries in place, builds one [label, value] row per
 * date for each series, stores the rows and y-axis maxima in fields, and draws the commission
 * chart. The two tab listeners redraw from those same fields, so they only have real data after
 * showMain has run once. A tap on the service phone number goes through a CALL_PHONE permission
 * check, and a later permission result comes back through onRequestPermissionsResult.
 */
package com.alrara.system.ui.fragment;

import app.text.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.mvp.PresenterView;
import app.contract.MainView;
import app.contract.PersonContract;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ToastHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.alrara.system.AAChartCoreLib.AAChartCreator.AAChartView;
import com.alrara.system.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.alrara.system.R;
import com.alrara.system.adapter.MainAdapter;
import com.alrara.system.bean.Allfil;
import com.alrara.system.bean.FbFill;
import com.alrara.system.bean.MainBean;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.bean.Wkfil;
import com.alrara.system.mvp.presenter.HomePresenter;
import com.alrara.system.ui.PersonSettingActivity;
import com.alrara.system.ui.StorageSpaceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements MainView, so the presenter delivers its result through showMain. Every view field is
 * filled in initView, and initListener attaches handlers to those fields, so initView must run
 * first.
 */
public class HomeFragment extends BaseMvpFragment implements MainView {
    public AppBarLayout appBarLayout;
    public ConstraintLayout storageLayout;
    public TextView spaceText;
    public TextView copyButton;
    public TextView commissionTab;
    public TextView incomeTab;
    public AAChartView chartView;
    public LinearLayout walletLayout;
    public LinearLayout bonusLayout;
    public LinearLayout miningLayout;
    public LinearLayout incomeLayout;
    public FrameLayout titleLayout;
    public ImageView avatarImage;
    public TextView userNameText;
    public TextView phoneText;
    public ImageView levelIcon;
    public TextView inviteCodeText;
    public RecyclerView recyclerView;
    public TextView idText;
    public ConstraintLayout profileCard;
    public MainAdapter adapter;
    public View curveView;
    public TextView wechatText;
    public TextView servicePhoneText;
    public TextView firstDateLabel;
    public TextView middleDateLabel;
    public TextView lastDateLabel;
    /**
     * Read from SharedPrefs under "user_id" in initView. It stays 0 until then and is sent with
     * every requestMain call.
     */
    public int userId = 0;
    // 折线图最大值 佣金收入
    public float commissionYMax = 0f;
    // 折线图最大值 收益曲线
    public float walletYMax = 0f;

    /**
     * The notice bar and its text. showMain fills them while noticeVisible is true.
     */
    public LinearLayout noticeLayout;
    public TextView noticeText;
    public ImageView closeButton;
    /**
     * Set to false when the user closes the notice. After that showMain no longer touches the
     * notice bar, so a refresh does not bring it back while this fragment instance lives.
     */
    public boolean noticeVisible = true;
    /**
     * Copied from the user's yqm value in showMain and used by the copy button. It is null before
     * the first result, so copyToClipboard does nothing until then.
     */
    public String inviteCode;
    /**
     * Full dates from the server, used for the three date labels under the chart. shortDates holds
     * the same dates with the first five characters cut off, so a value shaped like yyyy-MM-dd
     * becomes MM-dd.
     */
    public List<String> dates;
    public List<String> shortDates;
    /**
     * The x-axis categories. They are the same strings as shortDates, and the tab handlers pass
     * them to the chart again.
     */
    public String[] chartCategories;
    // 各数组数据
    public Object[][] commissionData;
    /**
     * Like commissionData, each of these holds one [shortDate, Double] row per date. All are
     * rebuilt on every showMain call and stay null before the first one.
     */
    public Object[][] walletData;
    public Object[][] miningData;
    public Object[][] bonusData;
    public Object[][] poolData;
    /**
     * Seven cards are created in initView. Their titles are the keys that showMain matches to
     * decide which fields of each card to update.
     */
    public ArrayList<MainMultiEntity> menuItems = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;

    @Override
    public PresenterView createPresenter() {
        // The result is later cast to PersonContract, so a presenter that does not implement
        // PersonContract would throw ClassCastException in onResume and refreshData.
        return new HomePresenter();
    }

    @Override
    public void onResume() {
        // The data is requested on every resume, so the screen refreshes after coming back from
        // the settings or storage pages.
        super.onResume();
        if (presenter != null) {
            ((PersonContract) presenter).requestMain(userId);
        }
    }

    /**
     * Called by the swipe-to-refresh listener. It sends the same request as onResume, and showMain
     * stops the spinner.
     */
    public void refreshData() {
        if (presenter != null) {
            ((PersonContract) presenter).requestMain(userId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initListener() {
        // Each click handler here uses ThrottledClickListener. Its onTooFrequent is left empty, so
        // rejected clicks give no feedback.
        profileCard.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {     // 个人信息设置
                startActivity(new Intent(getContext(), PersonSettingActivity.class));
            }

            @Override
            public void onTooFrequent() {
            }
        });

        storageLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {     // 跳转到存储空间页面
                Intent intent = new Intent(getContext(), StorageSpaceActivity.class);
                startActivity(intent);
            }

            @Override
            public void onTooFrequent() {
            }
        });

        copyButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {      // 复制邀请码
                // copyToClipboard returns early on null or empty text, so a tap before the first
                // result is ignored.
                copyToClipboard(inviteCode);
            }

            @Override
            public void onTooFrequent() {
            }
        });

        closeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {      // 关闭公告
                // The visibility check makes a repeated tap harmless. noticeVisible is cleared
                // only when the bar was actually shown.
                if (noticeLayout.getVisibility() == View.VISIBLE) {
                    noticeLayout.setVisibility(View.GONE);
                    noticeVisible = false;
                }
            }

            @Override
            public void onTooFrequent() {
            }
        });

        // The commission tab shows one series and hides the four legend rows that belong to the
        // income chart. It then redraws from commissionData and commissionYMax as they were left
        // by the last showMain call.
        commissionTab.setOnClickListener(v -> {
            commissionTab.setTextColor(Color.parseColor("#122644"));
            incomeTab.setTextColor(Color.parseColor("#919499"));
            // Only walletLayout is checked, so the four rows are expected to be shown and hidden
            // together. Both tab handlers and showMain always change them as a group.
            if (walletLayout.getVisibility() == View.VISIBLE) {
                walletLayout.setVisibility(View.GONE);
                bonusLayout.setVisibility(View.GONE);
                miningLayout.setVisibility(View.GONE);
                incomeLayout.setVisibility(View.GONE);
            }

            AASeriesElement[] aaSeriesElementsContentArr = {
                    new AASeriesElement()
                            .name("佣金收入")
                            .lineWidth(3f)
                            .data(commissionData)
            };
            AAChartModel chartModel = new AAChartModel()
                    .title("")
                    .yAxisTitle("")
                    .yAxisMin(0f)
                    .yAxisMax(commissionYMax)
                    .categories(chartCategories)//设置横坐标日期
                    .xAxisLabelsEnabled(false) //禁用X轴标签文本
                    .colorsTheme(new String[]{"#2DC7F2", "#FF5F6F", "#8A66FF", "#2DC7F2"})
                    .chartType("spline") //设置图形的类型
                    .dataLabelsEnabled(false)
                    .stacking("")//设置堆叠模式
                    .markerRadius(0f)
                    .zoomType("AAChartZoomTypeY")
                    .axesTextColor("#919499")//设置坐标轴文字颜色
                    .tooltipValueSuffix("元")//设置浮动提示框单位后缀
                    .legendEnabled(false)//是否显示图表下方的可点按的说明
                    .series(aaSeriesElementsContentArr);
            chartView.aa_refreshChartWithChartModel(chartModel);

        });

        // The income tab shows the four legend rows and draws four series. Its colorsTheme lists
        // four colors, which line up in order with wallet, mining, bonus and pool.
        incomeTab.setOnClickListener(view -> {
            incomeTab.setTextColor(Color.parseColor("#122644"));
            commissionTab.setTextColor(Color.parseColor("#919499"));
            if (walletLayout.getVisibility() == View.GONE) {
                walletLayout.setVisibility(View.VISIBLE);
                bonusLayout.setVisibility(View.VISIBLE);
                miningLayout.setVisibility(View.VISIBLE);
                incomeLayout.setVisibility(View.VISIBLE);
            }
            // The order of these elements decides which color from colorsTheme each series gets.
            AASeriesElement[] aaSeriesElementsContentArr = {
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
                            .name("分红奖励")
                            .data(bonusData),
                    new AASeriesElement()
                            .lineWidth(3f)
                            .name("矿池奖励")
                            .data(poolData)
            };
            AAChartModel chartModel = new AAChartModel()
                    .title("")  //设置图表的标题
                    .yAxisTitle("")
                    .categories(chartCategories)//设置横坐标日期
                    .yAxisMin(0f)
                    .yAxisMax(walletYMax)
                    .xAxisLabelsEnabled(false) //禁用X轴标签文本
                    .colorsTheme(new String[]{"#FFAB57", "#FF5F6F", "#8A66FF", "#2DC7F2"})
                    .chartType("spline") //设置图形的类型
                    .dataLabelsEnabled(false)
                    .stacking("")//设置堆叠模式
                    .markerRadius(0f)
                    .zoomType("AAChartZoomTypeY")
                    .axesTextColor("#FF919499")//设置坐标轴文字颜色
                    .tooltipValueSuffix("FIL")//设置浮动提示框单位后缀
                    .axesTextColor("#919499")//设置坐标轴文字颜色
                    .legendEnabled(false)//是否显示图表下方的可点按的说明
                    .series(aaSeriesElementsContentArr);
            chartView.aa_refreshChartWithChartModel(chartModel);
        });

        wechatText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {   // 复制微信号
                // This copies whatever service account text showMain last put into the view, which
                // is empty before the first result.
                copyToClipboard(wechatText.getText().toString());
            }

            @Override
            public void onTooFrequent() {
            }
        });

        servicePhoneText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {   // 拨打客服电话
                // 检查是否已经获得了拨打电话的权限
                if (getActivity() != null) {
                    // With the permission already granted, the call starts at once. Otherwise a
                    // request is made, and the number is dialed later from
                    // onRequestPermissionsResult if the user grants it.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // 已经获得了权限，直接拨打电话
                        callPhone(servicePhoneText.getText().toString());
                    } else {
                        // 没有权限，向系统请求权限
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
                    }
                }
            }

            @Override
            public void onTooFrequent() {
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The id has to be read here, before any requestMain call, or the first request goes out
        // with 0.
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        titleLayout = view.findViewById(R.id.fl_title);          // 标题栏
        avatarImage = view.findViewById(R.id.image_icon);            // 用户图标
        userNameText = view.findViewById(R.id.text_user_name);        // 用户名字
        phoneText = view.findViewById(R.id.tv_phone);                // 手机号码
        levelIcon = view.findViewById(R.id.img_level);              // 等级图标
        TextView levelText = view.findViewById(R.id.text_level);               // 等级文本
        inviteCodeText = view.findViewById(R.id.tv_invite_code);           // 邀请码
        TextView remainingText = view.findViewById(R.id.tv_remaining_title);
        recyclerView = view.findViewById(R.id.nsv);                  // 列表
        idText = view.findViewById(R.id.tv_id);                      // ID
        profileCard = view.findViewById(R.id.card1);                  // 个人信息卡片，点击后跳转到个人信息界面
        storageLayout = view.findViewById(R.id.cl_storage);           // 存储空间，点击跳转到存储空间界面
        spaceText = view.findViewById(R.id.tv_space);                    // 存储空间容量
        copyButton = view.findViewById(R.id.tv_copy);                 // 复制邀请码按钮
        noticeLayout = view.findViewById(R.id.ll_setting);         // 公告栏
        noticeText = view.findViewById(R.id.tv_notificion);        // 公告内容
        closeButton = view.findViewById(R.id.img_close);              // 关闭公告栏
        refreshLayout = view.findViewById(R.id.mine_refresh_view);  // 下拉刷新数据
        // As the app bar collapses, the title bar fades in: alpha is |offset| / totalScrollRange,
        // so a range of 200 and an offset of -50 give 0.25, and a fully collapsed bar gives 1. The
        // absOffset > 0 check keeps alpha at 0 when the bar is fully expanded, which also skips a
        // 0/0 division if the scroll range is 0.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            int absOffset = Math.abs(verticalOffset);
            float alpha = 0f;
            if (absOffset > 0) {
                alpha = ((float) Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange();
            }
            titleLayout.setAlpha(alpha);
            // Pull-to-refresh is enabled only while the bar is fully expanded (offset 0). A
            // downward drag in the middle of a collapse then scrolls the bar instead of starting a
            // refresh.
            refreshLayout.setEnabled(verticalOffset >= 0);
        });
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::refreshData);

        // These are placeholder cards with "0.0" values until the first result. Their titles must
        // match the case labels in showMain's switch, or a card keeps its placeholder values.
        menuItems.add(new MainMultiEntity(2, "0.0", "0.0", "推广奖励", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        menuItems.add(new MainMultiEntity(0, "0.0", "0.0", "我的钱包", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        menuItems.add(new MainMultiEntity(0, "0.0", "0.0", "挖矿收益", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        menuItems.add(new MainMultiEntity(4, "0.0", "0.0", "太空赛奖励", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        menuItems.add(new MainMultiEntity(0, "0.0", "0.0", "矿池奖励", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        menuItems.add(new MainMultiEntity(0, "0.0", "0.0", "分红收益", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        menuItems.add(new MainMultiEntity(1, "0.0", "0.0", "分红点数", "", "", null, null, null, null, new ArrayList<>(), "", "", new FbFill("", "", ""), "", "", "", "", "", "", "", "", ""));
        // showMain changes these same entries and then calls notifyDataSetChanged, instead of
        // handing the adapter a new list.
        adapter = new MainAdapter();
        adapter.setNewInstance(menuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The chart block is inflated with no parent and added as the list header. Its views must
        // therefore be looked up from curveView, not from the fragment view.
        curveView = LayoutInflater.from(getContext()).inflate(R.layout.item_curve, null);
        adapter.addHeaderView(curveView);
        wechatText = curveView.findViewById(R.id.tv_wx);
        // This tv_phone is the one inside the header, separate from the profile's tv_phone found
        // above, because each lookup searches a different view tree.
        servicePhoneText = curveView.findViewById(R.id.tv_phone);
        firstDateLabel = curveView.findViewById(R.id.tv_time1);
        middleDateLabel = curveView.findViewById(R.id.tv_time2);
        lastDateLabel = curveView.findViewById(R.id.tv_time3);
        commissionTab = curveView.findViewById(R.id.tv_commission);
        incomeTab = curveView.findViewById(R.id.tv_income);
        chartView = curveView.findViewById(R.id.line_chart);
        walletLayout = curveView.findViewById(R.id.ll_wallet);
        bonusLayout = curveView.findViewById(R.id.ll_fenh);
        miningLayout = curveView.findViewById(R.id.ll_kuangchi);
        incomeLayout = curveView.findViewById(R.id.ll_shouyi);
    }

    @Override
    public void initData() {
    }

    @Override
    public void showMain(MainBean mainBean) {
        // The spinner is stopped first, whether or not the rest of the update succeeds.
        refreshLayout.setRefreshing(false);
        if (noticeVisible) {
            if (TextUtils.isEmpty(mainBean.getSys().getNotice())) {
                noticeLayout.setVisibility(View.GONE);
            } else {
                noticeLayout.setVisibility(View.VISIBLE);
                noticeText.setText(mainBean.getSys().getNotice());
            }
        }
        userNameText.setText(mainBean.getUser().getName());
        // The mobile number is shown in parentheses and is also saved to SharedPrefs below under
        // "user_phone".
        phoneText.setText(StringUtils.builderOf("(").append(mainBean.getUser().getMobile()).append(")").toString());
        // 等级图标：等级4隐藏图标，未知等级显示普通图标
        switch (mainBean.getUser().getLevel()) {
            case "1":
                levelIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.qxd_icon));
                break;
            case "2":
                levelIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.shid_icon));
                break;
            case "3":
                levelIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.sd_icon));
                break;
            case "4":
                levelIcon.setVisibility(View.GONE);
                break;
            default:
                levelIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.pt_icon));
                break;
        }
        inviteCodeText.setText(StringUtils.builderOf("邀请码:").append(mainBean.getUser().getYqm()).toString());
        idText.setText(StringUtils.builderOf("ID:").append(mainBean.getUser().getId()).toString());
        inviteCode = mainBean.getUser().getYqm() + "";

        // A null or empty tnum is shown as 0T. Any other value is shown as given, followed by T.
        if (TextUtils.isEmpty(mainBean.getUser().getTnum())) {
            spaceText.setText("存储空间：0T");
        } else {
            spaceText.setText(StringUtils.builderOf("存储空间：").append(mainBean.getUser().getTnum()).append("T").toString());
        }

        // The avatar is cropped to a circle, and the same placeholder image is used while loading,
        // on error and for a null URL. The URL is also saved under "user_avatar".
        if (getContext() != null) {
            RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(R.mipmap.avatar_empty).error(R.mipmap.avatar_empty).fallback(R.mipmap.avatar_empty);
            Glide.with(getContext()).load(mainBean.getUser().getAvatar()).apply(requestOptions).into(avatarImage);
            SharedPrefs.getInstance(getContext()).put("user_avatar", mainBean.getUser().getAvatar());
        }
        SharedPrefs.getInstance(getContext()).put("user_phone", mainBean.getUser().getMobile());
        // Each card is matched by its title, and only the fields that card displays are updated.
        // Objects.requireNonNull makes a missing wallet, mining, pool or bonus value fail with
        // NullPointerException instead of showing a blank card.
        for (int i = 0; i < menuItems.size(); i++) {
            switch (menuItems.get(i).getTitle()) {

                case "推广奖励":
                    menuItems.get(i).setYesterday_earnings(mainBean.getUser().getMoney());
                    break;
                case "我的钱包":
                    // A null or empty wallet balance is shown as "0", so this card never shows an
                    // empty value.
                    menuItems.get(i).setYesterday_earnings(mainBean.getUser().getWalletmoney() == null || TextUtils.isEmpty(mainBean.getUser().getWalletmoney()) ? "0" : mainBean.getUser().getWalletmoney());
                    menuItems.get(i).setAllwalletmoney(Objects.requireNonNull(mainBean.getAllwalletmoney()));
                    menuItems.get(i).setJrsf(Objects.requireNonNull(mainBean.getJrsf()));
                    menuItems.get(i).setDy(Objects.requireNonNull(mainBean.getDy()));
                    menuItems.get(i).setJrsfall(mainBean.getJrsfall());
                    menuItems.get(i).setDxxsf(mainBean.getDxxsf());
                    break;
                case "挖矿收益":
                case "质押币":
                    menuItems.get(i).setAll_earnings(Objects.requireNonNull(mainBean.getWknum()));
                    menuItems.get(i).setYesterday_earnings(Objects.requireNonNull(mainBean.getWkres()));
                    // The fb value is only replaced when the server sends one. Otherwise the card
                    // keeps its previous fb, starting with the empty one from initView.
                    if (mainBean.getFb() != null)
                        menuItems.get(i).setFb(mainBean.getFb());
                    menuItems.get(i).setAllfb(Objects.requireNonNull(mainBean.getAllfb()));
                    break;
                case "矿池奖励":
                    menuItems.get(i).setYesterday_earnings(Objects.requireNonNull(mainBean.getKcres()));
                    menuItems.get(i).setAll_earnings(Objects.requireNonNull(mainBean.getKcnum()));
                    break;
                case "分红收益":
                    menuItems.get(i).setAll_earnings(Objects.requireNonNull(mainBean.getFhnum()));
                    menuItems.get(i).setYesterday_earnings(Objects.requireNonNull(mainBean.getFhres_num()));
                    break;
                case "分红点数":
                    menuItems.get(i).setYesterday_earnings(Objects.requireNonNull(mainBean.getFhres_tnum()));
                    break;
                case "太空赛奖励":
                    menuItems.get(i).setYesterday_earnings(mainBean.getUser().getSkyfile());
                    menuItems.get(i).setSytotal(mainBean.getSytotal());
                    menuItems.get(i).setTodaysky(mainBean.getTodaysky());
                    break;
                case "收入曲线":
                    break;
            }
        }
        // One full refresh is enough, because every card may have changed.
        adapter.notifyDataSetChanged();
        dates = mainBean.getDates();
        shortDates = new ArrayList<>();
        // Each date needs at least five characters, or substring(5) throws. A null dates list
        // throws in this loop.
        for (String date : dates) {
            shortDates.add(date.substring(5));
        }

        Object[] localDates = shortDates.toArray();
        // The commission chart's maximum is 0 when commission entries exist and 4 when the list is
        // null or empty.
        if (mainBean.getMoney() != null && mainBean.getMoney().size() > 0)
            commissionYMax = 0;
        else
            commissionYMax = 4;

        // The income chart's maximum is 0 when at least one of the four lists has entries and 0.01
        // only when all four are null or empty.
        if ((mainBean.getAllfil() != null && mainBean.getAllfil().size() > 0)
                || (mainBean.getWkfil() != null && mainBean.getWkfil().size() > 0)
                || (mainBean.getFhfil() != null && mainBean.getFhfil().size() > 0)
                || (mainBean.getKcfil() != null && mainBean.getKcfil().size() > 0))
            walletYMax = 0;
        else
            walletYMax = 0.01f;

        Log.e("HomeFragment", StringUtils.builderOf("bean.getMoney()=").append(walletYMax).toString());
        // The commission rows follow the same matching as buildChartData but read getAllmoney. A
        // null money list, which the check above tolerates, counts as empty.
        List<Allfil> money = mainBean.getMoney();
        if (money == null) money = new ArrayList<>();
        // One row per date, each starting at 0.0, so 7 dates always give 7 rows, even when the
        // server sends fewer entries.
        commissionData = new Object[localDates.length][2];
        for (int i = 0; i < localDates.length; i++) {
            commissionData[i][0] = localDates[i];
            commissionData[i][1] = (double) 0;
            for (int j = 0; j < money.size(); j++) {
                // Entry dates are cut the same way as the labels, so an entry is matched to a
                // label only when both share the same text after the first five characters.
                if (money.get(j).getCreated_time().substring(5).equals(localDates[i])) {
                    String moneyNum = money.get(j).getAllmoney();
                    if (!TextUtils.isEmpty(moneyNum)) {
                        commissionData[i][1] = Double.parseDouble(moneyNum);
                    } else {
                        commissionData[i][1] = (double) 0;
                    }

                }
            }
        }
        // Same matching as buildChartData, reading getAllnumber. A null allfil list counts as empty.
        List<Allfil> allfil = mainBean.getAllfil();
        if (allfil == null) allfil = new ArrayList<>();
        walletData = new Object[localDates.length][2];
        for (int i = 0; i < localDates.length; i++) {
            walletData[i][0] = localDates[i];
            walletData[i][1] = (double) 0;
            for (int j = 0; j < allfil.size(); j++) {
                if (allfil.get(j).getCreated_time().substring(5).equals(localDates[i])) {
                    String allNum = allfil.get(j).getAllnumber();
                    if (!TextUtils.isEmpty(allNum)) {
                        walletData[i][1] = Double.parseDouble(allNum);
                    } else {
                        walletData[i][1] = (double) 0;
                    }
                }
            }
        }
        // Mining, bonus and pool rows all come from buildChartData, which reads getNumber from
        // each entry.
        miningData = buildChartData(localDates, mainBean.getWkfil());
        bonusData = buildChartData(localDates, mainBean.getFhfil());
        poolData = buildChartData(localDates, mainBean.getKcfil());

        // A String[] copy of the short dates, used as the chart's x-axis categories.
        chartCategories = shortDates.toArray(new String[0]);
        // The middle label index is length / 2, so 7 dates give index 3, the fourth date. This
        // needs at least one date: with 0 dates.get(0) already throws.
        int index = chartCategories.length / 2;
        // The three labels show full dates, not the shortened ones: the first, the middle and the
        // last.
        firstDateLabel.setText(dates.get(0));
        middleDateLabel.setText(dates.get(index));
        lastDateLabel.setText(dates.get(dates.size() - 1));
        // The tabs are reset to the commission state because the chart drawn below is always the
        // commission chart. A refresh while the income tab is selected would otherwise leave the
        // tab colors and legend rows out of step with the chart.
        commissionTab.setTextColor(Color.parseColor("#122644"));
        incomeTab.setTextColor(Color.parseColor("#919499"));
        if (walletLayout.getVisibility() == View.VISIBLE) {
            walletLayout.setVisibility(View.GONE);
            bonusLayout.setVisibility(View.GONE);
            miningLayout.setVisibility(View.GONE);
            incomeLayout.setVisibility(View.GONE);
        }
        // These texts are what the copy and call handlers read later.
        wechatText.setText(mainBean.getSys().getServernum());
        servicePhoneText.setText(mainBean.getSys().getServertell());

        AASeriesElement[] aaSeriesElementsContentArr = {
                new AASeriesElement()
                        .name("佣金收入")
                        .lineWidth(3f)
                        .data(commissionData)
        };
        // These settings are the same as in the commission tab handler, so a redraw from either
        // place looks the same.
        AAChartModel chartModel = new AAChartModel()
                .title("")
                .yAxisTitle("")
                .yAxisMin(0f)
                .yAxisMax(commissionYMax)
                .categories(chartCategories)//设置横坐标日期
                .xAxisLabelsEnabled(false) //禁用X轴标签文本
                .colorsTheme(new String[]{"#2DC7F2", "#FF5F6F", "#8A66FF", "#2DC7F2"})
                .chartType("spline") //设置图形的类型
                .dataLabelsEnabled(false)
                .stacking("")//设置堆叠模式
                .markerRadius(0f)
                .zoomType("AAChartZoomTypeY")
                .tooltipValueSuffix("元")//设置浮动提示框单位后缀
                .axesTextColor("#919499")//设置坐标轴文字颜色
                .legendEnabled(false)//是否显示图表下方的可点按的说明
                .series(aaSeriesElementsContentArr);
        // showMain uses aa_drawChartWithChartModel, while both tab handlers use
        // aa_refreshChartWithChartModel.
        chartView.aa_drawChartWithChartModel(chartModel);
    }

    /**
     * The same code is passed to both requestPermissions calls and checked in
     * onRequestPermissionsResult to pick out this request.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 1011;

    /**
     * 调用打电话功能
     */
    public void callPhone(String phoneNum) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    // 处理复制文本到剪切板
    public void copyToClipboard(String text) {
        // A null or empty text returns before the clipboard is touched, and no toast is shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(clipData);
        ToastHelper.show(getContext(), "复制成功!");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            // An empty result array counts as a denial, just like an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户已经同意拨打电话权限，在这里拨打电话
                callPhone(servicePhoneText.getText().toString());
            } else {
                // 用户拒绝了权限申请
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                    // 如果用户没有选择"不再询问"，弹出解释对话框
                    new AlertDialog.Builder(getContext())
                            .setMessage("授权拨打电话，点击电话即可拨打客服电话。")
                            .setPositiveButton("授权", (dialog, which) -> requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE))
                            .setNegativeButton("取消", null)
                            .create().show();
                }
            }
        }
    }

    /**
     * Builds one [label, value] row per entry in localDates, in that order, with the value
     * defaulting to 0.0. An entry matches when its created_time minus its first five characters
     * equals the label. If several entries match one label, the last one wins; values are not
     * summed. For example, entries "1.5" then "2" on the same label give 2.0. An empty number
     * gives 0.0, a non-numeric one throws NumberFormatException, and a null list gives all 0.0.
     */
    public Object[][] buildChartData(Object[] localDates, List<Wkfil> wkfil) {
        // A null list becomes an empty one, so the loop below runs and each row keeps its 0.0
        // default.
        if (wkfil == null) wkfil = new ArrayList<>();
        Object[][] data = new Object[localDates.length][2];
        for (int i = 0; i < localDates.length; i++) {
            data[i][0] = localDates[i];
            data[i][1] = (double) 0;
            for (int j = 0; j < wkfil.size(); j++) {
                // A null created_time or one shorter than five characters throws. The label is a
                // String, so equals compares the two texts.
                if (wkfil.get(j).getCreated_time().substring(5).equals(localDates[i])) {
                    String number = wkfil.get(j).getNumber();
                    if (!TextUtils.isEmpty(number)) {
                        // Double.parseDouble turns "1.5" into 1.5. An empty number is treated as
                        // 0.0 instead of being parsed.
                        data[i][1] = Double.parseDouble(number);
                    } else {
                        data[i][1] = (double) 0;
                    }
                }
            }
        }
        return data;
    }
}

/*
 * Shows the user's storage size, the time left until expiry and an order list. initView sets up
 * the RecyclerView with separately inflated header and empty views, reads "user_id" from
 * SharedPrefs and asks the StoragePresenter to load the list. The result comes back through
 * showStorageList, the StorageView callback, which fills the two text views on the layout and,
 * when there are orders, the adapter.
 */
package com.alrara.system.ui;

import app.text.StringUtils;
import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.StoragePresenter;
import app.contract.StorageView;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastHelper;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.StorageSpaceAdapter;
import com.alrara.system.bean.StorageBean;
import com.alrara.system.mvp.presenter.StorageSpacePresenter;

import java.util.Objects;

/**
 * presenter comes from createPresenter through BaseMvpActivity. initView casts it to
 * StoragePresenter, so createPresenter must return one.
 */
public class StorageSpaceActivity extends BaseMvpActivity implements StorageView {
    public ImageView backButton;
    public TextView remainingTitle;
    public TextView moneyDesc;
    public RecyclerView recyclerView;
    public StorageSpaceAdapter adapter;
    public View headerView;
    public View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_storage_space;
    }

    @Override
    @SuppressLint("InflateParams")
    public void initView() {
        // super.initView runs first so the base class can do its setup before this screen binds
        // its views and uses presenter.
        super.initView();

        // 隐藏标题栏并设置状态栏
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        // 初始化视图
        backButton = findViewById(R.id.img_back);
        remainingTitle = findViewById(R.id.tv_remaining_title);
        moneyDesc = findViewById(R.id.tv_money_des);
        recyclerView = findViewById(R.id.rec);

        // 初始化适配器并设置给 RecyclerView
        adapter = new StorageSpaceAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // 加载并设置头部视图
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_storage_space, null, false);
        // The adapter's header container is looked up first. If it already has a child, the first child
        // is replaced, so running this setup again never stacks headers.
        LinearLayout headerLayout = adapter.getHeaderLayout();
        if (headerLayout != null && headerLayout.getChildCount() > 0) {
            // 已有头部时替换第一个头部视图
            headerLayout.removeViewAt(0);
            headerLayout.addView(headerView, 0);
        } else {
            adapter.setHeaderView(headerView);
        }

        // 加载并设置空状态视图
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, null, false);
        adapter.setEmptyView(emptyView);
        // Load-more is turned off when the rows do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        // 从 SharedPrefs 获取用户ID并加载存储列表
        int userId = SharedPrefs.getInstance(activity).getInt("user_id");
        // With no presenter nothing is requested, and the list stays on the empty view.
        if (presenter != null) {
            ((StoragePresenter) presenter).loadStorageList(userId);
        }
    }

    @Override
    public void initListener() {
        // 设置返回按钮点击事件
        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {
            }

            @Override
            public void onValidClick(View v) {
                finish();  // 有效点击时关闭当前活动
            }
        });
    }

    @Override
    public void initData() {
        // 此处无需实现数据初始化
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showStorageList(StorageBean storageBean) {
        // 显示存储列表数据
        if (storageBean.getErrorcode() == 0) {
            storageBean.getEnddate();
            // The size text is the fixed prefix, then the user's tnum value, then "T". For
            // example, a tnum of 4 gives the prefix followed by "4T".
            remainingTitle.setText(StringUtils.builderOf("\u5b58\u50a8\u7a7a\u95f4\uff1a").append(storageBean.getUser().getTnum()).append("T").toString());
            // 根据结束日期显示不同格式的时间信息
            if (storageBean.getEnddate() != null && storageBean.getEnddate().size() != 0) {
                // The format is chosen by list size. With three or more entries, the first three
                // are each followed by a unit string; with two, only the first two are used; with
                // one, only the first. For example, [1, 2, 3, 9] uses 1, 2 and 3 and ignores 9.
                if (storageBean.getEnddate().size() >= 3) {
                    // 显示年、月、日格式的日期
                    moneyDesc.setText(StringUtils.builderOf("\uff08\u8ddd\u5230\u671f\u65f6\u95f4\uff1a").append(storageBean.getEnddate().get(0))
                            .append("\u5e74").append(storageBean.getEnddate().get(1)).append("\u4e2a\u6708").append(storageBean.getEnddate().get(2))
                            .append("\u5929\uff09").toString());
                } else if (storageBean.getEnddate().size() >= 2) {
                    // 显示月、日格式的日期
                    moneyDesc.setText(StringUtils.builderOf("\uff08\u8ddd\u5230\u671f\u65f6\u95f4\uff1a").append(storageBean.getEnddate().get(0))
                            .append("\u4e2a\u6708").append(storageBean.getEnddate().get(1)).append("\u5929\uff09").toString());
                } else if (storageBean.getEnddate().size() >= 1) {
                    // 显示日格式的日期
                    moneyDesc.setText(StringUtils.builderOf("\uff08\u8ddd\u5230\u671f\u65f6\u95f4\uff1a").append(storageBean.getEnddate().get(0))
                            .append("\u5929\uff09").toString());
                }
            } else {
                // 如果没有结束日期，则显示默认文字
                moneyDesc.setText("\uff08\u8ddd\u5230\u671f\u65f6\u95f4\uff1a0\u5929\uff09");
            }
            // 如果订单列表不为空，则将其添加到适配器中
            if (storageBean.getOrderlist() != null && storageBean.getOrderlist().size() > 0) {
                // setNewInstance replaces the adapter's rows only for a non-empty list. An empty
                // or null list leaves the current rows in place.
                adapter.setNewInstance(storageBean.getOrderlist());
            }
        } else {
            // 如果错误码不为0，显示错误信息
            ToastHelper.show(activity, storageBean.getInfo());
        }
    }

    @Override
    public PresenterView createPresenter() {
        // This object is what initView casts to StoragePresenter.
        return new StorageSpacePresenter();
    }
}

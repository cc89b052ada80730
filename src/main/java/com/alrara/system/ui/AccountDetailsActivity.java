/*
 * Shows a pageable list of account records, filtered by a record type and a year-month, with
 * income and expenditure totals above it. initView builds the views, the type list and the month
 * picker, and takes the starting type from the intent; initData then asks the presenter for the
 * first page. Pull-to-refresh, a TypeBean event, a picked month and load-more each call
 * loadAccountRecords with the shared userId, page, date and typeId fields. showAccountRecords
 * receives the reply and reads the page field at that moment to decide whether to replace the list
 * or append to it.
 */
package com.alrara.system.ui;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.GasAccountPresenter;
import app.contract.GasAccountView;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.AccountAdapter;
import com.alrara.system.bean.AccointData;
import com.alrara.system.bean.AccountBean;
import com.alrara.system.bean.GasBean;
import com.alrara.system.bean.TypeBean;
import com.alrara.system.bean.TypeList;
import com.alrara.system.mvp.presenter.AccountPresenter;
import com.alrara.system.weight.TypeDialog;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产明细
 */
public class AccountDetailsActivity extends BaseMvpActivity implements GasAccountView {

    public ImageView backButton;
    public LinearLayout typeLayout;
    public TextView typeText;
    public LinearLayout dateLayout;
    public TextView dateText;
    public TextView incomeText;
    public TextView expenditureText;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;
    //数据
    public AccountAdapter adapter;
    //弹窗
    public TypeDialog typeDialog;
    /**
     * Passed to typeDialog in its arguments; the check flags mark the chosen type and are set both
     * in initView and in onMessageEventPost.
     */
    public List<TypeBean> typeList;
    //列表空视图
    public View emptyView;
    /**
     * Month picker whose callback is onTimeSelected; until a month is picked, date stays empty and
     * requests carry no month.
     */
    public TimePickerView timePicker;
    //页数
    public int page = 1;
    //用户id
    public int userId = 0;
    //日期
    public String date = "";
    //类型
    public String typeId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_details;
    }

    /**
     * Sets up the views, list paging, the type dialog and the month picker, then applies the
     * starting type from the intent extras.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void initView() {
        super.initView();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));


        backButton = (ImageView) findViewById(R.id.img_back);
        typeLayout = (LinearLayout) findViewById(R.id.ll_type);
        typeText = (TextView) findViewById(R.id.tv_type);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        dateText = (TextView) findViewById(R.id.tv_date);
        incomeText = (TextView) findViewById(R.id.tv_income);
        expenditureText = (TextView) findViewById(R.id.tv_expenditure);
        recyclerView = (RecyclerView) findViewById(R.id.rec);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        //刷新颜色
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh goes through refreshData, which reloads page 1 with the current filters.
        swipeLayout.setOnRefreshListener(this::refreshData);

        // userId stays 0 unless the stored value says otherwise, and it is sent with every request
        // made here.
        userId = SharedPrefs.getInstance(context).getInt("user_id");
        //数据
        adapter = new AccountAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this false, load-more does not trigger while the first page is too short to fill
        // the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        //空视图
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        adapter.setEmptyView(emptyView);
        //弹窗
        typeDialog = new TypeDialog();
        typeList = new ArrayList<>();
        // Handlers compare and send the numeric code, not the list position; 0 is the entry that
        // clears the type filter.
        typeList.add(new TypeBean(1, "挖矿收益", false));
        typeList.add(new TypeBean(3, "矿池奖励", false));
        typeList.add(new TypeBean(4, "提币", false));
        typeList.add(new TypeBean(6, "质押币", false));
        typeList.add(new TypeBean(5, "太空赛收益", false));
        typeList.add(new TypeBean(7, "质押币奖励", false));
        typeList.add(new TypeBean(9, "余额收益", false));
        typeList.add(new TypeBean(10, "锁仓", false));
        typeList.add(new TypeBean(11, "解仓", false));
        typeList.add(new TypeBean(0, "全部", false));
        // Wrapped in a TypeList so the whole list travels as one Parcelable under the key list.
        TypeList typeListArgs = new TypeList(typeList);
        Bundle bundle = new Bundle();
        bundle.putParcelable("list", typeListArgs);
        typeDialog.setArguments(bundle);


        //时间选择器
        timePicker = new TimePickerBuilder(this, this::onTimeSelected)
                .setType(new boolean[]{true, true, false, false, false, false}).isDialog(false)
                .setCancelColor(Color.parseColor("#FF122644")).setSubmitColor(Color.parseColor("#FF122644"))
                .setTitleColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#FFDFE7F2"))
                .setTitleBgColor(Color.WHITE).isAlphaGradient(true).setLineSpacingMultiplier(4.0F).setTitleText("")
                .setContentTextSize(16).setTextColorCenter(Color.parseColor("#5A6293"))
                .setTextColorOut(Color.parseColor("#A1A2B7")).setTitleSize(16).setSubCalSize(16)
                .setItemVisibleCount(3).build();


        // The type extra sets the starting filter and label; for example, type 4 gives typeId "4"
        // and checks the matching entry. A type with no matching entry leaves the label unchanged
        // and nothing checked.
        int type = getIntent().getExtras().getInt("type");
        typeId = type + "";
        // Type 0 is the "全部" entry: no filter, as in the selection handler.
        if (type == 0) typeId = "";

        for (TypeBean typeBean : typeList) {
            if (type == typeBean.getType()) {
                typeBean.setCheck(true);
                typeText.setText(typeBean.getTypeName());
            }
        }
    }


    @Override
    public void initListener() {
        // onTooFrequent is empty, so clicks the listener rejects as too frequent do nothing.
        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {
            }

            @Override
            public void onValidClick(View view) {
                finish();
            }
        });
        typeLayout.setOnClickListener(v -> {
            if (!typeDialog.isAdded() || typeDialog.isHidden()) {
                typeDialog.show(getSupportFragmentManager(), typeDialog.getClass().getSimpleName());
            } else {
                typeDialog.dismiss();
            }
        });
        dateLayout.setOnClickListener(v -> {
            if (!timePicker.isShowing()) {
                timePicker.show();
            } else {
                timePicker.dismiss();
            }
        });

    }


    @Override
    public PresenterView createPresenter() {
        return new AccountPresenter();
    }

    /**
     * The first load uses page 1 and the typeId that initView set, and the spinner is switched on
     * before the request goes out.
     */
    @Override
    public void initData() {
        //加载数据
        swipeLayout.setRefreshing(true);
        if (presenter != null) {
            ((GasAccountPresenter) presenter).loadAccountRecords(userId, page, date, typeId);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Sticky, so a TypeBean posted before this activity registered is still delivered;
     * ThreadMode.MAIN lets the handler touch views directly. Events of other types are ignored.
     */
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(Object event) {
        if (event instanceof TypeBean) {
            TypeBean typeBean = (TypeBean) event;
            if (typeBean.getType() == 0) {
                typeId = "";
            } else {
                typeId = typeBean.getType() + "";
            }
            typeText.setText(typeBean.getTypeName());
            // Only the entry with the same code stays checked; choosing 9, for example, clears
            // every other flag.
            for (TypeBean entry : typeList) {
                entry.setCheck(typeBean.getType() == entry.getType());
            }
            swipeLayout.setRefreshing(true);
            // Reset before the request so that the reply replaces the list instead of being
            // appended.
            page = 1;
            if (presenter != null) {
                ((GasAccountPresenter) presenter).loadAccountRecords(userId, 1, date, typeId);
            }
        }
    }

    /**
     * Keeps the picked month in yyyy-MM form (month 3 becomes the year, a dash and 03) and reloads
     * page 1 with the current type.
     */
    public void onTimeSelected(Date date, View v) {
        this.date = formatDate(date);
        dateText.setText(this.date);
        swipeLayout.setRefreshing(true);
        page = 1;
        if (presenter != null) {
            ((GasAccountPresenter) presenter).loadAccountRecords(userId, 1, this.date, typeId);
        }
    }

    /**
     * Increments page before the request, so from page 2 it fetches page 3, and the reply then
     * takes the append branch in showAccountRecords.
     */
    public void loadNextPage() {
        int nextPage = ++page;
        if (presenter != null) {
            ((GasAccountPresenter) presenter).loadAccountRecords(userId, nextPage, date, typeId);
        }
    }

    /**
     * 刷新数据
     */
    public final void refreshData() {
        // Turns load-more off so that a scroll cannot bump page while page 1 is being reloaded.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if (presenter != null) {
            ((GasAccountPresenter) presenter).loadAccountRecords(userId, 1, date, typeId);
        }
    }

    /**
     * Logs the chosen time in milliseconds and returns only the year and month, the form in which
     * the date filter is sent.
     */
    public final String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(date);
    }


    @Override
    public void showLoading() {
        // Clears the spinner that initData and the filter handlers switch on.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showGasRecords(GasBean gasBean) {

    }

    /**
     * Each total is updated only when non-empty, so an empty value leaves the previous text in
     * place.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showAccountRecords(AccountBean accountBean) {
        if (!TextUtils.isEmpty(accountBean.getAllincome())) {
            incomeText.setText("收入 " + accountBean.getAllincome() + " FIL");
        }
        if (!TextUtils.isEmpty(accountBean.getAllpay())) {
            expenditureText.setText("支出 " + accountBean.getAllpay() + " FIL");
        }
        // The current page field decides the route: page 1 replaces all rows, and any higher page
        // marks the load-more done and appends the rows.
        List<AccointData> list = accountBean.getLists().getData();
        if (page == 1) {
            adapter.setNewInstance(list);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
            adapter.addData(list);
            // An empty later page gets the extra loadMoreEnd() step, and its rows add nothing.
            if (list.size() <= 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }

    }
}

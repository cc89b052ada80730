package com.alrara.system.ui.fragment;

import a.e.a.g.a_2;
import a.e.a.j.f_2;
import app.mvp.PresenterView;
import app.contract.PledgePresenter2;
import app.contract.PledgeView;
import app.idcard.SharedPrefs;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.R;
import com.alrara.system.adapter.PledgeAdapter;
import com.alrara.system.bean.PledgeBean;
import com.alrara.system.bean.PledgeData;
import com.alrara.system.mvp.presenter.PledgePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Pledge list for type 2 with a month filter, pull-to-refresh and paging. Every request passes
 * userId, page, the type 2 and date.
 */
public class PledgeBalanceFragment extends BaseMvpFragment implements PledgeView {
    public LinearLayout llType, llDate;
    public TextView tvDate;
    public RecyclerView rec;
    public SwipeRefreshLayout swipeRefresh;
    public PledgeAdapter pledgeAdapter;
    public View emptyView;
    public int userId = 0;
    public int page = 1;
    public String date = "";
    public f_2 pickerView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_reward;
    }

    @Override
    public void initView(View inflate) {
        super.initView(inflate);
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");

        //类型显示/隐藏
        llType = (LinearLayout) inflate.findViewById(R.id.ll_type);
        // INVISIBLE rather than GONE keeps the type selector's space in the layout.
        llType.setVisibility(View.INVISIBLE);
        llDate = (LinearLayout) inflate.findViewById(R.id.ll_date);
        tvDate = (TextView) inflate.findViewById(R.id.tv_date);

        rec = (RecyclerView) inflate.findViewById(R.id.rec);
        swipeRefresh = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeLayout);

//        注册适配器
        pledgeAdapter = new PledgeAdapter(2);
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        rec.setAdapter(pledgeAdapter);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        pledgeAdapter.x(emptyView);
        pledgeAdapter.m().f = true;
        pledgeAdapter.m().a_5 = this::loadNextPage;
        pledgeAdapter.m().i(true);
        pledgeAdapter.m().g = false;
        swipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));

        swipeRefresh.setOnRefreshListener(this::reloadFirstPage);

        // 时间选择器
        a_2 pickerOptions = new a_2(2);
        pickerOptions.B = getContext();
        pickerOptions.a_5 = this::onDateSelected;
        pickerOptions.e = new boolean[]{true, true, false, false, false, false};
        pickerOptions.S = false;
        pickerOptions.G = Color.parseColor("#FF122644");
        pickerOptions.F = Color.parseColor("#FF122644");
        pickerOptions.H = Color.parseColor("#ffffff");
        pickerOptions.P = Color.parseColor("#FFDFE7F2");
        pickerOptions.J = -1;
        pickerOptions.X = true;
        pickerOptions.R = 4.0F;
        pickerOptions.E = "";
        pickerOptions.M = 16;
        pickerOptions.O = Color.parseColor("#5A6293");
        pickerOptions.N = Color.parseColor("#A1A2B7");
        pickerOptions.L = 16;
        pickerOptions.K = 16;
        pickerOptions.W = 3;
        pickerOptions.X = true;
        pickerView = new f_2(pickerOptions);
    }

    @Override
    public void initData() {
        // The first load uses page 1 and the initial date value.
        swipeRefresh.setRefreshing(true);
        if (presenter != null) {
            ((PledgePresenter2) (presenter)).loadPledgeList(userId, page, 2, date);
        }
    }

    @Override
    public PresenterView createPresenter() {
        return new PledgePresenter();
    }

    /**
     * 选择时间
     */
    public void onDateSelected(Date date, View v) {
        // Only year and month are kept (yyyy-MM); the day is dropped.
        this.date = formatMonth(date);
        tvDate.setText(this.date);
        swipeRefresh.setRefreshing(true);
        // Page goes back to 1 before the request so showPledge replaces the list instead of
        // appending.
        this.page = 1;
        ((PledgePresenter2) Objects.requireNonNull(presenter)).loadPledgeList(userId, page, 2, this.date);
    }

    @Override
    public void initListener() {
//        点击时间框
        llDate.setOnClickListener(v -> {
            if (pickerView.d()) {
                pickerView.a();
            } else {
                pickerView.e();
            }
        });

    }

    @Override
    public void showLoading() {
        // The presenter calls this to end loading; it stops the refresh indicator.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showPledge(PledgeBean bean) {
        List<PledgeData> dataList = bean.getLists().getData();
        // The current page decides between replacing and appending. page must already be set for
        // the request this response answers.
        if (page == 1) {
            pledgeAdapter.z(dataList);
        } else {
            pledgeAdapter.b(dataList);
            pledgeAdapter.m().f();
            if (dataList.size() == 0) {
                pledgeAdapter.m().g();
            }
        }

    }

    //    加载下一页
    public void loadNextPage() {
        // page advances before the request, so the response is treated as an append.
        page = page + 1;
        if (presenter != null) {
            ((PledgePresenter2) (presenter)).loadPledgeList(userId, page, 2, date);
        }
    }

    //    重新加载第一页
    public final void reloadFirstPage() {
        // Paging is turned off during the reload, and page is set to 1 so the result replaces the
        // list.
        pledgeAdapter.m().i(false);
        int REQUEST_COUNT = 1;
        page = REQUEST_COUNT;
        if (presenter != null) {
            ((PledgePresenter2) (presenter)).loadPledgeList(userId, REQUEST_COUNT, 2, date);
        }
    }

    public final String formatMonth(Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(date);
    }
}

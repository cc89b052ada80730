/*
 * Shows a paged list of reward records for the stored user id, filtered by an optional year-month
 * and an optional reward type code. Requests go through loadRewardList(userId, page, date, type),
 * and the reply reaches showRewardList, which replaces the rows on page 1 and appends later pages.
 * The month comes from a wheel picker through onDateSelected, and the type comes from a TypeDialog
 * whose choice arrives as a TypeBean on the event bus. Both reset page to 1 and reload. The date,
 * type and page fields are shared by every request path, so each filter change must be stored
 * before its request is sent.
 */
package com.alrara.system.ui.fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import app.contract.RewardPresenter2;
import app.contract.RewardView;
import app.idcard.SharedPrefs;
import app.mvp.PresenterView;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.R;
import com.alrara.system.adapter.RewardAdapter;
import com.alrara.system.bean.RewardBean;
import com.alrara.system.bean.RewardData;
import com.alrara.system.bean.TypeBean;
import com.alrara.system.bean.TypeList;
import com.alrara.system.mvp.presenter.RewardPresenter;
import com.alrara.system.weight.TypeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardFragment extends BaseMvpFragment implements RewardView {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RewardAdapter adapter;
    public int userId = 0;
    public int page = 1;
    public View emptyView;
    public TimePickerView datePicker;
    public TextView dateText;
    public LinearLayout dateLayout;
    /**
     * Empty until a month is picked, so early requests send no month filter.
     */
    public String date = "";
    public LinearLayout typeLayout;
    public TypeDialog typeDialog;
    public TextView typeText;
    /**
     * Options handed to typeDialog; their check flags are rewritten in onMessageEventPost when a
     * choice arrives.
     */
    public ArrayList<TypeBean> types;
    /**
     * Type code as a string, empty both before any choice and for the all-types entry with code 0.
     */
    public String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reward;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View view) {
        super.initView(view);
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");
        typeLayout = view.findViewById(R.id.ll_type);
        typeText = view.findViewById(R.id.tv_type);
        dateLayout = view.findViewById(R.id.ll_date);
        dateText = view.findViewById(R.id.tv_date);
        recyclerView = view.findViewById(R.id.rec);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        adapter = new RewardAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);    //显示空View
        adapter.setEmptyView(emptyView);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Created once here and reused by every tap on the type row.
        typeDialog = new TypeDialog();
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // options for the year-month picker
        datePicker = new TimePickerBuilder(getContext(), this::onDateSelected)
                .setType(new boolean[]{true, true, false, false, false, false}).isDialog(false)
                .setCancelColor(Color.parseColor("#FF122644")).setSubmitColor(Color.parseColor("#FF122644"))
                .setTitleColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#FFDFE7F2"))
                .setTitleBgColor(Color.WHITE).isAlphaGradient(true).setLineSpacingMultiplier(4.0F).setTitleText("")
                .setContentTextSize(16).setTextColorCenter(Color.parseColor("#5A6293"))
                .setTextColorOut(Color.parseColor("#A1A2B7")).setTitleSize(16).setSubCalSize(16)
                .setItemVisibleCount(3).build();
        // Codes 1, 2 and 4 plus 0 for all types; only code 0 starts checked, which matches the
        // empty initial type field.
        types = new ArrayList<>();
        types.add(new TypeBean(1, "推荐奖", false));
        types.add(new TypeBean(2, "代理奖", false));
        types.add(new TypeBean(4, "分红奖", false));
        types.add(new TypeBean(0, "全部", true));
        TypeList list = new TypeList(types);
        Bundle bundle = new Bundle();
        // The options reach the dialog as a Parcelable TypeList under the key "list", set here in
        // initView before any show.
        bundle.putParcelable("list", list);
        typeDialog.setArguments(bundle);
    }

    @Override
    public void initListener() {
        typeLayout.setOnClickListener(v -> {
            // Counts the dialog as open only while it is added and not hidden; otherwise it is
            // shown with its simple class name as the tag.
            if (typeDialog.isAdded() && !typeDialog.isHidden()) {
                typeDialog.dismiss();
            } else {
                typeDialog.show(getChildFragmentManager(), typeDialog.getClass().getSimpleName());
            }
        });

        dateLayout.setOnClickListener(view -> {
            if (datePicker.isShowing()) {
                datePicker.dismiss();
            } else {
                datePicker.show();
            }
        });
    }

    @Override
    public void loadData() {
        refreshLayout.setRefreshing(true);
        if (presenter != null) {
            ((RewardPresenter2) presenter).loadRewardList(userId, page, date, type);
        }
    }

    @Override
    public PresenterView createPresenter() {
        return new RewardPresenter();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it updates views. Sticky means a TypeBean posted before
     * registration is still delivered once registered, and priority 2 orders it ahead of
     * lower-priority subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2, sticky = true)
    public void onMessageEventPost(Object event) {
        // Events of any other type are ignored.
        if (event instanceof TypeBean) {
            TypeBean typeData = (TypeBean) event;
            // Code 0 maps to an empty type so the request is unfiltered, while any other code
            // becomes its decimal string, e.g. 4 becomes "4".
            if (typeData.getType() == 0) {
                type = "";
            } else {
                type = "" + typeData.getType();
            }
            typeText.setText(typeData.getTypeName());
            // Checks the option whose code matches the chosen one and clears all the others.
            for (TypeBean bean : types) {
                bean.setCheck(typeData.getType() == bean.getType());
            }
            refreshLayout.setRefreshing(true);
            // Back to page 1 so the reply replaces the rows; requireNonNull throws when there is
            // no presenter instead of skipping the request as onLoadMore does.
            page = 1;
            ((RewardPresenter2) Objects.requireNonNull(presenter)).loadRewardList(userId, page, date, type);
        }
    }

    public final String formatDate(final Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    public void onDateSelected(final Date date, View view) {
        this.date = formatDate(date);
        dateText.setText(this.date);
        refreshLayout.setRefreshing(true);
        // As in onMessageEventPost, the page reset makes the reply replace rows, and a missing
        // presenter throws rather than being skipped; the current type filter is kept.
        page = 1;
        ((RewardPresenter2) Objects.requireNonNull(presenter)).loadRewardList(userId, page, this.date, type);
    }

    public void onLoadMore() {
        // Incremented before the request, e.g. 1 to 2, so the reply is appended under the current
        // date and type filters.
        page++;
        if (presenter != null) {
            ((RewardPresenter2) presenter).loadRewardList(userId, page, date, type);
        }
    }

    public final void onRefresh() {
        // Load-more is turned off while page 1 reloads with the current filters, so no further
        // page is requested during the refresh.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        if (presenter != null) {
            ((RewardPresenter2) presenter).loadRewardList(userId, 1, date, type);
        }
    }

    @Override
    public void showLoading() {
        // Stops the spinner that loadData, a date pick or a type choice started.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showRewardList(RewardBean bean) {
        // Requires bean, its lists and their data to be non-null; a null throws before the adapter
        // changes.
        List<RewardData> data = bean.getLists().getData();
        // Page 1 goes to setNewInstance; later pages go to addData and loadMoreComplete(), and an empty later page also reaches
        // loadMoreEnd().
        if (page == 1) {
            adapter.setNewInstance(data);
        } else {
            adapter.addData(data);
            adapter.getLoadMoreModule().loadMoreComplete();
            if (data.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }
}

/*
 * Lists the user's declaration forms and opens the form screen for an existing form or a new one.
 * initView binds the views and attaches an adapter whose empty view shows an image, and
 * initListeners wires the back, new-form and item-child clicks. onResume asks the presenter for
 * data with the stored user id each time the screen comes to the front. showFromList is the view
 * callback that takes a FromList and either replaces the adapter's rows or shows the server's
 * message.
 */
package com.alrara.system.ui;

import app.contract.FromListViewContract;
import app.contract.SubMoneyViewContract;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import app.log.StatusBarUtilKt;
import app.mvp.PresenterView;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;

import app.util.ToastHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.adapter.FormListAdapter;
import com.alrara.system.bean.FromList;

import java.util.Objects;

public class DeclarationFormListActivity extends BaseMvpActivity implements FromListViewContract {

    public FormListAdapter adapter;
    public android.view.View emptyView;
    public android.widget.ImageView backButton;
    public android.widget.TextView subTitle;

    public androidx.recyclerview.widget.RecyclerView recyclerView;

    @Override
    public PresenterView createPresenter() {
        return new com.alrara.system.mvp.presenter.FormListPresenter();
    }

    @Override
    public int getLayoutId() {
        return com.alrara.system.R.layout.activity_declaration_form_list;
    }

    @Override
    public void initView() {
        super.initView();
        // requireNonNull makes a theme without an action bar fail at once with a
        // NullPointerException instead of skipping the hide.
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        backButton = (android.widget.ImageView) findViewById(com.alrara.system.R.id.img_back);
        subTitle = (android.widget.TextView) findViewById(com.alrara.system.R.id.tv_sub);
        recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewById(com.alrara.system.R.id.rec);

        adapter = new com.alrara.system.adapter.FormListAdapter();
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Inflated with no parent. The adapter shows this view in place of rows while its data is
        // empty, and Glide loads the empty-state image into it below.
        emptyView = LayoutInflater.from(context).inflate(com.alrara.system.R.layout.empty_view, null);
        android.widget.ImageView imageView = (android.widget.ImageView) emptyView.findViewById(com.alrara.system.R.id.img_empty);
        com.bumptech.glide.Glide.with(context).load(com.alrara.system.R.mipmap.form_empty).into(imageView);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The throttled listener splits taps into valid and too frequent. Too-frequent taps do
        // nothing here, on this button and on the subtitle.
        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {
            }

            @Override
            public void onValidClick(android.view.View v) {
                finish();
            }
        });
        subTitle.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(android.view.View v) {
                // Starts the form screen with no formid or type extra, unlike the item clicks
                // below.
                startActivity(new android.content.Intent(context, com.alrara.system.ui.DeclarationFormActivity.class));
            }

            @Override
            public void onTooFrequent() {
            }
        });
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * Only FormData rows react, and the row's id is always sent as formid. The tapped child
     * chooses the type extra: tv_see sends 1 and any other child the adapter reports sends 2. For
     * example, a tap on tv_see in row 0 sends row 0's id with type 1.
     */
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, android.view.View viewChild, int position) {
        Object obj = baseQuickAdapter.getData().get(position);
        if (obj instanceof com.alrara.system.bean.FormData) {
            Intent intent = new Intent(context, com.alrara.system.ui.DeclarationFormActivity.class);
            intent.putExtra("formid", ((com.alrara.system.bean.FormData)obj).getId());
            intent.putExtra("type", viewChild.getId() == com.alrara.system.R.id.tv_see ? 1 : 2);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only in initData, so the request is made again after
        // returning from the form screen. user_id is read from shared preferences at that moment.
        int userId = SharedPrefs.getInstance(context).getInt("user_id");
        if (presenter != null) {
            ((SubMoneyViewContract)presenter).onPageChanged(userId);
        }
    }



    @Override
    public void showFromList(FromList fromList) {
        // Errcode 0 means success. Any other code leaves the list as it is and passes getInfo() to
        // ToastHelper.show.
        if (fromList.getErrcode() == 0) {
            adapter.setNewInstance(fromList.getBdlists().getData());
        } else {
            ToastHelper.show(context, fromList.getInfo());
        }
    }


}

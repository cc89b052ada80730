/*
 * Shows one lock-up record and lets the user cancel it. initViews reads the user id from shared
 * preferences and the record id from the launching intent, then onViewsInitialized asks the
 * presenter for the record and showScDetail fills four text views from the reply. The cancel
 * button only opens a confirmation dialog. The cancel request itself starts from the
 * sc_confirm_cancel event, and a successful reply posts sc_suc and closes the screen.
 */
package com.alrara.system.ui;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.ScDetailPresenter2;
import app.contract.ScDetailView;
import app.idcard.SharedPrefs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.ScInfo;
import com.alrara.system.mvp.presenter.ScDetailPresenter;
import com.alrara.system.weight.ScDialog;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScDetailActivity extends BaseMvpActivity implements ScDetailView {

    public TextView cancelButton;

    public TextView numText;
    public TextView lockPeriodText;
    public TextView rateText;
    public TextView dateRangeText;

    public int scId;

    public int userId;


    @Override
    public PresenterView createPresenter() {
        return new ScDetailPresenter();
    }

    @Override
    public void onViewsInitialized() {
        // scId is -1 when the intent carried no sc_id extra, and then nothing is loaded.
        if (scId != -1) {
            ((ScDetailPresenter2) presenter).loadLockDetail(userId, scId);
        }
    }

    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(Object message) {
        if (message instanceof String) {
            // Because the subscription is sticky, a matching String still held as a sticky event
            // is delivered at registration as well as when posted. The user id is read again from
            // preferences here instead of taken from the field.
            if (message.equals("sc_confirm_cancel")) {
                int userId = SharedPrefs.getInstance(ScDetailActivity.this).getInt("user_id");
                ((ScDetailPresenter2) presenter).cancelLock(userId, scId);
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        cancelButton = (TextView) findViewById(R.id.tv_sc_cancel);

        numText = (TextView) findViewById(R.id.tv_sc_num);
        lockPeriodText = (TextView) findViewById(R.id.tv_sc_zq);
        rateText = (TextView) findViewById(R.id.tv_sc_lx);
        dateRangeText = (TextView) findViewById(R.id.tv_sc_qz);

        userId = SharedPrefs.getInstance(ScDetailActivity.this).getInt("user_id");

        scId = getIntent().getIntExtra("sc_id", -1);
        findViewById(R.id.img_back).setOnClickListener(view -> finish());

        cancelButton.setOnClickListener(view -> {
            new ScDialog().show(getSupportFragmentManager(), ScDialog.class.getSimpleName());
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sc_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showScDetail(ScInfo scInfo) {
        // A nonzero errcode leaves the views as laid out. The lock period is fixed text, not
        // response data. The rate is the percent string times 100, rounded to two decimals:
        // 0.12345 gives 1234.5, which rounds to 1235 and shows 12.35%. A non-numeric string makes
        // parseDouble throw.
        if (scInfo.getErrcode() == 0) {
            numText.setText(scInfo.getLocks().getAllnumber() + "FIL");
            lockPeriodText.setText("6个月");
            rateText.setText(Math.round(Double.parseDouble(scInfo.getLocks().getPercent()) * 10000) / 100.0 + "%");
            dateRangeText.setText(scInfo.getLocks().getStart_time()+"~"+scInfo.getLocks().getEnd_time());
        }
    }

    @Override
    public void showLockCancelled(ScInfo scInfo) {
        if (scInfo.getErrcode() == 0) {
            // ScListActivity subscribes to sc_suc and reloads its first page when it receives it,
            // which drops the cancelled lock-up from its list.
            org.greenrobot.eventbus.EventBus.getDefault().post("sc_suc");
            Toast.makeText(this, "解除锁仓成功!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

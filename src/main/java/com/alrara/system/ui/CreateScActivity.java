/*
 * Lets the user enter an amount to lock against an available limit that arrives in the intent and
 * is shown on screen. On confirm, the input text goes through a fixed chain of checks. Only then
 * is the presenter asked to create the lock for the user id stored in shared preferences. The
 * presenter from createPresenter is cast to ScPresenter for that call. Its answer returns through
 * showLockCreated, which either posts a success event and closes the screen or only shows a
 * failure toast.
 */
package com.alrara.system.ui;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.ScPresenter;
import app.contract.ScView;
import app.ui.callback.FilAmountWatcher;
import app.idcard.SharedPrefs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.ScInfo;
import com.alrara.system.mvp.presenter.ScCreatePresenter;

import java.util.Objects;

public class CreateScActivity extends BaseMvpActivity implements ScView {

    public EditText amountEdit;
    public TextView inviteNumView, availableLimitView;
    public double availableLimit;

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        super.initViews();

        Objects.requireNonNull(this.getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        TextView scNumDesView = (TextView) this.findViewById(R.id.tv_sc_num_des);   //锁仓数量
        amountEdit = (EditText) this.findViewById(R.id.et_sc_num);
        TextView nhNumView = (TextView) this.findViewById(R.id.tv_nh_num);
        inviteNumView = (TextView) this.findViewById(R.id.tv_yq_num);
        ImageView dhImageView = (ImageView) this.findViewById(R.id.iv_dh);
        availableLimitView = (TextView) this.findViewById(R.id.tv_ky_ed);           //可用额度
        // The extra must hold a numeric string, because parseDouble throws when it is absent or
        // not a number.
        this.availableLimit = Double.parseDouble(this.getIntent().getStringExtra("edu"));
        availableLimitView.setText("可用额度" + this.availableLimit);

        int userId = SharedPrefs.getInstance(this).getInt("user_id");
        inviteNumView.setText("0 FIL");

        //返回
        this.findViewById(R.id.img_back).setOnClickListener(v -> finish());

        //确定创建
        this.findViewById(R.id.tv_sc_confirm).setOnClickListener(this::onConfirmClick);

        this.amountEdit.addTextChangedListener(new FilAmountWatcher(this));
    }

    @Override
    public PresenterView createPresenter() {
        return new ScCreatePresenter();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_sc;
    }

    /**
     * Each failed check shows a toast and returns. Only text that is non-empty, not a lone dot,
     * has at most 8 decimals, does not exceed the limit and is at least 1 reaches the presenter.
     */
    public void onConfirmClick(View view) {
        if (this.amountEdit.getText().toString().equals("")) {
            Toast.makeText(CreateScActivity.this, "请输入锁仓额度", Toast.LENGTH_SHORT).show();
            return;
        }

        // A lone "." is rejected first because parseDouble would throw on it below. The branch
        // after it splits on the dot with limit -1, so trailing empty parts are kept. For example,
        // "1.123456789" yields a 9-digit fraction and is refused, while "1.12345678" passes.
        if (this.amountEdit.getText().toString().contains(".") && this.amountEdit.getText().toString().length() == 1) {
            Toast.makeText(CreateScActivity.this, "请输入正确数值", Toast.LENGTH_SHORT).show();
            return;
        } else if (this.amountEdit.getText().toString().contains(".") && this.amountEdit.getText().toString().length() >= 3
                && this.amountEdit.getText().toString().split("\\.", -1)[1].length() > 8) {
            Toast.makeText(CreateScActivity.this, "输入锁仓额度不能大于8位小数", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断额度
        if (Double.parseDouble(this.amountEdit.getText().toString()) > this.availableLimit) {
            // Only an amount strictly above the limit lands here, e.g. 10.5 against 10.0; an
            // amount equal to the limit is allowed.
            Toast.makeText(CreateScActivity.this, "锁仓金额必须小于可用额度，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断额度
        if (Double.parseDouble(this.amountEdit.getText().toString()) < 1) {
            // Reached for amounts such as 0.5; exactly 1 passes.
            Toast.makeText(CreateScActivity.this, "锁仓金额必须≥1FIL，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        // The user id is read again at confirm time. The amount is sent as the raw input text
        // rather than the parsed double, and the last argument is always 1.
        int userId = SharedPrefs.getInstance(this).getInt("user_id");
        ((ScPresenter) this.presenter).createLock(userId, this.amountEdit.getText().toString(), 1);
    }

    @Override
    public void showLockCreated(ScInfo scInfo) {
        // Only errcode 0 counts as success.
        if (scInfo.getErrcode() == 0) {
            Toast.makeText(CreateScActivity.this, "创建锁仓成功", Toast.LENGTH_SHORT).show();
            // Subscribers on the default bus receive the string "sc_suc" before this screen
            // finishes.
            org.greenrobot.eventbus.EventBus.getDefault().post("sc_suc");
            this.finish();
        } else {
            Toast.makeText(CreateScActivity.this, "创建锁仓失败，请输入正确金额", Toast.LENGTH_SHORT).show();
        }
    }
}

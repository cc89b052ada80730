/*
 * Settings screen that routes taps to the about, update-password and money-password pages and
 * handles logout. initView hides the action bar, styles the status bar and binds the views that
 * initListener then wires. Most taps go through ThrottledClickListener, whose too-frequent
 * callback is left empty here.
 */
package com.alrara.system.ui;

import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import app.log.StatusBarUtilKt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.baselibs.base.BaseActivity;
import com.alrara.system.R;

import java.util.Objects;

public class SettingActivity extends BaseActivity {
	public TextView tvLogout, tvAbout, tvMoneyPsd, tvUpdatePsd;
	public ImageView imgBack;
	/**
	 * Set at construction to the activity itself and used as the Intent context in the navigation
	 * listeners.
	 */
	public Context context = this;

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		//隐藏标题栏
		Objects.requireNonNull(getSupportActionBar()).hide();
		StatusBarUtilKt.setDarkStatusIcon(this);
		StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
		tvLogout = (TextView) findViewById(R.id.tv_logout);
		tvAbout = (TextView) findViewById(R.id.tv_adout);
		tvMoneyPsd = (TextView) findViewById(R.id.tv_money_psd);
		tvUpdatePsd = (TextView) findViewById(R.id.tv_update_psd);
		imgBack = (ImageView) findViewById(R.id.img_back);
	}

	@Override
	public void initListener() {
		tvAbout.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onValidClick(View v) {
				startActivity(new Intent(context, AboutActivity.class));
			}

			@Override
			public void onTooFrequent() {
			}
		});
		tvUpdatePsd.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onValidClick(View v) {
				startActivity(new Intent(context, UpdatePsdActivity.class));
			}

			@Override
			public void onTooFrequent() {
			}
		});
		tvMoneyPsd.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onValidClick(View v) {
				startActivity(new Intent(context, MoneyPsdActivity.class));
			}

			@Override
			public void onTooFrequent() {
			}
		});
		tvLogout.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onValidClick(View v) {
				// Logout writes -1 as the stored user id and clears the relogin flag before
				// leaving, so later reads of user_id get -1 rather than the last account.
				SharedPrefs.getInstance(mActivity).putInt("user_id", -1);
				SharedPrefs.getInstance(mActivity).putBoolean("relogin", false);
				Intent intent = new Intent(mActivity, LoginActivity.class);
				// 清空当前任务栈，以新任务启动登录页
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}

			@Override
			public void onTooFrequent() {
			}
		});
		// The back arrow uses a plain listener, not the throttled one, so every tap calls
		// finish().
		imgBack.setOnClickListener(v-> {
			finish();
		});

	}
}

/*
 * Registers a new account by phone number, SMS code, password and invite code, then signs the user
 * in. Four TextWatchers set length flags that updateLoginButton combines to enable the submit
 * view. Tapping the code view checks the phone, shows a loading dialog and asks the presenter for
 * a code. showRegisterCode then starts a 60-second countdown and keeps the returned ycode.
 * Submitting requires that ycode, re-validates every field and calls submitRegister;
 * showRegisterLogin stores the user id, opens HomeActivity and posts "finishlogin" on EventBus.
 */
package com.alrara.system.ui;

import app.contract.RegisterPresenter;
import app.contract.RegisterView;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import app.idcard.ToastUtils;
import app.log.StatusBarUtilKt;
import app.mvp.PresenterView;
import app.text.StringUtils;
import app.util.ToastHelper;
import app.view.util.CodeCountDownTimer;
import app.view.util.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;
import com.alrara.system.mvp.presenter.SignInPresenter;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SignInActivity extends BaseMvpActivity implements RegisterView {
	public EditText etPhone, etCode, etPsd, etInviteCode;
	public TextView tvCode, tvLogin;
	public ImageView imgBack;
	public CodeCountDownTimer countDownTimer;
	public Context context = this;
	public LoadingDialog loadingDialog;
	public boolean phoneValid = false;
	public boolean codeValid = false;
	public boolean psdValid = false;
	public boolean inviteCodeValid = false;
	/**
	 * Empty until a code request succeeds; the submit handler refuses to proceed while it is
	 * empty.
	 */
	public String ycode = "";
	/**
	 * The phone number as it was when the code was requested; submission uses this, not the
	 * current text of etPhone.
	 */
	public String phone = "";

	@Override
	public void showRegisterLogin(LoginBean bean) {
		// On errcode 0 the returned user id is stored under user_id, which other screens read.
		// HomeActivity is opened and "finishlogin" is posted for any EventBus subscriber before
		// this page finishes.
		if (bean.getErrcode() == 0) {
			//登陆成功
			ToastHelper.show(context, "登录成功");
			SharedPrefs.getInstance(mActivity).putInt("user_id", bean.getUserid());
			startActivity(new Intent(context, HomeActivity.class));
			EventBus.getDefault().post("finishlogin");
			finish();
		} else {
			ToastHelper.show(context, bean.getInfo());
		}
	}

	@Override
	public void initView() {
		super.initView();
		Objects.requireNonNull(getSupportActionBar()).hide();
		StatusBarUtilKt.setDarkStatusIcon(this);
		StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
		etPhone = (EditText) findViewById(R.id.edit_user_name);
		etCode = (EditText) findViewById(R.id.edit_code);
		etPsd = (EditText) findViewById(R.id.edit_psd);
		etInviteCode = (EditText) findViewById(R.id.edit_invite_code);
		tvCode = (TextView) findViewById(R.id.tv_code);
		tvLogin = (TextView) findViewById(R.id.tv_login);
		imgBack = (ImageView) findViewById(R.id.img_back);
		// 60 * 1000 ms in total with 1000 ms ticks, so the timer drives tvCode for 60 one-second
		// steps.
		countDownTimer = new CodeCountDownTimer(tvCode, 60 * 1000, 1000);
		loadingDialog = new LoadingDialog(mActivity, "请稍后。。。");
		// The user cannot dismiss the dialog by touch or back, so it stays up until code calls
		// dismiss.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
	}

	@Override
	public PresenterView createPresenter() {
		return new SignInPresenter();
	}

	@Override
	public void showLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_sign_in;
	}

	@Override
	public void initData() {

	}

	@Override
	public void showRegisterCode(VerificationBean bean) {
		// A sub_msg of "ok" in any letter case counts as success; otherwise the server's message
		// is shown and ycode keeps its previous value.
		if (bean.getSub_msg().equalsIgnoreCase("ok")) {
			countDownTimer.start();
			ToastHelper.show(context, "获取验证码成功");
			ycode = bean.getYcode();
		} else {
			ToastHelper.show(context, bean.getSub_msg());
		}
	}

	@Override
	public void initListener() {
		// 为 etPhone 添加文本变化监听器
		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Exactly 11 characters sets the flag; 10 or 12 clears it, and the real phone
				// format is checked with isPhoneNumber on click.
				phoneValid = s.length() == 11;
				updateLoginButton();
			}
		});

		// 为 etCode 添加文本变化监听器
		etCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				codeValid = s.length() == 4;
				updateLoginButton();
			}
		});
		// 为 etPsd 添加文本变化监听器
		etPsd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// At least 8 characters; the content rule, ToastUtils.isStrongPassword, is applied
				// only on submit.
				psdValid = (s.length() >= 8);
				updateLoginButton();
			}
		});

		tvCode.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onValidClick(View v) {
				phone = etPhone.getText().toString();
				if (ToastUtils.isPhoneNumber(phone)) {
					if (mPresenter != null) {
						if (!loadingDialog.isShowing()) {
							loadingDialog.show();
						}
						((RegisterPresenter) mPresenter).loadCode(phone);
					}
				} else {
					ToastHelper.show(context, "请输入正确的手机号码");
				}
			}

			@Override
			public void onTooFrequent() {
				ToastHelper.show(context, "请勿重复获取验证码");
			}
		});

		// 为 etInviteCode 添加文本变化监听器
		etInviteCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Strictly more than 4 characters, so a 4-character invite code leaves the button
				// disabled.
				inviteCodeValid =(s.length() > 4);
				updateLoginButton();
			}
		});

		tvLogin.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onValidClick(View v) {
				// Without a ycode from showRegisterCode no field is checked, and the user is asked
				// to request a code first.
				if (TextUtils.isEmpty(ycode)) {
					ToastHelper.show(context, "请获取验证码");
					return;
				}
				String psd = StringUtils.getText(etPsd);
				String code= StringUtils.getText(etCode);
				String inviteCode= StringUtils.getText(etInviteCode);

				// Checks run phone, code, password, invite code in that order and stop at the
				// first failure with its own toast; codeValid here still requires exactly 4
				// characters.
				if (ToastUtils.isPhoneNumber(phone)) {
					if (!TextUtils.isEmpty(code) && codeValid) {
						if (!TextUtils.isEmpty(psd)) {
							if (ToastUtils.isStrongPassword(psd)) {
								if (!TextUtils.isEmpty(inviteCode)) {
									if (mPresenter != null) {
										((RegisterPresenter) mPresenter).submitRegister(code, ycode, psd, inviteCode, phone);
									}
								} else {
									ToastHelper.show(context, "请输入邀请码");
								}
							} else {
								ToastHelper.show(context, "密码请输入8-16位的数字加字母");
							}
						} else {
							ToastHelper.show(context, "请输入密码");
						}
					} else {
						ToastHelper.show(context, "请输入正确的验证码");
					}
				} else {
					ToastHelper.show(context, "请输入正确的手机号码");
				}
			}

			@Override
			public void onTooFrequent() {
				ToastHelper.show(context, "您点的太快了,休息一下在试吧");
			}
		});
		imgBack.setOnClickListener(v-> {
			finish();
		});
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so its ticks stop touching tvCode after the activity is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 登录按钮根据手机号、验证码、密码和邀请码的长度判断是否可用
	 */
	public void updateLoginButton() {
		// All four flags must hold, e.g. an 11-digit phone, 4-digit code, 8-character password and
		// 5-character invite code; any shorter field disables the view and blocks clicks.
		if (phoneValid && codeValid && psdValid && inviteCodeValid) {
			// 输入有效，启用登录按钮
			tvLogin.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_check));
			tvLogin.setEnabled(true);
			tvLogin.setClickable(true);
		} else {
			// 输入无效，禁用登录按钮
			tvLogin.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_uncheck));
			tvLogin.setEnabled(false);
			tvLogin.setClickable(false);
		}
	}
}

/*
 * Lets a signed-in user set a trade password from two text fields and closes itself once the
 * server accepts it. Each field's TextWatcher records whether it holds at least 6 characters, and
 * updateSubmitButton enables the submit view only when both do. A submit click re-checks both
 * entries with ToastUtils.isValidPassword and for equality, then hands the stored user_id and both
 * strings to the presenter's setTradePassword. The answer comes back through
 * showTradePasswordResult. The page finishes when a "success" string arrives on RxBus or EventBus,
 * and the RxBus subscription opened in initView is disposed in onDestroy.
 */
package com.alrara.system.ui;

import app.contract.LoginPresenterCallback;
import app.contract.LoginViewContract2;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import app.idcard.ToastUtils;
import app.lifecycle.RxLifecycleUtils;
import app.log.StatusBarUtilKt;
import app.mvp.PresenterView;
import app.rx.RxBus;
import app.text.StringUtils;
import app.util.ToastHelper;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.presenter.SetPsdPresenter;
import com.alrara.system.weight.SuccessDialog;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPsdActivity extends BaseMvpActivity implements LoginViewContract2 {
	public EditText etNewPsd, etConfirmPsd;
	public TextView tvSubmit, tvShowPsd;
	public ImageView imgBack;
	public CheckBox cbShowPsd;
	/**
	 * Holds the RxBus String subscription made in initView; onDestroy disposes it so the lambda,
	 * which captures this activity, stops receiving events.
	 */
	public Disposable subscription;
	/**
	 * Length flags kept by the two TextWatchers; both start false, and the submit view keeps its
	 * layout state until a field is edited.
	 */
	public boolean newPsdValid = false;
	public boolean confirmPsdValid = false;

	@Override
	public void showTradePasswordResult(LoginBean bean) {
		// An errcode of 0 means the server accepted the password; any other code shows the
		// server's info text and leaves the page open for another try.
		if (bean.getErrcode() == 0) {
			//成功
			SuccessDialog successDialog = new SuccessDialog();
			Bundle bundle = new Bundle();
			// SuccessDialog reads these arguments; type 4 is the value this screen passes, and the
			// dialog is shown with its own simple class name as tag.
			bundle.putString("result","success");
			bundle.putInt("type",4);
			successDialog.setArguments(bundle);
			successDialog.show(getSupportFragmentManager(), SuccessDialog.class.getSimpleName());

		} else {
			ToastHelper.show(mActivity, bean.getInfo());
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_set_psd;
	}

	@Override
	public void initData() {

	}

	@Override
	public boolean isExitOnBackPressed() {
		return true;
	}

	@Override
	public void initView() {
		super.initView();
		//隐藏标题栏
		Objects.requireNonNull(getSupportActionBar()).hide();
		StatusBarUtilKt.setDarkStatusIcon(this);
		StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
		etNewPsd = (EditText) findViewById(R.id.edit_new_psd);
		etConfirmPsd = (EditText) findViewById(R.id.edit_confirm_psd);
		tvSubmit = (TextView) findViewById(R.id.tv_sub);
		imgBack = (ImageView) findViewById(R.id.img_back);
		cbShowPsd = (CheckBox) findViewById(R.id.checkbox);
		tvShowPsd = (TextView) findViewById(R.id.tv_show_psd);
		// 收到 "success" 后关闭页面
		subscription = RxBus.bus.ofType(String.class)
				.subscribe(s -> {
					// Only the exact string "success" closes the page; other String events on the
					// bus are ignored.
					if (s.equals("success")) {
						finish();
					}
				});
	}

	@Override
	public void initListener() {
		etNewPsd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts raw characters only: "12345" gives false, "123456" gives true; the full
				// password rule is checked on submit.
				newPsdValid = (s.length() >= 6) ;
				updateSubmitButton();
			}
		});

		// 为 etConfirmPsd 添加文本变化监听器
		etConfirmPsd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				confirmPsdValid = (s.length() >= 6) ;
				updateSubmitButton();
			}
		});

		tvSubmit.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onValidClick(View v) {
				String newPsd= StringUtils.getText(etNewPsd);
				String confirmPsd= StringUtils.getText(etConfirmPsd);
				// Checks run in order: new empty, new rule, confirm empty, confirm rule, match.
				// The first failure shows its toast and stops, so one click yields at most one
				// message.
				if (!TextUtils.isEmpty(newPsd)) {
					if (ToastUtils.isValidPassword(newPsd)) {
						if (TextUtils.isEmpty(confirmPsd)) {
							ToastHelper.show(mActivity, "请再次输入密码");
							return;
						}
						//判断密码规则
						if (ToastUtils.isValidPassword(confirmPsd)) {
							if (newPsd.equals(confirmPsd)) {
								// The user id comes from shared preferences, where sign-in stores
								// it; the presenter receives both strings even though they were
								// just found equal.
								int userId = SharedPrefs.getInstance(mActivity).getInt("user_id");
								// With no presenter attached the click does nothing and shows no
								// message.
								if (mPresenter != null) {
									((LoginPresenterCallback)mPresenter).setTradePassword(userId,newPsd,confirmPsd);
								}
							} else {
								ToastHelper.show(mActivity, "密码不一致");
							}
						} else {
							ToastHelper.show(mActivity, "密码不符合规则，密码为任意6~16位数字或字母");
						}
					} else {
						ToastHelper.show(mActivity, "密码不符合规则，密码为任意6~16位数字或字母");
					}
				} else {
					ToastHelper.show(mActivity, "请输入密码");
				}
			}

			@Override
			public void onTooFrequent() {
			}
		});
		// Tapping the label toggles the checkbox, which fires the change listener below, so both
		// controls share one visibility state.
		tvShowPsd.setOnClickListener(v-> {
			cbShowPsd.setChecked(!cbShowPsd.isChecked());
		});
		// 设置 CheckBox 状态改变监听器
		cbShowPsd.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				// 显示密码
				etNewPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				etConfirmPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				// 隐藏密码
				etNewPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				etConfirmPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		});
		imgBack.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onTooFrequent() {
			}

			@Override
			public void onValidClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 提交按钮根据两次输入的密码长度判断是否可用
	 */
	public void updateSubmitButton() {
		// Disabled views get no clicks, so the submit handler runs only after both fields have
		// reached 6 characters.
		if (newPsdValid && confirmPsdValid) {
			// 输入有效，启用提交按钮
			tvSubmit.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_btn_check));
			tvSubmit.setEnabled(true);
			tvSubmit.setClickable(true);
		} else {
			// 输入无效，禁用提交按钮
			tvSubmit.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_btn_uncheck));
			tvSubmit.setEnabled(false);
			tvSubmit.setClickable(false);
		}
	}

	@Override
	public PresenterView createPresenter() {
		return new SetPsdPresenter();
	}

	/**
	 * Marked sticky, so if this object is registered with EventBus a "success" posted earlier is
	 * still delivered; it runs on the main thread, and only "success" finishes the page.
	 */
	@Subscribe(sticky = true, priority = 2, threadMode = ThreadMode.MAIN)
	public void onMessageEventPost(Object event) {
		if (event instanceof String) {
			if (event.equals("success")) {
				finish();
			}
		}
	}
	@Override
	public void onDestroy() {
		if (subscription != null) {
			RxLifecycleUtils.dispose(subscription, this);
		}
		super.onDestroy();
	}
}

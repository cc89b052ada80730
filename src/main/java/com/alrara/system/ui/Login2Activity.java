/*
 * Runs three phone-based account flows on one screen, chosen by the integer extra "login_type": 1
 * recovers a password by SMS code, 2 logs in by SMS code, and 3 sets a new password for a user id.
 * initView reads the type and relabels and reconfigures the two input fields for it. The text
 * watchers keep the confirm button enabled only while both fields have the right length. The
 * throttled click listener sends requests to the presenter, whose results come back through
 * showVerification and showLogin. Those methods chain screens (type 1 opens a type 3 copy of this
 * activity) and post EventBus strings that close this screen or LoginActivity.
 */
package com.alrara.system.ui;

import app.text.StringUtils;
import app.mvp.PresenterView;
import app.contract.LoginPresenter2;
import app.contract.LoginView;
import app.idcard.ThrottledClickListener;
import app.idcard.ToastUtils;
import app.idcard.SharedPrefs;
import app.view.util.CodeCountDownTimer;
import app.view.util.LoadingDialog;
import app.log.StatusBarUtilKt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.ToastHelper;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;
import com.alrara.system.mvp.presenter.Login2Presenter;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The first field holds a phone number for types 1 and 2, and the new password for type 3. The
 * second field holds the SMS code, or the repeated password for type 3.
 */
public class Login2Activity extends BaseMvpActivity implements LoginView {

    public TextView btnSendCheckCode, btnConfirm;
    public EditText edtPhone, edtCheckCode;
    public ImageView back_img;
    public CheckBox check_show, check_show2;
    /**
     * Drives the send-code button for 60 seconds in 1-second ticks. It is started only after the
     * server accepts a code request.
     */
    public CodeCountDownTimer sCountDownTimer;
    public Context context;
    public LoadingDialog progressDialog;
    // 1: 找回密码, 2: 手机验证码登录, 3: 修改密码
    public int type, user_id;
    /**
     * Set only by the text watchers and read only by updateLoginButton. Both flags must be true
     * for the confirm button to be enabled.
     */
    public boolean isPhoneValid;
    public boolean isCodeValid;
    public TextView tv_title;
    /**
     * Token returned with a successful code request. It stays empty until then, and types 1 and 2
     * refuse to submit while it is empty.
     */
    public String yCode;
    /**
     * Phone number captured when the send-code button was pressed. For types 1 and 2 it is reused
     * on confirm instead of re-reading the field.
     */
    public String phoneInput;

    public Login2Activity() {
        this.context = this;
        this.type = 1;
        this.isPhoneValid = false;
        this.isCodeValid = false;
        this.yCode = "";
        this.phoneInput = "";
        this.user_id = 0;
    }

    @Override
    public PresenterView createPresenter() {
        return new Login2Presenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle extras = this.getIntent().getExtras();
        // getInt returns 0 when the key is absent, so a launch without "login_type" falls into the
        // final else branch, which shows a toast and finishes.
        this.type = extras.getInt("login_type");
        this.btnSendCheckCode = this.findViewById(R.id.tv_code);
        this.btnConfirm = this.findViewById(R.id.tv_login);
        this.tv_title = this.findViewById(R.id.tv_remaining_title);
        this.edtPhone = this.findViewById(R.id.edit_user_name);
        this.edtCheckCode = this.findViewById(R.id.edit_psd);
        this.back_img = this.findViewById(R.id.img_back);
        this.check_show = this.findViewById(R.id.check_show);
        this.check_show2 = this.findViewById(R.id.check_show2);
        this.back_img.setOnClickListener((View v) -> {
                this.finish();
            });
        if (this.type == 1) {
            this.tv_title.setText("找回密码");
            this.btnConfirm.setText("下一步");
            this.btnSendCheckCode.setVisibility(View.VISIBLE);
        } else if (this.type == 2) {
            this.tv_title.setText("手机验证码登录");
            this.btnConfirm.setText("登录");
            this.btnSendCheckCode.setVisibility(View.VISIBLE);
        } else if (this.type == 3) {
            // The user id is read only for the change-password flow. It is later passed to
            // updatePassword.
            this.user_id = extras.getInt("user_id");
            this.tv_title.setText("修改密码");
            this.btnConfirm.setText("完成");
            this.btnSendCheckCode.setVisibility(View.GONE);
            //重新绑定提示词
            this.edtPhone.setHint("输入新密码");
            this.edtCheckCode.setHint("再次输入密码");
            this.check_show.setVisibility(View.VISIBLE);
            this.check_show2.setVisibility(View.VISIBLE);
            //设置输入框输入的内容格式
            this.edtPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Caps both password fields at 16 characters, matching the 8-16 rule checked again on
            // confirm.
            this.edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            this.edtPhone.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.edtCheckCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.edtCheckCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            this.edtCheckCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
            //密码的显式隐式
            this.check_show.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                // Swapping the input type between visible and hidden password variations is what
                // shows or masks the first field's text.
                if (isChecked) {
                    //显示
                    this.edtPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    this.edtPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            });
            //密码的显式隐式
            this.check_show2.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                if (isChecked) {
                    //显示
                    this.edtCheckCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    this.edtCheckCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            });
        } else {
            // Any type other than 1, 2 or 3 shows a data-error toast and closes the screen. Setup
            // still continues below until the method returns.
            ToastHelper.show(context, "数据异常,请重试");
            finish();
        }
        Objects.requireNonNull(this.getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // The timer is bound to the send-code button, so for type 3, where that button is hidden,
        // it is created but never started.
        this.sCountDownTimer = new CodeCountDownTimer(this.btnSendCheckCode, 60000L, 1000L);
        this.progressDialog = new LoadingDialog(this.activity, "请稍后。。。");
        // The loading dialog cannot be dismissed by the user. It closes only when showLoading
        // runs.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }


    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        this.btnSendCheckCode.setOnClickListener(this.clickListener);
        this.btnConfirm.setOnClickListener(this.clickListener);
        this.edtPhone.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            // Type 3 accepts any length of 8 or more, because the 16-character filter bounds the
            // upper end. Other types require exactly 11 characters, for example a full mobile
            // number; 10 or 12 keeps the button disabled.
            public void afterTextChanged(final Editable s) {
                if (type == 3) {
                    isPhoneValid = s.length() >= 8;
                } else {
                    isPhoneValid = s.length() == 11;
                }
                updateLoginButton();
            }
        });
        this.edtCheckCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            public void afterTextChanged(final Editable s) {
                if (type == 3) {
                    isCodeValid = s.length() >= 8;
                } else {
                    // SMS codes must be exactly 4 characters for types 1 and 2.
                    isCodeValid = s.length() == 4;
                }
                updateLoginButton();
            }
        });
    }

    /**
     * Called after every edit to either field. Both flags true gives the checked background and
     * enables clicks; otherwise the button is greyed and neither enabled nor clickable. The button
     * state changes only in response to text edits.
     */
    public void updateLoginButton() {
        if (!this.isPhoneValid || !this.isCodeValid) {
            this.btnConfirm.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_btn_uncheck));
            this.btnConfirm.setEnabled(false);
            this.btnConfirm.setClickable(false);
        } else {
            this.btnConfirm.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_btn_check));
            this.btnConfirm.setEnabled(true);
            this.btnConfirm.setClickable(true);
        }
    }

    @Override
    public void showLoading() {
        // Closes the loading dialog that the send-code click opened, if it is still showing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public boolean isExitOnBackPressed() {
        return true;
    }

    @Override
    public void showVerification(final VerificationBean bean) {
        // A case-insensitive "ok" sub-message counts as success. It starts the countdown and
        // stores the ycode token needed for confirm. Any other sub-message is shown to the user as
        // is.
        if (bean.getSub_msg().equalsIgnoreCase("ok")) {
            this.sCountDownTimer.start();
            ToastHelper.show(context, "获取验证码成功");
            this.yCode = bean.getYcode();
        } else {
            ToastHelper.show(context, bean.getSub_msg());
        }
    }

    @Override
    public void showLogin(final LoginBean bean) {
        if (bean.getErrcode() == 0) {
            // A verified recovery code opens a new type 3 screen carrying the returned user id.
            // This screen stays open until that screen posts "finish".
            if (this.type == 1) {
                final Intent intent = new Intent(this.context, Login2Activity.class);
                intent.putExtra("login_type", 3);
                intent.putExtra("user_id", bean.getUserid());
                this.startActivity(intent);
            } else if (this.type == 2) {
                SharedPrefs.getInstance(this.activity).putInt("user_id", bean.getUserid());
                ToastHelper.show(context, "登录成功");
                this.startActivity(new Intent(this.context, HomeActivity.class));
                // Tells LoginActivity to close, so that back navigation from HomeActivity does not
                // return to the password login screen.
                EventBus.getDefault().post("finishlogin");
                this.finish();
            } else if (this.type == 3) {
                ToastHelper.show(context, "修改成功");
                // Any registered Login2Activity receives this, so the type 3 screen and the type 1
                // screen that opened it both close.
                EventBus.getDefault().post("finish");
            }
        } else {
            ToastHelper.show(context, bean.getInfo());
        }
    }


    /**
     * Handles clicks on both buttons. Rapid repeat clicks are diverted to onTooFrequent and only
     * show a toast.
     */
    public View.OnClickListener clickListener = new ThrottledClickListener() {
        @Override
        public void onTooFrequent() {
            ToastHelper.show(context, "您点的太快了,休息一下在试吧");
        }

        @Override
        public void onValidClick(final View view) {
            String message, codeInput;
            switch (view.getId()) {
                case R.id.tv_code: {
                    phoneInput = StringUtils.getText(edtPhone);
                    // The field must pass the phone-number check before any request. For type 1 it
                    // requests a forgot-password code, for type 2 a login code. The loading dialog
                    // is shown first unless it is already up.
                    if (ToastUtils.isPhoneNumber(phoneInput)) {
                        if (type == 1) {
                            if (presenter != null) {
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                                ((LoginPresenter2) presenter).sendForgetPasswordCode(phoneInput);
                            }
                            // Each branch returns early so that the invalid-number toast below is
                            // reached only when the phone check fails.
                            return;
                        }
                        if (type == 2) {
                            if (presenter != null) {
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                                ((LoginPresenter2) presenter).sendLoginCode(phoneInput);
                            }
                            return;
                        }
                        return;
                    }
                    message = "请输入正确的手机号码";
                    ToastHelper.show(context, message);
                    return;
                }
                case R.id.tv_login: {
                    // Types 1 and 2 keep the number that requested the code, and read the field
                    // only if no code was requested yet. Type 3 always re-reads the field because
                    // it holds the new password.
                    if (TextUtils.isEmpty(phoneInput) || type == 3) {
                        phoneInput = StringUtils.getText(edtPhone);
                    }
                    codeInput = StringUtils.getText(edtCheckCode);
                    // Type 3 checks, in this order, that the first password is present, that it is
                    // valid, that the second is present, that it is valid, and that the two are
                    // equal. Each failure sets its own message for the toast at the end.
                    if (type == 3) {
                        if (TextUtils.isEmpty(phoneInput)) {
                            message = "请输入密码";
                        } else if (ToastUtils.isValidPassword(phoneInput)) {
                            if (TextUtils.isEmpty(codeInput)) {
                                message = "请再次输入密码";
                            } else if (ToastUtils.isValidPassword(codeInput)) {
                                // updatePassword is called only when both entries are valid and
                                // identical. Its result arrives through showLogin with type 3.
                                if (phoneInput.equals(codeInput)) {
                                     if (presenter != null) {
                                         ((LoginPresenter2) presenter).updatePassword(phoneInput,user_id);
                                     }
                                    return;
                                }
                                message = "密码不一致";
                            } else {
                                message = "密码请输入8-16位的数字加字母";
                            }
                        } else {
                            message = "密码请输入8-16位的数字加字母";
                        }
                    } else if (TextUtils.isEmpty(yCode)) {
                        // A code must have been requested successfully before confirm does
                        // anything but show this toast.
                        message = "请先获取验证码";
                    } else if (ToastUtils.isPhoneNumber(phoneInput)) {
                        if (!TextUtils.isEmpty(yCode)) {
                            // Type 1 verifies the code, and success then leads to the type 3
                            // screen. Type 2 logs in directly. Both send the phone, the typed code
                            // and the stored ycode.
                            if (type == 1) {
                                if (presenter != null) {
                                    ((LoginPresenter2) presenter).checkVerificationCode(phoneInput, codeInput, yCode);
                                }
                                return;
                            } else if (type == 2) {
                                if (presenter != null) {
                                    ((LoginPresenter2) presenter).loginByVerificationCode(phoneInput, codeInput, yCode);
                                }
                                return;
                            } else {
                                return;
                            }
                        }
                        message = "验证码输入错误，请重新输入";
                    } else {
                        message = "请输入正确的手机号码";
                    }
                    ToastHelper.show(context, message);
                    return;
                }
            }
        }
    };

    /**
     * Finishes only on the exact string "finish". Other posted strings, such as "finishlogin", are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 2)
    public void onMessageEventPost(final Object obj) {
        if (obj instanceof String) {
            if (obj.equals("finish")) {
                this.finish();
            }
        }
    }
}

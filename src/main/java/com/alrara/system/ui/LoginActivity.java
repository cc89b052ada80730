/*
 * Shows the phone-and-password login screen and acts as the launcher for the other account
 * screens. Two text watchers enable the login button only while the phone field has 11 characters
 * and the password has at least 8. The throttled click listener either starts Login2Activity with
 * login_type 1 (recover password) or 2 (SMS login), starts SignInActivity, or validates the input
 * and asks the presenter to log in. The presenter's result returns through showPasswordLogin. An
 * EventBus subscriber closes this screen when Login2Activity reports a successful SMS login.
 */
package com.alrara.system.ui;

import app.text.StringUtils;
import app.mvp.PresenterView;
import app.contract.AccountLoginPresenter;
import app.contract.AccountLoginView;
import app.idcard.ThrottledClickListener;
import app.idcard.ToastUtils;
import app.idcard.SharedPrefs;
import app.log.StatusBarUtilKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.ToastHelper;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.presenter.LoginPresenter;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity implements AccountLoginView {
    public TextView phoneLoginButton, loginButton,
            signInButton, signIn2Button, forgetButton;
    public EditText userNameEdit, passwordEdit;
    public CheckBox passwordCheck;
    public Context context;
    /**
     * Both flags start false and are changed only by the text watchers. updateLoginButton requires
     * both to be true.
     */
    public boolean phoneValid, passwordValid;

    public LoginActivity() {
        this.context = this;
        this.phoneValid = false;
        this.passwordValid = false;
    }

    @Override
    public PresenterView createPresenter() {
        return new LoginPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initListener() {
        this.userNameEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            public void afterTextChanged(final Editable s) {
                // Exactly 11 characters counts as a complete phone number for enabling the button.
                // Format is checked again on click.
                LoginActivity.this.phoneValid = (s.length() == 11);
                LoginActivity.this.updateLoginButton();
            }
        });
        this.passwordEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            public void afterTextChanged(final Editable s) {
                // Only the minimum length gates the button here. The full password rule is applied
                // by isValidPassword on click.
                LoginActivity.this.passwordValid = (s.length() >= 8);
                LoginActivity.this.updateLoginButton();
            }
        });
        // The check box switches the password field between the visible and hidden password input
        // types.
        this.passwordCheck.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                //显示
                this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        super.initView();
        Objects.requireNonNull(this.getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        this.forgetButton = this.findViewById(R.id.tv_forget);
        this.signInButton = this.findViewById(R.id.tv_sign_in);
        this.signIn2Button = this.findViewById(R.id.tv_sign_in2);
        this.phoneLoginButton = this.findViewById(R.id.tv_phone_login);
        this.loginButton = this.findViewById(R.id.tv_login);
        this.userNameEdit = this.findViewById(R.id.edit_user_name);
        this.passwordEdit = this.findViewById(R.id.edit_psd);
        this.passwordCheck = this.findViewById(R.id.check_show);
        this.forgetButton.setOnClickListener(this.clickListener);
        this.signInButton.setOnClickListener(this.clickListener);
        this.signIn2Button.setOnClickListener(this.clickListener);
        this.phoneLoginButton.setOnClickListener(this.clickListener);
        this.loginButton.setOnClickListener(this.clickListener);
        final TextView welcomeText = this.findViewById(R.id.tv_remaining_title);
        // Builds the title from a fixed greeting followed by the app_name string resource.
        welcomeText.setText(StringUtils.builderOf("欢迎来到").append(this.getResources().getString(R.string.app_name)).toString());
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean isExitOnBackPressed() {
        return true;
    }

    /**
     * Greys out and disables the login button unless both the phone and password flags are true.
     */
    public void updateLoginButton() {
        if (!this.phoneValid || !this.passwordValid) {
            this.loginButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_btn_uncheck));
            this.loginButton.setEnabled(false);
            this.loginButton.setClickable(false);
        } else {
            this.loginButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_btn_check));
            this.loginButton.setEnabled(true);
            this.loginButton.setClickable(true);
        }
    }

    @Override
    public void showPasswordLogin(final LoginBean bean) {
        // An errcode of 0 means success. The user id is stored in shared preferences, HomeActivity
        // is opened and this screen is closed. Any other code shows the server's info text.
        if (bean.getErrcode() == 0) {
            ToastHelper.show(context, "登录成功");
            // Stored under the same "user_id" key that the SMS login flow in Login2Activity
            // writes.
            SharedPrefs.getInstance(context).put("user_id", bean.getUserid());
            this.startActivity(new Intent(this.context, HomeActivity.class));
            this.finish();
        } else {
            ToastHelper.show(context, bean.getInfo());
        }
    }

    /**
     * Clicks that arrive too quickly after one another get only a toast and do nothing else.
     */
    public View.OnClickListener clickListener = new ThrottledClickListener() {
        @Override
        public void onTooFrequent() {
            ToastHelper.show(context, "您点的太快了,休息一下在试吧");
        }

        @Override
        public void onValidClick(final View view) {
            // Filled in by the switch. Only navigation cases fall through to startActivity below.
            final Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tv_forget:
                    intent.setClass(context, Login2Activity.class);
                    intent.putExtra("login_type", 1);
                    break;
                case R.id.tv_phone_login:
                    intent.setClass(context, Login2Activity.class);
                    intent.putExtra("login_type", 2);
                    break;
                case R.id.tv_sign_in2:
                case R.id.tv_sign_in:
                    intent.setClass(context, SignInActivity.class);
                    break;
                // The phone must pass the number check and then the password check. Only then is
                // loadPasswordLogin called, and its result arrives in showPasswordLogin. Each
                // failure shows its own toast and returns before any navigation.
                case R.id.tv_login:
                    final String phone = StringUtils.getText(userNameEdit);
                    final String password = StringUtils.getText(passwordEdit);
                    String message;
                    if (ToastUtils.isPhoneNumber(phone)) {
                        if (ToastUtils.isValidPassword(password)) {
                            if (presenter != null) {
                                ((AccountLoginPresenter) presenter).loadPasswordLogin(phone, password);
                            }
                            return;
                        }
                        message = "密码请输入8-16位的数字加字母";
                    } else {
                        message = "请输入正确的手机号码";
                    }
                    ToastHelper.show(context, message);
                    return;
                // Unknown view ids return early, so an intent with no target class is never
                // started.
                default:
                    return;
            }
            // Reached only for the forgot-password, phone-login and sign-in buttons, each of which
            // set a target class.
            LoginActivity.this.startActivity(intent);

        }
    };

    /**
     * Closes this screen when Login2Activity posts "finishlogin" after a successful SMS login.
     * Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 2)
    public void onMessageEventPost(final Object obj) {
        if (obj instanceof String) {
            if (obj.equals("finishlogin")) {
                this.finish();
            }
        }
    }
}

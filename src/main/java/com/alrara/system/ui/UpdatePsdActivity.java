/*
 * Password-change screen with old, new and repeat fields. The text watchers set the three validity
 * flags, which are shared state, and updateSubmitState reads them to enable or disable the submit
 * button. A tap on submit runs a fuller check in a fixed order and then calls
 * presenter.updatePassword; the reply arrives in showPasswordUpdated. A sticky EventBus String
 * "success" then clears the stored login and restarts at LoginActivity. initListener uses the
 * views that initView looks up, so initView has to run first.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;
import app.contract.LoginPresenterContract;
import app.contract.LoginViewCallback;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import app.idcard.ToastUtils;

import android.content.Intent;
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

import app.util.ToastHelper;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.presenter.UpdatePsdPresenter;
import com.alrara.system.weight.SuccessDialog;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePsdActivity extends BaseMvpActivity<LoginViewCallback, LoginPresenterContract> implements LoginViewCallback {

    public ImageView backImage;
    public EditText oldPsdEdit;
    public EditText newPsdEdit;
    public EditText repeatPsdEdit;
    public TextView showPsdText;
    public TextView submitText;
    public CheckBox checkBox;
    /**
     * Each flag turns true once its field holds at least 8 characters. All of them start false, so
     * submit stays disabled until all three fields have been edited up to that length.
     */
    public boolean newPsdValid = false;
    public boolean oldPsdValid = false;
    public boolean repeatPsdValid = false;

    @Override
    public UpdatePsdPresenter createPresenter() {
        return new UpdatePsdPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_psd;
    }

    /**
     * Registers this activity on the event bus, so onMessageEventPost can receive events.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initListener() {

        oldPsdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the lower length bound is tested here, and it matches the 8 in the
                // messages. ToastUtils.isStrongPassword decides the rest on submit.
                oldPsdValid = editable.length() >= 8;
                updateSubmitState();
            }
        });

        newPsdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the same lower length bound as the old-password field.
                newPsdValid = editable.length() >= 8;
                updateSubmitState();
            }
        });

        repeatPsdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the same bound again; whether the two new entries match is checked only on
                // submit.
                repeatPsdValid = editable.length() >= 8;
                updateSubmitState();
            }
        });

        // ThrottledClickListener sends accepted taps to onValidClick; taps it rejects as too
        // frequent reach the empty onTooFrequent and do nothing.
        submitText.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onTooFrequent() {

            }

            @Override
            public void onValidClick(View v) {
                String oldPsd = oldPsdEdit.getText().toString();
                String newPsd = newPsdEdit.getText().toString();
                String repeatPsd = repeatPsdEdit.getText().toString();

                // The checks run old, then new, then repeat, and only the first failure shows its
                // toast. For example, an empty new password is reported only after the old one has
                // passed.
                if(TextUtils.isEmpty(oldPsd)) {
                    ToastHelper.show(activity, "请输入旧密码");
                }else if(!ToastUtils.isStrongPassword(oldPsd)) {
                    ToastHelper.show(activity, "旧密码格式不正确,请输入8-16位的数字加字母");
                }else if(TextUtils.isEmpty(newPsd)) {
                    ToastHelper.show(activity, "请输入新密码");
                }else if(!ToastUtils.isStrongPassword(newPsd)) {
                    ToastHelper.show(activity, "密码请输入8-16位的数字加字母");
                }else if(TextUtils.isEmpty(repeatPsd)) {
                    ToastHelper.show(activity, "请再次输入密码");
                }else if(!ToastUtils.isStrongPassword(repeatPsd)) {
                    ToastHelper.show(activity, "密码请输入8-16位的数字加字母");
                }else if(newPsd.equals(repeatPsd)) {
                    // The user id is read at click time, not stored in a field.
                    int userId = SharedPrefs.getInstance(activity).getInt("user_id");
                    if(presenter != null) {
                        // The reply comes back through showPasswordUpdated.
                        presenter.updatePassword(oldPsd, newPsd, userId);
                    }
                }else {
                    ToastHelper.show(activity, "密码不一致");
                }
            }
        });

        // Tapping the label flips the checkbox, so the listener below does the actual switch.
        showPsdText.setOnClickListener(view -> {
            checkBox.setChecked(!checkBox.isChecked());
        });

        /**
         * 设置选择框，观察是否已经选择,选择之后显示密码
         */
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // When checked, all three fields show plain text; when unchecked, all three are masked
            // again.
            if (b) {
                oldPsdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPsdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                repeatPsdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                oldPsdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPsdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                repeatPsdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        // The back icon uses the same throttled listener as submit, and an accepted tap closes the
        // screen.
        backImage.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onTooFrequent() {

            }

            @Override
            public void onValidClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Called by each watcher after it updates its flag. The background, enabled state and
     * clickable state always change together, so the look of the button matches whether it accepts
     * taps.
     */
    public void updateSubmitState(){
        if(oldPsdValid && newPsdValid && repeatPsdValid){
            submitText.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_check));
            submitText.setEnabled(true);
            submitText.setClickable(true);
        }else{
            submitText.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_uncheck));
            submitText.setEnabled(false);
            submitText.setClickable(false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // requireNonNull throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // These lookups fill the fields that initListener dereferences.
        backImage = findViewById(R.id.img_back);
        oldPsdEdit = findViewById(R.id.edit_old);
        newPsdEdit = findViewById(R.id.edit_new);
        repeatPsdEdit = findViewById(R.id.edit_repeat);
        showPsdText = findViewById(R.id.tv_show_psd);
        submitText = findViewById(R.id.tv_sub);
        checkBox = findViewById(R.id.checkbox);
    }

    @Override
    public void showPasswordUpdated(LoginBean bean) {
        // An errcode of 0 counts as success; any other value shows the server's info text as a
        // toast.
        if(bean.getErrcode() == 0){
            // The dialog's arguments carry a result string and a type number, and it is shown
            // through the support fragment manager.
            SuccessDialog dialog = new SuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putString("result", "success");
            bundle.putInt("type", 3);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), SuccessDialog.class.getSimpleName());
        }else{
            ToastHelper.show(activity, bean.getInfo());
        }
    }

    /**
     * A sticky subscriber on the main thread with priority 2. It can receive a sticky "success"
     * even if that event was posted before this activity registered.
     */
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(Object obj) {
        // Only the String "success" acts; any other object is ignored.
        if(obj instanceof String && obj.equals("success")) {
            // The stored user id is set to -1 and the relogin flag to false before the login
            // screen opens.
            SharedPrefs.getInstance(activity).putInt("user_id", -1);
            SharedPrefs.getInstance(activity).putBoolean("relogin", false);
            Intent intent = new Intent(activity, LoginActivity.class);
            // CLEAR_TASK combined with NEW_TASK empties the back stack, so LoginActivity becomes
            // the only screen and Back cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}

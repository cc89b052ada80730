/*
 * Runs a withdrawal form. It loads the wallet balance through the presenter in initView and again
 * on every restart, checks the typed amount against that balance as the user types, and on submit
 * opens a confirmation dialog with a password field. Helper listener classes built on this
 * activity handle the dialog's close, input and confirm actions. The outcome arrives in
 * showFilWithdrawResult. The balance string walletMoney is shared by the "all" button, the amount
 * check and the dialog flow, so it must be loaded before they work as intended.
 */
package com.alrara.system.ui;

import app.text.StringUtils;
import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.ui.callback.SubMoneyCancelClick;
import app.ui.callback.SubMoneyConfirmClick;
import app.ui.callback.SubMoneyInputWatcher;
import app.contract.WalletLoginPresenter;
import app.contract.WalletLoginView;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ToastHelper;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletBean;
import com.alrara.system.mvp.presenter.SubMoneyPresenter;
import com.alrara.system.weight.TibiDialog;

import java.util.Objects;

public class SubMoneyActivity extends BaseMvpActivity implements WalletLoginView {
    public TextView balanceText, allButton, submitButton;
    public EditText numInput, nameInput, codeInput;
    public ImageView backButton;
    public boolean nameFilled, codeFilled;
    /**
     * Written only by the amount watcher after a successful parse. When parsing fails, for an
     * empty field or before walletMoney is loaded, the previous value stays.
     */
    public boolean amountValid;
    public ConstraintLayout toolbarLayout;
    /**
     * Read from SharedPrefs in initView and reused by onRestart, so both requests use the same id.
     */
    public int userId = 0;
    /**
     * Balance as the server's string. It stays null until showWalletDetail gets error code 0.
     */
    public String walletMoney;
    /**
     * Holds the most recent confirmation dialog so that a successful result can dismiss it.
     */
    public AlertDialog confirmDialog;
    public boolean passwordValid;

    /**
     * Static accessor for the protected presenter field, for code outside this class that holds
     * the activity.
     */
    public static PresenterView presenterOf(SubMoneyActivity activity) {
        return activity.presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_money;
    }

    @Override
    public void initView() {
        super.initView();  // 调用父类初始化
        Objects.requireNonNull(getSupportActionBar()).hide();  // 隐藏 ActionBar
        StatusBarUtilKt.setDarkStatusIcon(this);  // 设置深色状态栏图标
        toolbarLayout = findViewById(R.id.cl_toobal);
        StatusBarUtilKt.setTranslucentForImageView(this, 0, toolbarLayout);

        // 绑定视图
        balanceText = findViewById(R.id.tv_balance_money);
        allButton = findViewById(R.id.tv_all);
        numInput = findViewById(R.id.edit_num);
        nameInput = findViewById(R.id.edit_name);
        codeInput = findViewById(R.id.edit_code);
        submitButton = findViewById(R.id.tv_sub);
        backButton = findViewById(R.id.img_back);

        // 获取用户 ID 并加载钱包详情
        userId = SharedPrefs.getInstance(activity).getInt("user_id");
        // Without a presenter the balance is never loaded, walletMoney stays null and every amount
        // parse fails.
        if (presenter != null) {
            ((WalletLoginPresenter) presenter).loadWalletDetail(userId);
        }
        
    }

    /**
     * Sets the same defaults as the field declarations: no user id and both checks false.
     */
    public SubMoneyActivity() {
        this.userId = 0;
        this.amountValid = false;
        this.passwordValid = false;
    }

    @Override
    public PresenterView createPresenter() {
        return new SubMoneyPresenter();  // 创建 Presenter
    }

    @Override
    public void initListener() {
        // Copies the full balance into the amount field, which fires the amount watcher. Before
        // the balance loads, walletMoney is null and the field is cleared.
        allButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                numInput.setText(walletMoney);  // 填充全部余额
            }

            @Override
            public void onTooFrequent() {}
        });

        // 输入监听：金额校验 + 按钮状态更新
        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 按钮背景切换
                submitButton.setBackgroundResource(s.length() > 0 ? R.drawable.shape_btn_check : R.drawable.shape_btn_uncheck);
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // 校验金额范围
                    double inputAmount = Double.parseDouble(s.toString());
                    double maxAmount = Double.parseDouble(walletMoney);
                    if (inputAmount > maxAmount) {
                        ToastHelper.show(activity, "\u63d0\u5e01\u6570\u91cf\u5fc5\u987b\u5c0f\u4e8e\u53ef\u63d0\u989d\u5ea6");
                        amountValid = false;
                    } else {
                        amountValid = true;
                    }
                } catch (Exception ignored) {
                }
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a field of only spaces count as empty.
                boolean isEmpty = TextUtils.isEmpty(s.toString().trim());
                nameFilled = !isEmpty;
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(s.toString().trim());
                codeFilled = !isEmpty;
            }
        });
        submitButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                String amount = StringUtils.getText(numInput);
                String name = nameInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // The amount must be non-empty, and one character must be a digit other than 0
                // ("." alone counts as no amount). Longer input such as "0.0" or "00" passes.
                if (!TextUtils.isEmpty(amount) && (amount.length() != 1 || amount.matches("[1-9]"))) {
                    // amountValid reflects the last successful parse of this field, so it matches
                    // the current text only if that text parsed.
                    if (amountValid) {
                        // Passes the raw amount string, which becomes both the dialog's text and
                        // the amount given to the confirm handler.
                        SubMoneyActivity.this.showConfirmDialog(amount);
                    } else {
                        ToastHelper.show(activity, "\u63d0\u5e01\u6570\u91cf\u5fc5\u987b\u5c0f\u4e8e\u53ef\u63d0\u989d\u5ea6");
                    }
                } else {
                    ToastHelper.show(activity, "\u8bf7\u8f93\u5165\u6570\u989d");
                }
            }

            @Override
            public void onTooFrequent() {
            }
        });
        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                finish();
            }

            @Override
            public void onTooFrequent() {
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the balance when the user returns, so walletMoney and the balance text are
        // refreshed.
        if (this.presenter != null) {
            ((WalletLoginPresenter) this.presenter).loadWalletDetail(this.userId);
        }
    }

    /**
     * Each call inflates and shows a new dialog and overwrites confirmDialog. The close,
     * password-input and confirm listeners get this activity, and the confirm listener also gets
     * the password field and the amount.
     */
    public final void showConfirmDialog(String inputAmount) {
        View dialogView = LayoutInflater.from(SubMoneyActivity.this).inflate(R.layout.comfirg_dialog_layout, null);
        TextView balanceTextView = dialogView.findViewById(R.id.tv_remaining_num);
        EditText passwordEditText = dialogView.findViewById(R.id.edit_psd);
        TextView confirmButton = dialogView.findViewById(R.id.tv_ok);
        ImageView cancelButton = dialogView.findViewById(R.id.img_close);
        AlertDialog.Builder builder = new AlertDialog.Builder(SubMoneyActivity.this);
        builder.setView(dialogView);
        this.confirmDialog = builder.create();
        this.confirmDialog.show();
        cancelButton.setOnClickListener(new SubMoneyCancelClick(this));
        passwordEditText.addTextChangedListener(new SubMoneyInputWatcher(this,confirmButton));
        confirmButton.setOnClickListener(new SubMoneyConfirmClick(this,passwordEditText,inputAmount));
        // The amount being confirmed, followed by " FIL", in the dialog's text view.
        balanceTextView.setText(inputAmount + " FIL");
    }

    @Override
    public void showWalletDetail(WalletBean walletBean) {
        // Only error code 0 updates walletMoney and the text. Any other code keeps the previous
        // balance.
        if (walletBean.getErrcode() == 0) {
            this.walletMoney = walletBean.getUser().getWalletmoney();
            this.balanceText.setText(walletBean.getUser().getWalletmoney() + " FIL");
        }
    }

    @Override
    public void showFilWithdrawResult(LoginBean loginBean) {
        if (loginBean.getErrcode() == 0) {
            // Dismisses only a dialog that is still showing before finishing the screen.
            if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
                this.confirmDialog.dismiss();
            }
            ToastHelper.show(this.activity, "\u63d0\u5e01\u6210\u529f");
            this.finish();
        } else if (loginBean.getErrcode() == 2) {
            TibiDialog tibiDialog = new TibiDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            tibiDialog.setArguments(bundle);
            tibiDialog.show(this.getSupportFragmentManager(), TibiDialog.class.getSimpleName());
        } else if (loginBean.getErrcode() == 3) {
            TibiDialog tibiDialog = new TibiDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            tibiDialog.setArguments(bundle);
            tibiDialog.show(this.getSupportFragmentManager(), TibiDialog.class.getSimpleName());
        } else {
            ToastHelper.show(this.activity, loginBean.getInfo());
        }
    }
}

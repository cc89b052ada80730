/*
 * Bank-card binding screen: it loads the saved bank name, account holder and card number for the
 * stored user, lets the user edit them and submits them through the presenter. A `TextWatcher`
 * groups the card number into four-character blocks as it changes, and submit strips those spaces
 * again before checking and sending. A sticky "success" string on the event bus finishes the
 * screen.
 */
package com.alrara.system.ui;

import app.text.StringUtils;
import app.log.StatusBarUtilKt;
import app.log.Logger;
import app.mvp.PresenterView;
import app.contract.BandPresenter;
import app.contract.BandView;
import app.idcard.ThrottledClickListener;
import app.idcard.SharedPrefs;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ToastHelper;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.BandBean;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.presenter.BandCardPresenter;
import com.alrara.system.weight.SuccessDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class BankCardActivity extends BaseMvpActivity implements BandView {

    public ImageView backView;
    public EditText bankNameEdit;
    public EditText accountNameEdit;
    public EditText cardNumberEdit;
    public TextView submitView;

    public int userId = 0;

    {
        // Groups the card number into blocks of four digits
        cardNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Rewrites the field as blocks of four. It removes all spaces, adds a space after
            // every fourth character and drops a trailing space. For example, 12345 becomes "1234
            // 5" and 12345678 becomes "1234 5678". Text shorter than four characters after
            // stripping is left as typed.
            @Override
            public void afterTextChanged(Editable s) {
                String cardNoText = s.toString().trim();
                cardNoText = cardNoText.replace(" ", "");
                if (cardNoText.length() < 4) return;
                // The watcher is detached while `setText` runs, because `setText` would otherwise
                // call `afterTextChanged` again and recurse. It is reattached before the cursor
                // moves.
                cardNumberEdit.removeTextChangedListener(cardNumberWatcher);
                String result = "";

                for (int i = 0; i < cardNoText.length(); i++) {
                    result += cardNoText.charAt(i);
                    if ((i + 1) % 4 == 0) {
                        result += " ";
                    }
                }
                if (result.endsWith(" ")) {
                    result = result.substring(0, result.length() - 1);
                }
                cardNumberEdit.setText(result);
                cardNumberEdit.addTextChangedListener(cardNumberWatcher);
                // The cursor always moves to the end, so an edit in the middle of the number also
                // jumps it to the end.
                cardNumberEdit.setSelection(cardNumberEdit.getText().toString().length());
            }
        };
    }

    @Override
    public void initView() {
        super.initView();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        backView = findViewById(R.id.img_back);
        bankNameEdit = findViewById(R.id.edit_deposit);
        accountNameEdit = findViewById(R.id.edit_name);
        cardNumberEdit = findViewById(R.id.edit_card_no);
        submitView = findViewById(R.id.tv_sub);

        // User id from shared preferences under `user_id`. The saved bank info is requested at
        // once and arrives in `showBandInfo`.
        userId = SharedPrefs.getInstance(context).getInt("user_id");
        if (presenter != null) {
            ((BandPresenter) presenter).loadBandInfo(userId);
        }
    }

    @Override
    public PresenterView createPresenter() {
        return new BandCardPresenter();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initListener() {
        // The watcher is attached here, after `initView` has found `cardNumberEdit`; the instance
        // initializer only creates it.
        cardNumberEdit.addTextChangedListener(cardNumberWatcher);

        submitView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                String depositTxt = StringUtils.getText(bankNameEdit);
                String userTxt = StringUtils.getText(accountNameEdit);
                // The spaces added by the watcher are removed, so the number is checked and sent
                // without them.
                String cardTxt = cardNumberEdit.getText().toString();
                cardTxt = cardTxt.replace(" ", "");
                // Logs the number with every digit masked except the last four. For example,
                // 12345678 is logged as ****5678.
                Logger.INSTANCE.logError(cardTxt.replaceAll("\\d(?=\\d{4})", "*"));
                // Checks run in order: bank name, then holder name, then card number. `submitBand`
                // is called only when all three are non-empty.
                if (TextUtils.isEmpty(depositTxt)) {
                    ToastHelper.show(context, "请填写银行卡开户行");
                    return;
                }
                if (TextUtils.isEmpty(userTxt)) {
                    ToastHelper.show(context, "请填写姓名");
                    return;
                }
                if (!TextUtils.isEmpty(cardTxt)) {
                    if (presenter != null) {
                        ((BandPresenter) presenter).submitBand(userId, userTxt, depositTxt, cardTxt);
                    }
                } else {
                    ToastHelper.show(context, "请填写银行卡号");
                }
            }

            @Override
            public void onTooFrequent() {
            }

        });
        backView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {
            }

            @Override
            public void onValidClick(View view) {
                finish();
            }

        });
    }

    @Override
    public void showBandInfo(BandBean resp) {
        if (resp.getErrcode() == 0) {
            if (!TextUtils.isEmpty(resp.getUser().getKhh())) {
                bankNameEdit.setText(resp.getUser().getKhh());
                bankNameEdit.setSelection(resp.getUser().getKhh().length());
            }
            if (!TextUtils.isEmpty(resp.getUser().getKhnum()))
                cardNumberEdit.setText(resp.getUser().getKhnum());
            if (!TextUtils.isEmpty(resp.getUser().getKhr())) {
                accountNameEdit.setText(resp.getUser().getKhr());
            }
        }
    }

    @Override
    public void showBindResult(LoginBean loginResp) {
        // Only a zero error code shows the success dialog; a failed bind shows no message here.
        if (loginResp.getErrcode() == 0) {
            SuccessDialog dialog = new SuccessDialog();
            dialog.show(getSupportFragmentManager(), SuccessDialog.class.getSimpleName());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Finishes the screen on a "success" string, including a sticky one posted before
     * registration, at priority 2 on the main thread.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN, sticky = true  )
    public void onMessageEventPost(Object event) {
        if (event instanceof String) {
            String message = (String) event;
            if (message.equals("success")) {
                finish();
            }
        }
    }
    
    /**
     * Declared after the initializer block that assigns it. Java allows that forward assignment,
     * and because this field has no initializer of its own, the watcher assigned above is kept.
     */
    public TextWatcher cardNumberWatcher;
}

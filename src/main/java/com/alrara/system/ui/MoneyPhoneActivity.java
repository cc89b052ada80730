/*
 * Runs the SMS check that a user passes before adding a wallet address or setting a trade
 * password. On open and on each tap of the send button, the presenter is asked for a code: the
 * wallet code when the "from" extra is 1, otherwise the trade-password code, in both cases for the
 * stored user id. The presenter reports back through showSmsVerification for the sent code and
 * through showCodeVerified for the typed code. A passed check leads either to
 * WalletAddAddressActivity, with the caller's extras passed on, or to SetPsdActivity. On that
 * second path a "finish" string is posted on EventBus so that MoneyPsdActivity, which subscribes
 * to it, also closes.
 */
package com.alrara.system.ui;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.SmsPresenter;
import app.contract.SmsView;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import app.util.ToastHelper;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;
import com.alrara.system.mvp.presenter.MoneyPhonePresenter;
import com.alrara.system.weight.VerifyCodeView;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public class MoneyPhoneActivity extends BaseMvpActivity implements SmsView {

    /**
     * Views are looked up in initView. initListener runs on them afterwards, so they must be
     * non-null by then.
     */
    public ImageView backButton;
    public TextView errorText;
    public TextView sendButton;
    public VerifyCodeView verifyCodeView;

    /**
     * Holds the code from the last send that returned "ok", and keeps its old value after a failed
     * send.
     */
    public String verifyCode = "";
    public int userId = 0;
    public View[] codeViews;
    /**
     * A value of 1 selects the wallet flow everywhere in this class; any other value selects the
     * trade-password flow.
     */
    public int from;

    /**
     * Both static accessors return the same presenter field, so outside code can reach it without
     * a subclass.
     */
    public static PresenterView presenterOf(MoneyPhoneActivity activity) {
        return activity.presenter;
    }

    public static PresenterView sendPresenterOf(MoneyPhoneActivity activity) {
        return activity.presenter;
    }

    /**
     * The code view's listener: VerifyCodeWatcher reaches this screen through {@link #outer} to
     * submit a complete code and to reset the cells after a failed check.
     */
    public class CodeListener implements VerifyCodeView.InputCompleteListener {
        public final MoneyPhoneActivity outer = MoneyPhoneActivity.this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_phone;
    }

    @Override
    public void initView() {
        super.initView();
        // requireNonNull throws if the theme provides no action bar, so this screen needs a theme
        // that has one.
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        userId = SharedPrefs.getInstance(context).getInt("user_id");
        // A missing extra gives 0, which takes the non-wallet path here and in showCodeVerified.
        from = getIntent().getIntExtra("from", 0);
        // The first code is requested at once, so the user doesn't have to tap send to get it.
        // With a null presenter, nothing is sent.
        if (presenter != null) {
            if (from == 1) {
                ((SmsPresenter) presenter).sendWalletCode(userId);
            } else {
                ((SmsPresenter) presenter).sendTradePasswordCode(userId);
            }
        }
        // The array must keep exactly six cells. showCodeVerified loops over indexes 0 to 5 without
        // checking the length.
        codeViews = new View[6];
        errorText = this.findViewById(R.id.tv_code_error);
        codeViews[0] = this.findViewById(R.id.v_0);
        codeViews[1] = this.findViewById(R.id.v_1);
        codeViews[2] = this.findViewById(R.id.v_2);
        codeViews[3] = this.findViewById(R.id.v_3);
        codeViews[4] = this.findViewById(R.id.v_4);
        codeViews[5] = this.findViewById(R.id.v_5);

        verifyCodeView = this.findViewById(R.id.verify_view);
        sendButton = this.findViewById(R.id.tv_send);
        backButton = this.findViewById(R.id.img_back);
    }

    @Override
    public void initData() {
    }

    @Override
    public PresenterView createPresenter() {
        return new MoneyPhonePresenter();
    }

    @Override
    public void initListener() {

        // The anonymous subclass overrides nothing, so input handling is whatever CodeListener
        // provides through its outer reference.
        verifyCodeView.setInputCompleteListener(

                new CodeListener()

                {
                }

        );

        // onTooFrequent is empty, so taps that come too quickly are dropped without feedback.
        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {

            }

            @Override
            public void onValidClick(View v) {
                finish();
            }
        });

        // Resending makes the same choice between the two flows as initView, driven by the same
        // "from" value.
        sendButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                if (presenter != null) {
                    if (from == 1) {
                        ((SmsPresenter) presenter).sendWalletCode(userId);
                    } else {
                        ((SmsPresenter) presenter).sendTradePasswordCode(userId);
                    }
                }
            }

            @Override
            public void onTooFrequent() {

            }
        });
    }

    @Override
    public void showSmsVerification(VerificationBean bean) {
        // Only a sub_msg of "ok", in any letter case, counts as a sent code. Any other message is
        // shown as a toast.
        if (bean.getSub_msg().equalsIgnoreCase("ok")) {
            verifyCode = bean.getYcode();
        } else {
            ToastHelper.show(context, bean.getSub_msg());
        }
    }

    @Override
    public void showCodeVerified(LoginBean bean) {
        // An errcode of 0 means the code matched. The six cells go back to grey and the error text
        // is hidden before the screen moves on.
        if (bean.getErrcode() == 0) {
            for (int i = 0; i < 6; i++) {
                codeViews[i].setBackgroundColor(Color.parseColor("#FF919499"));
            }
            errorText.setVisibility(View.GONE);
            if (from == 1) {
                Intent intent = new Intent(context, WalletAddAddressActivity.class);
                intent.putExtra("first_add", getIntent().getBooleanExtra("first_add", false));
                intent.putExtra("wallet_address", getIntent().getStringExtra("wallet_address"));
                // An edit started for a result by WalletEditAddressActivity gets the new address back.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(context, SetPsdActivity.class));
                // MoneyPsdActivity finishes when it receives this string, so going back from
                // SetPsdActivity skips both code screens.
                EventBus.getDefault().post("finish");
                finish();
            }
        } else {
            // For any nonzero errcode, all six cells turn red and the error text is shown. The
            // screen stays open so the user can retry.
            for (int i = 0; i < 6; i++) {
                codeViews[i].setBackgroundColor(Color.parseColor("#FFED372D"));
            }
            errorText.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows the user's masked phone number and, on a tap anywhere in the container, opens
 * MoneyPhoneActivity to send a code to it. The first_add, from and wallet_address extras are
 * passed through unchanged. In the wallet flow (from 1) this screen closes right away. In the
 * other flow it stays open until MoneyPhoneActivity posts "finish" on EventBus, which
 * onMessageEventPost handles by closing it.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrara.baselibs.base.BaseActivity;
import com.alrara.system.R;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyPsdActivity extends BaseActivity {

    public ConstraintLayout container;
    public ImageView backButton;
    public String phone = "";
    public TextView phoneText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_money_psd;
    }

    @Override
    public void initView() {
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // If no number is stored, the default is an empty string, so the text view stays blank.
        phone = SharedPrefs.getInstance(context).preferences.getString("user_phone", "");
        phoneText = this.findViewById(R.id.tv_phone);
        container = this.findViewById(R.id.cl);
        backButton = this.findViewById(R.id.img_back);

        // Masks eleven consecutive digits, keeping the first three and the last two. For example,
        // "13812345678" splits into "138", "123456" and "78" and becomes "138******78". Text
        // without eleven digits in a row is left unchanged.
        phoneText.setText(phone.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2"));

        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {

            }

            @Override
            public void onValidClick(View v) {
                finish();
            }
        });

        container.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(context, MoneyPhoneActivity.class);
                // The local copy decides below whether this screen closes. The same extra is read
                // again to pass it on.
                int from = getIntent().getIntExtra("from", 0);
                intent.putExtra("first_add", getIntent().getBooleanExtra("first_add", false));
                intent.putExtra("from", getIntent().getIntExtra("from", 0));
                intent.putExtra("wallet_address", getIntent().getStringExtra("wallet_address"));
                // An address edit started for a result passes the result target on.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                // Only the wallet flow closes here. The trade-password flow keeps this screen
                // until the "finish" event arrives.
                if (from == 1) {
                    finish();
                }
            }

            @Override
            public void onTooFrequent() {

            }
        });
    }

    @Override
    public void initData() {
    }


    /**
     * onMessageEventPost receives events only while this screen is registered with EventBus, which
     * this flag requests from the base class.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Because the subscriber is sticky, it also receives the last event stored with postSticky
     * before registration. Any non-String message or other string is ignored.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEventPost(Object message) {
        if (message instanceof String) {
            if (message.equals("finish")) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

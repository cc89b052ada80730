/*
 * Shows the wallet balance and decides what the withdraw button does. onResume asks the presenter
 * for wallet data each time the screen comes to the front. showWallet stores the minimum amount,
 * three status flags and canWithdraw, and the withdraw click reads those fields. Until the first
 * successful reply, the flags are 0 and canWithdraw is false, so a tap opens the type 1 dialog.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;
import app.contract.WalletPresenter2;
import app.contract.WalletView;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ToastHelper;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.WalletBean;
import com.alrara.system.mvp.presenter.WalletPresenter;
import com.alrara.system.weight.TibiDialog;

import java.util.Objects;

public class WalletActivity extends BaseMvpActivity<WalletView, WalletPresenter2> implements WalletView {

    public ImageView backImage;
    public TextView balanceText;
    public TextView subMoneyText;
    public TextView detailsText;
    public TextView hintText;

    /**
     * True only when the last successful reply parsed both numbers and the balance reached the
     * minimum.
     */
    public boolean canWithdraw;
    /**
     * Shown in the toast until a successful reply replaces it with the server's minimum.
     */
    public String minWithdrawAmount = "100";
    /**
     * These three flags count as satisfied only when they equal 1; any other value, including the
     * default 0, opens a dialog.
     */
    public int withdrawPasswordSet;
    public int realNameVerified;
    public int walletAddressSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        super.initView();

        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        balanceText = findViewById(R.id.tv_balance_money);
        subMoneyText = findViewById(R.id.tv_sub_money);
        detailsText = findViewById(R.id.tv_money_details);
        hintText = findViewById(R.id.tv_hint);
        backImage = findViewById(R.id.img_back);
    }

    @Override
    public void initData() {

    }

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    public void initListener() {

        backImage.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onTooFrequent() {

            }

            @Override
            public void onValidClick(View v) {
                finish();
            }
        });

        subMoneyText.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onTooFrequent() {

            }

            @Override
            public void onValidClick(View v) {

                // The checks run withdraw password, then wallet address, then real-name status.
                // The first one that fails opens a TibiDialog with type 1, 2 or 3 and returns. For
                // example, a set password with no address gives type 2.
                if(withdrawPasswordSet != 1) {
                    TibiDialog dialog = new TibiDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), TibiDialog.class.getSimpleName());
                    return;
                }
                if (walletAddressSet != 1) {
                    TibiDialog dialog = new TibiDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), TibiDialog.class.getSimpleName());
                    return;
                }
                if (realNameVerified != 1) {
                    TibiDialog dialog = new TibiDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), TibiDialog.class.getSimpleName());
                    return;
                }
                // Reached only when all three flags are 1, and only then does the balance check
                // decide between opening SubMoneyActivity and a toast naming the minimum.
                if(canWithdraw) {
                    startActivity(new Intent(activity, SubMoneyActivity.class));
                }else {
                    ToastHelper.show(WalletActivity.this.activity, "最小提币金额为 "+minWithdrawAmount+" FIL");
                }
            }
        });

        detailsText.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onTooFrequent() {

            }

            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(activity, AccountDetailsActivity.class);
                // Opens the account details screen with the extra "type" set to 0.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running the request from onResume means that coming back from any screen opened here
        // reloads the balance and flags.
        int userId = SharedPrefs.getInstance(activity).getInt("user_id");
        if(presenter != null) {
            presenter.loadWalletInfo(userId);
        }
    }

    @Override
    public void showWallet(WalletBean bean) {
        // A nonzero errcode leaves every field and text as it was.
        if(bean.getErrcode() == 0) {
            minWithdrawAmount = bean.getSys().getMintbnum();
            hintText.setText("余额（满 "+minWithdrawAmount+" FIL即可提币）");
            balanceText.setText(bean.getUser().getWalletmoney()+" FIL");
            withdrawPasswordSet = bean.getTbpass();
            realNameVerified = bean.getSmrz();
            walletAddressSet = bean.getFirewallet();
            // A balance or minimum that is null or not numeric makes parseDouble throw, and the
            // catch then sets canWithdraw to false.
            try {
                Double money = Double.parseDouble(bean.getUser().getWalletmoney());
                Double min = Double.parseDouble(bean.getSys().getMintbnum());
                // A balance equal to the minimum is enough ("满 N FIL"): 100 with a minimum of 100
                // gives true.
                canWithdraw = money >= min;
            }catch (Exception e) {
                canWithdraw = false;
            }
        }
    }
}

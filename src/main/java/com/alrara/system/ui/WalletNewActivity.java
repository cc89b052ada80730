/*
 * Shows the user's wallet: on each resume it asks the presenter for wallet info by the stored user
 * id, and showWallet fills in the balance, the withdrawal minimum and the daily and total figures,
 * and caches the response. The cached walletBean and the flags stored beside it are public, so the
 * click handlers built in initView can read them. The button that opens ScListActivity will not
 * open it until one successful response has arrived. A response with a nonzero errcode leaves
 * every field and view as it was.
 */
package com.alrara.system.ui;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.ui.callback.WalletDetailsClick;
import app.ui.callback.WalletNewBackClick;
import app.ui.callback.WalletWithdrawClick;
import app.contract.WalletPresenter2;
import app.contract.WalletView;
import app.idcard.SharedPrefs;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.WalletBean;
import com.alrara.system.mvp.presenter.WalletPresenter;

import java.util.Objects;

public class WalletNewActivity extends BaseMvpActivity implements WalletView {

    public TextView balanceMoneyView;      //资产总额
    public TextView moneyDetailsView;      //资产明细
    public TextView moneyDesView;          //提币金额描述
    public TextView balanceView;           //今日算力
    public TextView scNumView;             //总算力

    public ImageView backView;             //返回
    public ImageView subBgView;            //提币
    public ImageView scBgView;             //算力

    public WalletBean walletBean;

    public int withdrawPasswordSet;        //是否开启提币
    public int realNameVerified;           //是否实名认证
    public int walletAddressSet;

    /**
     * Replaced by the server's minimum on each successful response, so this default only matters
     * before the first one.
     */
    public String minWithdrawAmount = "100"; //最低提币数量

    /**
     * Recomputed on each successful response by comparing the balance against the minimum, and
     * stays false until then.
     */
    public boolean canWithdraw;            //是否可以提现


    @Override
    public int getLayoutId() { return R.layout.activity_wallet_new; }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        super.initView();

        Objects.requireNonNull(getSupportActionBar()).hide();

        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        balanceMoneyView = (TextView) findViewById(R.id.tv_balance_money);
        moneyDetailsView = (TextView) findViewById(R.id.tv_money_details);
        moneyDesView = (TextView) findViewById(R.id.tv_money_des);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        scNumView = (TextView) findViewById(R.id.tv_sc_num);

        subBgView = (ImageView) findViewById(R.id.iv_sub_bg);
        scBgView = (ImageView) findViewById(R.id.iv_sc_bg);

        backView = (ImageView) findViewById(R.id.img_back);

        backView.setOnClickListener(new WalletNewBackClick(this));
        subBgView.setOnClickListener(new WalletWithdrawClick(this));
        moneyDetailsView.setOnClickListener(new WalletDetailsClick(this));
        // The intent is built before the null check but is started only once walletBean is set.
        // The "edu" extra carries the wallet balance string exactly as received.
        scBgView.setOnClickListener(v -> {
            Intent intent = new Intent(this, ScListActivity.class);
            if (walletBean == null) {
                Toast.makeText(this, "数据请求中...", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("edu", walletBean.getUser().getWalletmoney());
            startActivity(intent);
        });

    }

    @Override
    public PresenterView createPresenter() { return new WalletPresenter(); }

    @Override
    public void initData() {  }


    @Override
    public void onResume() {
        super.onResume();

        // Loading here rather than in initData refreshes the figures each time the activity
        // returns to the foreground. The presenter is cast to WalletPresenter2, so the object
        // returned by createPresenter must implement it.
        int userId = SharedPrefs.getInstance(activity).getInt("user_id");
        if (presenter != null) {
            ((WalletPresenter2) presenter).loadWalletInfo(userId);
        }
    }

    @Override
    public void showWallet(WalletBean bean) {
        // Only errcode 0 is handled. Any other code leaves the previous values untouched,
        // including a null walletBean.
        if (bean.getErrcode() == 0) {
            this.walletBean = bean;
            minWithdrawAmount = bean.getSys().getMintbnum();
            moneyDesView.setText("余额（满 " + minWithdrawAmount + " FIL即可提币）");
            balanceMoneyView.setText(bean.getUser().getWalletmoney() + " FIL");

            //是否开启提现
            withdrawPasswordSet = bean.getTbpass();

            //是否实名认证
            realNameVerified = bean.getSmrz();

            walletAddressSet = bean.getFirewallet();

            //今日算力
            balanceView.setText(bean.getTodaynum());

            //总算力
            scNumView.setText(bean.getAllnum());

            // A balance equal to the minimum is enough ("满 N FIL"), so "100" against a minimum of "100"
            // gives true. A null or non-numeric string gives false instead of throwing.
            try {
                canWithdraw = Double.parseDouble(bean.getUser().getWalletmoney()) >= Double.parseDouble(bean.getSys().getMintbnum());
            } catch (Exception e) {
                canWithdraw = false;
            }

        }
    }
}

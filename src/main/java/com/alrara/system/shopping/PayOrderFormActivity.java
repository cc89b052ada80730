/*
 * Lets the user pick a payment method for an existing order and start the payment. initView reads
 * the order id, the display amount and a from-order-form flag from the intent, and each method row
 * stores a code in state and marks its own check icon through checkOnly. The pay button sends user
 * id, order id and state to the presenter, and showPayResult acts on the reply by that same state:
 * a WeChat pay request, the result screen for balance, or PayHelper on a new thread. The back icon
 * always opens OrderDetailActivity for this order; the system back button does so only when the
 * order came from the order form.
 */
package com.alrara.system.shopping;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.pay.PayHelper;
import app.contract.PayTypePresenterContract;
import app.contract.PayTypeViewContract;
import app.idcard.SharedPrefs;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.PayTypeReturnInfo;
import com.alrara.system.mvp.presenter.PayOrderFormPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * 支付页面
 */
public class PayOrderFormActivity extends BaseMvpActivity implements PayTypeViewContract {


    public ImageView mIvZhiCheckView;
    public ImageView mIvWeiCheckView;
    public ImageView mIvYinCheckView;
    public TextView mTvPay;
    public int mUserId;
    /**
     * Payment method code sent to payOrder: 4 = mRlBalanceContainer (the default), 2 =
     * mRlZhiContainer, 1 = mRlWeiContainer, 3 = mIvYinCheckView.
     */
    public int state = 4;
    public int mOrderId;
    public boolean isFromOrderForm = false;// 判断是否是从订单表单提交订单过来的
    public ImageView mIvBalanceCheckView;
    public TextView mTvPayNumber;
    public RelativeLayout mRlBalanceContainer;
    public RelativeLayout mRlZhiContainer;
    public RelativeLayout mRlWeiContainer;

    @Override
    public PresenterView createPresenter() {
        return new PayOrderFormPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order_form;
    }

    @Override
    public void initData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void initView() {
        super.initView();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        mUserId = SharedPrefs.getInstance(this).getInt("user_id");
        // True only when OrderFormActivity opened this screen after creating the order.
        isFromOrderForm = getIntent().getBooleanExtra("from", false);
        mIvBalanceCheckView = findViewById(R.id.iv_balance_check_view);
        // The id arrives as a String extra; a missing or non-numeric value makes parseInt throw
        // here.
        mOrderId = Integer.parseInt(getIntent().getStringExtra("order_id"));
        mIvZhiCheckView = findViewById(R.id.iv_zhi_check_view);
        mIvWeiCheckView = findViewById(R.id.iv_wei_check_view);
        mIvYinCheckView = findViewById(R.id.iv_yin_check_view);

        mRlBalanceContainer = findViewById(R.id.rl_balance_container);
        mRlZhiContainer = findViewById(R.id.rl_zhi_container);
        mRlWeiContainer = findViewById(R.id.rl_wei_container);
        mTvPay = findViewById(R.id.tv_pay);
        mTvPayNumber = findViewById(R.id.tv_pay_number);
        // Shown exactly as passed in, which both callers send without the "¥" sign.
        mTvPayNumber.setText(getIntent().getStringExtra("order_money"));
        findViewById(R.id.img_back).setOnClickListener(v ->
                backToOrderDetail()
        );

        mRlBalanceContainer.setOnClickListener(v -> {
            state = 4;
            checkOnly(mIvBalanceCheckView, mIvZhiCheckView, mIvWeiCheckView, mIvYinCheckView);
        });

        mRlZhiContainer.setOnClickListener(v -> {
            state = 2;
            checkOnly(mIvZhiCheckView, mIvBalanceCheckView, mIvWeiCheckView, mIvYinCheckView);
        });

        mRlWeiContainer.setOnClickListener(v -> {
            state = 1;
            checkOnly(mIvWeiCheckView, mIvBalanceCheckView, mIvZhiCheckView, mIvYinCheckView);
        });

        // The fourth option listens on its check icon itself rather than on a row container.
        mIvYinCheckView.setOnClickListener(v -> {
            state = 3;
            checkOnly(mIvYinCheckView, mIvBalanceCheckView, mIvZhiCheckView, mIvWeiCheckView);
        });

        // state holds the row tapped last, or 4 if none was tapped.
        mTvPay.setOnClickListener(v ->
                ((PayTypePresenterContract) Objects.requireNonNull(getPresenter())).payOrder(mUserId, mOrderId, state)
        );

    }


    /**
     * The first icon gets the selected image and the other three the unselected one, so callers
     * pass the tapped option first and the rest in any order.
     */
    public final void checkOnly(ImageView v1, ImageView v2, ImageView v3, ImageView v4) {
        v1.setBackgroundResource(R.mipmap.ic_address_default);
        v2.setBackgroundResource(R.mipmap.ic_default_add);
        v3.setBackgroundResource(R.mipmap.ic_default_add);
        v4.setBackgroundResource(R.mipmap.ic_default_add);
    }


    @Override
    public void onBackPressed() {
        // Coming from the order form, the detail screen is opened and this one finished first;
        // super.onBackPressed then runs as well.
        if (isFromOrderForm)
            backToOrderDetail();
        super.onBackPressed();
    }

    public final void backToOrderDetail() {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // Put as an int, matching getIntExtra in OrderDetailActivity.
        intent.putExtra("order_id", mOrderId);
        startActivity(intent);
        finish();
    }

    @Override
    public void showPayResult(PayTypeReturnInfo returnInfo) {
        if (returnInfo.getErrcode() == 0) {
            // The reply is read by the state held now, so choosing another row before the reply
            // arrives changes which branch runs.
            if (state == 1) {
                //获取订单串成功
                String res = returnInfo.getRes();
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                api.registerApp("WECHAT_APP_ID");
                try {

                    // res is a JSON object whose appId, partnerId, prepayId, package, nonceStr,
                    // timeStamp and paySign fields fill the PayReq; a missing key or bad JSON only
                    // logs the exception.
                    JSONObject json = new JSONObject(res);
                    PayReq req = new PayReq();
                    req.appId = json.getString("appId");
                    req.partnerId = json.getString("partnerId");
                    req.prepayId = json.getString("prepayId");
                    req.packageValue = json.getString("package");
                    req.nonceStr = json.getString("nonceStr");
                    req.timeStamp = json.getString("timeStamp");
                    req.sign = json.getString("paySign");
                    // sendReq returning false gets a toast asking whether WeChat is installed.
                    boolean success = api.sendReq(req);
                    Toast.makeText(this, success ? "微信支付" : "请检查您是否安装了微信", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (state == 4) {
                startActivity(new Intent(this, PayResultActivity.class));
            } else if (state == 2) {
                final String orderInfo = returnInfo.getRes();   // 订单信息

                // res is handed as-is to PayHelper.pay, which runs on a new thread so the main
                // thread is not held while it works.
                PayHelper alipay = new PayHelper(this);
                Runnable payRunnable = () -> alipay.pay(orderInfo);
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {

            // Any non-zero errcode shows the server's info text, whatever the state.
            Toast.makeText(this, returnInfo.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

}

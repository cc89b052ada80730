/*
 * Shows one order, fetched by user id and order id, and lets the user cancel it or go on to
 * payment. initView reads the order id from the launching intent and the user id from shared
 * preferences, binds the views, and hides the payment bar, the completion block and the pay amount
 * until data arrives. refreshData and the sticky address event both ask the presenter for the
 * order, and showFromInfo fills the screen according to the order state. For an unpaid order it
 * starts a once-a-second countdown toward the end of a 30-minute payment window; handler and
 * runnable drive it and onDestroy stops it.
 */
package com.alrara.system.shopping;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.mvp.PresenterView;
import app.contract.FromInfoPresenter;
import app.contract.FromInfoView;
import app.idcard.SharedPrefs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.FromInfoDetail;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.presenter.OrderDetailPresenter;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseMvpActivity implements FromInfoView {

    /**
     * Read from shared preferences in initView and sent with every presenter call.
     */
    public int mUserId;
    /**
     * -1 when the intent carries no order_id; it goes to the presenter unchanged, and to
     * PayOrderFormActivity as a String.
     */
    public int mOrderId;
    public TextView mTvTitle;
    public TextView mTvPayMoney;
    public TextView mTvOrderBianHao;
    public TextView mTvOrderCreateTime;
    public TextView mTvPay;
    public TextView mTvCancel;

    public TextView mTvUserName;
    public TextView mTvUserMobile;
    public TextView mTvAddressDes;
    public ImageView mIvShoppingImg;
    public TextView mTvShoppingTitle;
    public TextView mTvShoppingYear;
    public TextView mTvShoppingPrice;
    public TextView mTvBuyNumber;
    public TextView mTvShoppingNumber;
    public TextView mTvOrderMoney;
    public RelativeLayout mRlCompleteContainer;
    public TextView mTvOrderTime;
    public TextView mTvEffectTime;
    public TextView mEtRemarks;
    public TextView mTvRemarks;
    public RelativeLayout mRlBottomContainer;

    @Override
    public PresenterView createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        mOrderId = getIntent().getIntExtra("order_id", -1);
        mUserId = SharedPrefs.getInstance(this).getInt("user_id");
        mTvTitle = findViewById(R.id.tv_title);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mTvOrderBianHao = findViewById(R.id.tv_order_bian_hao);
        mTvOrderCreateTime = findViewById(R.id.tv_order_create_time);
        mTvPay = findViewById(R.id.tv_pay);
        mTvCancel = findViewById(R.id.tv_cancel);

        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserMobile = findViewById(R.id.tv_user_mobile);
        mTvAddressDes = findViewById(R.id.tv_address_des);
        mIvShoppingImg = findViewById(R.id.iv_shopping_img);
        mTvShoppingTitle = findViewById(R.id.tv_shopping_title);
        mTvShoppingYear = findViewById(R.id.tv_shopping_year);
        mTvShoppingPrice = findViewById(R.id.tv_shopping_price);
        mTvBuyNumber = findViewById(R.id.tv_buy_number);
        mEtRemarks = findViewById(R.id.et_remarks);
        mTvShoppingNumber = findViewById(R.id.tv_shopping_number);
        mTvOrderMoney = findViewById(R.id.tv_order_money);
        mRlCompleteContainer = findViewById(R.id.rl_complete_container);
        mTvOrderTime = findViewById(R.id.tv_order_time);
        mTvEffectTime = findViewById(R.id.tv_effect_time);

        // Completion times are shown only for paid or completed orders (states 1 and 2), so the
        // block starts hidden.
        mRlCompleteContainer.setVisibility(View.GONE);

        mRlBottomContainer = findViewById(R.id.rl_bottom_container);
        // The bottom bar holding pay and cancel, and the pay amount, stay hidden unless
        // showFromInfo finds an unpaid order.
        mRlBottomContainer.setVisibility(View.GONE);
        mTvPayMoney.setVisibility(View.GONE);

        mTvRemarks = findViewById(R.id.tv_remarks);
        mTvRemarks.setVisibility(View.VISIBLE);
        // Created here, before any load can post the countdown to it; showFromInfo and onDestroy
        // both use it.
        handler = new Handler();


        // The order's recorded address is shown, so the add-address entry is hidden.
        findViewById(R.id.tv_add_address).setVisibility(View.GONE);
        findViewById(R.id.rl_address_info_container).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back_view).setOnClickListener(v ->
                finish()
        );

        // Remarks are read-only here: the editable field is hidden and mTvRemarks, made visible
        // above, shows them.
        mEtRemarks.setVisibility(View.GONE);

        // The outcome of cancelOrder comes back through showOrderCancelled.
        mTvCancel.setOnClickListener(v ->
                ((FromInfoPresenter) Objects.requireNonNull(getPresenter())).cancelOrder(mUserId, mOrderId)
        );

        mTvPay.setOnClickListener(v -> {
            Intent intent = new Intent(this, PayOrderFormActivity.class);
            // substring(1) drops the leading "¥" that showFromInfo puts on the order money, so
            // "¥299.7" is sent as "299.7".
            intent.putExtra("order_money", mTvOrderMoney.getText().toString().substring(1));
            // Sent as a String because PayOrderFormActivity reads it with getStringExtra and
            // parses it to an int.
            intent.putExtra("order_id", String.valueOf(mOrderId));
            startActivity(intent);
        });

    }


    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Sticky, so an address event posted before this screen registered is still delivered and
     * triggers a reload of the order.
     */
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(Object object) {
        if (object instanceof String) {
            // Only the DEFAULT_ADDRESS_FINISH string reloads; any other object or string is
            // ignored.
            if (object.equals("DEFAULT_ADDRESS_FINISH")) {
                ((FromInfoPresenter) Objects.requireNonNull(presenter)).loadFromInfoDetail(mUserId, mOrderId);
            }
        }
    }

    @Override
    public void refreshData() {
        ((FromInfoPresenter) Objects.requireNonNull(presenter)).loadFromInfoDetail(mUserId, mOrderId);
    }


    /**
     * Handler that carries the countdown; it is set in initView.
     */
    public Handler handler;
    /**
     * Milliseconds left to pay; showFromInfo sets it and each tick of runnable lowers it by 1000.
     */
    public long orderTime;


    /**
     * Countdown tick: while time is left it subtracts one second, shows minutes:seconds in the
     * title and reposts itself a second later. Example: orderTime 2000 becomes 1000, then 0, shown
     * as 00:00, and the following tick finds 0 and shows the order-closed title.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (orderTime <= 0) {
                mTvTitle.setText("订单已关闭");
                // This branch does not repost, so the chain ends here;
                // removeCallbacksAndMessages(null) also drops any other posts still queued on this
                // handler.
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(null);
            } else {
                orderTime -= 1000;
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                mTvTitle.setText("等待付款（剩余" + formatter.format(new Date(orderTime)) + ")");
                handler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    @SuppressLint("SetTextI18n")
    public void showFromInfo(FromInfoDetail fromInfoDetail) {
        // A non-zero errcode leaves the screen unchanged.
        if (fromInfoDetail.getErrcode() == 0) {
            //未支付
            if (fromInfoDetail.getOrder().getState() == 0) {
                String createdAt = fromInfoDetail.getOrder().getCreated_at();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                String time = null;
                try {
                    Date date = format.parse(createdAt);
                    //毫秒
                    time = String.valueOf(date.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //超时
                orderTime = Long.parseLong(time) + (30 * 60 * 1000) - System.currentTimeMillis();
                // Only an unpaid order gets the pay and cancel bar and the amount due.
                mRlBottomContainer.setVisibility(View.VISIBLE);
                mTvPayMoney.setVisibility(View.VISIBLE);
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                mTvTitle.setText("等待付款（剩余" + formatter.format(new Date(orderTime)) + ")");
                mTvPayMoney.setText("需付款：¥" + fromInfoDetail.getOrder().getAllprice());
                // A reload replaces the running countdown rather than starting a second one.
                handler.removeCallbacks(runnable);
                // The first tick runs one second later; the title set just above covers the gap.
                handler.postDelayed(runnable, 1000);

            } else if (fromInfoDetail.getOrder().getState() == 3) {
                mTvTitle.setText("订单已取消");
                mTvPayMoney.setText("¥" + fromInfoDetail.getOrder().getAllprice());
            } else if (fromInfoDetail.getOrder().getState() == 2) {
                mTvTitle.setText("交易成功");
                mTvPayMoney.setText("¥" + fromInfoDetail.getOrder().getAllprice());
                mRlCompleteContainer.setVisibility(View.VISIBLE);
                mTvOrderTime.setText(fromInfoDetail.getOrder().getCreated_at());
                mTvEffectTime.setText(fromInfoDetail.getOrder().getSx_time());
            } else if (fromInfoDetail.getOrder().getState() == 1) {
                mTvTitle.setText("已付款");
                mTvPayMoney.setText("¥" + fromInfoDetail.getOrder().getAllprice());
                mRlCompleteContainer.setVisibility(View.VISIBLE);
                mTvOrderTime.setText(fromInfoDetail.getOrder().getCreated_at());
                mTvEffectTime.setText(fromInfoDetail.getOrder().getSx_time());
            }

            // The fields below are filled for every state once errcode is 0.
            mTvAddressDes.setText(fromInfoDetail.getOrder().getAddress());
            mTvUserMobile.setText(fromInfoDetail.getOrder().getMobile());
            mTvUserName.setText(fromInfoDetail.getOrder().getName());

            // The thumb path is appended to a fixed host prefix, as the order form also does.
            Glide.with(this).load("http://api.example//" + fromInfoDetail.getOrder().getThumb()).apply(new RequestOptions()).into(mIvShoppingImg);

            mTvShoppingTitle.setText(fromInfoDetail.getOrder().getTitle());
            mTvBuyNumber.setText("x" + fromInfoDetail.getOrder().getNumber());
            mTvShoppingPrice.setText("¥" + fromInfoDetail.getOrder().getPrice());
            mTvShoppingYear.setText(fromInfoDetail.getOrder().getTimes() + getResources().getString(R.string.shopping_year_desc));
            mTvShoppingNumber.setText("共" + fromInfoDetail.getOrder().getNumber() + "台 实付款：");
            mTvOrderMoney.setText("¥" + fromInfoDetail.getOrder().getAllprice());
            mTvOrderCreateTime.setText(fromInfoDetail.getOrder().getCreated_at());
            mTvOrderBianHao.setText(fromInfoDetail.getOrder().getOrder_sn());
            // Null or empty remarks show a "not filled in" placeholder instead of a blank line.
            if (fromInfoDetail.getOrder().getPs() != null && !fromInfoDetail.getOrder().getPs().equals("")) {
                mTvRemarks.setText(fromInfoDetail.getOrder().getPs());
            } else {
                mTvRemarks.setText("未填写");
            }

        }

    }

    @Override
    public void showOrderCancelled(LoginBean loginBean) {
        // On success the screen closes after the toast; on failure it stays and shows the server's
        // info text.
        if (loginBean.getErrcode() == 0) {
            Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, loginBean.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen, so a closed screen keeps no tick pending.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

}

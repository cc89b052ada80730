/*
 * Builds a new order for one product and quantity and submits it. initView reads the product id
 * and quantity from the intent and the user id from shared preferences; refreshData asks the
 * presenter for an order preview with them, and it reruns when an address is added or a default
 * address is chosen. showOrderDetail caches the preview, fills product, totals and address, and
 * switches between the address block and the add-address prompt. Submitting needs a cached preview
 * with an address; showOrderInfo then opens PayOrderFormActivity with the new order id and amount,
 * or shows a dialog or a toast on failure.
 */
package com.alrara.system.shopping;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.OrderPresenter;
import app.contract.OrderView;
import app.idcard.SharedPrefs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ToastHelper;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.OrderBalanceList;
import com.alrara.system.bean.OrderDetail;
import com.alrara.system.bean.OrderFormList;
import com.alrara.system.bean.OrderInfo;
import com.alrara.system.mvp.presenter.OrderFormPresenter;
import com.alrara.system.weight.TibiDialog;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.util.Objects;

public class OrderFormActivity extends BaseMvpActivity implements OrderView {


    public RelativeLayout mRlAddressContainer;
    public RelativeLayout mRlAddressInfoContainer;
    public TextView mTvUserName;
    public TextView mTvUserMobile;
    public TextView mTvAddressDes;

    public ImageView mIvShoppingImg;
    public TextView mTvShoppingTitle;
    public TextView mTvShoppingYear;
    public TextView mTvShoppingPrice;
    public TextView mTvBuyNumber, mTvNumber;
    public EditText mEtRemarks;
    public TextView mTvShoppingNumber;
    public TextView mTvOrderMoney;
    public TextView mTvPayMoney;
    public TextView mTvSubmit;
    public int mUserId;
    /**
     * Both this and mNumber are -1 when the intent lacks them, and refreshData then skips loading.
     */
    public int mShoppingId;
    public int mNumber;//商品数量
    /**
     * Null until a load returns errcode 0; submit checks it, and its number and address id go into
     * the new order.
     */
    public OrderDetail mOrderDetail;
    public TextView mTvAddAddress;

    @Override
    public PresenterView createPresenter() {
        return new OrderFormPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_form;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Sticky, so an address event posted while another screen was on top is still delivered once
     * this screen registers.
     */
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(Object object) {
        // Both address events reload the preview so the new address appears; any other object is
        // ignored.
        if (object instanceof String) {
            if (object.equals("add_address_finish"))
                refreshData();
        }
        if (object instanceof String) {
            if (object.equals("DEFAULT_ADDRESS_FINISH")) {
                refreshData();
            }
        }
    }


    @Override
    public void refreshData() {
        // Both ids must be set; with either at its -1 default no request is made and the screen
        // keeps its layout values.
        if (mShoppingId != -1 && mNumber != -1)
            ((OrderPresenter) Objects.requireNonNull(presenter)).loadOrderDetail(mShoppingId, mUserId, mNumber);
    }

    @Override
    public void initView() {
        super.initView();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        mRlAddressContainer = findViewById(R.id.rl_address_container);
        mRlAddressInfoContainer = findViewById(R.id.rl_address_info_container);
        mIvShoppingImg = findViewById(R.id.iv_shopping_img);
        mTvShoppingTitle = findViewById(R.id.tv_shopping_title);
        mTvShoppingYear = findViewById(R.id.tv_shopping_year);
        mTvShoppingPrice = findViewById(R.id.tv_shopping_price);
        mTvBuyNumber = findViewById(R.id.tv_buy_number);
        mEtRemarks = findViewById(R.id.et_remarks);
        mTvShoppingNumber = findViewById(R.id.tv_shopping_number);
        mTvOrderMoney = findViewById(R.id.tv_order_money);
        mTvNumber = findViewById(R.id.tv_number);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mTvSubmit = findViewById(R.id.tv_submit);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserMobile = findViewById(R.id.tv_user_mobile);
        mTvAddressDes = findViewById(R.id.tv_address_des);
        mTvAddAddress = findViewById(R.id.tv_add_address);

        mUserId = SharedPrefs.getInstance(this).getInt("user_id");

        mShoppingId = getIntent().getIntExtra("shopping_id", -1);
        mNumber = getIntent().getIntExtra("shopping_number", -1);

        findViewById(R.id.img_back).setOnClickListener(v ->
                finish()
        );

        // The address block's visibility, set by showOrderDetail, picks the target: with an
        // address shown the tap opens the address list, otherwise it opens the add-address screen
        // with is_add_address set.
        mRlAddressContainer.setOnClickListener(v -> {
            Intent intent = null;
            if (mRlAddressInfoContainer.getVisibility() == View.VISIBLE) {
                intent = new Intent(this, OrderAddressActivity.class);
            } else {
                intent = new Intent(this, OrderAddAddressActivity.class);
                intent.putExtra("is_add_address", true);
            }
            startActivity(intent);
        });

        mTvSubmit.setOnClickListener(v -> {
            // Guards run in order: no preview yet, then no address; only then is the order created
            // with the preview's number, the address id and the typed remarks.
            if (mOrderDetail == null) {
                Toast.makeText(this, "订单信息生成中，请稍后提交...", Toast.LENGTH_SHORT).show();
            } else if (mOrderDetail.getAddress() == null) {
                Toast.makeText(this, "请选择收货地址，再提交订单...", Toast.LENGTH_SHORT).show();
            } else {
                ((OrderPresenter) Objects.requireNonNull(getPresenter())).loadOrderInfo(mUserId, mShoppingId, mOrderDetail.getNumber(), mOrderDetail.getAddress().getId(), mEtRemarks.getText().toString());
            }

        });


    }

    @Override
    public void showOrderForms(OrderFormList orderFormList) {

    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        // errcode 0 carries the new order id in info, which PayOrderFormActivity parses as an int.
        if (orderInfo.getErrcode() == 0) {
            Intent intent = new Intent(this, PayOrderFormActivity.class);
            intent.putExtra("order_id", orderInfo.getInfo());
            // Drops the leading "¥" from the total, so "¥299.7" is passed as "299.7".
            intent.putExtra("order_money", mTvPayMoney.getText().toString().substring(1));
            //标记是从订单表单传入的
            intent.putExtra("from", true);
            startActivity(intent);
            // The form closes so it is not returned to; PayOrderFormActivity uses the from flag to
            // open the order detail instead.
            finish();
        } else if (orderInfo.getErrcode() == 2) {
            Toast.makeText(this, orderInfo.getInfo(), Toast.LENGTH_SHORT).show();
            TibiDialog dialog = new TibiDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), TibiDialog.class.getSimpleName());
        } else {
            Toast.makeText(this, "获取订单失败，请重新获取...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        // Only errcode 0 updates the screen; errcode 1 shows the server's info and any other code
        // is ignored.
        if (orderDetail.getErrcode() == 0) {
            mOrderDetail = orderDetail;
            Glide.with(this).load("http://api.example//" + orderDetail.getPro().getThumb()).apply(new RequestOptions()).into(mIvShoppingImg);
            mTvShoppingTitle.setText(orderDetail.getPro().getTitle());
            mTvShoppingYear.setText(orderDetail.getPro().getTimes() + getResources().getString(R.string.shopping_year_desc));
            // getPrice returns text, which is parsed here before it is multiplied by the quantity.
            double total = Double.parseDouble(orderDetail.getPro().getPrice()) * orderDetail.getNumber();
            // Rounded to cents, so "99.9" × 3 shows "¥299.7" and not the product's binary remainder.
            total = Math.round(total * 100) / 100.0;
            // Stored with the "¥" prefix; showOrderInfo later reads this text back as the amount
            // to pay.
            mTvPayMoney.setText("¥" + total);
            mTvBuyNumber.setText(orderDetail.getPro().getPrice());
            mTvBuyNumber.setText("数量 x" + orderDetail.getNumber());
            mTvNumber.setText("共" + orderDetail.getNumber() + "台");
            mTvShoppingNumber.setText("共" + orderDetail.getNumber() + "台 实付款: ");
            mTvOrderMoney.setText("¥" + total);
            mTvShoppingPrice.setText("¥" + orderDetail.getPro().getPrice());
            // With no address the info block hides and the add-address prompt shows, which also
            // sends a tap on the address area to the add-address screen.
            if (orderDetail.getAddress() == null) {
                mRlAddressInfoContainer.setVisibility(View.GONE);
                mTvAddAddress.setVisibility(View.VISIBLE);
            } else {
                mRlAddressInfoContainer.setVisibility(View.VISIBLE);
                mTvUserMobile.setText(orderDetail.getAddress().getMobile());
                // Province, city, area and street are joined with no separators.
                mTvAddressDes.setText(orderDetail.getAddress().getProvince() + orderDetail.getAddress().getCity() + orderDetail.getAddress().getArea() + orderDetail.getAddress().getAddress());
                mTvUserName.setText(orderDetail.getAddress().getName());
                mTvAddAddress.setVisibility(View.GONE);
            }
        } else if (orderDetail.getErrcode() == 1) {
            ToastHelper.show(this, orderDetail.getInfo());
        }
    }

    @Override
    public void showOrderAccount(LoginBean loginBean) {

    }

    @Override
    public void showOrderBalance(OrderBalanceList orderBalance) {

    }


}

/*
 * Form for entering or changing the wallet address. initView reads the user id and the
 * "wallet_address" and "first_add" extras, fills in any existing address, and wires the buttons.
 * The complete button rejects an empty field and otherwise calls presenter.saveWalletAddress; the
 * presenter answers through onWalletAddressSaved. firstAdd then decides the exit: a first add
 * opens WalletEditAddressActivity with the new address, while a change hands the address back to
 * the caller as result code 2.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;
import app.contract.PersonPresenterContract;
import app.contract.WalletAddressView;
import app.idcard.SharedPrefs;
import app.ui.callback.WalletAddressWatcher;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.ToastHelper;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.WalletAddressBean;
import com.alrara.system.mvp.presenter.WalletAddressPresenter;

import java.util.Objects;

public class WalletAddAddressActivity extends BaseMvpActivity<WalletAddressView, PersonPresenterContract> implements WalletAddressView {

    /**
     * Comes from the "first_add" extra and defaults to false. It picks both the success text and
     * where the screen goes after saving.
     */
    public boolean firstAdd;

    public ImageView backImage;
    public EditText addressEdit;
    public TextView completeText;

    public int userId;
    public CardView editCard;
    public ImageView resetImage;

    public String walletAddress;

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        super.initView();

        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        userId = SharedPrefs.getInstance(activity).getInt("user_id");

        backImage = findViewById(R.id.img_back);
        addressEdit = findViewById(R.id.et_wallet_address);
        completeText = findViewById(R.id.tv_complete);
        editCard = findViewById(R.id.view_edit_complete);
        resetImage = findViewById(R.id.iv_reset_view);

        editCard.setCardElevation(0);

        walletAddress = getIntent().getStringExtra("wallet_address");
        firstAdd = getIntent().getBooleanExtra("first_add",false);

        // A null or empty extra leaves the field blank for new input.
        if(walletAddress != null && !walletAddress.equals(""))
            addressEdit.setText(walletAddress);

        backImage.setOnClickListener(view -> finish());

        completeText.setOnClickListener(this::onCompleteClick);

        // The reset icon clears the field.
        resetImage.setOnClickListener(view -> {
            // 清空Edit的内容
            addressEdit.setText("");
        });

        addressEdit.addTextChangedListener(new WalletAddressWatcher(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_address;
    }

    public void onCompleteClick(View view) {
        // An empty address stops here with a toast, and nothing is sent to the presenter.
        if(addressEdit.getText().toString() == null || addressEdit.getText().toString().equals("")) {
            ToastHelper.show(this, "钱包地址不能为空！");
            return;
        }
        Objects.requireNonNull(presenter).saveWalletAddress(userId, addressEdit.getText().toString());
    }

    @Override
    public void showWalletAddress(WalletAddressBean bean) {

    }

    @Override
    public WalletAddressPresenter createPresenter() {
        return new WalletAddressPresenter();
    }

    @Override
    public void onWalletAddressSaved() {
        ToastHelper.show(this, firstAdd ? "钱包地址添加成功" : "钱包地址修改成功");
        if(firstAdd) {
            Intent intent = new Intent(WalletAddAddressActivity.this, WalletEditAddressActivity.class);
            intent.putExtra("wallet_address", addressEdit.getText().toString());
            startActivity(intent);
        }else {
            // The launching intent is reused as the result data. Result code 2 is the value that
            // WalletEditAddressActivity.onActivityResult looks for.
            Intent intent = getIntent();
            intent.putExtra("wallet_address", addressEdit.getText().toString());
            setResult(2, intent);
        }
        // The screen closes in both branches, so after a first add the edit screen takes its
        // place.
        finish();
    }
}

/*
 * Shows the saved wallet address and lets the user start changing it. The address shown at first
 * comes from the "wallet_address" extra, and initListener also asks the presenter for it by user
 * id. The edit icon opens MoneyPsdActivity with request code 1, "first_add" false, "from" 1 and
 * the current address. onActivityResult then shows the new address only for request 1 with result
 * code 2.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;
import app.contract.PersonPresenterContract;
import app.contract.WalletAddressView;
import app.idcard.SharedPrefs;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.WalletAddressBean;
import com.alrara.system.mvp.presenter.WalletAddressPresenter;

import java.util.Objects;

public class WalletEditAddressActivity extends BaseMvpActivity<WalletAddressView, PersonPresenterContract> implements WalletAddressView {

    public ImageView backImage;
    public ImageView editImage;
    public TextView addressText;

    public String walletAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_wallet_address;
    }

    @Override
    public void initListener() {
        // The user id comes from shared preferences, and the request goes out only when a
        // presenter exists.
        int userId = SharedPrefs.getInstance(activity).getInt("user_id");
        if(presenter != null) {
            presenter.loadWalletAddress(userId);
        }
    }

    @Override
    public void initView() {
        super.initView();

        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        walletAddress = getIntent().getStringExtra("wallet_address");

        backImage = findViewById(R.id.img_back);

        addressText = findViewById(R.id.tv_wallet_address);

        // Shows the address passed in by the caller.
        addressText.setText(walletAddress);

        editImage = findViewById(R.id.iv_edit_view);

        backImage.setOnClickListener(view -> finish());

        editImage.setOnClickListener(view -> {
            Intent intent = new Intent(WalletEditAddressActivity.this, MoneyPsdActivity.class);
            intent.putExtra("first_add", false);
            intent.putExtra("from", 1);
            intent.putExtra("wallet_address", addressText.getText().toString());
            // Request code 1 is what onActivityResult checks for before it reads the returned
            // address.
            startActivityForResult(intent, 1);
        });
    }

    @Override
    public void showWalletAddress(WalletAddressBean bean) {

    }

    @Override
    public void initData() {

    }

    @Override
    public WalletAddressPresenter createPresenter() {
        return new WalletAddressPresenter();
    }

    @Override
    public void onWalletAddressSaved() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is the value WalletAddAddressActivity sets when firstAdd is false. Any
        // other code leaves the shown address unchanged.
        if(requestCode == 1 && resultCode == 2) {
            String address = data.getStringExtra("wallet_address");
            addressText.setText(address);
        }

    }
}

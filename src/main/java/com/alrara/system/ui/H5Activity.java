/*
 * Shows a fixed web page in a full-screen WebView under a white status bar, with a back image that
 * closes the activity.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;

import android.graphics.Color;

import com.alrara.baselibs.base.BaseActivity;
import com.alrara.system.R;

import java.util.Objects;

public class H5Activity extends BaseActivity {

    public android.widget.ImageView backButton;

    public android.webkit.WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initView() {
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        webView = (android.webkit.WebView) findViewById(R.id.webview);
        backButton = (android.widget.ImageView) findViewById(R.id.img_back);

        backButton.setOnClickListener(v -> finish());
        // The page is loaded once, in initView, and initData adds nothing. The back image leaves
        // the activity instead of going back through the web history.
        webView.loadUrl("http://portal.example/kjweb/service");
    }

    @Override
    public void initData() {

    }
}

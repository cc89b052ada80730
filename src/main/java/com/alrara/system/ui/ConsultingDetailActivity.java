/*
 * Shows a consulting article in a full-screen WebView. It hides the action bar and sets a white
 * status bar with dark icons. It then loads the banner URL from the intent, or an id-based article
 * address when that URL is missing. Tapping the back image finishes the activity.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alrara.system.R;

import java.util.Objects;

public class ConsultingDetailActivity extends AppCompatActivity {

    public WebView webView;
    public int consultingId;
    public String bannerUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(this.getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        this.setContentView(R.layout.activity_consulting_detail);

        // When the extra is absent the id is -1, and that value is still appended to the fallback
        // address.
        this.consultingId = this.getIntent().getIntExtra("consulting_id", -1);
        this.bannerUrl = this.getIntent().getStringExtra("consulting_banner_url");
        this.webView = (WebView) this.findViewById(R.id.wv_consulting);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fits the page to the screen width when it first loads.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);       //支持缩放
        webSettings.setBuiltInZoomControls(true);   //显示放大缩小
        webSettings.setDisplayZoomControls(false);   //隐藏放大缩小按钮
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an outside browser.
        this.webView.setWebViewClient(new WebViewClient());
        // A null URL and an empty URL both fall through to the id-based address.
        if (this.bannerUrl != null && !this.bannerUrl.equals("")) {
            this.webView.loadUrl(this.bannerUrl);
        } else {
            this.webView.loadUrl("http://news.example/article/details/" + this.consultingId);
        }

        //返回
        this.findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}

package com.alrara.system.ui;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.AboutView;
import app.idcard.ThrottledClickListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.AboutBean;
import com.alrara.system.mvp.presenter.AboutPresenter;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.Objects;

/**
 * 关于界面
 */
public class AboutActivity extends BaseMvpActivity implements AboutView {

    /**
     * 规则
     */
    public TextView ruleText;
    /**
     * app版本显示
     */
    public TextView appVersionText;
    /**
     * 返回按钮
     */
    public ImageView backButton;
    /**
     * 更新按钮
     */
    public TextView updateButton;
    /**
     * 底部版权
     */
    public TextView copyrightText;
    /**
     * 最新版本号
     */
    public TextView newVersionText;
    /**
     * 新版本标识
     */
    public ImageView newImage;

    @Override
    public PresenterView createPresenter() {
        // initView casts this to app.contract.AboutPresenter2, so the presenter returned here must
        // implement it or a ClassCastException is thrown.
        return new AboutPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        super.initView();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        ruleText = (TextView) findViewById(R.id.tv_rule);
        appVersionText = (TextView) findViewById(R.id.tv_app_v);
        backButton = (ImageView) findViewById(R.id.img_back);
        updateButton = (TextView) findViewById(R.id.tv_update);
        copyrightText = (TextView) findViewById(R.id.tv_copyright);
        newVersionText = (TextView) findViewById(R.id.tv_new_version);
        newImage = (ImageView) findViewById(R.id.img_new);
        //加载基本信息
        ((app.contract.AboutPresenter2) Objects.requireNonNull(presenter)).loadAbout();
        //检测app版本更新
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // Logs under the tag mcc whether the upgrade SDK currently holds upgrade information.
        Log.e("mcc", new StringBuilder().append("isnull ----- ").append(upgradeInfo == null).toString());
        // Without upgrade info, both the badge and the newest-version label are hidden. Otherwise
        // the label reads 最新版本: followed by the version name, and both are shown.
        if (upgradeInfo == null) {
            newImage.setVisibility(View.GONE);
            newVersionText.setVisibility(View.GONE);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            Log.e("mcc", new StringBuilder().append("get v === ").append(upgradeInfo.versionName).append(" ---- ").append(upgradeInfo.versionCode).toString());
            stringBuilder.append("最新版本: ").append(upgradeInfo.versionName);
            newVersionText.setText(stringBuilder);
            newVersionText.setVisibility(View.VISIBLE);
            newImage.setVisibility(View.VISIBLE);
        }
        //当前app版本
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        try {
            // Flag 0 requests only the basic package info. If the lookup throws
            // NameNotFoundException, versionName stays null and StringBuilder appends it as the
            // word null after "version ".
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }
        appVersionText.setText(new StringBuilder().append("version ").append(versionName).toString());
    }

    @Override
    public void initListener() {
        ruleText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                startActivity(new Intent(context, H5Activity.class));
            }

            @Override
            public void onTooFrequent() {
                //不要处理
            }
        });
        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                finish();
            }

            @Override
            public void onTooFrequent() {
                //不要处理
            }
        });
        updateButton.setOnClickListener(new ThrottledClickListener() {
            /**
             * bugly 更新
             */
            @Override
            public void onValidClick(View v) {
                // Starts an upgrade check through the Beta SDK. This screen's version labels are
                // not refreshed by it, since they are set only in initView.
                Beta.checkUpgrade(true, false);
            }

            @Override
            public void onTooFrequent() {
                //不处理
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void showAbout(AboutBean data) {
        if (data.getErrorcode() == 0) {
            copyrightText.setText(data.getSys().getWebbottom());
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}

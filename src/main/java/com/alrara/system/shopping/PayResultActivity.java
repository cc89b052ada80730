/*
 * Shows the payment result screen with a white status bar and no action bar. Every way out (the
 * back icon, the return text and the system back key) goes through goHome, which opens
 * HomeActivity.
 */
package com.alrara.system.shopping;

import app.log.StatusBarUtilKt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrara.system.R;
import com.alrara.system.ui.HomeActivity;

import java.util.Objects;

public class PayResultActivity extends AppCompatActivity {

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Objects.requireNonNull(getSupportActionBar()).hide();
                StatusBarUtilKt.setDarkStatusIcon(this);
                StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
                setContentView(R.layout.activity_pay_result);
                findViewById(R.id.iv_back).setOnClickListener(view -> {
                        goHome();
                });
                //退出
                findViewById(R.id.tv_return).setOnClickListener(view -> {
                        goHome();
                });
        }

        public final void goHome() {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
        }

        @Override
        public void onBackPressed() {
                goHome();
                // goHome only starts HomeActivity. The default back handling that follows then
                // finishes this screen, so it is not left under the home screen.
                super.onBackPressed();
        }
}

/*
 * Shows a splash layout and, one second after each resume, opens HomeActivity if the stored
 * "relogin" flag is true, or LoginActivity if not, then finishes. onResume posts message 1 with a
 * 1000 ms delay, handleMessage acts only on what == 1, and onPause removes pending message 1.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;
import app.idcard.SharedPrefs;
import app.idcard.StatusBarUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alrara.system.R;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity implements Handler.Callback {
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(this.getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#00000000"));
        StatusBarUtils.setFullScreen(false, this);
        this.setContentView(R.layout.activity_splash);
        // Messages posted through this handler come back to handleMessage on this same object.
        this.handler = new Handler(this);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // The flag is read again on each message, so a value saved while the splash waits is still
        // seen.
        boolean relogin = SharedPrefs.getInstance(this).getBoolean("relogin");
        if (msg.what == 1) {
            Intent intent = relogin ? new Intent(this, HomeActivity.class) : new Intent(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
        }

        // Returning false leaves the message unconsumed, which lets the Handler's own
        // handleMessage run after this callback.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Message message = this.handler.obtainMessage();
        message.what = 1;
        this.handler.sendMessageDelayed(message, 1000L);
    }

    /** A screen that leaves before its second is up opens nothing; onResume posts again. */
    @Override
    public void onPause() {
        super.onPause();
        this.handler.removeMessages(1);
    }
}

/*
 * Plays a video full screen on a black status bar, with standard media controls. The path comes
 * from the "video_url" extra and is appended to a fixed base URL. Playback starts as soon as the
 * screen is created.
 */
package com.alrara.system.ui;

import app.log.StatusBarUtilKt;
import app.idcard.StatusBarUtils;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrara.system.R;

import java.util.Objects;

public class VideoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#000000"));
        StatusBarUtils.setStatusBarMode(false, this);

        setContentView(R.layout.activity_video);

        String videoUrl = getIntent().getStringExtra("video_url");

        Uri video = Uri.parse("http://media.example/" + videoUrl);
        VideoView videoView = findViewById(R.id.video_view);

        // The controller supplies play, pause and seek controls over the VideoView.
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);

        videoView.setVideoURI(video);//指定路径
        videoView.start();//开启
        videoView.requestFocus();//获取焦点
    }
}

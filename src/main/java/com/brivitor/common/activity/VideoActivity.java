package com.brivitor.common.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.bizlibrary.uibase.activity.BaseActivity;
import com.brivitor.common.R;

/**
 * The introduction video for a new user (splash "newer"); when it ends, fails or is skipped the
 * main screen opens.
 */
public class VideoActivity extends BaseActivity {

    /**
     * Appended to BriviTorURL.HOST, so the video streams from the server and is not bundled with
     * the app.
     */
    public static final String GUIDE_VIDEO_PATH = "/video/guide.mp4";

    /**
     * Completion, error and skip can each fire, and more than one of them can fire; this flag
     * makes sure the main screen opens once.
     */
    private boolean leaving;

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_activity_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                openMain();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                openMain();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMain();
            }
        });
        videoView.setVideoURI(Uri.parse(BriviTorURL.HOST + GUIDE_VIDEO_PATH));
        videoView.start();
    }

    private void openMain() {
        // A second trigger after the first is ignored, so the main screen is not launched twice.
        if (leaving) {
            return;
        }
        leaving = true;
        GlobalJumpUtil.launchMain(this);
        finish();
    }
}

// Stand-in for the cloud-phone streaming SDK (com.shouzhiyun.play): the streaming service and its video decoder are not rebuilt.
// The player "connects" to a local stand-in device: its surface shows a plain placeholder instead of
// the remote screen, and the calls sent through getDataSource() are answered through PlayerListener.
package com.shouzhiyun.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

public class SWPlayer {
    public static final int PLACEHOLDER_COLOR = Color.DKGRAY;
    /**
     * Error given when start() has no pad or server to connect to.
     */
    public static final int ERROR_NO_SERVER = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    private SurfaceView display;
    private SWDataSource dataSource;

    public SWPlayer(Context context) {
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setDisplay(SurfaceView surfaceView) {
        display = surfaceView;
        if (dataSource != null && display != null) {
            display.setBackgroundColor(PLACEHOLDER_COLOR);
        }
    }

    public void start(String padCode, String serverInfo) {
        if (TextUtils.isEmpty(padCode) || TextUtils.isEmpty(serverInfo)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onConnectionError(ERROR_NO_SERVER);
                    }
                }
            });
            return;
        }
        dataSource = new SWDataSource(this);
        if (display != null) {
            display.setBackgroundColor(PLACEHOLDER_COLOR);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnected();
                }
            }
        });
    }

    /**
     * Null until start() connects, and again after stop().
     */
    public SWDataSource getDataSource() {
        return dataSource;
    }

    public void stop() {
        dataSource = null;
        main.removeCallbacksAndMessages(null);
    }

    PlayerListener listener() {
        return listener;
    }

    void post(Runnable runnable) {
        main.post(runnable);
    }
}

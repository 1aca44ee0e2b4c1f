/*
 * Adapts the share library's callback so that each result is acted on only while the held activity
 * is alive: not null, not finishing and, from API 17, not destroyed. A completed share runs the
 * subclass's onCompleteListener and then a toast on the UI thread. An error only shows a toast. A
 * cancel hides the soft keyboard after a delay. Subclasses supply onCompleteListener.
 */
package com.brivitor.webview.callback;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 描述：分享回调
 */

public abstract class ShareCallback implements com.brivitor.share.ShareCallback, Serializable {

    /**
     * Activity whose state gates every callback and whose UI thread and window are used to show
     * results.
     */
    private Activity activity;

    public ShareCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String platform, boolean isPaying, int i, HashMap<String, Object> hashMap) {
        if (activity != null && !activity.isFinishing()) {
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
            // runOnUiThread lets this callback arrive on any thread; inside the runnable the
            // listener runs before the toast.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCompleteListener();
                    ToastHelper.show("完成分享");
                }
            });
        }
    }

    @Override
    public void onError(String s, boolean b, int i, Throwable throwable) {
        if (activity != null && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show("分享失败");
                }
            });
        }
    }

    @Override
    public void onCancel(String s, int i) {
        if (activity != null && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
            // The 500 ms delay lets the cancelled share UI go away before the keyboard is hidden;
            // the Handler posts to the main thread's Looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 在取消的时候隐藏软键盘
                    if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                        InputMethodUtil.hideActivitySoftInput(activity);
                    }
                }
            }, 500);
        }
    }

    /**
     * Runs on the UI thread after a completed share, just before the completion toast.
     */
    public abstract void onCompleteListener();
}

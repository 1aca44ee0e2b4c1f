// Stand-in for the Geetest captcha SDK (com.geetest.sdk): the captcha service is not rebuilt; the custom flow asks the app for its API1 data (onButtonClick) and then reports the captcha as unavailable through onFailed, so the caller switches to its other verification mode.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GT3GeetestUtils {
    /**
     * The error code the stand-in reports: the captcha service cannot be reached.
     */
    public static final String SERVICE_UNAVAILABLE = "_02";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /**
     * Starts the custom flow: the app is asked for its API1 data and answers with getGeetest().
     */
    public void startCustomFlow() {
        final GT3Listener listener = listener();
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onButtonClick();
                }
            });
        }
    }

    /**
     * Would open the captcha dialog; the captcha service is not there, so it fails.
     */
    public void getGeetest() {
        final GT3Listener listener = listener();
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(new GT3ErrorBean(SERVICE_UNAVAILABLE, "captcha service unavailable"));
                }
            });
        }
    }

    /**
     * This does nothing here, while the captcha SDK shows its success dialog.
     */
    public void showSuccessDialog() {
    }

    /**
     * This does nothing here, while the captcha SDK closes its dialog.
     */
    public void dismissGeetestDialog() {
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        config = null;
    }

    private GT3Listener listener() {
        return config == null ? null : config.getListener();
    }
}

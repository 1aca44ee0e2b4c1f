package com.brivitor.user.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.oauth.sdk.auth.OauthActivity;

/**
 * Baidu sign-in for the login screens: opens the Baidu OAuth page and hands the authorization code
 * it returns (through the caller's onActivityResult) to the listener of the running login.
 */
public class BaiduLogin {

    /**
     * The caller must forward its onActivityResult here for this code to be matched.
     */
    public static final int REQUEST_CODE = 0xBD;
    private static final String API_KEY = "YOUR_BAIDU_API_KEY";
    private static final String REDIRECT_URI = "oob";
    private static final BaiduLogin INSTANCE = new BaiduLogin();

    private Context appContext;
    private Listener listener;

    public static BaiduLogin getInstance() {
        return INSTANCE;
    }

    /**
     * Only the application context is kept, so the singleton holds no activity.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void login(Activity activity, Listener listener) {
        // A new login replaces any pending listener, and the replaced listener is never called.
        this.listener = listener;
        // Falls back to the activity when init was never called.
        activity.startActivityForResult(OauthActivity.newIntent(appContext == null ? activity : appContext,
                API_KEY, REDIRECT_URI), REQUEST_CODE);
    }

    /**
     * Results of other requests are ignored; the listener is called once per login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // Cleared before the call, so a repeated result is ignored and the listener may start a
        // new login.
        Listener current = listener;
        listener = null;
        String code = data == null ? null : data.getStringExtra(OauthActivity.EXTRA_CODE);
        // A missing or empty code counts as cancel, even with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && code != null && !code.isEmpty()) {
            current.onComplete(code);
        } else {
            current.onCancel();
        }
    }

    public interface Listener {
        void onComplete(String code);

        void onCancel();
    }
}

// Stand-in for the QQ sign-in SDK (com.tencent.tauth): the QQ sign-in service is not rebuilt; login signs this device's QQ account in at the backend stand-in (the app's host setting), which issues the open id and access token that IUiListener.onComplete gets and that checkLogin then accepts.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Tencent {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        // Each call gives a new instance with no session, where the QQ SDK hands back its cached
        // instance for the same app id.
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * expiresIn is in seconds from now, as the sign-in answer gives it.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    /**
     * Answers on the main thread: onComplete with {openid, access_token, expires_in} (the session is
     * then valid), or onError when the sign-in service can't be reached.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        // The scope and the activity are not used here, unlike in the QQ SDK.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL(com.brivitor.business.BuildConfig.HOST_ADDRESS
                            + "/oauth/qq/login?appId=" + URLEncoder.encode(appId, "UTF-8")).openConnection();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = http.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            body.write(buffer, 0, n);
                        }
                    }
                    JSONObject reply = new JSONObject(body.toString("UTF-8"));
                    if (reply.optInt("code", -1) != 0) {
                        throw new IOException(reply.optString("msg"));
                    }
                    final JSONObject session = reply.getJSONObject("response");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            setOpenId(session.optString("openid"));
                            setAccessToken(session.optString("access_token"), session.optString("expires_in"));
                            listener.onComplete(session);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new UiError(-1, "QQ sign-in failed", String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        }).start();
        return 0;
    }

    /**
     * No QQ screen is ever started by the stand-in, so no result belongs to it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}

package com.brivitor.device;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.business.BuildConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * How the device job tests drive the program: the backend stand-in with its demo account signed
 * in the way the app keeps a session, calls to DeviceComponent as the main screen sends them, a
 * plain screen to hold the pad pages, and waiting on the main looper.
 */
final class DeviceTestSupport {
    static final String DEMO_USER = "13800000000";
    static final String DEMO_PASSWORD = "demo1234";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The screen the main activity would be: it only holds the page it is given. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in with its seed data and signs the demo account in; its user id. */
    static int signIn() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        JSONObject code = call(new Request.Builder().url(BuildConfig.HOST_ADDRESS
                + "/hsz/oauth/get/authCode?userName=" + DEMO_USER).build()).getJSONObject("response");
        int userId = code.getIntValue("userId");
        String sign = md5(md5(userId + "##" + DEMO_PASSWORD) + code.getString("signKey"));
        FormBody form = new FormBody.Builder().add("userName", DEMO_USER).add("authCode", code.getString("authCode"))
                .add("signPwd", sign).build();
        JSONObject login = call(new Request.Builder().url(BuildConfig.HOST_ADDRESS + "/hsz/oauth/post/checkLogin")
                .post(form).build()).getJSONObject("response");
        CCSPUtil.put(app(), "userId", userId);
        CCSPUtil.put(app(), "session_id", login.getString("sessionId"));
        CCSPUtil.put(app(), "access_token", login.getString("accessToken"));
        CCSPUtil.put(app(), "refresh_token", login.getString("refreshToken"));
        CCSPUtil.put(app(), "username", DEMO_USER);
        CCSPUtil.put(app(), "Auto_login", true);
        return userId;
    }

    private static JSONObject call(Request request) throws Exception {
        return JSON.parseObject(HTTP.newCall(request).execute().body().string());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** A DeviceComponent call with purpose_name and further key/value parameters. */
    static CCResult callDevice(String action, String purpose, Object... keyValues) {
        CC.Builder builder = CC.obtainBuilder("DeviceComponent").setActionName(action).setContext(app())
                .addParam("purpose_name", purpose);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.addParam((String) keyValues[i], keyValues[i + 1]);
        }
        return builder.build().call();
    }

    /** Shows the page in a visible screen. */
    static Host show(Fragment page) {
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0).getId(), page)
                .commitNow();
        idle();
        return host;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, moving the clock on (delayed work of the app's own threads waits for
     * it), until the condition holds; false after 10 s.
     */
    static boolean await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next screen the program started, waiting for it; null when none starts in time. */
    static Intent nextScreen() {
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** True when a shown view under root has this text. */
    static boolean showsText(View root, String text) {
        if (root == null || !root.isShown()) {
            return false;
        }
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private DeviceTestSupport() {
    }
}

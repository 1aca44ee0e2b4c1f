package com.brivitor.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.business.BuildConfig;

import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * How the message, web and settings job tests drive the program: the backend stand-in, a signed-in
 * demo session kept where the app keeps it, waiting on the main looper, the next screen started.
 */
public final class JobTestSupport {
    public static final String DEMO_USER = "13800000000";
    public static final String DEMO_PASSWORD = "demo1234";
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in (once) with its seed data only. */
    public static void startBackend() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    /**
     * Signs the demo account in on the stand-in and stores the session the way sign-in does,
     * sharing the tokens with the web view part first as the login presenters do.
     */
    public static int signIn() throws Exception {
        JSONObject code = call(new Request.Builder().url(BuildConfig.HOST_ADDRESS
                + "/hsz/oauth/get/authCode?userName=" + DEMO_USER).build()).getJSONObject("response");
        int userId = code.getIntValue("userId");
        String sign = md5(md5(userId + "##" + DEMO_PASSWORD) + code.getString("signKey"));
        JSONObject login = post("/hsz/oauth/post/checkLogin", "userName", DEMO_USER,
                "authCode", code.getString("authCode"), "signPwd", sign).getJSONObject("response");
        TaoAccessTokenBean tokens = new TaoAccessTokenBean();
        tokens.setAccessToken(login.getString("accessToken"));
        tokens.setRefreshToken(login.getString("refreshToken"));
        tokens.setUserId(userId);
        CCSharedData.setWebViewData("tao_access_token_bean", tokens);
        CCSPUtil.put(app(), "userId", userId);
        CCSPUtil.put(app(), "session_id", login.getString("sessionId"));
        CCSPUtil.put(app(), "access_token", login.getString("accessToken"));
        CCSPUtil.put(app(), "refresh_token", login.getString("refreshToken"));
        CCSPUtil.put(app(), "username", DEMO_USER);
        CCSPUtil.put(app(), "Auto_login", true);
        return userId;
    }

    /** A form post to the stand-in with the stored session, and its reply. */
    public static JSONObject postWithSession(String path, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 4];
        all[0] = "sessionId";
        all[1] = (String) CCSPUtil.get(app(), "session_id", "");
        all[2] = "userId";
        all[3] = String.valueOf(CCSPUtil.get(app(), "userId", 0));
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return post(path, all);
    }

    /** The bytes the stand-in serves at the path. */
    public static byte[] download(String path) throws Exception {
        return HTTP.newCall(new Request.Builder().url(BuildConfig.HOST_ADDRESS + path).build()).execute().body().bytes();
    }

    private static JSONObject post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        return call(new Request.Builder().url(BuildConfig.HOST_ADDRESS + path).post(form.build()).build());
    }

    private static JSONObject call(Request request) throws Exception {
        return JSON.parseObject(HTTP.newCall(request).execute().body().string());
    }

    /** Calls a test hook of the stand-in by name (fails the test when the stand-in lacks it). */
    public static Object standInHook(String name, Object... args) throws Exception {
        for (java.lang.reflect.Method m : BackendStandIn.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(null, args);
            }
        }
        throw new AssertionError("the backend stand-in has no test hook " + name);
    }

    public static String md5(String text) throws Exception {
        return md5(text.getBytes("UTF-8"));
    }

    public static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** Taps the view once the app's tap debounce (ClickUtil, 800 ms, shared by all screens) has passed. */
    public static void tap(View view) {
        afterDebounce(view::performClick);
    }

    /**
     * A user's touch on the view once the tap debounce has passed: a press and a release at its
     * centre, sent to the root of its window.
     */
    public static void touch(View view) {
        afterDebounce(() -> {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        });
    }

    private static void afterDebounce(Runnable action) {
        try {
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the program starts (waiting for it), or null. */
    public static Intent nextScreen() {
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    public static String screenName(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The first WebView of the activity's window, or null. */
    public static WebView webViewOf(Activity activity) {
        return findWebView(activity.getWindow().getDecorView());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The url the WebView was last told to load. */
    public static String lastLoaded(WebView webView) {
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    /** True when a shown TextView of the activity contains the text. */
    public static boolean showsText(Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    public static boolean contains(View view, String text) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown view under root that reads label: a text, or another view's (an icon's) described word; or null. */
    public static View labelled(View view, String label) {
        return labelled(view, label, false);
    }

    /** As labelled(view, label); with laidOut, only a view that has a size on screen. */
    public static View labelled(View view, String label, boolean laidOut) {
        if (view == null || !view.isShown()) {
            return null;
        }
        CharSequence read = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (read != null && label.contentEquals(read) && (!laidOut || view.getWidth() > 0 && view.getHeight() > 0)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), label, laidOut);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JobTestSupport() {
    }
}

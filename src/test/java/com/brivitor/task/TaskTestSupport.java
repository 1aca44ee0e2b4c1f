package com.brivitor.task;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.common.JobTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the task tests share: a fresh backend stand-in with the demo account signed in (the
 * session the app's login leaves in its settings), calls to the stand-in, and waiting for the
 * screen to show a result.
 */
final class TaskTestSupport {

    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * host, userId and sessionId are set only by signInDemoAccount; no call can run before it.
     */
    static String host;
    static int userId;
    static String sessionId;

    private TaskTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Resets the stand-in and signs the demo account in, as the login screen does. */
    static void signInDemoAccount() throws Exception {
        host = BackendStandIn.start();
        BackendStandIn.reset();
        JSONObject code = call("/hsz/oauth/get/authCode", "userName", "13800000000");
        int id = code.getIntValue("userId");
        // The per-id digest is salted with the signKey from the authCode reply, so the value
        // differs with every login.
        String signPwd = md5(md5(id + "##demo1234") + code.getString("signKey"));
        JSONObject login = call("/hsz/oauth/post/checkLogin", "userName", "13800000000",
                "authCode", code.getString("authCode"), "signPwd", signPwd);
        userId = login.getIntValue("userId");
        sessionId = login.getString("sessionId");
        // The settings the app reads its session from, so screens start out signed in.
        CCSPUtil.put(app(), "userId", userId);
        CCSPUtil.put(app(), "session_id", sessionId);
        CCSPUtil.put(app(), "access_token", login.getString("accessToken"));
        CCSPUtil.put(app(), "Auto_login", true);
    }

    /** Posts a form to the stand-in and returns the reply's payload; fails on an error reply. */
    static JSONObject call(String path, String... kv) throws Exception {
        JSONObject reply = post(path, kv);
        // The payload sits under "response" or "resultInfo". fastjson's getIntValue reads a
        // missing code as 0, so a reply needs only one of the two codes.
        Object payload = reply.containsKey("response") ? reply.get("response") : reply.get("resultInfo");
        assertTrue(path + " -> " + reply, reply.getIntValue("code") == 0 && reply.getIntValue("resultCode") == 0);
        // A payload that is not an object is wrapped under "value", so callers always get a
        // JSONObject.
        return payload instanceof JSONObject ? (JSONObject) payload : new JSONObject().fluentPut("value", payload);
    }

    static JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are read as key/value pairs; an unpaired last key is dropped.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(host + path).post(form.build()).build();
        // post does not check the reply code, so tests can inspect refusals.
        return JSON.parseObject(HTTP.newCall(request).execute().body().string());
    }

    /** A call made with the signed-in session. */
    static JSONObject callSignedIn(String path, String... kv) throws Exception {
        // The session id and user id go first, followed by the caller's pairs.
        String[] all = new String[kv.length + 4];
        all[0] = "sessionId";
        all[1] = sessionId;
        all[2] = "userId";
        all[3] = String.valueOf(userId);
        System.arraycopy(kv, 0, all, 4, kv.length);
        return call(path, all);
    }

    /** Builds and shows the activity the app's route asked for (the last one it started). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> startRouted(Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // started activity.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("route did not start " + expected.getSimpleName(), intent != null
                && expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Runs the main looper, lays the screen out and waits (up to 15 s) until done is true. */
    static void waitUntil(Activity activity, String what, Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the main looper clock by 20 ms each round, so delayed posts run as time
            // passes.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (activity != null) {
                View root = activity.getWindow().getDecorView();
                // Lays the window out at a fixed 1080×1920, so lists create child views before
                // done is checked.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
            }
            // done is checked before the deadline, so success found in the last round still
            // passes.
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            Thread.sleep(20);
        }
    }

    /** A tap as a user makes it: not within the app's 800 ms double-tap guard of the last one. */
    static void tap(View view) throws InterruptedException {
        // 850 ms clears the 800 ms double-tap guard.
        Thread.sleep(850);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // performClick returns false when no click listener handled the tap.
        assertTrue("tap not handled", view.performClick());
    }

    /** Taps the clickable row or button that shows this text on the screen (laid out, with a size). */
    static void tap(Activity activity, String label) throws Exception {
        View[] found = new View[1];
        waitUntil(activity, "a shown " + label, () -> (found[0] = JobTestSupport.labelled(activity.getWindow().getDecorView(), label, true)) != null);
        View view = found[0];
        // Climbs to the nearest clickable ancestor, because the label found may sit inside a
        // clickable row.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }


    /** Whether the app's toast (its own layout) has shown this text. */
    static boolean toastShown(String text) {
        // Only toasts built with the app's tv_toast layout are matched.
        return ShadowToast.showedCustomToast(text, R.id.tv_toast);
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            // Two lowercase hex digits per byte, giving a 32-character digest.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

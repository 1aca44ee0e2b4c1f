package com.brivitor.device;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.business.BuildConfig;
import com.brivitor.device.helper.UploadManager;
import com.brivitor.device.view.impl.PadGridListFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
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
            // show() adds the page into this frame by its id, so the frame needs one.
            content.setId(View.generateViewId());
            setContentView(content);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in with its seed data and signs the demo account in; its user id. */
    static int signIn() throws Exception {
        // each test is a fresh start of the app: the upload queue must not keep an earlier test's
        // application
        Field queue = UploadManager.class.getDeclaredField("myUploadQueue");
        // The field is static, so it outlives a test; getDeclaredField throws NoSuchFieldException
        // if it is renamed.
        queue.setAccessible(true);
        queue.set(null, null);
        BackendStandIn.start();
        BackendStandIn.reset();
        JSONObject code = call(new Request.Builder().url(BuildConfig.HOST_ADDRESS
                + "/hsz/oauth/get/authCode?userName=" + DEMO_USER).build()).getJSONObject("response");
        int userId = code.getIntValue("userId");
        // signPwd is md5(md5(userId + "##" + password) + signKey), each digest as 32 lowercase hex
        // digits; for userId 7 the inner text starts "7##".
        String sign = md5(md5(userId + "##" + DEMO_PASSWORD) + code.getString("signKey"));
        FormBody form = new FormBody.Builder().add("userName", DEMO_USER).add("authCode", code.getString("authCode"))
                .add("signPwd", sign).build();
        JSONObject login = call(new Request.Builder().url(BuildConfig.HOST_ADDRESS + "/hsz/oauth/post/checkLogin")
                .post(form).build()).getJSONObject("response");
        // These are the keys the app reads its session from; payload() reads session_id and userId
        // back from here.
        CCSPUtil.put(app(), "userId", userId);
        CCSPUtil.put(app(), "session_id", login.getString("sessionId"));
        CCSPUtil.put(app(), "access_token", login.getString("accessToken"));
        CCSPUtil.put(app(), "refresh_token", login.getString("refreshToken"));
        CCSPUtil.put(app(), "username", DEMO_USER);
        CCSPUtil.put(app(), "Auto_login", true);
        return userId;
    }

    /** A form post to the stand-in with the signed-in session; the reply's payload. */
    static Object payload(String path, String... keyValues) throws Exception {
        // With no session stored, the post carries an empty sessionId and userId 0.
        FormBody.Builder form = new FormBody.Builder()
                .add("sessionId", (String) CCSPUtil.get(app(), "session_id", ""))
                .add("userId", String.valueOf(CCSPUtil.get(app(), "userId", 0)));
        // Values are taken in key/value pairs; an unpaired last key is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        JSONObject reply = call(new Request.Builder().url(BuildConfig.HOST_ADDRESS + path).post(form.build()).build());
        // Falls back to resultInfo when the reply has no response payload.
        return reply.containsKey("response") ? reply.get("response") : reply.get("resultInfo");
    }

    /** Calls a test hook of the stand-in by name (fails the test when the stand-in lacks it). */
    static Object standInHook(String name, Object... args) throws Exception {
        // The first public method with a matching name and argument count is called; invoke with
        // null only works for a static method.
        for (java.lang.reflect.Method m : BackendStandIn.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(null, args);
            }
        }
        throw new AssertionError("the backend stand-in has no test hook " + name);
    }

    private static JSONObject call(Request request) throws Exception {
        return JSON.parseObject(HTTP.newCall(request).execute().body().string());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // The sign-magnitude 1 keeps the digest positive, and %032x restores leading zeros, so the
        // result is always 32 characters.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** A DeviceComponent call with purpose_name and further key/value parameters. */
    static CCResult callDevice(String action, String purpose, Object... keyValues) {
        CC.Builder builder = CC.obtainBuilder("DeviceComponent").setActionName(action).setContext(app())
                .addParam("purpose_name", purpose);
        // Keys must be Strings; values go to the component as given.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.addParam((String) keyValues[i], keyValues[i + 1]);
        }
        return builder.build().call();
    }

    /**
     * The device tab as the main screen builds it: the grid page from the CC route, shown, given
     * the "all groups" group; returns once the cards of the demo account's three pads are there.
     */
    static PadGridListFragment showPadGrid() {
        CCResult result = callDevice("pad_grid_list_fragment", "get_new_pad_grid_list_fragment");
        PadGridListFragment page = result.getDataItem("key_fragment_pad_grid_list_result");
        show(page);
        callDevice("pad_grid_list_fragment", "call_device_group", "key_group_bean", new GroupBean("所有分组", 3, -1));
        // Five items: the three pad cards, the "add a pad" card and the loading footer.
        if (!await(() -> page.rvPadList.getAdapter() != null && page.rvPadList.getAdapter().getItemCount() == 5)) {
            throw new AssertionError("the grid shows no cards");
        }
        return page;
    }

    /** Taps the control panel button of the card at this position: the pad's management sheet opens. */
    static void openCardMenu(PadGridListFragment page, int position) {
        // A card has no view until it is laid out; if it never is, tapIn gets null and fails with
        // its own message.
        await(() -> page.rvPadList.getLayoutManager().findViewByPosition(position) != null);
        tapIn(page.rvPadList.getLayoutManager().findViewByPosition(position), "控制面板");
    }

    /** The text of the last toast shown, or null. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a custom view, or none at all, is read through the shadow; a custom one
        // through its tv_toast text.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(com.brivitor.libcommon.R.id.tv_toast);
        return text == null ? null : String.valueOf(text.getText());
    }

    /** A shown view with this id in any window, or null. */
    static View onScreen(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            View view = root == null ? null : root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Shows the page in a visible screen. */
    static Host show(Fragment page) {
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        // The content view's only child is the frame Host made in onCreate; commitNow has the
        // page's view in place before returning.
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
        // The deadline is real time while the looper clock moves 50 ms per round; the 20 ms sleep
        // lets the app's own threads progress.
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
                // An interrupt ends the wait as if it timed out.
                return false;
            }
        }
    }

    /** The next screen the program started, waiting for it; null when none starts in time. */
    static Intent nextScreen() {
        // peek leaves the intent queued so get below returns the same one; null if nothing started
        // within the wait.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** True when some window on screen (screen, dialog or popup) shows this text. */
    static boolean onScreen(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (showsText(windows.getRootView(name), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits for a shown view in any window that reads exactly this text (an image: that
     * description) and has a clickable parent or is clickable, and taps that.
     */
    static void tap(String text) {
        View[] found = new View[1];
        if (!await(() -> (found[0] = find(text)) != null)) {
            throw new AssertionError("nothing on screen reads " + text + "; shown: " + texts());
        }
        click(found[0]);
    }

    /** The same as tap, for a label under root (one card, row or screen). */
    static void tapIn(View root, String text) {
        View[] found = new View[1];
        if (!await(() -> (found[0] = find(root, text, true)) != null)) {
            throw new AssertionError("nothing under " + root + " reads " + text);
        }
        click(found[0]);
    }

    /** Taps the view, waiting first as the app drops taps within 800 ms of the previous one. */
    static void click(View view) {
        try {
            // 850 ms keeps each tap past the app's 800 ms window for dropping repeated taps.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Pending work is run before the click and again after it, so what the click posts has
        // happened on return.
        idle();
        view.performClick();
        idle();
    }

    private static String texts() {
        StringBuilder all = new StringBuilder();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            texts(windows.getRootView(name), all);
        }
        return all.toString();
    }

    private static void texts(View root, StringBuilder all) {
        if (root == null || !root.isShown()) {
            return;
        }
        if (root instanceof TextView) {
            all.append('[').append(((TextView) root).getText()).append(']');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), all);
            }
        }
    }

    /** In the row under root that shows this text, the tap target labelled label (a button of that row). */
    static View inRowOf(View root, String text, String label) {
        View view = find(root, text, false);
        // Climbs from the text's view to the nearest ancestor that also holds a tappable label;
        // that ancestor is taken as the row.
        while (view != null && find(view, label, true) == null) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? null : find(view, label, true);
    }

    /** The topmost window's view first, as a touch reaches it. */
    private static View find(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // Windows are searched from the last one listed, which is taken as the one on top.
        for (int i = names.length - 1; i >= 0; i--) {
            View view = find(windows.getRootView(names[i]), text, true);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** A shown view under root reading text; with tappable, its clickable self or parent (views without one are passed by). */
    private static View find(View root, String text, boolean tappable) {
        if (root == null || !root.isShown()) {
            return null;
        }
        // A TextView must match exactly, and an image only by content description and only when it
        // has a drawable.
        if (root instanceof TextView ? text.equals(String.valueOf(((TextView) root).getText()))
                : root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && text.equals(String.valueOf(root.getContentDescription()))) {
            View view = root;
            // With no clickable self or ancestor, this match is skipped and the search goes on
            // into its children.
            while (tappable && view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                return view;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = find(group.getChildAt(i), text, tappable);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** True when a shown view under root has this text. */
    static boolean showsText(View root, String text) {
        if (root == null || !root.isShown()) {
            return false;
        }
        // A partial match counts here, unlike find(), so a label such as "未安装(" with a count after
        // it is found.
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

package com.brivitor.transaction.add;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.business.BuildConfig;
import com.brivitor.transaction.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the device-code and grant job tests drive the program: the backend stand-in, accounts
 * signed in the way the app keeps a session, the screen a route starts, taps past the tap
 * debounce, dialogs, toasts, and the stand-in's answers read back over HTTP.
 */
public class TxFlow {
    public static final String DEMO_USER = "13800000000";
    /**
     * Also the password of the second account that registerOther creates.
     */
    static final String DEMO_PASSWORD = "demo1234";
    static final String OTHER_USER = "13900000001";
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void startBackend() throws Exception {
        BackendStandIn.start();
        // Reset after start, so every test begins from the same backend data whatever ran before.
        BackendStandIn.reset();
    }

    /** A second account on the stand-in, registered with the SMS code it "sent". */
    static void registerOther() throws Exception {
        // Asks for the sign-up code first, so smsCode(OTHER_USER) has one to return.
        post("/fingerlogin/sms/sendBySignUpImgRs.html", "mobile", OTHER_USER);
        JSONObject reply = post("/fingerlogin/user/signupRs.html", "mobile", OTHER_USER,
                "mobileCode", BackendStandIn.smsCode(OTHER_USER), "pwd", DEMO_PASSWORD, "pwdRepeat", DEMO_PASSWORD);
        // resultCode 0 means registered. The whole reply is the failure message.
        assertEquals(reply.toJSONString(), 0, reply.getIntValue("resultCode"));
    }

    /** Signs the account in on the stand-in and keeps the session where sign-in keeps it. */
    public static void signIn(String user) throws Exception {
        JSONObject code = JSON.parseObject(HTTP.newCall(new Request.Builder().url(BuildConfig.HOST_ADDRESS
                + "/hsz/oauth/get/authCode?userName=" + user).build()).execute().body().string()).getJSONObject("response");
        int userId = code.getIntValue("userId");
        // The password is never posted as is. signPwd = md5(md5(userId + "##" + password) +
        // signKey); for userId 7 the inner text is "7##demo1234".
        String sign = md5(md5(userId + "##" + DEMO_PASSWORD) + code.getString("signKey"));
        JSONObject login = post("/hsz/oauth/post/checkLogin", "userName", user,
                "authCode", code.getString("authCode"), "signPwd", sign).getJSONObject("response");
        // Stored under the keys the app reads its session from, so the screens act as this
        // account.
        CCSPUtil.put(app(), "userId", userId);
        CCSPUtil.put(app(), "session_id", login.getString("sessionId"));
        CCSPUtil.put(app(), "access_token", login.getString("accessToken"));
        CCSPUtil.put(app(), "refresh_token", login.getString("refreshToken"));
        CCSPUtil.put(app(), "username", user);
        CCSPUtil.put(app(), "userBindPhone", user);
    }

    /** A form post to the stand-in with the signed-in session, and its reply. */
    public static JSONObject postWithSession(String path, String... keyValues) throws Exception {
        // The session takes three key/value pairs, so six slots go ahead of the caller's pairs.
        String[] all = new String[keyValues.length + 6];
        all[0] = "sessionId";
        // With nobody signed in, these fall back to "" and userId 0.
        all[1] = (String) CCSPUtil.get(app(), "session_id", "");
        all[2] = "userId";
        all[3] = String.valueOf(CCSPUtil.get(app(), "userId", 0));
        all[4] = "accessToken";
        all[5] = (String) CCSPUtil.get(app(), "access_token", "");
        System.arraycopy(keyValues, 0, all, 6, keyValues.length);
        return post(path, all);
    }

    /** The signed-in account's phones as the device list gives them. */
    static JSONArray pads() throws Exception {
        // Only one page of 50 is read. Phones beyond 50 would be missing.
        JSONObject reply = postWithSession("/hsz/pad/post/allPadList", "pageNo", "1", "pageSize", "50");
        assertNotNull(reply.toJSONString(), reply.getJSONObject("response"));
        return reply.getJSONObject("response").getJSONArray("padList");
    }

    static PadBean pad(int index) throws Exception {
        return pads().getJSONObject(index).toJavaObject(PadBean.class);
    }

    private static JSONObject post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Reads key/value pairs; an odd trailing key is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(BuildConfig.HOST_ADDRESS + path).post(form.build()).build();
        return JSON.parseObject(HTTP.newCall(request).execute().body().string());
    }

    private static String md5(String text) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads it to 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean await(BooleanSupplier condition) {
        // A wall-clock deadline, so waiting ends even when the condition never holds.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the queued main-thread work first, so UI callbacks for backend replies are
            // applied before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                // Gives HTTP and other background threads time to make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next screen the program starts, or null. */
    public static Intent nextScreen() {
        // Returns null if nothing starts within 10 s. getNextStartedActivity also removes the
        // intent from the queue.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds and shows the screen that the route (or a screen) started, which must be of the class. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextScreen();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the started intent, so the screen gets its extras.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** A tap, after the app's tap debounce (ClickUtil, 800 ms) has passed. */
    public static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        long before = System.currentTimeMillis();
        // Moves the app clock past the 800 ms debounce. If the wall clock did not move with it, a
        // real sleep covers the same 900 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        if (System.currentTimeMillis() - before < 900) {
            Thread.sleep(900);
        }
        // Pending work runs before the click and again after it, so its effects are visible to the
        // caller.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap (JobTestSupport.touch) on the view, which lies inside its window. */
    public static void touch(View view) {
        assertNotNull(view);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view must lie wholly inside its window, because the touch lands at its on-screen
        // position.
        assertTrue("not inside the window: " + view, view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0
                && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        com.brivitor.common.JobTestSupport.touch(view);
    }

    /** Taps the clickable view holding a shown text that reads exactly this, topmost window first. */
    public static void tap(String text) throws InterruptedException {
        View[] box = new View[1];
        // Retries for up to 10 s, since the text may appear only after loading.
        assertTrue("nothing tappable reads " + text, await(() -> (box[0] = labelled(text)) != null));
        tap(box[0]);
    }

    private static View labelled(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The last root is the topmost window, so a dialog's button wins over text on the screen
        // beneath it.
        for (int i = names.length - 1; i >= 0; i--) {
            View[] box = new View[1];
            find(windows.getRootView(names[i]), v -> {
                // Only shown TextViews whose text matches exactly.
                if (!(v instanceof TextView) || !v.isShown() || !text.contentEquals(((TextView) v).getText())) {
                    return false;
                }
                // Climbs to the nearest clickable ancestor, since the label often sits inside a
                // clickable row or button.
                for (box[0] = v; !box[0].isClickable() && box[0].getParent() instanceof View; ) {
                    box[0] = (View) box[0].getParent();
                }
                return box[0].isClickable();
            });
            if (box[0] != null && box[0].isClickable()) {
                return box[0];
            }
        }
        return null;
    }

    /** The text of the last toast shown (ToastHelper's own toast view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Only toasts built with the app's toast view can be read. Others give null.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.tv_toast);
        return text == null ? null : String.valueOf(text.getText());
    }

    /** Waits for a toast containing the text. */
    public static boolean toastShows(String text) {
        // Matches on contains, so a longer message still counts.
        return await(() -> lastToast() != null && lastToast().contains(text));
    }

    /** The shown dialog of that class, opened by the screen or one of its fragments, or null. */
    static <T extends DialogFragment> T dialog(FragmentActivity screen, Class<T> type) {
        return find(screen.getSupportFragmentManager(), type);
    }

    static <T extends DialogFragment> T awaitDialog(FragmentActivity screen, Class<T> type) {
        // Waits until the dialog's view exists too, because callers look up views inside it.
        await(() -> dialog(screen, type) != null && dialog(screen, type).getView() != null);
        T found = dialog(screen, type);
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    private static <T extends DialogFragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // isAdded skips fragments that were removed but are still listed.
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            // Looks in child fragment managers, for dialogs opened by a fragment rather than the
            // screen.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps OK on a confirmation (BasicDialog) the screen shows. */
    static void confirm(FragmentActivity screen) throws InterruptedException {
        tap(awaitDialog(screen, BasicDialog.class).getView().findViewById(R.id.ok));
    }

    /** Screens that bind a phone warn on a CPU without "armeabi" first; OK goes on. */
    static void passCpuWarning(FragmentActivity screen) throws InterruptedException {
        // Mirrors the screens' own check: the warning appears only without "armeabi".
        if (!Build.CPU_ABI.contains("armeabi")) {
            confirm(screen);
        }
    }

    /** A layout pass over the view tree (pagers and lists create their pages and rows in it). */
    public static void layout(View view) {
        // A fixed 1080 × 1920 screen, exactly sized, so layout does not depend on the test device.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first view of the tree that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        // Depth-first, testing a parent before its children.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown list of the screen whose rows come from an adapter of that class, or null. */
    static RecyclerView list(Activity screen, Class<?> adapter) {
        View decor = screen.getWindow().getDecorView();
        // Lays the screen out first, so the list exists with its rows.
        layout(decor);
        return (RecyclerView) find(decor, v -> v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter()));
    }

    /** The row view of a list, after a layout pass. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns only rows already laid out. Without this pass
        // the row would be missing.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected TxFlow() {
    }
}

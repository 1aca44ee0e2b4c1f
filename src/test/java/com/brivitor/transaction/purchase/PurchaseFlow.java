package com.brivitor.transaction.purchase;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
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
 * How the purchase tests drive the program: the backend stand-in, the demo account signed in the
 * way the app keeps its session, the screen a route starts, taps past the tap debounce, dialogs,
 * toasts, and the stand-in's answers read back over HTTP.
 */
final class PurchaseFlow {
    static final String DEMO_USER = "13800000000";
    private static final String DEMO_PASSWORD = "demo1234";
    private static final OkHttpClient HTTP = new OkHttpClient();

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The backend stand-in, fresh, with the demo account signed in. */
    static void startSignedIn() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        JSONObject code = JSON.parseObject(HTTP.newCall(new Request.Builder().url(BuildConfig.HOST_ADDRESS
                + "/hsz/oauth/get/authCode?userName=" + DEMO_USER).build()).execute().body().string()).getJSONObject("response");
        int userId = code.getIntValue("userId");
        String sign = md5(md5(userId + "##" + DEMO_PASSWORD) + code.getString("signKey"));
        JSONObject login = post("/hsz/oauth/post/checkLogin", "userName", DEMO_USER,
                "authCode", code.getString("authCode"), "signPwd", sign).getJSONObject("response");
        CCSPUtil.put(app(), "userId", userId);
        CCSPUtil.put(app(), "session_id", login.getString("sessionId"));
        CCSPUtil.put(app(), "access_token", login.getString("accessToken"));
        CCSPUtil.put(app(), "username", DEMO_USER);
        CCSPUtil.put(app(), "Auto_login", true);
    }

    /** A form post to the stand-in with the signed-in session, and its reply. */
    static JSONObject postWithSession(String path, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 6];
        all[0] = "sessionId";
        all[1] = (String) CCSPUtil.get(app(), "session_id", "");
        all[2] = "userId";
        all[3] = String.valueOf(CCSPUtil.get(app(), "userId", 0));
        all[4] = "accessToken";
        all[5] = (String) CCSPUtil.get(app(), "access_token", "");
        System.arraycopy(keyValues, 0, all, 6, keyValues.length);
        return post(path, all);
    }

    private static JSONObject post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(BuildConfig.HOST_ADDRESS + path).post(form.build()).build();
        return JSON.parseObject(HTTP.newCall(request).execute().body().string());
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    /** Makes an app "installed" (the pay code picks SDK or web pay by it). */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    static boolean await(BooleanSupplier condition) {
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

    /** The next screen the program starts, or null. */
    static Intent nextScreen() {
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds and shows the screen the program started, which must be of that class. */
    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, nextScreen());
    }

    /** Without the Alipay app the order is paid on Alipay's web page, which the program opens next. */
    static void alipayWebPageOpens() {
        Intent web = nextScreen();
        assertNotNull("the Alipay web page was not opened", web);
        assertEquals("com.brivitor.webview.activity.WebActivity", web.getComponent().getClassName());
        assertEquals("ali_pay_page", web.getStringExtra("type"));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The buy tab as the main screen gets it from the transaction component, shown in a screen; the
     * device list has counted the account's three VIP phones, which enables renew and upgrade.
     */
    static FragmentActivity buyTab() {
        CCSPUtil.put(app(), CCSPUtil.get(app(), "userId", 0) + "_user_all_vip_number", 3);
        Fragment tab = com.billy.cc.core.component.CC.obtainBuilder("TransactionComponent")
                .setActionName("select_purchase_pad_fragment")
                .addParam("purpose_name", "get_select_purchase_pad_fragment")
                .build().call().getDataItem("key_get_select_purchase_pad_result");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** A tap, after the app's tap debounce (800 ms) has passed. */
    static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        long before = System.currentTimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        if (System.currentTimeMillis() - before < 900) {
            Thread.sleep(900);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.tv_toast);
        return text == null ? null : String.valueOf(text.getText());
    }

    /** Waits for a toast containing the text. */
    static boolean toastShows(String text) {
        return await(() -> lastToast() != null && lastToast().contains(text));
    }

    static <T extends DialogFragment> T awaitDialog(FragmentActivity screen, Class<T> type) {
        await(() -> find(screen.getSupportFragmentManager(), type) != null);
        T found = find(screen.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    private static <T extends DialogFragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    /** A layout pass over the view tree (lists create their rows in it). */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A row of the list as its adapter makes and fills it (with its tap listeners). */
    @SuppressWarnings("unchecked")
    static View row(android.support.v7.widget.RecyclerView list, int position) {
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder holder =
                adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first view of the tree that matches, or null. */
    static View find(View view, Predicate<View> match) {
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

    /** The view of the screen showing exactly this text, after a layout pass; or null. */
    static View withText(Activity screen, String text) {
        View decor = screen.getWindow().getDecorView();
        layout(decor);
        return find(decor, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private PurchaseFlow() {
    }
}

package com.brivitor.device.play;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.IdcDomainInfo;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.business.BuildConfig;
import com.brivitor.common.JobTestSupport;
import com.brivitor.device.R;
import com.brivitor.device.activity.PlayActivity;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.view.impl.SwPlayFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the play tests drive the program: the demo account signed in on the backend stand-in (its
 * cloud phones played through the stand-in's control node), the device data the device tab leaves
 * for the play screen, the play screen started with the device tab's intent, taps and waits.
 */
final class PlayFlow {
    static final String DEMO_USER = "13800000000";
    static final String DEMO_PASSWORD = "demo1234";
    private static final OkHttpClient HTTP = new OkHttpClient();

    static int userId;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in with its seed data and signs the demo account in as the app keeps it. */
    static void signIn() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.controlNodeDown(false);
        // The auth code reply gives userId and signKey, and both go into the password hash.
        JSONObject code = call(new Request.Builder().url(BuildConfig.HOST_ADDRESS
                + "/hsz/oauth/get/authCode?userName=" + DEMO_USER).build()).getJSONObject("response");
        userId = code.getIntValue("userId");
        // signPwd = md5(md5(userId + "##" + password) + signKey), each md5 written as 32 lowercase
        // hex digits.
        String sign = md5(md5(userId + "##" + DEMO_PASSWORD) + code.getString("signKey"));
        FormBody form = new FormBody.Builder().add("userName", DEMO_USER).add("authCode", code.getString("authCode"))
                .add("signPwd", sign).build();
        JSONObject login = call(new Request.Builder().url(BuildConfig.HOST_ADDRESS + "/hsz/oauth/post/checkLogin")
                .post(form).build()).getJSONObject("response");
        // Stored under the keys the app reads; loadDevices and the play screen take the session
        // and token from here.
        CCSPUtil.put(app(), "userId", userId);
        CCSPUtil.put(app(), "session_id", login.getString("sessionId"));
        CCSPUtil.put(app(), "access_token", login.getString("accessToken"));
        CCSPUtil.put(app(), "username", DEMO_USER);
        CCSPUtil.put(app(), "Auto_login", true);
        onWifi();
    }

    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * What the device tab leaves for the play screen: the user's devices with their control nodes,
     * the groups and the machine rooms' lines (all from the backend).
     */
    static DeviceBean loadDevices() {
        // The array lets the anonymous observer hand the result back. It may arrive after
        // subscribeWith returns, so await polls for it.
        final DeviceBean[] device = new DeviceBean[1];
        DataManager.instance().getDeviceList((String) CCSPUtil.get(app(), "session_id", ""), userId, 1, 20,
                (String) CCSPUtil.get(app(), "access_token", ""))
                .subscribeWith(new ObjectObserver<DeviceBean>("getDeviceList", DeviceBean.class) {
                    @Override
                    protected void onSuccess(DeviceBean data) {
                        device[0] = data;
                    }
                });
        assertTrue("device list", await(() -> device[0] != null));
        DeviceGlobalDataHolder.getInstance().setCurrentDevice(device[0]);
        List<GroupBean> groups = new ArrayList<>();
        // A single group, all groups with id -1, counting every pad. openPlay takes its first
        // entry.
        groups.add(new GroupBean("所有分组", device[0].getPadList().size(), -1));
        DeviceGlobalDataHolder.getInstance().setGroupBeans(groups);
        try {
            // Fetched synchronously; any network or parse failure aborts the test.
            String idc = HTTP.newCall(new Request.Builder().url(BuildConfig.HOST_ADDRESS + "/hsz/pad/get/idcDomainInfo?sessionId="
                    + CCSPUtil.get(app(), "session_id", "")).build()).execute().body().string();
            DeviceGlobalDataHolder.getInstance().setIdcDomains(
                    JSON.parseArray(JSON.parseObject(idc).getString("response"), IdcDomainInfo.class));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return device[0];
    }

    /** The play screen as the device tab starts it for this pad. */
    static PlayActivity openPlay(PadBean pad) {
        // Needs loadDevices first, because the group list read here is filled there.
        return openPlay(PlayActivity.getStartIntent(app(), pad, 0, DeviceGlobalDataHolder.getInstance().getGroupBeans(),
                DeviceGlobalDataHolder.getInstance().getGroupBeans().get(0), 0, new ArrayList<String>()));
    }

    static PlayActivity openPlay(Intent intent) {
        // setup() runs create, start and resume; the idle flushes what those posted.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().visible().get();
        idle();
        return play;
    }

    static SwPlayFragment fragment(PlayActivity play) {
        SwPlayFragment fragment = (SwPlayFragment) play.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertNotNull("play fragment", fragment);
        return fragment;
    }

    /** Waits until the stream is up: the loading view goes. */
    static boolean awaitConnected(SwPlayFragment fragment) {
        // The view may not be bound yet, hence the null check.
        return await(() -> fragment.mLoadingView != null && fragment.mLoadingView.getVisibility() == View.GONE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    static boolean await(BooleanSupplier condition) {
        // The deadline is wall-clock, 10 000 ms. Each round idles the main looper, and the 20 ms
        // sleep gives background threads time.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt counts as a timeout.
                return false;
            }
        }
    }

    /** A tap, after the app's tap debounce has passed. */
    static void tap(View view) throws InterruptedException {
        long before = System.currentTimeMillis();
        // Advances Robolectric's clock. If System.currentTimeMillis did not move 900 ms with it,
        // this sleeps for real, so the debounce sees the gap under either clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        if (System.currentTimeMillis() - before < 900) {
            Thread.sleep(900);
        }
        idle();
        // performClick returns false when no listener is set, which fails here.
        assertTrue(view.performClick());
        idle();
    }

    /** A tap on what reads this label under root (a text, or an image's description), through its box. */
    static void tap(View root, String label) throws InterruptedException {
        View view = JobTestSupport.labelled(root, label);
        assertNotNull("nothing shown reads " + label, view);
        // Labels often sit inside a clickable row, so this climbs to the nearest clickable
        // ancestor. With none, the topmost view is tapped.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }


    /** Waits for a shown dialog of that type on the fragment's screen (opened by any of its fragments). */
    static <T extends DialogFragment> T awaitDialog(Fragment host, Class<T> type) {
        FragmentManager screen = host.getActivity().getSupportFragmentManager();
        // The wait's result is ignored; the assertion below names the dialog that never appeared.
        await(() -> find(screen, type) != null);
        T dialog = find(screen, type);
        assertNotNull(type.getSimpleName() + " not shown", dialog);
        return dialog;
    }

    private static <T extends DialogFragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Only a created, showing dialog counts, so a dismissed one still held by the manager
            // is skipped.
            if (type.isInstance(f) && f.getView() != null && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
            // Searches depth-first through child managers, since nested fragments can open dialogs
            // too.
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** True once a toast with this text was shown. */
    static boolean toastShown(String text) {
        return await(() -> {
            // Every toast shown so far is checked, not only the last. Toasts without a view are
            // skipped.
            for (Toast toast : shadowOf(app()).getShownToasts()) {
                if (toast.getView() != null && contains(toast.getView(), text)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The text view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        // Matches exactly, unlike contains below, which matches a substring.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean contains(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JSONObject call(Request request) throws Exception {
        return JSON.parseObject(HTTP.newCall(request).execute().body().string());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger(1, ...) reads the digest as positive, and %032x keeps leading zeros: a digest
        // starting 0x0f gives "0f…", not "f…".
        return String.format("%032x", new BigInteger(1, digest));
    }

    private PlayFlow() {
    }
}

package com.brivitor.business;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.common.JobTestSupport;
import com.brivitor.business.activity.SplashActivity;
import com.brivitor.device.biz.padgrid.screenshot.ScreenshotThread;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the app shell tests drive the program: the launcher start, the consent answer, waiting for
 * the next screen, and what a previous session left in the preferences.
 */
final class AppFlow {
    /**
     * seedReturningUser saves these as the previous session's login.
     */
    static final String DEMO_USER = "13800000000";
    static final String DEMO_PASSWORD = "demo1234";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The preferences a signed-in user's earlier session leaves (user name login, consent given). */
    static void seedReturningUser(String password) {
        CCSPUtil.put(app(), "versionName", AppBuildConfig.VERSION_NAME);
        CCSPUtil.put(app(), "has_show_private_agreement", "3");
        CCSPUtil.put(app(), "Auto_login", true);
        CCSPUtil.put(app(), "username", DEMO_USER);
        CCSPUtil.put(app(), "password", password);
        CCSPUtil.put(app(), "login_type", "0");
    }

    static SplashActivity startSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start and resume; visible attaches the window, so tap(String) and
        // showsText can find it.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().visible().get();
    }

    /** Taps "agree" (btn_01) or "refuse" (btn_02) on the consent panel over the splash. */
    static void answerConsent(Activity splash, boolean agree) {
        splash.findViewById(agree ? R.id.btn_01 : R.id.btn_02).performClick();
    }

    /**
     * A user's tap: a second apart from any earlier one, so the app's double-tap guard lets it through;
     * then the main looper runs what the tap posted, as ButterKnife's re-enabling of taps.
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user's tap on what reads this label (a shown text, or an image's description) in any
     * window: the nearest clickable view that holds it.
     */
    static void tap(String label) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = JobTestSupport.labelled(windows.getRootView(name), label);
            // Climbs to the nearest clickable ancestor, stopping at the window's root view, whose
            // parent is not a View.
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view != null) {
                // A label with no clickable holder fails here instead of a click that does
                // nothing.
                assertTrue(label + " is not tappable", view.isClickable());
                tap(view);
                // The first window that holds the label wins.
                return;
            }
        }
        throw new AssertionError("nothing shown reads " + label);
    }


    /**
     * Polls until the condition holds or the real-time deadline passes; the condition is checked
     * at least once, even for 0 ms. Each round moves the looper clock 20 ms and sleeps about 20
     * ms, so a 900 ms wait runs about 45 rounds and advances the looper up to about 900 ms.
     * Callers also use it with a false condition as a pause.
     */
    static boolean await(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            // The main looper's clock moves along with the wait, so timers and animations run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait counts as not met.
                return false;
            }
        }
    }

    /** The next screen the program starts, waiting for it; null when none starts in time. */
    static Intent nextScreen(long millis) {
        // peek leaves the intent in the queue for the get below; the wait's result is not needed,
        // since an empty queue yields null.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null, millis);
        // This takes the intent off the queue, so the next call sees the following screen.
        return shadowOf(app()).getNextStartedActivity();
    }

    static String screenName(Intent intent) {
        // Null for no intent and for an intent without a component.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The controller of the main screen signInAndOpenMain opened last. */
    static ActivityController<MainActivity> mainScreen;

    /** Auto-login of the demo user from the launcher, then the main screen it opens. */
    static MainActivity signInAndOpenMain() {
        seedReturningUser(DEMO_PASSWORD);
        startSplash();
        Intent main = nextScreen(10000);
        assertEquals(MainActivity.class.getName(), screenName(main));
        mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().visible();
        assertNotNull(mainScreen.get());
        return mainScreen.get();
    }

    /**
     * Ends the main screen as leaving the app does, so its presenters stop their timers and requests
     * (and its screenshot thread has ended) before the next test's process starts.
     */
    static void closeMainScreen() {
        if (mainScreen != null) {
            // Pause, stop and destroy, in the order the framework ends an activity.
            mainScreen.pause().stop().destroy();
            mainScreen = null;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ScreenshotThread) {
                try {
                    // Waits at most two seconds per thread; one still running after that is left
                    // running.
                    thread.join(2000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag the join cleared.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** True when some window on screen (activity, dialog or popup) shows this text. */
    static boolean showsText(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (contains(windows.getRootView(name), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree never
        // matches.
        if (view == null || !view.isShown()) {
            return false;
        }
        // A substring match; a null text becomes "null" and matches nothing real.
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

    private AppFlow() {
    }
}

package com.brivitor.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.common.JobTestSupport;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.db.room.database.RFDatabase;
import com.brivitor.user.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the account tests drive the program: the screen a route opens, taps (spaced beyond the app's
 * double-tap guard), typed text, toasts, and the session a login leaves in the preferences.
 */
final class UserFlow {
    /**
     * DEMO_USER and DEMO_PASSWORD are the account the backend holds after reset().
     * RFAccountLoginTest also offers this account through the sibling provider.
     */
    static final String DEMO_USER = "13800000000";
    static final String DEMO_PASSWORD = "demo1234";
    static final String MAIN_SCREEN = "com.brivitor.business.activity.MainActivity";

    /**
     * Each test starts from the seeded backend and an empty account table (the table's database is
     * a process-wide singleton, so the previous test's one is closed first).
     */
    static void fresh() throws Exception {
        // reset() comes after start() so data left by an earlier test, such as SMS codes, cannot
        // satisfy this test's waits.
        server.BackendStandIn.start();
        server.BackendStandIn.reset();
        RFDatabase database = RFDatabase.getDatabase(app());
        // Closing and then destroying the instance makes the next getDatabase build a new database
        // for this test's application.
        database.close();
        database.destroyInstance();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static boolean await(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time. The condition is checked at least once, even when
        // millis is 0.
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            // The main looper's clock moves with the wait, so delayed posts (frames, timers) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                // The real sleep gives background threads, such as network calls, time between
                // looper idles. An interrupt ends the wait as a failure.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next screen the program starts, waiting for it; null when none starts in time. */
    static Intent nextScreen(long millis) {
        // Peeking waits without consuming the intent; getNextStartedActivity then removes it. Each
        // started screen is therefore returned once, or null after a timeout.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null, millis);
        return shadowOf(app()).getNextStartedActivity();
    }

    static String screenName(Intent intent) {
        // This is null-safe, so a screen that never started fails the caller's assertEquals with
        // null instead of throwing.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Waits for the next screen, checks it is the expected one and opens it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> screen, long millis) {
        Intent intent = nextScreen(millis);
        assertEquals(screen.getName(), screenName(intent));
        return open(screen, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // visible() attaches and lays out the views. The idle afterwards runs what onResume
        // posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the screen's requests answer for this long. */
    static void settle(long millis) {
        // The condition is never true, so this always waits the full time.
        await(() -> false, millis);
    }

    /** A tap, after the app's 800 ms double-tap guard (ClickUtil) has passed. */
    static void click(View view) {
        assertNotNull(view);
        try {
            // The 850 ms is a 50 ms margin over the 800 ms guard. Every click therefore costs at
            // least this much real time.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Idling before the click runs pending posts so the view is current. Idling after it
        // delivers what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps what a user reads: the shown, laid-out text (or an icon's described word) on the screen,
     * through the clickable row or button around it.
     */
    static void tap(Activity activity, String label) {
        View[] found = new View[1];
        assertTrue("nothing on screen reads " + label,
                await(() -> (found[0] = JobTestSupport.labelled(activity.getWindow().getDecorView(), label, true)) != null, 5000));
        View view = found[0];
        // This climbs to the nearest clickable ancestor. If there is none, it stops at the root
        // and clicks the last view reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }


    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The password field starts hidden; the first tap on the eye shows it, the second hides it. */
    static void eyeShowsAndHides(Activity activity, int field, int eye) {
        TextView input = activity.findViewById(field);
        assertTrue("starts hidden", input.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity, eye);
        assertFalse("shown", input.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity, eye);
        assertTrue("hidden again", input.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Types a code into a VerificationCodeInputView (its input field is its second child). */
    static void enterCode(Activity activity, int id, String code) {
        ((EditText) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).setText(code);
        // The idle lets the code view's text handling run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the image captcha dialog: waits for its image from the server, types it, taps OK. */
    static void answerImageCaptcha() {
        // All three are required because the dialog can exist before its image arrives, and
        // captchaCode() stays null until the server makes one.
        assertTrue("captcha image fetched", await(() -> server.BackendStandIn.captchaCode() != null
                && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_image_code) != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_image_code)).setText(server.BackendStandIn.captchaCode());
        click(dialog.findViewById(R.id.ok));
    }

    /** The view showing exactly this text inside the view tree, or null. */
    static View withText(View root, String text) {
        // contentEquals compares against any CharSequence, including styled text. The match is
        // exact, and the first hit in depth-first order is returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** True when some window on screen (activity, dialog or popup) shows this text. */
    static boolean showsText(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            View found = withText(root, text);
            // Only the first match in each window is checked for isShown.
            if (found != null && found.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** True once a toast with this text has been shown (the app's toasts carry a custom view). */
    static boolean toastShown(String text, long millis) {
        return await(() -> {
            for (Toast toast : shadowOf(app()).getShownToasts()) {
                View view = toast.getView();
                // Toasts with no view or no tv_toast are skipped. The list of shown toasts only
                // grows, so an earlier toast with the same text also counts.
                TextView message = view == null ? null : view.findViewById(R.id.tv_toast);
                if (message != null && text.contentEquals(message.getText())) {
                    return true;
                }
            }
            return false;
        }, millis);
    }

    static int userId() {
        // 0 means no signed-in user in these tests.
        return CCSPUtil.get(app(), "userId", 0);
    }

    static String session() {
        return CCSPUtil.get(app(), "session_id", "");
    }

    /** The login screen as the "login required" routes open it. */
    static LoginActivity openLogin() {
        GlobalJumpUtil.launchLogin(app(), false, "-1", "welcome");
        return open(LoginActivity.class, 3000);
    }

    /** A password login through the login screen; leaves the session in the preferences. */
    static void signIn(String user, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.login);
        // Success is read from the userId preference. nextScreen then takes the screen started
        // after login, so a later open() sees the following one.
        assertTrue("login answered", await(() -> userId() != 0, 10000));
        nextScreen(3000);
    }

    /** A new account through the register screen (SMS code step included); it ends signed in. */
    static void register(String phone, String password) {
        GlobalJumpUtil.launchRegisterForResult(app(), "welcome");
        Activity register = open(com.brivitor.user.activity.RegisterActivity.class, 3000);
        type(register, R.id.username, phone);
        type(register, R.id.password, password);
        click(register, R.id.next);
        assertTrue("SMS code sent", await(() -> server.BackendStandIn.smsCode(phone) != null, 10000));
        enterCode(register, R.id.vcivCode, server.BackendStandIn.smsCode(phone));
        click(register, R.id.register_login);
        assertEquals(MAIN_SCREEN, screenName(nextScreen(15000)));
    }

    private UserFlow() {
    }
}

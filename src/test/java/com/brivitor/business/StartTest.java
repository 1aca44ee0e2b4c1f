package com.brivitor.business;

import android.content.Intent;
import android.view.View;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.activity.SplashActivity;
import com.brivitor.business.activity.WelcomeActivity;
import com.brivitor.common.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import server.BackendStandIn;

import static com.brivitor.business.AppFlow.app;
import static com.brivitor.business.AppFlow.screenName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B1-B5: the launcher start (consent, splash ad, hot-fix check, auto-login) and the route
 * it takes through the AppComponent to the welcome or the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    @Test
    public void newUserAgreesAndReachesWelcome() {
        SplashActivity splash = AppFlow.startSplash();
        assertEquals(View.VISIBLE, splash.flPrivateAgreement.getVisibility());
        assertNull("nothing opens before the consent is answered", AppFlow.nextScreen(300));

        AppFlow.answerConsent(splash, true);

        // First run: the guide pages come up, and only the existing-user choice on the last one
        // leads on.
        assertEquals(View.VISIBLE, splash.viewPage.getVisibility());
        assertNull(AppFlow.nextScreen(300));
        splash.viewPage.setCurrentItem(splash.viewPage.getAdapter().getCount() - 1, false);
        AppFlow.await(() -> splash.findViewById(R.id.older) != null, 2000);
        AppFlow.tap(splash.findViewById(R.id.older));

        Intent welcome = AppFlow.nextScreen(5000);
        assertEquals(WelcomeActivity.class.getName(), screenName(welcome));
        assertTrue(splash.isFinishing());

        // The next start after the agreement goes on without the panel.
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        assertNotEquals(View.VISIBLE, AppFlow.startSplash().flPrivateAgreement.getVisibility());
        assertEquals(WelcomeActivity.class.getName(), screenName(AppFlow.nextScreen(5000)));
    }

    @Test
    public void refusedConsentQuitsWithoutOpeningAScreenAndIsAskedAgain() {
        // A first start closed without an answer: the next one asks again.
        AppFlow.startSplash();
        SplashActivity splash = AppFlow.startSplash();
        assertEquals(View.VISIBLE, splash.flPrivateAgreement.getVisibility());
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit trapped");
            }
        });
        try {
            AppFlow.answerConsent(splash, false);
        } catch (SecurityException expected) {
            // System.exit was called.
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        assertNull(AppFlow.nextScreen(300));
        assertEquals(View.VISIBLE, AppFlow.startSplash().flPrivateAgreement.getVisibility());
    }

    @Test
    public void signedInUserIsLoggedInSilentlyAndReachesMain() {
        AppFlow.seedReturningUser(AppFlow.DEMO_PASSWORD);
        AppFlow.startSplash();

        Intent next = AppFlow.nextScreen(10000);
        assertEquals(MainActivity.class.getName(), screenName(next));
        assertNotEquals(0, (int) CCSPUtil.get(app(), "userId", 0));
        assertFalse(((String) CCSPUtil.get(app(), "session_id", "")).isEmpty());
    }

    @Test
    public void failedAutoLoginForgetsTheUserAndReachesWelcome() {
        AppFlow.seedReturningUser("wrong-password");
        AppFlow.startSplash();

        assertEquals(WelcomeActivity.class.getName(), screenName(AppFlow.nextScreen(10000)));
        assertEquals(0, (int) CCSPUtil.get(app(), "userId", 0));
        assertFalse(CCSPUtil.get(app(), "Auto_login", true));
    }

    @Test
    public void returningVisitorSeesTheSplashAdUntilItIsSkipped() {
        BackendStandIn.publishAd("YD", "开屏活动", 30000);
        CCSPUtil.put(app(), "versionName", AppBuildConfig.VERSION_NAME);
        CCSPUtil.put(app(), "has_show_private_agreement", "3");
        SplashActivity splash = AppFlow.startSplash();

        // The splash waits for its ad: the backend's picture with its countdown on the skip button.
        assertTrue(AppFlow.await(() -> splash.skipAdView.isShown() && splash.skipAdView.getText().toString().startsWith("跳过 "), 5000));
        assertEquals(View.VISIBLE, splash.adView.getVisibility());
        assertNull("nothing opens while the ad runs", AppFlow.nextScreen(500));

        // A tap opens its link; skipping ends the ad and the splash goes on.
        AppFlow.tap(splash.adView);
        assertTrue(AppFlow.nextScreen(2000).getStringExtra("url").startsWith(BuildConfig.HOST_ADDRESS + "/ad/page.html"));
        AppFlow.tap(splash.skipAdView);
        assertEquals(WelcomeActivity.class.getName(), screenName(AppFlow.nextScreen(5000)));
    }

    @Test
    public void publishedHotfixPatchIsHandedToTheDownloadService() {
        BackendStandIn.publishPatch(7L, "1.0.0.1");
        // A signed-in user: the splash stays for the auto-login, long enough for the patch answer.
        AppFlow.seedReturningUser(AppFlow.DEMO_PASSWORD);

        AppFlow.startSplash();

        // The check keeps the patch's id and version and has the download service (C8) fetch its file.
        Intent[] download = {null};
        assertTrue(AppFlow.await(() -> {
            Intent started = shadowOf(app()).getNextStartedService();
            download[0] = started != null && DownloadService.class.getName().equals(started.getComponent().getClassName())
                    ? started : download[0];
            return download[0] != null;
        }, 10000));
        assertEquals(BuildConfig.HOST_ADDRESS + "/hotfix/patch.apk", download[0].getStringExtra("downloadUrl"));
        assertEquals(32, download[0].getStringExtra("serverMd5").length());
        assertEquals("7", CCSPUtil.get(app(), "api_patch_verison_temp", ""));
        assertEquals("1.0.0.1", CCSPUtil.get(app(), "api_patch_id_temp", ""));
        // The auto-login ends here too, so none of it reaches the next test's start.
        assertEquals(MainActivity.class.getName(), screenName(AppFlow.nextScreen(10000)));
    }
}

package com.brivitor.business;

import android.Manifest;
import android.view.KeyEvent;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.business.activity.WelcomeActivity;
import com.brivitor.libversion.ui.NewVersionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B6: the welcome screen a visitor who is not signed in reaches: it checks the client version (offering a
 * newer one), then its sign-in choices lead on (login is the user part's screen), and BACK twice leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    private WelcomeActivity openWelcome() {
        // A visitor who has been here before and agreed, without signing in.
        CCSPUtil.put(AppFlow.app(), "versionName", AppBuildConfig.VERSION_NAME);
        CCSPUtil.put(AppFlow.app(), "has_show_private_agreement", "3");
        AppFlow.startSplash();
        android.content.Intent welcome = AppFlow.nextScreen(5000);
        assertEquals(WelcomeActivity.class.getName(), AppFlow.screenName(welcome));
        return Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().visible().get();
    }

    @Test
    public void newerPublishedVersionIsOffered() {
        // "1.1" is newer than the app's "1.0.0" (with the dots stripped it read as 11 against 100).
        BackendStandIn.publishVersion("1.1");
        // The user has let the app store files (the update is offered only then).
        shadowOf(AppFlow.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = openWelcome();

        assertTrue(AppFlow.await(() -> welcome.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewVersionDialog), 5000));
        assertTrue(AppFlow.showsText("新版本 1.1"));
    }

    @Test
    public void loginChoiceLeavesTheWelcomeScreen() {
        WelcomeActivity welcome = openWelcome();
        AppFlow.await(() -> false, 1000);

        AppFlow.tap(welcome.findViewById(R.id.tv_login));

        assertTrue(welcome.isFinishing());
    }

    @Test
    public void backTwiceLeavesTheWelcomeScreen() {
        WelcomeActivity welcome = openWelcome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse("the first BACK only warns", welcome.isFinishing());
        assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        AppFlow.await(() -> false, 200);
        assertTrue(welcome.isFinishing());
    }
}

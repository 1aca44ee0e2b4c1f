package com.brivitor.business;

import android.view.KeyEvent;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.business.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B6: the welcome screen a visitor who is not signed in reaches: it checks the client version, then its sign-in
 * choices lead on (login is the user part's screen), and BACK twice leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private WelcomeActivity openWelcome() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        // A visitor who has been here before without signing in.
        CCSPUtil.put(AppFlow.app(), "versionName", AppBuildConfig.VERSION_NAME);
        CCSPUtil.put(AppFlow.app(), "has_show_private_agreement", "2");
        AppFlow.answerConsent(AppFlow.startSplash(), true);
        android.content.Intent welcome = AppFlow.nextScreen(5000);
        assertEquals(WelcomeActivity.class.getName(), AppFlow.screenName(welcome));
        return Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().visible().get();
    }

    @Test
    public void loginChoiceLeavesTheWelcomeScreen() throws Exception {
        WelcomeActivity welcome = openWelcome();
        AppFlow.await(() -> false, 1000);

        AppFlow.tap(welcome.findViewById(R.id.tv_login));

        assertTrue(welcome.isFinishing());
    }

    @Test
    public void backTwiceLeavesTheWelcomeScreen() throws Exception {
        WelcomeActivity welcome = openWelcome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse("the first BACK only warns", welcome.isFinishing());
        assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        AppFlow.await(() -> false, 200);
        assertTrue(welcome.isFinishing());
    }
}

package com.brivitor.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.brivitor.basic.AppHostUtil;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.UserEntity;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.BuildConfig;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.user.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.brivitor.user.UserFlow.DEMO_PASSWORD;
import static com.brivitor.user.UserFlow.DEMO_USER;
import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U2: password login from the "login required" route; wrong password, empty field, and the saved
 * session and account reused by the next login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        UserFlow.fresh();
    }

    @Test
    public void passwordLoginSavesSessionAndOpensMain() {
        LoginActivity login = UserFlow.openLogin();
        UserFlow.type(login, R.id.username, DEMO_USER);
        UserFlow.type(login, R.id.password, DEMO_PASSWORD);
        UserFlow.eyeShowsAndHides(login, R.id.password, R.id.password_is_visible);
        UserFlow.click(login, R.id.login);

        assertEquals(UserFlow.MAIN_SCREEN, UserFlow.screenName(UserFlow.nextScreen(10000)));
        assertNotEquals(0, UserFlow.userId());
        assertFalse(UserFlow.session().isEmpty());
        assertEquals("0", CCSPUtil.get(app(), "login_type", ""));
        assertTrue(login.isFinishing());
        List<UserEntity> accounts = DataManager.instance().dbFetcher().queryUserInfoFromDatabase(app());
        assertEquals(DEMO_USER, accounts.get(0).getUsername());
    }

    @Test
    public void passwordLoginHasTheMainScreenOfferRewardsAndStatistics() {
        // As in a new process, nothing is pending before the login.
        GlobalUtil.needGetReceiveRedBean = false;
        GlobalUtil.needFindPadStatistic = false;
        GlobalUtil.needGetWenDaoTaskAward = false;
        LoginActivity login = UserFlow.openLogin();
        UserFlow.type(login, R.id.username, DEMO_USER);
        UserFlow.type(login, R.id.password, DEMO_PASSWORD);
        UserFlow.click(login, R.id.login);
        Intent intent = UserFlow.nextScreen(10000);
        assertEquals(UserFlow.MAIN_SCREEN, UserFlow.screenName(intent));
        assertTrue(GlobalUtil.needGetReceiveRedBean && GlobalUtil.needFindPadStatistic && GlobalUtil.needGetWenDaoTaskAward);

        // The main screen asks for each; the red beans waiting are offered over the pads' tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        try {
            assertTrue(UserFlow.await(() -> !GlobalUtil.needGetReceiveRedBean && !GlobalUtil.needFindPadStatistic
                    && !GlobalUtil.needGetWenDaoTaskAward && main.get().mTlMainTab.getHeight() > 0, 10000));
            main.get().mTlMainTab.getTabAt(3).select();
            main.get().mTlMainTab.getTabAt(0).select();
            assertTrue(UserFlow.await(() -> shown(R.id.receive_red_bean_content), 10000));
        } finally {
            main.pause().stop().destroy();
        }
    }

    /** True when a window on screen shows the view with this id. */
    private static boolean shown(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null && view.isShown()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void debugBuildSwitchesTheServerEnvironment() {
        LoginActivity login = UserFlow.openLogin();
        View switchHost = login.findViewById(R.id.tv_switch_host);
        assertTrue(switchHost.isShown());
        UserFlow.click(switchHost);
        AlertDialog environments = ShadowAlertDialog.getLatestAlertDialog();
        // The first environment is the host setting; the test goes back to it before any request.
        assertEquals(BuildConfig.HOST_ADDRESS, environments.getListView().getAdapter().getItem(0));
        try {
            shadowOf(environments).clickOnItem(4);
            assertEquals("https://play.cloudphone.example", BriviTorURL.getHOST());
            assertEquals("https://play.cloudphone.example", CCSPUtil.get(app(), "hostUrl", ""));
        } finally {
            AppHostUtil.setManualHost(app(), 0);
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = UserFlow.openLogin();
        UserFlow.type(login, R.id.username, DEMO_USER);
        UserFlow.type(login, R.id.password, "not-the-password");
        UserFlow.click(login, R.id.login);

        assertTrue(UserFlow.toastShown("账号或密码错误", 10000));
        assertEquals(0, UserFlow.userId());
        assertNull(UserFlow.nextScreen(300));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPasswordIsCaughtBeforeAnyRequest() {
        LoginActivity login = UserFlow.openLogin();
        UserFlow.type(login, R.id.username, DEMO_USER);
        UserFlow.type(login, R.id.password, "");
        UserFlow.click(login, R.id.login);

        assertTrue(UserFlow.toastShown(app().getString(R.string.user_must_fill_in_password), 1000));
        assertEquals(0, UserFlow.userId());
        assertNull(UserFlow.nextScreen(300));
    }

    @Test
    public void deletingAnAccountFromTheListAfterReorderingDeletesThatAccount() {
        UserFlow.register("13900000013", "abc12345");
        UserFlow.signIn(DEMO_USER, DEMO_PASSWORD);

        // The list is stored newest first (demo, then the other); the typed account moves to its top.
        LoginActivity login = UserFlow.openLogin();
        UserFlow.type(login, R.id.username, "13900000013");
        UserFlow.click(login, R.id.arrow);
        View[] demoRow = new View[1];
        assertTrue(UserFlow.await(() -> (demoRow[0] = dropDownRow(DEMO_USER)) != null, 5000));
        UserFlow.click(demoRow[0].findViewById(R.id.delete_img));

        List<UserEntity> accounts = DataManager.instance().dbFetcher().queryUserInfoFromDatabase(app());
        assertEquals(1, accounts.size());
        assertEquals("13900000013", accounts.get(0).getUsername());
        // The account left is filled in with its own password.
        assertEquals("abc12345", ((android.widget.TextView) login.findViewById(R.id.password)).getText().toString());
    }

    /** The row of the account list popup that shows this account. */
    private static View dropDownRow(String account) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View text = UserFlow.withText(windows.getRootView(name), account);
            if (text != null && text.getId() == R.id.checkedTv && text.isShown()) {
                return (View) text.getParent();
            }
        }
        return null;
    }

    @Test
    public void savedAccountIsOfferedByTheNextLogin() {
        UserFlow.signIn(DEMO_USER, DEMO_PASSWORD);
        int userId = UserFlow.userId();

        // A later "login required" start: the session is gone, the account history fills the name.
        LoginActivity again = UserFlow.openLogin();
        assertEquals(0, UserFlow.userId());
        assertEquals(DEMO_USER, ((android.widget.TextView) again.findViewById(R.id.username)).getText().toString());
        UserFlow.type(again, R.id.password, DEMO_PASSWORD);
        UserFlow.click(again, R.id.login);
        assertTrue(UserFlow.await(() -> UserFlow.userId() == userId, 10000));
    }
}

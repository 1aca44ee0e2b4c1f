package com.brivitor.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.user.activity.LoginActivity;
import com.brivitor.user.activity.LoginAuthorizationActivity;
import com.brivitor.user.activity.LoginNewUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U5: an outside app asks (action com.brivitor.business.thridpartylogin, its clientId) to sign in
 * with the account of this app; the signed-in account's session is turned into an authorization
 * code that goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationTest {

    @Before
    public void setUp() throws Exception {
        UserFlow.fresh();
    }

    @Test
    public void signedInAccountAuthorizesTheOutsideApp() {
        UserFlow.open(LoginNewUserActivity.class, LoginNewUserActivity.getStartIntent(app(), true));
        app().sendBroadcast(new Intent("authlogin").putExtra("weixin_code", "wx-code-9"));
        assertTrue(UserFlow.await(() -> UserFlow.userId() != 0, 10000));
        UserFlow.nextScreen(3000);

        LoginAuthorizationActivity screen = openRequest();
        UserFlow.click(screen, R.id.login);

        assertTrue(UserFlow.await(screen::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent answer = shadowOf(screen).getResultIntent();
        assertEquals(0, answer.getIntExtra("errorCode", -1));
        assertFalse(TextUtils.isEmpty(answer.getStringExtra("authorizationCode")));
    }

    @Test
    public void passwordAccountAuthorizesTheOutsideAppAndAStalePasswordIsRefused() {
        UserFlow.signIn(UserFlow.DEMO_USER, UserFlow.DEMO_PASSWORD);
        LoginAuthorizationActivity screen = openRequest();
        UserFlow.click(screen, R.id.login);
        assertTrue(UserFlow.await(screen::isFinishing, 10000));
        Intent answer = shadowOf(screen).getResultIntent();
        assertEquals(0, answer.getIntExtra("errorCode", -1));
        assertFalse(TextUtils.isEmpty(answer.getStringExtra("authorizationCode")));

        // The password kept on this phone no longer signs for the account: no code goes back.
        CCSPUtil.put(app(), "password", "changed-elsewhere");
        LoginAuthorizationActivity again = openRequest();
        UserFlow.click(again, R.id.login);
        assertTrue(UserFlow.toastShown("登录失败: 账号或密码错误", 10000));
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginPageOpenedForTheOutsideAppKeepsTheStoredSession() {
        UserFlow.signIn(UserFlow.DEMO_USER, UserFlow.DEMO_PASSWORD);
        String session = UserFlow.session();
        // As the request screen opens the login page.
        Intent login = LoginActivity.getStartIntent(app(), false).putExtra("isFromThirdClientAuthLogin", true);
        UserFlow.open(LoginActivity.class, login);
        assertEquals(session, UserFlow.session());
    }

    private static LoginAuthorizationActivity openRequest() {
        Intent request = new Intent("com.brivitor.business.thridpartylogin")
                .setClassName(app(), LoginAuthorizationActivity.class.getName())
                .putExtra("clientId", "partner-app");
        return UserFlow.open(LoginAuthorizationActivity.class, request);
    }
}

package com.brivitor.user;

import android.view.View;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.user.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * U1: registration from the welcome page's route, with the SMS code step (a wrong code refused,
 * then the code the server sent), ending signed in on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String PHONE = "13900000001";

    @Before
    public void setUp() throws Exception {
        UserFlow.fresh();
    }

    @Test
    public void registerWithSmsCodeSignsTheNewAccountIn() {
        GlobalJumpUtil.launchRegisterForResult(app(), "welcome");
        RegisterActivity register = UserFlow.open(RegisterActivity.class, 3000);
        UserFlow.type(register, R.id.username, PHONE);
        UserFlow.type(register, R.id.password, "abc12345");
        UserFlow.eyeShowsAndHides(register, R.id.password, R.id.password_is_visible);
        UserFlow.click(register, R.id.next);

        // The backend records the code per phone and starts empty after fresh(), so a non-null
        // code proves "next" sent the SMS request.
        assertTrue("SMS code sent", UserFlow.await(() -> BackendStandIn.smsCode(PHONE) != null, 10000));
        assertTrue(UserFlow.await(() -> register.findViewById(R.id.ll_verfication).getVisibility() == View.VISIBLE, 10000));
        assertTrue("the password field leaves with its step", !register.findViewById(R.id.password).isShown());

        // "000000" is taken as a wrong code. The toast and a userId still at 0 show that a refused
        // code leaves no session behind.
        UserFlow.enterCode(register, R.id.vcivCode, "000000");
        UserFlow.click(register, R.id.register_login);
        assertTrue(UserFlow.toastShown("验证码错误", 10000));
        assertEquals(0, UserFlow.userId());

        // The second attempt stays on the same screen and uses the code the server recorded for
        // PHONE.
        UserFlow.enterCode(register, R.id.vcivCode, BackendStandIn.smsCode(PHONE));
        UserFlow.click(register, R.id.register_login);
        assertEquals(UserFlow.MAIN_SCREEN, UserFlow.screenName(UserFlow.nextScreen(15000)));
        assertNotEquals(0, UserFlow.userId());
        // A successful registration also stores the phone as the "username" preference.
        assertEquals(PHONE, com.brivitor.basic.cc.CCSPUtil.get(app(), "username", ""));
    }
}

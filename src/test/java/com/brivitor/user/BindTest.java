package com.brivitor.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.user.activity.BindEmailActivity;
import com.brivitor.user.activity.BindPhoneActivity;
import com.brivitor.user.activity.LoginNewUserActivity;
import com.brivitor.user.activity.PersonalInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static com.brivitor.user.UserFlow.DEMO_PASSWORD;
import static com.brivitor.user.UserFlow.DEMO_USER;
import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U8: a WeChat account binds a phone (image captcha, SMS code) and can then log in with it;
 * U9: the signed-in account binds an e-mail address with the code mailed to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
    private static final String PHONE = "13900000008";
    private static final String EMAIL = "demo@example.com";

    @Before
    public void setUp() throws Exception {
        UserFlow.fresh();
    }

    @Test
    public void weChatAccountBindsAPhoneAndLogsInWithIt() {
        Activity newUser = UserFlow.open(LoginNewUserActivity.class, LoginNewUserActivity.getStartIntent(app(), true));
        UserFlow.eyeShowsAndHides(newUser, R.id.password, R.id.password_is_visible);
        app().sendBroadcast(new Intent("authlogin").putExtra("weixin_code", "wx-code-8"));
        assertTrue(UserFlow.await(() -> UserFlow.userId() != 0, 10000));
        UserFlow.nextScreen(3000);

        GlobalJumpUtil.launchBindPhone(app());
        BindPhoneActivity bind = UserFlow.open(BindPhoneActivity.class, 3000);
        UserFlow.type(bind, R.id.et_phone_num, PHONE);
        UserFlow.type(bind, R.id.et_password, "abc12345");
        UserFlow.eyeShowsAndHides(bind, R.id.et_password, R.id.password_is_visible);
        UserFlow.click(bind, R.id.btn_next);
        UserFlow.answerImageCaptcha();
        assertTrue("SMS code sent", UserFlow.await(() -> BackendStandIn.smsCode(PHONE) != null, 10000));
        assertTrue(UserFlow.await(() -> bind.findViewById(R.id.verification_code_pager).getVisibility() == View.VISIBLE, 10000));
        assertTrue("the password field leaves with its step", !bind.findViewById(R.id.et_password).isShown());
        UserFlow.enterCode(bind, R.id.vcivCode, BackendStandIn.smsCode(PHONE));
        UserFlow.click(bind, R.id.btn_confirm);

        assertTrue(UserFlow.await(bind::isFinishing, 10000));
        assertTrue(UserFlow.toastShown("手机号绑定成功", 1000));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(PHONE, CCSPUtil.get(app(), "userBindPhone", ""));
        UserFlow.signIn(PHONE, "abc12345");
    }

    @Test
    public void signedInAccountBindsAnEmailAddressAfterAWrongCode() {
        UserFlow.signIn(DEMO_USER, DEMO_PASSWORD);
        GlobalJumpUtil.launchPersonalInfoForResult(app(), false, 1);
        PersonalInfoActivity info = UserFlow.open(PersonalInfoActivity.class, 3000);
        assertTrue(UserFlow.await(() -> UserFlow.showsText("演示用户"), 10000));
        UserFlow.tap(info, "邮箱");

        BindEmailActivity email = UserFlow.open(BindEmailActivity.class, 3000);
        UserFlow.type(email, R.id.email, EMAIL);
        UserFlow.click(email, R.id.send_email);
        UserFlow.answerImageCaptcha();
        assertTrue("code mailed", UserFlow.await(() -> BackendStandIn.smsCode(EMAIL) != null, 10000));
        assertTrue(UserFlow.await(() -> email.findViewById(R.id.apply_bind) != null, 10000));
        UserFlow.type(email, R.id.sms_code, "12345");
        UserFlow.click(email, R.id.apply_bind);
        assertTrue(UserFlow.toastShown("验证码错误", 10000));
        // The corrected code is sent with the next tap.
        UserFlow.type(email, R.id.sms_code, BackendStandIn.smsCode(EMAIL));
        UserFlow.click(email, R.id.apply_bind);

        assertTrue(UserFlow.toastShown("邮箱绑定成功", 10000));
        assertTrue(email.isFinishing());
    }
}

package com.brivitor.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.user.activity.ChangePasswordActivity;
import com.brivitor.user.activity.LoginActivity;
import com.brivitor.user.activity.PersonalInfoActivity;
import com.brivitor.user.activity.RestorePasswordActivity;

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
 * U6: a forgotten password reset from the login screen (image captcha, SMS code, new password);
 * U7: a password change from the personal info screen. Both end with the new password accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private static final String NEW_PASSWORD = "newpass99";

    @Before
    public void setUp() throws Exception {
        UserFlow.fresh();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = UserFlow.openLogin();
        UserFlow.type(login, R.id.username, DEMO_USER);
        // The username typed here is carried to the restore screen, which the next check relies
        // on.
        UserFlow.click(login, R.id.forget_password);
        Intent restoreIntent = UserFlow.nextScreen(3000);
        RestorePasswordActivity restore = UserFlow.open(RestorePasswordActivity.class, restoreIntent);
        assertEquals(DEMO_USER, ((TextView) restore.findViewById(R.id.username_edit)).getText().toString());

        // The new password is entered on the first step, before the captcha and the SMS code.
        UserFlow.type(restore, R.id.password_edit, NEW_PASSWORD);
        UserFlow.click(restore, R.id.next);
        UserFlow.answerImageCaptcha();
        assertTrue("SMS code sent", UserFlow.await(() -> BackendStandIn.smsCode(DEMO_USER) != null, 10000));
        assertTrue(UserFlow.await(() -> restore.findViewById(R.id.layout_auth_code).getVisibility() == View.VISIBLE, 10000));
        // After the code step appears, the username field is no longer shown.
        assertTrue("the phone field leaves with its step", !restore.findViewById(R.id.username_edit).isShown());
        UserFlow.enterCode(restore, R.id.vciv_code, BackendStandIn.smsCode(DEMO_USER));
        UserFlow.click(restore, R.id.btn_confirm);

        assertTrue(UserFlow.await(restore::isFinishing, 10000));
        // The restore result is handed to the login screen by hand; login puts the new password
        // into its field.
        shadowOf(login).receiveResult(restoreIntent, Activity.RESULT_OK, shadowOf(restore).getResultIntent());
        assertEquals(NEW_PASSWORD, ((TextView) login.findViewById(R.id.password)).getText().toString());
        UserFlow.click(login, R.id.login);
        assertTrue(UserFlow.await(() -> UserFlow.userId() != 0, 10000));
    }

    @Test
    public void passwordChangeNeedsTheNewPasswordAtTheNextLogin() {
        UserFlow.signIn(DEMO_USER, DEMO_PASSWORD);
        GlobalJumpUtil.launchPersonalInfoForResult(app(), false, 1);
        PersonalInfoActivity info = UserFlow.open(PersonalInfoActivity.class, 3000);
        assertTrue(UserFlow.await(() -> UserFlow.showsText("演示用户"), 10000));
        UserFlow.tap(info, "修改密码");

        ChangePasswordActivity change = UserFlow.open(ChangePasswordActivity.class, 3000);
        UserFlow.type(change, R.id.old_password, DEMO_PASSWORD);
        // Toggles the eye on the old password and leaves it hidden, so the typed text stays the
        // same.
        UserFlow.eyeShowsAndHides(change, R.id.old_password, R.id.old_password_is_visible);
        UserFlow.type(change, R.id.password, NEW_PASSWORD);
        UserFlow.type(change, R.id.password_confirm, NEW_PASSWORD);
        UserFlow.click(change, R.id.change_password);

        // A successful change ends the session. The next screen is the login screen, not the main
        // one.
        assertTrue(UserFlow.toastShown("修改密码成功,需要重新登录", 10000));
        assertEquals(LoginActivity.class.getName(), UserFlow.screenName(UserFlow.nextScreen(3000)));
        // Only the new password is expected to work from here on.
        UserFlow.signIn(DEMO_USER, NEW_PASSWORD);
    }
}

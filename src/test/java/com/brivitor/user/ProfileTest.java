package com.brivitor.user;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.user.activity.ModifyActivity;
import com.brivitor.user.activity.PersonalDataActivity;
import com.brivitor.user.activity.PersonalInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.brivitor.user.UserFlow.DEMO_PASSWORD;
import static com.brivitor.user.UserFlow.DEMO_USER;
import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U11: the personal info screen shows the account the saved session belongs to, and the personal
 * data screen saves a picked value; U10: a new nickname is saved and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        UserFlow.fresh();
        UserFlow.signIn(DEMO_USER, DEMO_PASSWORD);
    }

    private static PersonalInfoActivity openPersonalInfo() {
        GlobalJumpUtil.launchPersonalInfoForResult(app(), false, 1);
        PersonalInfoActivity info = UserFlow.open(PersonalInfoActivity.class, 3000);
        assertTrue("profile loaded with the saved session", UserFlow.await(() -> UserFlow.showsText("演示用户"), 10000));
        return info;
    }

    @Test
    public void personalInfoAndDataFollowTheServer() {
        PersonalInfoActivity info = openPersonalInfo();
        assertEquals(DEMO_USER, ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
        UserFlow.click(info, R.id.user_personal_data);

        PersonalDataActivity data = UserFlow.open(PersonalDataActivity.class, 3000);
        UserFlow.settle(1500);
        UserFlow.click(data, R.id.user_gender_bar);
        Dialog picker = ShadowDialog.getLatestDialog();
        UserFlow.click(UserFlow.withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("男", ((TextView) data.findViewById(R.id.user_gender)).getText().toString());

        // The server kept it: the next visit shows it.
        PersonalDataActivity again = UserFlow.open(PersonalDataActivity.class, PersonalDataActivity.getStartIntent(app()));
        assertTrue(UserFlow.await(() -> "男".contentEquals(((TextView) again.findViewById(R.id.user_gender)).getText()), 10000));
    }

    @Test
    public void newNicknameIsSavedAndShown() {
        PersonalInfoActivity info = openPersonalInfo();
        UserFlow.click(info, R.id.user_nick_name);
        Intent modifyIntent = UserFlow.nextScreen(3000);
        ModifyActivity modify = UserFlow.open(ModifyActivity.class, modifyIntent);
        UserFlow.type(modify, R.id.nick_name, "新昵称");
        UserFlow.click(modify, R.id.tv_function);

        assertTrue(UserFlow.await(modify::isFinishing, 10000));
        shadowOf(info).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), null);
        assertTrue(UserFlow.await(() -> UserFlow.showsText("新昵称"), 10000));
    }
}

package com.brivitor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.user.activity.ModifyActivity;
import com.brivitor.user.activity.PersonalDataActivity;
import com.brivitor.user.activity.PersonalInfoActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.brivitor.user.UserFlow.DEMO_PASSWORD;
import static com.brivitor.user.UserFlow.DEMO_USER;
import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U11: the personal info screen shows the account the saved session belongs to and keeps a new
 * avatar on the server, and the personal data screen saves a picked value; U10: a new nickname is
 * saved and shown.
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
    public void personalInfoAndDataFollowTheServer() throws Exception {
        PersonalInfoActivity info = openPersonalInfo();
        assertEquals(DEMO_USER, ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        // a new avatar from the gallery is uploaded; the next visit shows it from the server
        File picture = new File(app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UserFlow.click(info, R.id.icon_portrait);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(UserFlow.toastShown("头像上传成功", 10000));
        PersonalInfoActivity next = UserFlow.open(PersonalInfoActivity.class, new Intent(app(), PersonalInfoActivity.class));
        assertTrue(UserFlow.await(() -> !"".equals(CCSPUtil.get(app(), "user_avatar", "")), 10000));
        String avatar = CCSPUtil.get(app(), "user_avatar", "");
        assertTrue(String.valueOf(((SimpleDraweeView) next.findViewById(R.id.icon_portrait)).getController()).contains(avatar));
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes());

        UserFlow.tap(info, "个人资料");

        PersonalDataActivity data = UserFlow.open(PersonalDataActivity.class, 3000);
        UserFlow.settle(1500);
        UserFlow.tap(data, "性别");
        Dialog picker = ShadowDialog.getLatestDialog();
        UserFlow.click(UserFlow.withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("男", ((TextView) data.findViewById(R.id.user_gender)).getText().toString());

        // The server kept it: the next visit shows it.
        PersonalDataActivity again = UserFlow.open(PersonalDataActivity.class, PersonalDataActivity.getStartIntent(app()));
        assertTrue(UserFlow.await(() -> "男".contentEquals(((TextView) again.findViewById(R.id.user_gender)).getText()), 10000));
    }

    @Test
    public void aProfileSaveThatFailsIsReported() throws Exception {
        UserFlow.tap(openPersonalInfo(), "个人资料");
        PersonalDataActivity data = UserFlow.open(PersonalDataActivity.class, 3000);
        UserFlow.settle(1500);

        // the connection drops before the picked value is sent
        server.BackendStandIn.stop();
        try {
            UserFlow.tap(data, "性别");
            UserFlow.click(UserFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            assertTrue(UserFlow.toastShown("连接失败:1002", 10000));
        } finally {
            server.BackendStandIn.start();
        }
    }

    @Test
    public void aProfileThatFailsToLoadIsReported() throws Exception {
        PersonalInfoActivity info = openPersonalInfo();
        server.BackendStandIn.stop();
        try {
            UserFlow.tap(info, "个人资料");
            UserFlow.open(PersonalDataActivity.class, 3000);
            assertTrue(UserFlow.toastShown("连接失败:1002", 10000));
        } finally {
            server.BackendStandIn.start();
        }
    }

    @Test
    public void newNicknameIsSavedAndShown() {
        PersonalInfoActivity info = openPersonalInfo();
        UserFlow.tap(info, "昵称");
        Intent modifyIntent = UserFlow.nextScreen(3000);
        ModifyActivity modify = UserFlow.open(ModifyActivity.class, modifyIntent);
        UserFlow.type(modify, R.id.nick_name, "新昵称");
        UserFlow.click(modify, R.id.tv_function);

        assertTrue(UserFlow.await(modify::isFinishing, 10000));
        shadowOf(info).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), null);
        assertTrue(UserFlow.await(() -> UserFlow.showsText("新昵称"), 10000));
    }
}

package com.brivitor.common;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.bizlibrary.utils.LocationUtile;
import com.brivitor.business.BuildConfig;
import com.brivitor.common.activity.AboutUsActivity;
import com.brivitor.common.activity.ManagePadPermissionActivity;
import com.brivitor.common.activity.NetworkSpeedActivity;
import com.brivitor.common.activity.OffLineRemindControllerActivity;
import com.brivitor.common.activity.PermissionManagePadListActivity;
import com.brivitor.common.activity.SettingsActivity;
import com.brivitor.common.service.DownloadService;
import com.brivitor.libversion.VersionUpdater;
import com.brivitor.libversion.bean.UpdateInfo;
import com.brivitor.libversion.ui.NewVersionDialog;
import com.brivitor.libversion.ui.VersionDownloadDialog;
import com.brivitor.user.activity.LoginActivity;
import com.brivitor.webview.activity.HelpActivity;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

import java.io.File;

import static com.brivitor.common.JobTestSupport.app;
import static com.brivitor.common.JobTestSupport.await;
import static com.brivitor.common.JobTestSupport.download;
import static com.brivitor.common.JobTestSupport.lastLoaded;
import static com.brivitor.common.JobTestSupport.md5;
import static com.brivitor.common.JobTestSupport.nextScreen;
import static com.brivitor.common.JobTestSupport.tap;
import static com.brivitor.common.JobTestSupport.postWithSession;
import static com.brivitor.common.JobTestSupport.screenName;
import static com.brivitor.common.JobTestSupport.showsText;
import static com.brivitor.common.JobTestSupport.signIn;
import static com.brivitor.common.JobTestSupport.startBackend;
import static com.brivitor.common.JobTestSupport.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C1 settings, C2 log out, C3 network test, C4 update declined, C5 offline reminders, C6 pad
 * permissions, C8 the patch download service.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private static final String LOGIN_SCREEN = "com.brivitor.user.activity.LoginActivity";
    private static final String PATCH_PATH = "/hotfix/patch.apk";

    private int userId;

    @Before
    public void setUp() throws Exception {
        startBackend();
        userId = signIn();
    }

    private SettingsActivity openSettings() {
        GlobalJumpUtil.launchSettings(app());
        Intent intent = nextScreen();
        assertEquals(SettingsActivity.class.getName(), screenName(intent));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().visible().get();
        assertTrue(await(() -> showsText(settings, "ID: ")));
        return settings;
    }

    @Test
    public void settingsShowTheUserSwitchesAndOpenAboutAndHelp() throws Exception {
        SettingsActivity settings = openSettings();
        JSONObject user = postWithSession("/hsz/user/post/findUserInfo").getJSONObject("response");
        assertEquals(user.getString("nickName"), ((TextView) settings.findViewById(R.id.tv_username)).getText().toString());

        tapText(settings, "声音设置");
        assertEquals(Boolean.TRUE, CCSPUtil.get(app(), "pad_voice", false));
        // "app_push" true is the switch shown off (the default): a tap turns push on, the next off
        tapText(settings, "开启推送");
        assertTrue(PushAgent.getInstance(app()).isEnabled());
        assertEquals(Boolean.FALSE, CCSPUtil.get(app(), "app_push", true));
        tapText(settings, "开启推送");
        assertFalse(PushAgent.getInstance(app()).isEnabled());
        assertEquals(Boolean.TRUE, CCSPUtil.get(app(), "app_push", true));

        tapText(settings, "关于我们");
        Intent about = nextScreen();
        assertEquals(AboutUsActivity.class.getName(), screenName(about));
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().visible().get();
        assertTrue(await(() -> showsText(aboutUs, AppBuildConfig.VERSION_NAME)));

        tapText(settings, "帮助中心");
        Intent help = nextScreen();
        assertEquals(HelpActivity.class.getName(), screenName(help));
        HelpActivity helpPage = Robolectric.buildActivity(HelpActivity.class, help).create().start().get();
        assertTrue(lastLoaded(webViewOf(helpPage)).startsWith(BuildConfig.HOST_ADDRESS + "/h5app/help/index.html?client=android_pro"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        SettingsActivity settings = openSettings();
        tapText(settings, "退出登录");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment confirm = null;
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                confirm = (DialogFragment) fragment;
            }
        }
        assertNotNull("the logout confirmation is shown", confirm);
        tapText(confirm.getDialog().getWindow().getDecorView(), "确认");

        assertTrue(DataManager.instance().getSpFetcher().isUserNotLogin());
        assertEquals(0, (int) CCSPUtil.get(app(), "userId", -1));
        assertEquals(LOGIN_SCREEN, screenName(nextScreen()));
    }

    @Test
    public void networkTestProbesTheSelectedCloudPhone() {
        GlobalJumpUtil.launchNetworkSpeed(app(), 1, null);
        Intent intent = nextScreen();
        assertEquals(NetworkSpeedActivity.class.getName(), screenName(intent));
        NetworkSpeedActivity activity = Robolectric.buildActivity(NetworkSpeedActivity.class, intent).setup().visible().get();
        TextView deviceName = activity.findViewById(R.id.tv_select_device_name);
        assertTrue(await(() -> deviceName.getText().length() > 0));

        tap(activity.findViewById(R.id.check_network));
        TextView log = activity.findViewById(R.id.telnet_content);
        assertTrue(await(() -> log.getText().toString().contains("测试控制节点1")));
        // The pad's name, then its code.
        assertTrue(await(() -> log.getText().toString().contains("测试云手机:" + deviceName.getText() + "(VM")));
    }

    @Test
    public void networkTestFromTheLoginScreenReachesEveryServer() {
        GlobalJumpUtil.launchLogin(app(), false, "-1", "welcome");
        Intent loginIntent = nextScreen();
        assertEquals(LOGIN_SCREEN, screenName(loginIntent));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().visible().get();
        tap(login.findViewById(R.id.net_work));
        Intent intent = nextScreen();
        assertEquals(NetworkSpeedActivity.class.getName(), screenName(intent));
        NetworkSpeedActivity activity = Robolectric.buildActivity(NetworkSpeedActivity.class, intent).setup().visible().get();

        tap(activity.findViewById(R.id.check_network));
        TextView check = activity.findViewById(R.id.check_network);
        assertTrue(await(() -> "重新检测".contentEquals(check.getText())));
        String log = ((TextView) activity.findViewById(R.id.telnet_content)).getText().toString();
        assertTrue(log, log.contains("尝试连接服务器7\n连接成功!"));
        assertFalse(log, log.contains("连接失败"));
    }

    @Test
    public void declinedUpdateDownloadsNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        UpdateInfo info = new UpdateInfo();
        info.setUpdateLevel(0);
        info.setDownloadUrl(BuildConfig.HOST_ADDRESS + "/app/update.apk");
        info.setUpdateContent("修复问题");
        VersionUpdater.getInstance().startFromActivity(activity, info);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NewVersionDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewVersionDialog) {
                dialog = (NewVersionDialog) fragment;
            }
        }
        assertNotNull("the update is offered", dialog);

        tapText(dialog.getDialog().getWindow().getDecorView(), "关闭");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(VersionUpdater.getInstance().isDownloading());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse("no download dialog", fragment instanceof VersionDownloadDialog);
        }
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineRemindersSwitchForTheUserAndAPad() throws Exception {
        GlobalJumpUtil.launchOffLineRemindController(app(), "0");
        Intent intent = nextScreen();
        assertEquals(OffLineRemindControllerActivity.class.getName(), screenName(intent));
        OffLineRemindControllerActivity activity = Robolectric.buildActivity(OffLineRemindControllerActivity.class, intent)
                .setup().visible().get();
        RecyclerView pads = activity.findViewById(R.id.rv_pad_remind);
        assertTrue(await(() -> pads.getChildCount() > 0));

        ImageView userSwitch = activity.findViewById(R.id.iv_user_remind_switch);
        tapText(activity, "云手机离线时通过微信提醒我");
        assertTrue(await(() -> "1".equals(remindStatus().getString("userRemindStatus"))));
        assertTrue(await(() -> shadowOf(userSwitch.getDrawable()).getCreatedFromResId() == R.drawable.common_icon_switch_on));
        tap(pads.getChildAt(0).findViewById(R.id.iv_pad_switch));
        assertTrue(await(() -> "1".equals(remindStatus().getJSONArray("padList").getJSONObject(0).getString("remindStatus"))));
    }

    @Test
    public void aPadSwitchThatCannotBeSavedTellsTheUser() throws Exception {
        GlobalJumpUtil.launchOffLineRemindController(app(), "0");
        OffLineRemindControllerActivity activity = Robolectric.buildActivity(OffLineRemindControllerActivity.class, nextScreen())
                .setup().visible().get();
        RecyclerView pads = activity.findViewById(R.id.rv_pad_remind);
        assertTrue(await(() -> pads.getChildCount() > 0));
        ImageView userSwitch = activity.findViewById(R.id.iv_user_remind_switch);
        tapText(activity, "云手机离线时通过微信提醒我");
        assertTrue(await(() -> shadowOf(userSwitch.getDrawable()).getCreatedFromResId() == R.drawable.common_icon_switch_on));

        BackendStandIn.stop();
        try {
            ImageView padSwitch = pads.getChildAt(0).findViewById(R.id.iv_pad_switch);
            tap(padSwitch);
            assertTrue(await(() -> ShadowToast.showedCustomToast("连接失败:1002", R.id.tv_toast)));
            assertEquals(R.drawable.common_icon_switch_off, shadowOf(padSwitch.getDrawable()).getCreatedFromResId());
        } finally {
            BackendStandIn.start();
        }
    }

    /** A user's tap on what reads this label (a shown text or an image's description): the nearest clickable view holding it. */
    private static void tapText(Activity screen, String label) {
        tapText(screen.getWindow().getDecorView(), label);
    }

    private static void tapText(View root, String label) {
        View view = JobTestSupport.labelled(root, label);
        assertNotNull("nothing shown reads " + label, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(label + " is not tappable", view.isClickable());
        tap(view);
    }


    private JSONObject remindStatus() {
        try {
            return postWithSession("/fingerauth/offlineNotice/getOfflineRemindStatus.html").getJSONObject("resultInfo");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void padPermissionIsSwitchedForAllPads() throws Exception {
        SettingsActivity settings = openSettings();
        tapText(settings, "权限管理");
        Intent intent = nextScreen();
        assertEquals(ManagePadPermissionActivity.class.getName(), screenName(intent));
        ManagePadPermissionActivity permissions = Robolectric.buildActivity(ManagePadPermissionActivity.class, intent)
                .setup().visible().get();
        assertTrue(await(() -> permissions.findViewById(R.id.rl_camera_permission).isShown()));

        tapText(permissions, "摄像头权限");
        Intent list = nextScreen();
        assertEquals(PermissionManagePadListActivity.class.getName(), screenName(list));
        assertEquals("camera", list.getStringExtra("type"));
        PermissionManagePadListActivity padList = Robolectric.buildActivity(PermissionManagePadListActivity.class, list)
                .setup().visible().get();
        RecyclerView pads = padList.findViewById(R.id.rlv_device_list);
        assertTrue(await(() -> pads.getChildCount() > 0));
        tap(padList.findViewById(R.id.iv_all_switch));
        assertEquals(1, (int) CCSPUtil.get(app(), "camera" + userId, 0));

        // A pad's switch tapped while the list redraws is dropped; once drawn, a tap turns the pad off.
        pads.getChildAt(0).findViewById(R.id.iv_pad_switch).performClick();
        tap(pads.getChildAt(0).findViewById(R.id.iv_pad_switch));
        ImageView first = pads.getChildAt(0).findViewById(R.id.iv_pad_switch);
        assertTrue(await(() -> shadowOf(first.getDrawable()).getCreatedFromResId() == R.drawable.common_icon_switch_off));
    }

    @Test
    public void patchIsDownloadedAndKeptOnlyWhenItsMd5Matches() throws Exception {
        // the download records' database belongs to an earlier test's application
        java.lang.reflect.Field records = SqliteDownloadDao.class.getDeclaredField("instance");
        records.setAccessible(true);
        records.set(null, null);
        String md5 = md5(download(PATCH_PATH));
        File patch = new File(LocationUtile.getInstance(app()).HOTFIX_PATH);

        Service service = startDownloadService(md5);
        assertTrue(await(() -> shadowOf(service).isStoppedBySelf()));
        assertTrue(patch.exists());
        assertEquals(md5, md5(java.nio.file.Files.readAllBytes(patch.toPath())));

        patch.delete();
        Service mismatched = startDownloadService("00000000000000000000000000000000");
        assertTrue(await(() -> shadowOf(mismatched).isStoppedBySelf()));
        assertFalse(patch.exists());
    }

    private Service startDownloadService(String serverMd5) {
        assertTrue(CC.obtainBuilder("CommonComponent").setActionName("DownloadService").setContext(app())
                .addParam("purpose_name", "start_download_service")
                .addParam("downloadUrl", BuildConfig.HOST_ADDRESS + PATCH_PATH)
                .addParam("serverMd5", serverMd5)
                .build().call().isSuccess());
        // the Application has started its own services (the APK scan) before this one
        Intent started = shadowOf(app()).getNextStartedService();
        while (started != null && !DownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app()).getNextStartedService();
        }
        assertNotNull("the download service is started", started);
        return Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
    }
}

package com.brivitor.device;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.common.JobTestSupport;
import com.brivitor.device.activity.WeChatShareProgramActivity;
import com.brivitor.device.dialog.DevRebootDialog;
import com.brivitor.device.view.impl.PadGridListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static com.brivitor.device.DeviceTestSupport.app;
import static com.brivitor.device.DeviceTestSupport.await;
import static com.brivitor.device.DeviceTestSupport.lastToast;
import static com.brivitor.device.DeviceTestSupport.nextScreen;
import static com.brivitor.device.DeviceTestSupport.onScreen;
import static com.brivitor.device.DeviceTestSupport.openCardMenu;
import static com.brivitor.device.DeviceTestSupport.showsText;
import static com.brivitor.device.DeviceTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs started from a pad card of the device tab: its settings button opens the pad's
 * management sheet (D6 reboot / factory reset, D7 rename, T11 an SVIP phone's refund), and the
 * screen share page (D8) opened for a pad.
 */
@RunWith(RobolectricTestRunner.class)
public class CardMenuJobTest {
    private PadGridListFragment page;
    private PadBean pad;

    @Before
    public void setUp() throws Exception {
        DeviceTestSupport.signIn();
        page = DeviceTestSupport.showPadGrid();
        pad = page.getPadData().get(0);
    }

    @Test
    public void d6_rebootAndFactoryResetFromTheCardMenu() {
        openCardMenu(page, 0);
        tap("重启");
        // the sheet at the bottom shows its button with a size, and a touch on it reboots
        View[] reboot = new View[1];
        assertTrue(await(() -> (reboot[0] = rebootSheet() == null ? null
                : JobTestSupport.labelled(rebootSheet().getWindow().getDecorView(), "重启云手机", true)) != null));
        JobTestSupport.touch(reboot[0]);
        assertTrue(await(() -> BackendStandIn.rebootCount(pad.getPadCode()) == 1));

        openCardMenu(page, 0);
        tap("恢复出厂");
        // the confirmation's button only works once its count-down has run
        assertTrue(await(() -> onScreen(R.id.ok) != null && onScreen(R.id.ok).isEnabled()));
        DeviceTestSupport.click(onScreen(R.id.ok));
        assertTrue(await(() -> String.valueOf(lastToast()).contains("正在恢复出厂设置")));
    }

    /** The reboot sheet's window while it is shown, or null. */
    private Dialog rebootSheet() {
        Fragment sheet = page.getChildFragmentManager().findFragmentByTag(DevRebootDialog.class.getSimpleName());
        return sheet instanceof DevRebootDialog ? ((DevRebootDialog) sheet).getDialog() : null;
    }

    @Test
    public void d7_renameFromTheCardMenu() {
        openCardMenu(page, 0);
        tap("修改名称");
        assertTrue(await(() -> onScreen(R.id.msg_content) != null));
        ((EditText) onScreen(R.id.msg_content)).setText("工作手机");
        tap("确认");
        assertTrue(await(() -> showsText(page.rvPadList, "工作手机")));
    }

    @Test
    public void t11_refundOfAnSvipPhoneOpensItsApplication() throws Exception {
        DeviceTestSupport.payload("/fingerauth/activation/checkActivationCodeRs.html", "code", "SVP000001");
        DeviceTestSupport.callDevice("pad_grid_list_fragment", "call_device_group", "key_group_bean", new GroupBean("所有分组", 4, -1));
        assertTrue(await(() -> page.rvPadList.getAdapter().getItemCount() == 6));
        openCardMenu(page, 3);
        tap("退款");
        Intent refund = nextScreen();
        assertEquals("com.brivitor.transaction.purchase.activity.SuperVipRefundActivity", refund.getComponent().getClassName());
        assertEquals(false, refund.getSerializableExtra("isRefund"));
    }

    @Test
    public void d8_shareScreenThroughTheWeChatMiniProgramAndStop() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(app().getPackageManager()).installPackage(weChat);
        GlobalJumpUtil.launchDeviceShareScreen(app(), pad);
        Intent screen = nextScreen();
        assertEquals(WeChatShareProgramActivity.class.getName(), screen.getComponent().getClassName());
        WeChatShareProgramActivity share = Robolectric.buildActivity(WeChatShareProgramActivity.class, screen)
                .setup().visible().get();
        DeviceTestSupport.click(share.findViewById(R.id.iv_share_mini_program));
        String pauseKey = "PAUSE_SHARE" + pad.getPadCode();
        assertTrue(await(() -> (boolean) CCSPUtil.get(app(), pauseKey, false)));

        // the pad now shares its screen: the page offers to stop it
        pad.setIsShareScreen(1);
        GlobalJumpUtil.launchDeviceShareScreen(app(), pad);
        WeChatShareProgramActivity again = Robolectric.buildActivity(WeChatShareProgramActivity.class, nextScreen())
                .setup().visible().get();
        View stop = again.findViewById(R.id.tv_share_cancel);
        assertEquals(View.VISIBLE, stop.getVisibility());
        DeviceTestSupport.click(stop);
        tap("确定");
        assertTrue(await(again::isFinishing));
    }

    @Test
    public void d8_leavingTheSharePageReleasesItsReceiver() {
        GlobalJumpUtil.launchDeviceShareScreen(app(), pad);
        Robolectric.buildActivity(WeChatShareProgramActivity.class, nextScreen()).setup().visible()
                .pause().stop().destroy();
        for (BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(new Intent("shareScreen"))) {
            assertNotEquals(WeChatShareProgramActivity.class, receiver.getClass().getEnclosingClass());
        }
    }

    @Test
    public void d8_stopSharingFromTheCardMenu() throws Exception {
        // the pad shares its screen, as the card's data then says
        DeviceTestSupport.payload("/fingerauth/share/getToken.html", "userPadId", pad.getUserPadId());
        pad.setIsShareScreen(1);
        openCardMenu(page, 0);
        tap("屏幕分享");
        DeviceTestSupport.click(onScreen(R.id.tv_close_screen_share));
        tap("关闭");
        assertTrue(await(() -> "已取消分享".equals(lastToast())));
    }
}

package com.brivitor.business;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.global.CrashHandler;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.bean.MainTabClickBean;
import com.brivitor.business.dialog.AnnouncementDialog;
import com.brivitor.business.dialog.PopImgAdsDialog;
import com.brivitor.business.dialog.ReceiveCouponDialog;
import com.brivitor.business.view.impl.MeFragment;
import com.brivitor.common.JobTestSupport;
import com.brivitor.device.biz.play.PadControlHelper;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.view.impl.PadGridListFragment;
import com.brivitor.device.view.impl.PadListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B7-B15: the main screen a signed-in user reaches from the launcher, with its tabs, the pad title
 * bar (group drawer, status filter, batch menu) and the popups shown once after login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @After
    public void tearDown() {
        AppFlow.closeMainScreen();
    }

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        main = AppFlow.signInAndOpenMain();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mainScreenShowsItsTabsAndSwitchesPages() {
        XTabLayout tabs = main.mTlMainTab;
        assertEquals(4, tabs.getTabCount());
        String[] names = {"云手机", "购买云手机", "客服", "我的"};
        for (int i = 0; i < names.length; i++) {
            TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.indicator_text);
            assertEquals(names[i], text.getText().toString());
        }
        // Tab pages come from the other parts' components; the Me page is always the last one.
        tabs.getTabAt(3).select();
        AppFlow.await(() -> false, 200);
        Object shown = ((FragmentPagerAdapter) main.fragmentViewPager.getAdapter()).getItem(main.fragmentViewPager.getCurrentItem());
        assertTrue(shown instanceof MeFragment);

        // The start stores the backend's config values; with no icon set out, no icon zip is fetched.
        assertTrue(AppFlow.await(() -> CCSPUtil.get(main, "config_pad_ad_count_configValue", -1) == 0
                && CCSPUtil.get(main, "config_ad_fll_user_interval_time_configValue", -1) == 0, 5000));
        assertFalse(AppFlow.await(() -> !"none".equals(CCSPUtil.get(main, "icon_resource_zip_path", "none")), 1000));
    }

    @Test
    public void groupDrawerSwitchesTheShownGroup() {
        assertTrue(AppFlow.await(() -> main.rvDevGroup.getAdapter() != null
                && main.rvDevGroup.getAdapter().getItemCount() == 3, 10000));
        assertEquals("所有分组", main.tvPadGroup.getText().toString());
        AppFlow.await(() -> main.rvDevGroup.getChildCount() == 3, 10000);

        TextView work = findText(main.rvDevGroup, "工作机");
        AppFlow.tap(work);

        assertEquals("工作机", main.tvPadGroup.getText().toString());
        assertTrue(main.getCurrentGroupId() > 0);
    }

    @Test
    public void statusFilterShowsTheStatistics() {
        // The demo account's three cloud phones were bought recently; the user comes back after the
        // first one ran out.
        assertTrue(AppFlow.await(() -> padPage() instanceof PadGridListFragment
                && ((PadGridListFragment) padPage()).getPadData().size() == 3, 10000));
        List<PadBean> pads = new ArrayList<>(((PadGridListFragment) padPage()).getPadData());
        AppFlow.closeMainScreen();
        BackendStandIn.padExpiresIn(pads.get(0).getPadCode(), -60);
        main = AppFlow.signInAndOpenMain();
        assertTrue(AppFlow.await(() -> main.rvDevGroup.getAdapter() != null, 10000));
        AppFlow.await(() -> false, 1000);
        AppFlow.tap("全部设备");
        assertTrue(AppFlow.await(() -> AppFlow.showsText("到期设备（1）"), 10000));
        assertTrue(AppFlow.showsText("全部设备（3）") && AppFlow.showsText("新购设备（2）"));
        AppFlow.await(() -> false, 900);
        AppFlow.tap("到期设备（1）");
        assertEquals("到期设备", main.tvPadStatus.getText().toString());
        // the cards list that phone alone
        assertTrue(AppFlow.await(() -> padPage() instanceof PadGridListFragment
                && ((PadGridListFragment) padPage()).getPadData().size() == 1 && AppFlow.showsText(pads.get(0).getPadName())
                && !AppFlow.showsText(pads.get(1).getPadName()) && !AppFlow.showsText(pads.get(2).getPadName()), 10000));
        assertEquals(pads.get(0).getPadCode(), ((PadGridListFragment) padPage()).getPadData().get(0).getPadCode());
    }

    @Test
    public void batchMenuOpensOverTheTitleBar() {
        AppFlow.tap("批量操作");
        assertTrue(AppFlow.await(() -> AppFlow.showsText("批量重启"), 10000));
        assertEquals(View.VISIBLE, main.popupHindView.getVisibility());
        assertEquals(View.GONE, main.ivPadMore.getVisibility());
        AppFlow.tap("批量重启");
        assertTrue(AppFlow.screenName(AppFlow.nextScreen(5000)).endsWith("BatchOpSelectPadsActivity"));
    }

    @Test
    public void listModeShowsThePadsAsRowsAndGridAgain() {
        // "..." → list mode: one row a pad, as many as the page's height holds
        switchListMode();
        assertTrue(AppFlow.await(() -> padPage() instanceof PadListFragment
                && AppFlow.showsText("云手机1") && AppFlow.showsText("云手机2"), 10000));
        View row = ((PadListFragment) padPage()).mRcvPadList.getChildAt(0);
        for (int id : new int[]{R.id.tv_pad_name, R.id.tv_pad_remain_time, R.id.tv_control_pad, R.id.iv_pad_manage}) {
            assertTrue(row.findViewById(id).isShown());
        }

        switchListMode();
        assertTrue(AppFlow.await(() -> padPage() instanceof PadGridListFragment
                && AppFlow.showsText("云手机1") && AppFlow.showsText("云手机3"), 10000));

        // a user who left the app in list mode comes back to the list page with the pads as rows,
        // which keeps the phones' function switches (the play screen's microphone reads its own)
        switchListMode();
        AppFlow.closeMainScreen();
        CCSPUtil.put(main, "permission_pad_microphone", "0");
        main = AppFlow.signInAndOpenMain();
        assertTrue(AppFlow.await(() -> padPage() instanceof PadListFragment
                && AppFlow.showsText("云手机1") && AppFlow.showsText("云手机2")
                && "1".equals(CCSPUtil.get(main, "permission_pad_microphone", "0")), 10000));
        // and one who left it in grid mode to the cards
        switchListMode();
        AppFlow.closeMainScreen();
        main = AppFlow.signInAndOpenMain();
        assertTrue(AppFlow.await(() -> padPage() instanceof PadGridListFragment
                && AppFlow.showsText("云手机1") && AppFlow.showsText("云手机3"), 10000));
    }

    @Test
    public void listModeControlOpensThePhone() {
        switchListMode();
        assertTrue(AppFlow.await(() -> padPage() instanceof PadListFragment && AppFlow.showsText("云手机1"), 10000));
        AppFlow.await(() -> false, 900);
        AppFlow.tap(((PadListFragment) padPage()).mRcvPadList.getChildAt(0).findViewById(R.id.tv_control_pad));
        assertTrue(AppFlow.screenName(AppFlow.nextScreen(10000)).endsWith("PlayActivity"));
    }

    @Test
    public void listModeRebootGivesBackTheControlTheListHadNot() {
        switchListMode();
        assertTrue(AppFlow.await(() -> padPage() instanceof PadListFragment && AppFlow.showsText("云手机1"), 10000));
        PadListFragment list = (PadListFragment) padPage();
        String code = list.getPadData().get(0).getPadCode();
        // the pad's update reply, fetched after the reboot, brings the control the list did not
        DeviceGlobalDataHolder.getInstance().getCurrentDevice().setControlList(null);
        AppFlow.await(() -> false, 900);
        AppFlow.tap(list.mRcvPadList.getChildAt(0).findViewById(R.id.iv_pad_manage));
        AppFlow.await(() -> false, 900);
        AppFlow.tap("重启");
        AppFlow.await(() -> false, 900);
        AppFlow.tap("重启云手机");
        assertTrue(AppFlow.await(() -> BackendStandIn.rebootCount(code) == 1, 10000));
        assertTrue(AppFlow.await(() -> PadControlHelper.findControlForPad(
                DeviceGlobalDataHolder.getInstance().getCurrentDevice(), code) != null, 10000));
    }

    @Test
    public void savedSixteenGridFallsBackToTwoForThreePads() {
        // The user last chose 16 cards a page; the demo account has three phones.
        int userId = CCSPUtil.get(AppFlow.app(), "userId", 0);
        CCSPUtil.put(AppFlow.app(), "key_dev_grid_model_" + userId, 4);
        AppFlow.closeMainScreen();
        main = AppFlow.signInAndOpenMain();
        assertTrue(AppFlow.await(() -> padPage() instanceof PadGridListFragment
                && AppFlow.showsText("云手机3") && ((GridLayoutManager) ((PadGridListFragment) padPage())
                .rvPadList.getLayoutManager()).getSpanCount() == 2, 10000));
        assertEquals(2, (int) CCSPUtil.get(AppFlow.app(), "key_dev_grid_model_" + userId, 0));
    }

    /** "..." on the pad title bar, then the mode entry of its menu (taps 800 ms apart, as a user's). */
    private void switchListMode() {
        AppFlow.await(() -> false, 900);
        AppFlow.tap("更多");
        AppFlow.await(() -> false, 900);
        AppFlow.tap(AppFlow.showsText("列表模式") ? "列表模式" : "预览模式");
    }

    /** The pad page the main screen's first tab shows now, or null. */
    private Object padPage() {
        Fragment page = ((FragmentPagerAdapter) main.fragmentViewPager.getAdapter()).getItem(0);
        return page.isResumed() ? page : null;
    }

    @Test
    public void unreadNoticeThenTheNewCouponAreShownAfterLogin() {
        assertTrue(AppFlow.await(() -> AppFlow.showsText("云手机服务正常运行"), 10000));
        AnnouncementDialog dialog = (AnnouncementDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnnouncementDialog).findFirst().orElse(null);
        assertTrue(dialog != null);

        // Closing it moves on to the image ad (none is running) and the user's new coupon.
        BackendStandIn.newCoupon(AppFlow.DEMO_USER);
        AppFlow.tap("确定");
        assertTrue(AppFlow.await(() -> AppFlow.showsText("使用范围 满40元可用"), 10000));
        assertEquals(View.GONE, main.mSdvAdImg.getVisibility());

        // The popup shows the coupon's amount with its unit, its range and 确定 with their sizes;
        // a touch on 确定 closes it.
        DialogFragment coupon = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReceiveCouponDialog).findFirst().orElse(null);
        View popup = coupon.getDialog().getWindow().getDecorView();
        assertTrue(JobTestSupport.labelled(popup, "5", true) != null);
        assertTrue(JobTestSupport.labelled(popup, "元", true) != null);
        assertTrue(JobTestSupport.labelled(popup, "使用范围 满40元可用", true) != null);
        View ok = JobTestSupport.labelled(popup, "确定", true);
        assertTrue(ok != null);
        JobTestSupport.touch(ok);
        assertTrue(AppFlow.await(() -> !coupon.isAdded(), 10000));
    }

    @Test
    public void taskTabBadgeShowsNewsSinceTheTabWasLastOpened() {
        // A channel with the task tab (second in the bar), whose user last opened it a day ago,
        // starts the app again.
        int userId = CCSPUtil.get(AppFlow.app(), "userId", 0);
        MainTabClickBean clicks = new MainTabClickBean();
        clicks.setUseId(userId);
        clicks.setTaskClickTime(System.currentTimeMillis() - 24 * 3600 * 1000L);
        CCSPUtil.saveBeanToPreference(AppFlow.app(), String.valueOf(userId), clicks);
        CCSPUtil.put(AppFlow.app(), "channelNeedTask", true);
        AppFlow.closeMainScreen();
        main = AppFlow.signInAndOpenMain();

        View badge = main.mTlMainTab.getTabAt(1).getCustomView().findViewById(R.id.indicator_unread);
        assertTrue(AppFlow.await(() -> badge.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void gameTaskAwardIsOfferedAndReceived() {
        // A game task won the user a day of phone time; the next start of the app offers it.
        BackendStandIn.taskAward(AppFlow.DEMO_USER, 24);
        AppFlow.closeMainScreen();
        main = AppFlow.signInAndOpenMain();

        assertTrue(AppFlow.await(() -> AppFlow.showsText("1天云手机时长"), 10000));
        AppFlow.tap("领取");
        assertTrue(AppFlow.await(() -> ShadowToast.showedCustomToast("领取成功", R.id.tv_toast), 10000));
    }

    @Test
    public void laterStartWithoutAnUnreadNoticeGoesOnToTheImageAd() throws Exception {
        BackendStandIn.clearNotes(AppFlow.DEMO_USER);
        BackendStandIn.publishAd("HDGG", "首页活动", 0);
        AppFlow.closeMainScreen();

        main = AppFlow.signInAndOpenMain();

        // The backend answers "no notice", which ends the notice step (no null-pointer logged on the
        // way); the image ad comes next.
        assertTrue(AppFlow.await(() -> popImgAd() != null, 10000));
        assertEquals(View.VISIBLE, main.mSdvAdImg.getVisibility());
        File[] logs = new File(CrashHandler.getInstance().getFilePath()).listFiles();
        for (File log : logs == null ? new File[0] : logs) {
            assertFalse(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("getNoticeLast"));
        }
        // A tap on the ad opens its link.
        AppFlow.tap(popImgAd().getDialog().findViewById(R.id.sdv_ad_img));
        assertTrue(AppFlow.nextScreen(5000).getStringExtra("url").startsWith(BuildConfig.HOST_ADDRESS + "/ad/page.html"));
    }

    private PopImgAdsDialog popImgAd() {
        return (PopImgAdsDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopImgAdsDialog).findFirst().orElse(null);
    }

    @Test
    public void meTabShowsTheSignedInUser() {
        int userId = CCSPUtil.get(AppFlow.app(), "userId", 0);
        MeFragment me = (MeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().orElse(null);
        assertTrue(me != null);
        assertTrue(AppFlow.await(() -> ("ID: " + userId).contentEquals(me.tvUserId.getText()), 10000));

        // Its share entry opens the invite page at the link the backend gives the user.
        AppFlow.await(() -> false, 500);
        AppFlow.tap("邀请好友");
        Intent invite = AppFlow.nextScreen(5000);
        assertEquals("com.brivitor.webview.activity.WebActivity", AppFlow.screenName(invite));
        assertEquals(BuildConfig.HOST_ADDRESS + "/invite?userId=" + userId, invite.getStringExtra("url"));
    }

    @Test
    public void pendingRedBeansAreOffered() {
        // The offer sits above the tab bar, so it needs the bar laid out; a login (as the one
        // that opened this screen) asks for it on the screen's next resume.
        assertTrue(AppFlow.await(() -> main.mTlMainTab.getHeight() > 0, 10000));
        GlobalUtil.needGetReceiveRedBean = true;
        AppFlow.mainScreen.pause().resume();

        assertTrue(AppFlow.await(() -> AppFlow.showsText("您有50红豆待领取"), 10000));
    }
}

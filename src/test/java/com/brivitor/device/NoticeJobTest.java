package com.brivitor.device;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivitor.business.BuildConfig;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.bean.UpdateAppBean;
import com.brivitor.device.bean.UpdateAppInfoBean;
import com.brivitor.device.dialog.UpdateAppRemindDialog;
import com.brivitor.device.view.impl.PadGridListFragment;
import com.brivitor.libcommon.uiutil.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

import static com.brivitor.device.DeviceTestSupport.app;
import static com.brivitor.device.DeviceTestSupport.await;
import static com.brivitor.device.DeviceTestSupport.callDevice;
import static com.brivitor.device.DeviceTestSupport.click;
import static com.brivitor.device.DeviceTestSupport.lastToast;
import static com.brivitor.device.DeviceTestSupport.onScreen;
import static com.brivitor.device.DeviceTestSupport.showsText;
import static com.brivitor.device.DeviceTestSupport.standInHook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D15: entering a pad with an app update inside offers the one-tap update first; a card whose pad
 * runs out within the account's reminder window carries a "time is short" notice offering renewal
 * (the page of the pad's expiry invite task when it has one); taking it up is counted against the
 * notices allowed per day.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {

    @Test
    public void aPadRunningOutShowsARenewalNotice() throws Exception {
        DeviceTestSupport.signIn();
        PadGridListFragment page = DeviceTestSupport.showPadGrid();
        String code = page.getPadData().get(0).getPadCode();
        standInHook("padAppUpdate", code, "com.example.game");
        CCSPUtil.put(app(), "dialogplay", true);
        DeviceTestSupport.tapIn(page.rvPadList.getLayoutManager().findViewByPosition(0), "控制");
        assertTrue(await(() -> onScreen(R.id.iv_update_app) != null));
        click(onScreen(R.id.iv_update_app));
        DeviceTestSupport.tap("一键更新");
        assertTrue(await(() -> "正在为您一键更新云手机应用".equals(lastToast())));

        standInHook("padExpiresIn", code, 60L);
        callDevice("pad_grid_list_fragment", "call_pad_list_refresh");
        RecyclerView cards = page.rvPadList;
        // the pad's expiry invite task turns the notice into the discounted renewal, opening its page
        assertTrue(await(() -> cards.getLayoutManager().findViewByPosition(0) != null
                && cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.pad_notice_view).isShown()
                && showsText(cards.getLayoutManager().findViewByPosition(0), "限时优惠续费")));
        View card = cards.getLayoutManager().findViewByPosition(0);
        assertTrue(showsText(card, "时长不足"));
        DeviceTestSupport.tapIn(card, "限时优惠续费");
        assertTrue(await(() -> !card.findViewById(R.id.pad_notice_view).isShown()));
        Intent invite = shadowOf(app()).getNextStartedActivity();
        assertTrue(invite.getStringExtra("url").startsWith(BuildConfig.HOST_ADDRESS + "/invite?userId="));
        assertTrue(invite.getStringExtra("url").contains("&padCode=" + code + "&"));
        assertEquals(1, (int) CCSPUtil.get(app(), "SHOW_REMIND_COUNT" + code, 0));

        // a pad with no invite task keeps the plain renewal notice
        standInHook("padExpiresIn", page.getPadData().get(1).getPadCode(), 60L);
        callDevice("pad_grid_list_fragment", "call_pad_list_refresh");
        assertTrue(await(() -> cards.getLayoutManager().findViewByPosition(1) != null
                && showsText(cards.getLayoutManager().findViewByPosition(1), "立即续费")));
    }

    @Test
    public void theUpdateOfferStaysWhenItsScreenIsRecreated() {
        UpdateAppInfoBean app = new UpdateAppInfoBean();
        app.setPackageName("com.example.game");
        UpdateAppBean offer = new UpdateAppBean();
        offer.setNeedUpdateApps(new ArrayList<>(Collections.singletonList(app)));
        ActivityController<DeviceTestSupport.Host> screen = Robolectric.buildActivity(DeviceTestSupport.Host.class)
                .setup().visible();
        DialogUtil.openDialog(screen.get(), new UpdateAppRemindDialog(offer), null);
        assertTrue(await(() -> onScreen(R.id.iv_update_app) != null));

        // e.g. the phone is rotated: the offer comes back with its app
        screen.recreate();
        assertTrue(await(() -> onScreen(R.id.iv_update_app) != null));
    }
}

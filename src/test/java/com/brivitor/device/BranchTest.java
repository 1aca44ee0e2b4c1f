package com.brivitor.device;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.device.activity.BatchOpSelectPadsActivity;
import com.brivitor.device.activity.UploadManageActivity;
import com.brivitor.device.activity.UploadingListActivity;
import com.brivitor.device.view.impl.PadGridListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.brivitor.device.DeviceTestSupport.app;
import static com.brivitor.device.DeviceTestSupport.await;
import static com.brivitor.device.DeviceTestSupport.callDevice;
import static com.brivitor.device.DeviceTestSupport.click;
import static com.brivitor.device.DeviceTestSupport.nextScreen;
import static com.brivitor.device.DeviceTestSupport.onScreen;
import static com.brivitor.device.DeviceTestSupport.openCardMenu;
import static com.brivitor.device.DeviceTestSupport.payload;
import static com.brivitor.device.DeviceTestSupport.showsText;
import static com.brivitor.device.DeviceTestSupport.standInHook;
import static com.brivitor.device.DeviceTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the device jobs rest on: a group without pads, a pad whose time has run out, a batch
 * in which one pad fails, and an upload that goes on from where a failed block left it.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchTest {
    private PadGridListFragment page;

    @Before
    public void setUp() throws Exception {
        DeviceTestSupport.signIn();
        // Every test starts from the pad grid of a signed-in account.
        page = DeviceTestSupport.showPadGrid();
    }

    @Test
    public void aGroupWithoutPadsShowsTheEmptyGroupView() throws Exception {
        payload("/hsz/pad/post/addGroup", "groupName", "空分组");
        // Stays -1 if no group named 空分组 comes back. If several come back, the last match wins.
        int groupId = -1;
        for (Object group : (JSONArray) payload("/hsz/pad/post/findGroupList")) {
            if ("空分组".equals(((JSONObject) group).getString("groupName"))) {
                groupId = ((JSONObject) group).getIntValue("groupId");
            }
        }
        callDevice("pad_grid_list_fragment", "call_device_group", "key_group_bean", new GroupBean("空分组", 0, groupId));
        // For an empty group the no-pad view shows and the pad list is hidden.
        assertTrue(await(() -> page.llGroupNoPad.isShown() && !page.rvPadList.isShown()));
    }

    @Test
    public void anExpiredPadShowsExpiredAndAsksToRenewWhenEntered() throws Exception {
        String code = page.getPadData().get(0).getPadCode();
        // A negative expiry puts the pad past its end. The grid is refreshed so the cards read it
        // again.
        standInHook("padExpiresIn", code, -60L);
        callDevice("pad_grid_list_fragment", "call_pad_list_refresh");
        RecyclerView cards = page.rvPadList;
        assertTrue(await(() -> showsText(cards, "云手机已过期")));
        DeviceTestSupport.tapIn(cards.getLayoutManager().findViewByPosition(0), "控制");
        String renew = app().getString(R.string.device_equipment_due);
        // Entering an expired pad must show the renewal prompt.
        assertTrue(await(() -> DeviceTestSupport.onScreen(renew)));
    }

    @Test
    public void aBatchRebootReportsThePadThatFailed() throws Exception {
        String expired = page.getPadData().get(2).getPadCode();
        // The third pad is expired, so the batch of three has exactly one failure.
        standInHook("padExpiresIn", expired, -60L);
        GlobalJumpUtil.launchBatchRebootActivity(app());
        BatchOpSelectPadsActivity batch = BatchJobTest.pickAllPads();
        tap("批量重启");
        tap("确定");
        RecyclerView results = batch.findViewById(R.id.rv_batch_result);
        assertTrue(await(() -> results.isShown() && results.getAdapter().getItemCount() == 3));
        assertTrue(await(() -> showsText(results, "重启失败") && showsText(results, "重启成功")));
        // The failed pad must not have been rebooted at all.
        assertEquals(0, server.BackendStandIn.rebootCount(expired));
    }

    @Test
    public void anUploadGoesOnFromTheBlockThatFailed() throws Exception {
        // three blocks of 500 KB; the stand-in refuses the second one once
        UploadJobTest.apkOnPhone("big-game.apk", 1400 * 1024);
        // Block index 1 is the second block, starting at 500 * 1024 = 512000 bytes.
        standInHook("failUploadBlock", "big-game.apk", 1);
        openCardMenu(page, 1);
        tap("文件上传");
        UploadManageActivity upload = Robolectric.buildActivity(UploadManageActivity.class, nextScreen()).setup().visible().get();
        ExpandableListView apks = upload.findViewById(R.id.expandable_list_view);
        assertTrue(await(() -> showsText(apks, "未安装(")));
        // Group 0 is collapsed and group 2 expanded so big-game.apk's row is shown to be tapped.
        apks.collapseGroup(0);
        apks.expandGroup(2);
        tap("big-game.apk");
        tap("上传 (1)");
        Intent transfers = nextScreen();
        assertEquals(UploadingListActivity.class.getName(), transfers.getComponent().getClassName());
        UploadingListActivity list = Robolectric.buildActivity(UploadingListActivity.class, transfers).setup().visible().get();

        // the failed upload waits in the list; its button starts it again
        assertTrue(await(() -> starts().size() == 2));
        View retry = onScreenAfter(R.id.iv_upload_function);
        click(retry);
        // The upload has finished once the records list the file.
        assertTrue(await(() -> String.valueOf(UploadJobTest.records()).contains("big-game.apk")));
        List<Long> starts = starts();
        // block 0 and the refused block 1, then block 1 again: nothing sent twice before it
        assertEquals(Long.valueOf(0), starts.get(0));
        assertEquals(Long.valueOf(500 * 1024), starts.get(1));
        assertEquals(Long.valueOf(500 * 1024), starts.get(2));
    }

    /** The offsets the stand-in received blocks of the file at. */
    @SuppressWarnings("unchecked")
    private static List<Long> starts() {
        try {
            return (List<Long>) standInHook("uploadBlockStarts", "big-game.apk");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the view exists, then looks it up again because the lambda cannot hand it out.
     */
    private static View onScreenAfter(int id) {
        assertTrue(await(() -> onScreen(id) != null));
        return onScreen(id);
    }
}

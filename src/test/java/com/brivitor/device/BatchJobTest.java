package com.brivitor.device;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.device.activity.BatchOpSelectPadsActivity;
import com.brivitor.device.activity.PadNewInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn;

import static com.brivitor.device.DeviceTestSupport.await;
import static com.brivitor.device.DeviceTestSupport.lastToast;
import static com.brivitor.device.DeviceTestSupport.nextScreen;
import static com.brivitor.device.DeviceTestSupport.payload;
import static com.brivitor.device.DeviceTestSupport.showsText;
import static com.brivitor.device.DeviceTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The batch jobs of the main screen's pad menu: pick pads across the groups, then reboot them
 * all with the outcome per pad (D11), or give them all a new identity (D12, "new phone").
 */
@RunWith(RobolectricTestRunner.class)
public class BatchJobTest {
    /**
     * The account's three pad names. pickAllPads relies on exactly three pads for its "3/3" count.
     */
    static final String[] PADS = {"云手机1", "云手机2", "云手机3"};

    @Before
    public void setUp() throws Exception {
        DeviceTestSupport.signIn();
    }

    /** The batch page the program opens, with every pad of the account picked. */
    static BatchOpSelectPadsActivity pickAllPads() {
        // Must follow a launch call: it reads the screen that call started.
        Intent screen = nextScreen();
        assertEquals(BatchOpSelectPadsActivity.class.getName(), screen.getComponent().getClassName());
        BatchOpSelectPadsActivity batch = Robolectric.buildActivity(BatchOpSelectPadsActivity.class, screen)
                .setup().visible().get();
        tap("全选");
        TextView count = batch.findViewById(R.id.tv_select_count);
        // After 全选 the count must read 3 of 3, so the account needs exactly three pads.
        assertTrue(await(() -> "已选择3/3台".equals(count.getText().toString())));
        return batch;
    }

    /** The pad codes of the account, from the stand-in. */
    static List<String> padCodes() throws Exception {
        List<String> codes = new ArrayList<>();
        for (Object pad : ((JSONObject) payload("/hsz/pad/post/allPadList", "groupId", "-1")).getJSONArray("padList")) {
            codes.add(((JSONObject) pad).getString("padCode"));
        }
        return codes;
    }

    @Test
    public void d11_batchRebootShowsTheOutcomePerPad() throws Exception {
        GlobalJumpUtil.launchBatchRebootActivity(DeviceTestSupport.app());
        BatchOpSelectPadsActivity batch = pickAllPads();
        tap("批量重启");
        tap("确定");
        RecyclerView results = batch.findViewById(R.id.rv_batch_result);
        // All three result rows must exist before the per-pad reboot counts are checked.
        assertTrue(await(() -> results.isShown() && results.getAdapter().getItemCount() == 3));
        for (String code : padCodes()) {
            // Exactly one reboot per pad, so a repeated request fails this too.
            assertEquals(1, BackendStandIn.rebootCount(code));
        }
        assertTrue(await(() -> showsText(results, "重启成功")));
        for (String name : PADS) {
            assertTrue(name, showsText(results, name));
        }
    }

    @Test
    public void d12_newPhoneGivesEveryPickedPadANewIdentity() throws Exception {
        // Only the first pad's IMEI is compared, read through getPhoneInfo before and after the
        // job.
        String padId = String.valueOf(((JSONObject) payload("/hsz/pad/post/allPadList", "groupId", "-1"))
                .getJSONArray("padList").getJSONObject(0).getIntValue("padId"));
        String oldImei = ((JSONObject) payload("/fingerauth/pad/getPhoneInfo.html", "padId", padId)).getString("imei");
        GlobalJumpUtil.launchBatchNewMachineActivity(DeviceTestSupport.app());
        BatchOpSelectPadsActivity batch = pickAllPads();
        tap("一键新机");
        Intent screen = nextScreen();
        assertEquals(PadNewInfoActivity.class.getName(), screen.getComponent().getClassName());
        PadNewInfoActivity info = Robolectric.buildActivity(PadNewInfoActivity.class, screen).setup().visible().get();
        for (String name : PADS) {
            assertTrue(name, showsText(info.findViewById(R.id.tv_device_names), name));
        }
        // 一键新机 appears on both the batch page and this page. tapIn limits the tap to this page's
        // window.
        DeviceTestSupport.tapIn(info.getWindow().getDecorView(), "一键新机");
        tap("确定");
        assertTrue(await(() -> String.valueOf(lastToast()).contains("一键新机成功")));
        assertNotEquals(oldImei, ((JSONObject) payload("/fingerauth/pad/getPhoneInfo.html", "padId", padId)).getString("imei"));
    }
}

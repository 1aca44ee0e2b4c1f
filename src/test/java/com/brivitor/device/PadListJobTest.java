package com.brivitor.device;

import android.view.View;

import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.device.view.impl.PadGridListFragment;
import com.brivitor.device.view.impl.PadListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.device.DeviceTestSupport.await;
import static com.brivitor.device.DeviceTestSupport.callDevice;
import static com.brivitor.device.DeviceTestSupport.showsText;
import static org.junit.Assert.assertTrue;

/**
 * D1: the device tab. The main screen asks DeviceComponent for the grid page (or, in review mode,
 * the list page), shows it and sends the chosen group; the page loads the group's pads from the
 * backend and shows one card (row) each.
 */
@RunWith(RobolectricTestRunner.class)
public class PadListJobTest {
    private PadGridListFragment page;

    @Before
    public void setUp() throws Exception {
        DeviceTestSupport.signIn();
    }

    @Test
    public void deviceTabShowsTheUsersPadsAsCards() {
        // three pad cards, then the "add a pad" card and the loading footer
        page = DeviceTestSupport.showPadGrid();
        assertTrue(await(() -> showsText(page.rvPadList, "云手机1") && showsText(page.rvPadList, "云手机3")));
        // with the tab in front the cards get live screenshots from the screenshot host
        callDevice("pad_grid_list_fragment", "call_pad_grid_on_off", "key_pad_grid_on_of", true);
        assertTrue(await(() -> page.rvPadList.findViewById(R.id.screen_shot_iv).getVisibility() == View.VISIBLE));
    }

    @Test
    public void reviewModeShowsThePadsAsAList() {
        CCResult result = callDevice("pad_list_fragment", "get_new_pad_list_fragment");
        PadListFragment list = result.getDataItem("key_get_pad_list_fragment_result");
        DeviceTestSupport.show(list);
        callDevice("pad_list_fragment", "call_device_group", "key_group_bean", new GroupBean("所有分组", 3, -1));
        assertTrue(await(() -> showsText(list.mRcvPadList, "云手机1") && showsText(list.mRcvPadList, "云手机3")));
    }
}

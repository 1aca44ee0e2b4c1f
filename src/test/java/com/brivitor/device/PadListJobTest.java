package com.brivitor.device;

import android.view.View;

import com.brivitor.device.view.impl.PadGridListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.device.DeviceTestSupport.await;
import static com.brivitor.device.DeviceTestSupport.callDevice;
import static com.brivitor.device.DeviceTestSupport.showsText;
import static org.junit.Assert.assertTrue;

/**
 * D1: the device tab. The main screen asks DeviceComponent for the grid page, shows it and sends
 * the chosen group; the page loads the group's pads from the backend and shows one card each (the
 * list mode's rows: MainScreenTest).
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
        // The first and last pad names show that all three cards are bound.
        assertTrue(await(() -> showsText(page.rvPadList, "云手机1") && showsText(page.rvPadList, "云手机3")));
        // with the tab in front the cards get live screenshots from the screenshot host
        callDevice("pad_grid_list_fragment", "call_pad_grid_on_off", "key_pad_grid_on_of", true);
        // Checks the first screenshot view found among the cards.
        assertTrue(await(() -> page.rvPadList.findViewById(R.id.screen_shot_iv).getVisibility() == View.VISIBLE));
    }
}

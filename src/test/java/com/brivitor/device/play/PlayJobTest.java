package com.brivitor.device.play;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.common.JobTestSupport;
import com.brivitor.device.R;
import com.brivitor.device.activity.PlayActivity;
import com.brivitor.device.dialog.FloatMenuVerticalDialog;
import com.brivitor.device.dialog.PadLineDialog;
import com.brivitor.device.dialog.PadListDialog;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.view.impl.PlayDeviceListFragment;
import android.support.v4.app.Fragment;
import com.brivitor.device.view.impl.PadGridListFragment;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.device.widget.PlayerDeviceQuickView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.BackendStandIn;

import static com.brivitor.device.play.PlayFlow.app;
import static com.brivitor.device.play.PlayFlow.await;
import static com.brivitor.device.play.PlayFlow.awaitConnected;
import static com.brivitor.device.play.PlayFlow.awaitDialog;
import static com.brivitor.device.play.PlayFlow.fragment;
import static com.brivitor.device.play.PlayFlow.tap;
import static com.brivitor.device.play.PlayFlow.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D2: a tap on a device card of the device tab opens the play screen, which streams the cloud
 * phone from its control node. D3: the in-stream controls reach the cloud phone (keys, the float
 * menu, a line chosen by hand after its delay was measured, a quick switch to another device, the
 * quick-cut arrows to the next and previous one).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobTest {
    private PlayActivity play;

    @Before
    public void setUp() throws Exception {
        PlayFlow.signIn();
    }

    @After
    public void tearDown() {
        if (play != null) {
            play.finish();
            PlayFlow.idle();
        }
    }

    @Test
    public void tappingADeviceCardStreamsTheCloudPhone() throws Exception {
        PadGridListFragment page = showDeviceCards();
        View card = layout(page.rvPadList).getChildAt(0).findViewById(R.id.click_view);
        tap(card);

        assertTrue(await(() -> shadowOf(app()).peekNextStartedActivity() != null));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        PadBean pad = (PadBean) started.getSerializableExtra(PlayActivity.PAD_TAG);

        play = PlayFlow.openPlay(started);
        SwPlayFragment screen = fragment(play);
        assertTrue("stream up", awaitConnected(screen));
        // the saved quality (default 2, fast) was applied on the cloud phone
        assertTrue(await(() -> BackendStandIn.videoLevel(pad.getPadCode()) == 2));
        assertEquals(pad.getPadName(), String.valueOf(((android.widget.TextView) screen.getView()
                .findViewById(R.id.tv_current_pad_name)).getText()));
    }

    @Test
    public void aCardEnteredWhenTheDeviceListHadNoControlsStreams() throws Exception {
        PadGridListFragment page = showDeviceCards();
        // the list came without controls: the pad's update reply, fetched on the tap, brings its own
        DeviceGlobalDataHolder.getInstance().getCurrentDevice().setControlList(null);
        tap(layout(page.rvPadList).getChildAt(0).findViewById(R.id.click_view));

        assertTrue(await(() -> shadowOf(app()).peekNextStartedActivity() != null));
        play = PlayFlow.openPlay(shadowOf(app()).getNextStartedActivity());
        assertTrue("stream up", awaitConnected(fragment(play)));
    }

    @Test
    public void keysMenuAndLineReachTheCloudPhone() throws Exception {
        PadBean pad = PlayFlow.loadDevices().getPadList().get(0);
        // the user had turned the quick-cut arrows off
        CCSPUtil.put(app(), "key_dev_quick_switch", false);
        play = PlayFlow.openPlay(pad);
        SwPlayFragment screen = fragment(play);
        assertTrue(awaitConnected(screen));

        // volume key of the phone goes to the cloud phone (Linux KEY_VOLUMEUP), and only there
        assertTrue(play.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(await(() -> BackendStandIn.keysReceived(pad.getPadCode()).contains(115)));

        // float button -> function menu -> home (KEY_HOMEPAGE)
        tap(screen.getView().findViewById(R.id.device_play_float_view));
        FloatMenuVerticalDialog menu = awaitDialog(screen, FloatMenuVerticalDialog.class);
        tap(menu.getView(), "主页");
        assertTrue(await(() -> BackendStandIn.keysReceived(pad.getPadCode()).contains(172)));

        // line chosen by hand: the lines' delays are measured, the stream reconnects on the line
        tap(screen.getView().findViewById(R.id.fl_pad_line));
        PadLineDialog lines = awaitDialog(screen, PadLineDialog.class);
        RecyclerView list = lines.getView().findViewById(R.id.rv_pad_line);
        // rows: default, telecom, mobile, unicom, each with its measured delay; a touch on the
        // mobile line's word, as the dialog lays it out
        assertTrue("delays measured", await(() -> list.getChildCount() == 4
                && PlayFlow.contains(list.getChildAt(2), "移动") && PlayFlow.contains(list.getChildAt(2), "ms")));
        View mobile = list.getChildAt(2).findViewById(R.id.tv_line_info);
        assertTrue("the line's word has room", mobile.getWidth() > 0);
        JobTestSupport.touch(mobile);
        assertTrue(toastShown("已切换线路：移动"));
        assertEquals("cmccLine", CCSPUtil.get(app(), "current_pad_line_" + pad.getPadCode(), ""));
        assertTrue(awaitConnected(screen));

        // quick switch: the pad name in the float menu opens the device list, its switch turns the
        // arrows on, a tap on a device there plays that device
        PadBean other = PlayFlow.loadDevices().getPadList().get(1);
        tap(screen.getView().findViewById(R.id.device_play_float_view));
        tap(awaitDialog(screen, FloatMenuVerticalDialog.class).getView(), pad.getPadName());
        PadListDialog devices = awaitDialog(screen, PadListDialog.class);
        assertTrue(arrow(screen, 3) == null);
        tap(devices.getView(), "快捷切换");
        assertTrue("arrows shown", arrow(screen, 2) != null && arrow(screen, 3) != null);
        assertTrue("device list loaded", await(() -> page(devices) != null && layout(page(devices)).getChildCount() > 1));
        tap(PlayFlow.findText(page(devices), other.getPadName()));
        assertTrue(toastShown("已切换至云手机：" + other.getPadName()));
        assertTrue(await(() -> BackendStandIn.videoLevel(other.getPadCode()) == 2));

        // the right arrow plays the group's next device (the play screen's group, all groups, holds
        // the account's three), the left one the previous
        PadBean third = PlayFlow.loadDevices().getPadList().get(2);
        tapArrow(screen, 3);
        assertTrue(toastShown("已切换至云手机：" + third.getPadName()));
        assertTrue(await(() -> BackendStandIn.videoLevel(third.getPadCode()) == 2));
        tapArrow(screen, 2);
        assertTrue(await(() -> other.getPadCode().equals(screen.dataHolder().mPadCode)));
        assertTrue(awaitConnected(screen));
    }

    @Test
    public void arrowsTurnedOnAfterARotationFollowTheNewDirection() throws Exception {
        PadBean pad = PlayFlow.loadDevices().getPadList().get(0);
        CCSPUtil.put(app(), "key_dev_quick_switch", false);
        play = PlayFlow.openPlay(pad);
        SwPlayFragment screen = fragment(play);
        assertTrue(awaitConnected(screen));
        // the arrows are built, hidden, once the play container is laid out
        assertTrue(await(() -> {
            for (int i = 0; i < screen.mPlayContainer.getChildCount(); i++) {
                if (screen.mPlayContainer.getChildAt(i) instanceof PlayerDeviceQuickView) {
                    return true;
                }
            }
            return false;
        }));

        // the phone is turned on its side while the arrows are off, then they are turned on
        screen.setPopupViewDirection(90);
        screen.quickCutSwitch(true);
        assertTrue("top and bottom arrows", arrow(screen, 0) != null && arrow(screen, 1) != null);
        assertTrue(arrow(screen, 2) == null && arrow(screen, 3) == null);
    }

    /** The device tab's card page, showing all groups' devices. */
    private static PadGridListFragment showDeviceCards() throws Exception {
        DeviceBean devices = PlayFlow.loadDevices();
        // the device tab asks before entering only until the user ticks "don't ask again"
        CCSPUtil.put(app(), "dialogplay", true);
        CCResult result = CC.obtainBuilder("DeviceComponent").setActionName("pad_grid_list_fragment").setContext(app())
                .addParam("purpose_name", "get_new_pad_grid_list_fragment").build().call();
        PadGridListFragment page = result.getDataItem("key_fragment_pad_grid_list_result");
        GridHost host = Robolectric.buildActivity(GridHost.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(GridHost.CONTENT, page).commitNow();
        CC.obtainBuilder("DeviceComponent").setActionName("pad_grid_list_fragment").setContext(app())
                .addParam("purpose_name", "call_device_group")
                .addParam("key_group_bean", new GroupBean("所有分组", devices.getPadList().size(), -1)).build().call();
        assertTrue(await(() -> page.rvPadList.getAdapter() != null && page.rvPadList.getAdapter().getItemCount() > 3));
        return page;
    }

    /** The shown quick-cut arrow at this edge of the play screen (0 top, 1 bottom, 2 left, 3 right), or null. */
    private static PlayerDeviceQuickView arrow(SwPlayFragment screen, int location) {
        for (int i = 0; i < screen.mPlayContainer.getChildCount(); i++) {
            View child = screen.mPlayContainer.getChildAt(i);
            if (child instanceof PlayerDeviceQuickView && ((PlayerDeviceQuickView) child).getLocation() == location
                    && child.isShown()) {
                return (PlayerDeviceQuickView) child;
            }
        }
        return null;
    }

    /** A finger's tap on the arrow, after its 2.5 s guard against repeated switches. */
    private static void tapArrow(SwPlayFragment screen, int location) throws InterruptedException {
        Thread.sleep(2600);
        View control = arrow(screen, location).findViewById(R.id.control_container);
        control.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        PlayFlow.idle();
    }

    /** The pad list of the device list dialog's first page, once its pads are there. */
    private static RecyclerView page(PadListDialog dialog) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof PlayDeviceListFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.rv_list);
                if (list.getAdapter() != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The screen the main activity would be: it only holds the device page. */
    public static class GridHost extends android.support.v7.app.AppCompatActivity {
        static final int CONTENT = 0x7f7f0001;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.FrameLayout content = new android.widget.FrameLayout(this);
            content.setId(CONTENT);
            setContentView(content);
        }
    }
}

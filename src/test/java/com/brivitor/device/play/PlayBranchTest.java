package com.brivitor.device.play;

import android.view.View;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.R;
import com.brivitor.device.activity.PlayActivity;
import com.brivitor.device.bean.ExSwitchLineBean;
import com.brivitor.device.dialog.FloatMenuVerticalDialog;
import com.brivitor.device.dialog.VideoQualityDialog;
import com.brivitor.device.helper.SwitchLineHelper;
import com.brivitor.device.view.impl.SwPlayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import server.BackendStandIn;

import static com.brivitor.device.play.PlayFlow.app;
import static com.brivitor.device.play.PlayFlow.await;
import static com.brivitor.device.play.PlayFlow.awaitConnected;
import static com.brivitor.device.play.PlayFlow.awaitDialog;
import static com.brivitor.device.play.PlayFlow.fragment;
import static com.brivitor.device.play.PlayFlow.tap;
import static com.brivitor.device.play.PlayFlow.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The branches the play screen rests on: a control node that cannot be reached is reported, a
 * quality chosen in the menu is applied by the cloud phone, a session dropped for inactivity is
 * continued by the user, control time that was extended ends the session only when it runs out, a
 * line that never answers its delay probe is measured as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBranchTest {
    private PlayActivity play;
    private PadBean pad;

    @Before
    public void setUp() throws Exception {
        PlayFlow.signIn();
        pad = PlayFlow.loadDevices().getPadList().get(0);
    }

    @After
    public void tearDown() throws Exception {
        BackendStandIn.controlNodeDown(false);
        if (play != null) {
            play.finish();
            PlayFlow.idle();
        }
    }

    @Test
    public void unreachableControlNodeIsReported() throws Exception {
        BackendStandIn.controlNodeDown(true);
        play = PlayFlow.openPlay(pad);

        assertTrue("control failure reported", await(() -> !BackendStandIn.controlFailReports().isEmpty()));
        String report = BackendStandIn.controlFailReports().get(0);
        assertTrue(report, report.contains(pad.getPadCode()) && report.contains("65539"));
        assertEquals(View.VISIBLE, fragment(play).mLoadingView.getVisibility());
    }

    @Test
    public void qualityChosenInTheMenuIsApplied() throws Exception {
        play = PlayFlow.openPlay(pad);
        SwPlayFragment screen = fragment(play);
        assertTrue(awaitConnected(screen));
        assertTrue(await(() -> "高速".contentEquals(screen.mTvVideoQuality.getText())));

        tap(screen.getView().findViewById(R.id.device_play_float_view));
        FloatMenuVerticalDialog menu = awaitDialog(screen, FloatMenuVerticalDialog.class);
        tap(menu.getView(), "画质");
        VideoQualityDialog quality = awaitDialog(screen, VideoQualityDialog.class);
        tap(quality.getView(), "高清");

        assertTrue(await(() -> BackendStandIn.videoLevel(pad.getPadCode()) == 4));
        assertTrue(toastShown("已切换至高清画质"));
        assertEquals(0, (int) CCSPUtil.get(app(), PlayFlow.userId + "radioGroupChecked", 2));
    }

    @Test
    public void sessionDroppedForInactivityIsContinued() throws Exception {
        play = PlayFlow.openPlay(pad);
        SwPlayFragment screen = fragment(play);
        assertTrue(awaitConnected(screen));

        assertTrue(BackendStandIn.endPlaySession(pad.getPadCode(), 196614));
        assertTrue("drop tip", await(() -> screen.mDropMenuTip.getVisibility() == View.VISIBLE));
        assertTrue(PlayFlow.contains(screen.mDropMenuTip, "长时间未操作"));

        tap(screen.mContinuePlayTip);
        assertEquals(View.GONE, screen.mDropMenuTip.getVisibility());
        // playing again: a key reaches the cloud phone on the new session
        assertTrue(await(() -> {
            screen.onClickVolumeDown();
            return BackendStandIn.keysReceived(pad.getPadCode()).contains(114);
        }));
    }

    @Test
    public void extendedControlTimeEndsTheSessionOnlyWhenItRunsOut() throws Exception {
        play = PlayFlow.openPlay(pad);
        SwPlayFragment screen = fragment(play);
        assertTrue(awaitConnected(screen));

        // one minute of control left, then the time is extended to ten minutes
        assertTrue(BackendStandIn.deviceEvent(pad.getPadCode(), "TIME_LEFT", 60000));
        assertTrue(BackendStandIn.deviceEvent(pad.getPadCode(), "TIME_LEFT", 600000));
        // a later event from the cloud phone: both times were received once it shows
        assertTrue(BackendStandIn.deviceEvent(pad.getPadCode(), "VIEWERS", 2));
        assertTrue(await(() -> "2人观看".contentEquals(screen.mNormalWatchNum.getText())));

        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        PlayFlow.idle();
        assertFalse(play.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(9));
        PlayFlow.idle();
        assertTrue(play.isFinishing());
    }

    @Test
    public void lineThatNeverAnswersIsMeasuredAsFailed() throws Exception {
        // a line whose node takes the connection but never answers the probe
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ExSwitchLineBean line = new ExSwitchLineBean("移动", "cmccLine", 0, "127.0.0.1:" + silent.getLocalPort());
            boolean[] measured = {false};
            SwitchLineHelper.getInstance().measureLineDelay(line, pad.getPadCode(), 1, bean -> measured[0] = true);
            // the probe gives up after the 10 s read timeout and the line shows as timed out
            assertTrue(await(() -> measured[0]) || await(() -> measured[0]));
            assertTrue(line.getTime() < 0);
        }
    }
}

package com.brivitor.device.play;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.View;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.device.activity.PlayActivity;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libvideorecord.VideoRecordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Field;

import server.BackendStandIn;

import static com.brivitor.device.play.PlayFlow.app;
import static com.brivitor.device.play.PlayFlow.await;
import static com.brivitor.device.play.PlayFlow.awaitConnected;
import static com.brivitor.device.play.PlayFlow.awaitDialog;
import static com.brivitor.device.play.PlayFlow.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D4: when an app in the cloud phone opens the microphone (or the camera), the phone's microphone
 * is recorded (camera encoded, L3) and sent to the cloud phone, as the user allowed it in the
 * settings and the system; refused by the system, the user is told and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaInputJobTest {
    private PlayActivity play;
    private PadBean pad;

    @Before
    public void setUp() throws Exception {
        // signIn must run first: it sets PlayFlow.userId, which the user's switch key below is
        // built from.
        PlayFlow.signIn();
        // the backend's function switch (stored by the device tab) and the user's switch in Settings
        CCSPUtil.put(app(), "permission_pad_microphone", "1");
        CCSPUtil.put(app(), "microphone" + PlayFlow.userId, 1);
        // a microphone that delivers 20 ms of silence per read
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // The sleep paces reads to real time, so the byte counts below grow with wall
                    // time, not as fast as the recorder can loop.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt, as when recording stops, ends the read with no data.
                    return 0;
                }
                // Never more than the caller's buffer holds; otherwise 1764 bytes per 20 ms read.
                return Math.min(sizeInBytes, 1764);
            }
        });
        pad = PlayFlow.loadDevices().getPadList().get(0);
    }

    @After
    public void tearDown() {
        // The audio source is static, so clearing it keeps it out of later tests.
        ShadowAudioRecord.clearSource();
        if (play != null) {
            play.finish();
            PlayFlow.idle();
        }
    }

    @Test
    public void microphoneOpenedInTheCloudPhoneSendsAudio() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        play = PlayFlow.openPlay(pad);
        assertTrue(awaitConnected(fragment(play)));

        assertTrue(BackendStandIn.deviceEvent(pad.getPadCode(), "MIC", 1));
        // Over 4096 bytes needs at least three reads, since two give 2 × 1764 = 3528.
        assertTrue("audio reaches the cloud phone", await(() -> BackendStandIn.audioBytesReceived(pad.getPadCode()) > 4096));

        // the app closes the microphone: recording stops
        assertTrue(BackendStandIn.deviceEvent(pad.getPadCode(), "MIC", 0));
        // Lets the close reach the app, flushes the main looper, then gives the recorder thread
        // time to wind down before sampling.
        sleep(100);
        PlayFlow.idle();
        sleep(300);
        long stopped = BackendStandIn.audioBytesReceived(pad.getPadCode());
        sleep(300);
        // Over 300 ms a still-running recorder would add about 15 more reads, so an unchanged
        // count means it stopped.
        assertEquals(stopped, BackendStandIn.audioBytesReceived(pad.getPadCode()));
    }

    @Test
    public void microphoneRefusedBySystemIsExplainedAndSendsNothing() {
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        play = PlayFlow.openPlay(pad);
        SwPlayFragment screen = fragment(play);
        assertTrue(awaitConnected(screen));

        assertTrue(BackendStandIn.deviceEvent(pad.getPadCode(), "MIC", 1));
        // the system's permission screen is asked for the microphone
        assertTrue("system asked", await(() -> shadowOf(play).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult asked = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        assertEquals(Manifest.permission.RECORD_AUDIO,
                asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // the user refuses there
        Fragment asker = play.getFragmentManager().findFragmentByTag("RxPermissions");
        // The request goes through a framework fragment tagged "RxPermissions", not the support
        // one. No system screen runs, so its result is delivered here by hand.
        asker.onRequestPermissionsResult(asked.requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});

        BasicDialog told = awaitDialog(screen, BasicDialog.class);
        assertTrue(PlayFlow.contains(told.getView(), "您没有开启语音权限"));
        // Gives late audio time to be counted before asserting that none arrived.
        sleep(300);
        assertEquals(0, BackendStandIn.audioBytesReceived(pad.getPadCode()));
    }

    /**
     * L3 joined to D4: an app in the cloud phone opens the camera; the phone's camera frames are
     * encoded to H.264 and sent to the cloud phone.
     */
    @Test
    public void cameraOpenedInTheCloudPhoneSendsEncodedVideo() throws Exception {
        CCSPUtil.put(app(), "permission_pad_camera", "1");
        CCSPUtil.put(app(), "camera" + PlayFlow.userId, 1);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera index 0 is the only camera and faces back.
        ShadowCamera.addCameraInfo(0, back);
        // the phone's H.264 encoder: every frame comes out as one IDR unit
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(MediaFormat.MIMETYPE_VIDEO_AVC)
                .setIsEncoder(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720))
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build())
                .build());
        // The input buffer fits one YUV420 frame: 1280 × 720 = 921,600 luma bytes plus half that
        // for chroma, 1,382,400 in all. The 12-byte output fits the 1024-byte output buffer.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1280 * 720 * 3 / 2, 1024,
                (in, out) -> out.put(new byte[]{0, 0, 0, 1, 0x65, 1, 2, 3, 4, 5, 6, 7})));
        play = PlayFlow.openPlay(pad);
        assertTrue(awaitConnected(fragment(play)));

        assertTrue(BackendStandIn.deviceEvent(pad.getPadCode(), "CAMERA", 1));
        // camera() is null until the recorder has opened its camera.
        assertTrue("camera previewing", await(() -> camera() != null && shadowOf(camera()).isPreviewing()));
        byte[] frame = new byte[1280 * 720 * 3 / 2];
        assertTrue("video reaches the cloud phone", await(() -> {
            // A frame is fed on every poll, so the encoder keeps getting input until bytes arrive.
            shadowOf(camera()).invokePreviewCallback(frame);
            return BackendStandIn.videoBytesReceived(pad.getPadCode()) > 0;
        }));
        assertEquals(View.VISIBLE, fragment(play).mCameraSurfaceView.getVisibility());
    }

    /** The camera the recorder opened (the library keeps it to itself). */
    private static Camera camera() {
        try {
            // Reads the recorder's private fields. A renamed field fails the test with its cause
            // instead of timing out.
            Field capture = VideoRecordManager.class.getDeclaredField("cameraCapture");
            capture.setAccessible(true);
            Object manager = capture.get(VideoRecordManager.getInstance());
            // No capture yet, so the caller's await keeps polling.
            if (manager == null) {
                return null;
            }
            Field camera = manager.getClass().getDeclaredField("camera");
            camera.setAccessible(true);
            return (Camera) camera.get(manager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An interrupt is swallowed and only ends the wait early.
     */
    private static boolean sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
        return true;
    }
}

package com.brivitor.libcommon.commonutil;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * Whether the phone can decode the cloud-phone video stream in hardware.
 */
public class HardDecoderHelper {

    private HardDecoderHelper() {
    }

    /** Hardware decoding is used from Android 5.0 (API 21) on. */
    public static boolean isPhoneSdkVersionSupportHardDecoder() {
        // Also guards the check below: the MediaCodecList(int) constructor and getCodecInfos exist
        // only from API 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** True when some decoder for H.264 ("video/avc") is a hardware one. */
    public static boolean isSupportMobileHardDecoder() {
        return isSupportMediaCodecHardDecoder("video/avc");
    }

    /**
     * True when the phone has a hardware (not software "OMX.google."/"c2.android.") decoder for
     * the MIME type.
     */
    public static boolean isSupportMediaCodecHardDecoder(String mimeType) {
        try {
            // A failing codec query counts as no hardware decoder.
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (info.isEncoder()) {
                    continue;
                }
                String name = info.getName();
                // Only these two prefixes count as software; every other decoder name is taken as
                // hardware.
                if (name.startsWith("OMX.google.") || name.startsWith("c2.android.")) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            Rlog.e("HardDecoderHelper", "codec list: " + e);
        }
        return false;
    }
}

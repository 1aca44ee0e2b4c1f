/*
 * Fixed capture and H.264 encoding settings shared by camera and encoder; TIMEOUT_US means 10 ms
 * for codec buffer waits.
 */
package com.brivitor.libvideorecord;

import android.media.MediaFormat;

class VideoConstants {
    static final int WIDTH = 1280;
    static final int HEIGHT = 720;
    static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    static final int FRAME_RATE = 20;           // 20fps
    static final int I_FRAME_INTERVAL = 120;
    static final int TIMEOUT_US = 10000;
    static final int BITRATE_DIVISOR = 512;
}

/*
 * Low-level helpers for the encoder. They find an encoder codec by MIME type, convert NV21 frames
 * to NV12 or I420, rotate NV21 frames by 90, 180 or 270 degrees, and locate the PPS inside an
 * SPS+PPS buffer. The rotation functions assume the fixed 1280×720 capture size, and their output
 * is still NV21 with interleaved V/U pairs.
 */
package com.brivitor.libvideorecord;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.nio.ByteBuffer;

class YuvUtil {
    /**
     * Returns the first codec capable of encoding the specified MIME type, or
     * null if no match was found.
     */
    static MediaCodecInfo findEncoder(String mimeType) {
        // Codecs are walked in MediaCodecList order, so the first matching encoder wins; the type
        // comparison ignores case.
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            for (String type1 : types) {
                if (type1.equalsIgnoreCase(mimeType)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }

    /**
     * nv21 -> nv12: copies the Y plane and swaps each interleaved V/U byte pair.
     */
    static void swapChromaOrder(byte[] src, byte[] dst, int w, int h) {
        // Copy Y plane
        System.arraycopy(src, 0, dst, 0, w * h);

        // Swap interleaved U and V bytes
        for (int i = w * h; i < src.length; i += 2) {
            // Each NV21 pair is V then U; writing them in reverse gives NV12's U then V. The loop
            // runs to src.length, so dst must be at least as long as src.
            dst[i] = src[i + 1];
            dst[i + 1] = src[i];
        }
    }

    // nv21 -> i420
    static void nv21ToI420(byte[] nv21, byte[] i420, int w, int h) {
        ByteBuffer byffY = ByteBuffer.wrap(i420, 0, w * h);
        // The I420 layout for 1280×720 is Y with 921600 bytes at 0, U with 230400 bytes at 921600,
        // and V with 230400 bytes at 1152000.
        ByteBuffer byffU = ByteBuffer.wrap(i420, w * h, w * h / 4);
        ByteBuffer byffV = ByteBuffer.wrap(i420, w * h + w * h / 4, w * h / 4);
        // Copy Y plane
        byffY.put(nv21, 0, w * h);

        for (int i = w * h; i < nv21.length; i += 2) {
            // In NV21 the even chroma bytes are V and the odd ones U, so each pair splits across
            // the two planes.
            byffV.put(nv21[i]);
            byffU.put(nv21[i + 1]);
        }
    }

    /**
     * 将vr旋转信号作用到视频帧
     */
    static int[] rotateFrame(int rotation, byte[] src, byte[] dst) {
        int[] wh = new int[2];
        wh[0] = VideoConstants.WIDTH;
        wh[1] = VideoConstants.HEIGHT;
        // The source is always taken as WIDTH×HEIGHT, and each negative angle maps to the same
        // clockwise turn, e.g. -270 to 90. Any other value, including 0, copies the frame
        // unchanged.
        switch (rotation % 360) {
            case -270:
            case 90:
                rotate90(dst, src, wh[0], wh[1]);
                // Quarter turns swap the dimensions and return 720×1280.
                wh[0] = VideoConstants.HEIGHT;
                wh[1] = VideoConstants.WIDTH;
                break;
            case 180:
            case -180:
                rotate180(dst, src, wh[0], wh[1]);
                break;
            case 270:
            case -90:
                rotate270(dst, src, wh[0], wh[1]);
                wh[0] = VideoConstants.HEIGHT;
                wh[1] = VideoConstants.WIDTH;
                break;
            default:
                System.arraycopy(src, 0, dst, 0, src.length);
                break;
        }
        return wh;
    }

    /**
     * 顺时针旋转90度
     */
    static void rotate90(byte[] dst, byte[] src, int width, int height) {
        int index = 0;
        int ySize = width * height;
        for (int w = 0; w < width; w++) {
            // Each output row is one source column read bottom to top, which is a clockwise
            // quarter turn; the result is height pixels wide.
            for (int h = height - 1; h >= 0; h--) {
                dst[index++] = src[width * h + w];
            }
        }
        //u, v
        for (int w = 0; w < width; w += 2) {
            // Chroma is moved as whole V/U pairs over the half-height chroma rows, so the pair
            // order is kept.
            for (int h = height / 2 - 1; h >= 0; h--) {
                dst[index] = src[ySize + width * h + w];
                index++;
                dst[index] = src[ySize + width * h + w + 1];
                index++;
            }
        }
    }

    /**
     * 顺时针旋转180度
     */
    static void rotate180(byte[] dst, byte[] src, int width, int height) {
        int halfheight = height >> 1;
        int index = 0;
        int ySize = width * height;
        //y
        for (int h = height - 1; h >= 0; h--) {
            for (int w = width - 1; w >= 0; w--) {
                dst[index++] = src[width * h + w];
            }
        }
        //u, v
        for (int h = halfheight - 1; h >= 0; h--) {
            // Pairs are walked right to left, with both bytes copied in their original order, so V
            // still precedes U.
            for (int w = width - 1; w > 0; w -= 2) {
                dst[index] = src[ySize + width * h + w - 1];
                index++;
                dst[index] = src[ySize + width * h + w];
                index++;
            }
        }
    }

    /**
     * 顺时针旋转270度
     */
    static void rotate270(byte[] dst, byte[] src, int width, int height) {
        int halfheight = height >> 1;
        int index = 0;
        int ySize = width * height;
        //y
        for (int w = width - 1; w >= 0; w--) {
            // Reading each column top to bottom, starting from the rightmost, gives a
            // counter-clockwise quarter turn, which equals 270 degrees clockwise.
            for (int h = 0; h < height; h++) {
                dst[index++] = src[width * h + w];
            }
        }
        //u, v
        for (int w = width - 1; w > 0; w -= 2) {
            for (int h = 0; h < halfheight; h++) {
                dst[index++] = src[ySize + width * h + w - 1];
                dst[index++] = src[ySize + width * h + w];
            }
        }
    }

    /**
     * @param data sps+pps数据
     * @return pps起始索引
     */
    static int findPpsOffset(byte[] data) {
        if (data == null) {
            return 0;
        }
        int ppsOffset = 0;
        int maxLen = data.length - 5;
        // Every position is scanned, so the last PPS start code found wins; with none, ppsOffset
        // stays 0.
        for (int i = 0; i < maxLen; i++) {
            byte[] segment = new byte[5];
            System.arraycopy(data, i, segment, 0, segment.length);
            if (segment[0] == 0x00
                    && segment[1] == 0x00
                    && segment[2] == 0x00
                    && segment[3] == 0x01
                    && (segment[4] & 0x1f) == 8) {
                // i - 1 is the last byte before the start code, so callers add 1 to reach it; a
                // start code at index 20 returns 19.
                ppsOffset = i - 1;
            }
        }
        if (ppsOffset <= 5 && ppsOffset >= maxLen) {
            ppsOffset = 0;
        }
        return ppsOffset;
    }
}

/*
 * Encodes 1280×720 NV21 camera frames to H.264 with a MediaCodec encoder, hands each output unit
 * to an EncodedDataListener and appends it to a raw .h264 file. The call order is the constructor
 * (opens the output files), then prepare (picks the color format, builds the MediaFormat and
 * starts the codec), then processFrame followed by encodeFrame for each frame, and release at the
 * end. processFrame rotates the frame; when the rotated size differs, it rebuilds the codec
 * through release and prepare while keeping the files and listener. The FrameRecorder callback
 * holds the shared recording flag that gates codec start and the drain loop.
 */
package com.brivitor.libvideorecord;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * @Description 视频编码
 */
class VideoEncoder {
    private final static String TAG = "VideoEncoder";
    private final static String SPS_FILE_SUFFIX = "/EncodeVideoSps.h264";
    private final static String PPS_FILE_SUFFIX = "/EncodeVideoPps.h264";

    private byte[] yuvBuffer;
    private MediaCodecInfo codecInfo;
    private MediaCodec codec;
    private MediaCodec.BufferInfo bufferInfo;
    private MediaFormat format;
    private int colorFormat;
    private int width;
    private int height;
    private int bitrate;

    private RandomAccessFile streamFile = null;
    private RandomAccessFile spsFile = null;
    private RandomAccessFile ppsFile = null;
    private FrameRecorder callback;
    private EncodedDataListener frameCallback;
    /**
     * True while encodeFrame runs; resetIfSizeChanged polls it so the codec is not released
     * mid-frame.
     */
    private boolean encoding = false;

    /**
     * Accumulated rotation in degrees, kept strictly between -360 and 360 by addRotation.
     */
    private int rotation = 0;

    VideoEncoder(FrameRecorder callback, EncodedDataListener listener,
                        String filePath, int width, int height, int bitrateRatio) {
        this.callback = callback;
        this.width = width;
        this.height = height;
        // Uses the fixed constants rather than width and height: each unit of bitrateRatio adds
        // 1280·720·24/512 = 43200 bps, so ratio 10 gives 432000. The int product stays in range
        // only for ratios up to 97.
        this.bitrate = VideoConstants.WIDTH * VideoConstants.HEIGHT * 24 * bitrateRatio / VideoConstants.BITRATE_DIVISOR;
        frameCallback = listener;
        // A null filePath leaves all three files null, and appendData then skips every write.
        openFiles(filePath);
    }

    private void openFiles(String filePath) {
        if (filePath == null) {
            return;
        }

        // Example: /sdcard/rec/a becomes /sdcard/rec/a.h264, and the SPS and PPS files are created
        // beside it in /sdcard/rec.
        if (!filePath.endsWith(".h264")) {
            filePath = filePath + ".h264";
        }

        streamFile = VideoFileUtil.createFile(filePath);
        String parentDir = VideoFileUtil.getParentDir(filePath);
        spsFile = VideoFileUtil.createFile(parentDir + SPS_FILE_SUFFIX);
        ppsFile = VideoFileUtil.createFile(parentDir + PPS_FILE_SUFFIX);
    }

    /**
     * 设置编码参数
     */
    void prepare() {
        // NV21 and both YUV 4:2:0 target layouts use 1.5 bytes per pixel, which is 1382400 bytes
        // for 1280×720.
        yuvBuffer = new byte[width * height * 3 / 2];
        bufferInfo = new MediaCodec.BufferInfo();
        codecInfo = YuvUtil.findEncoder(VideoConstants.MIME_TYPE);
        // Without an AVC encoder, startCodec is skipped and codec stays unset.
        if (codecInfo == null) {
            return;
        }
        int previewFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(VideoConstants.MIME_TYPE);
        // Semi-planar wins as soon as it is listed; planar is taken only if it is listed and
        // semi-planar is absent; otherwise the default semi-planar stays.
        if (capabilities != null && capabilities.colorFormats != null) {
            for (int i = 0; i < capabilities.colorFormats.length; i++) {
                if (capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    previewFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    break;
                }
                if (capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                    previewFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                }
            }
        }
        colorFormat = previewFormat;
        format = MediaFormat.createVideoFormat(VideoConstants.MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, VideoConstants.FRAME_RATE);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, previewFormat);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, VideoConstants.I_FRAME_INTERVAL);
        startCodec();
    }

    private void startCodec() {
        // Starting only while not recording prevents a second codec; release clears the flag so a
        // rebuild through prepare can start again.
        if (callback != null && !callback.isRecording()) {
            try {
                codec = MediaCodec.createByCodecName(codecInfo.getName());
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
                // Recording is marked and the waiter woken only after codec.start has succeeded.
                callback.setRecording(true);
                callback.notifyWaiter();
            } catch (Exception e) {
                callback.setRecording(false);
                VRLog.e(TAG, "startMediaCodec exception", e);
            }

        }
    }

    /**
     * 编码
     */
    void encodeFrame(byte[] mp4FrameBytes) {
        encoding = true;
        // The NV21 input is rewritten into the layout chosen in prepare: planar needs separate U
        // and V planes, and semi-planar needs U and V swapped within each pair.
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                YuvUtil.nv21ToI420(mp4FrameBytes, yuvBuffer, width, height);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                YuvUtil.swapChromaOrder(mp4FrameBytes, yuvBuffer, width, height);
                break;
            default:
                yuvBuffer = mp4FrameBytes;
                break;
        }
        ByteBuffer[] inputBuffers = codec.getInputBuffers();
        ByteBuffer[] outputBuffers = codec.getOutputBuffers();
        // If no input buffer frees up within 10 ms the frame is dropped, but pending output is
        // still drained below.
        int inputIndex = codec.dequeueInputBuffer(VideoConstants.TIMEOUT_US);

        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputIndex];
            inputBuffer.clear();
            inputBuffer.put(yuvBuffer);
            // The presentation time is the monotonic System.nanoTime clock converted to
            // microseconds.
            codec.queueInputBuffer(inputIndex, 0, yuvBuffer.length, System.nanoTime() / 1000, 0);
        }
        int outputIndex = codec.dequeueOutputBuffer(bufferInfo, VideoConstants.TIMEOUT_US);
        int retryCount = 0;
        do {
            // INFO_TRY_AGAIN_LATER means no output was ready; the other negative codes are status
            // changes, not buffers.
            if (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = codec.getOutputBuffers();
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    codec.getOutputFormat();
                } else if (outputIndex >= 0) {
                    ByteBuffer outputBuffer = outputBuffers[outputIndex];
                    if (outputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + outputIndex +
                                " was null");
                    }

                    // Position and limit select just the valid bytes, so drainOutputBuffer copies
                    // exactly bufferInfo.size bytes.
                    if (bufferInfo.size != 0) {
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        drainOutputBuffer(outputBuffer, bufferInfo.offset, bufferInfo.size);
                    }
                    // Every dequeued buffer is returned to the codec, even an empty one, so the
                    // codec does not run out of output buffers.
                    codec.releaseOutputBuffer(outputIndex, false);
                }
            }
            outputIndex = codec.dequeueOutputBuffer(bufferInfo, VideoConstants.TIMEOUT_US);
            retryCount++;
        } while ((outputIndex >= 0 || retryCount < 3) && outputIndex >= 0 && callback.isRecording());
        encoding = false;
    }

    /**
     * 释放资源
     */
    void release() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (callback != null) {
            callback.setRecording(false);
            callback.clearFrames();
        }
        yuvBuffer = null;
        codecInfo = null;
        codec = null;
        bufferInfo = null;
        format = null;
        colorFormat = 0;
        VideoFileUtil.closeFile(streamFile);
        VideoFileUtil.closeFile(spsFile);
        VideoFileUtil.closeFile(ppsFile);
        streamFile = null;
        spsFile = null;
        ppsFile = null;
        frameCallback = null;
    }

    /**
     * 如果屏幕旋转，重置编码器
     */
    private boolean resetIfSizeChanged(int width, int height) {
        // A 90 or 270 degree rotation turns 1280×720 into 720×1280 and triggers this rebuild; 180
        // leaves the size unchanged, so nothing is rebuilt.
        if (codec != null && (this.width != width || this.height != height)) {
            // 等待结束编码线程，释放编码流资源
            while (encoding) {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    VRLog.e(TAG, "encodeReset exception", e);
                }
            }
            this.width = width;
            this.height = height;
            // The files and listener are detached before release so it does not close or drop
            // them, then restored so the new codec keeps writing to the same streams.
            RandomAccessFile stream = streamFile, sps = spsFile, pps = ppsFile;
            EncodedDataListener listener = frameCallback;
            streamFile = null;
            spsFile = null;
            ppsFile = null;
            release();
            streamFile = stream;
            spsFile = sps;
            ppsFile = pps;
            frameCallback = listener;
            prepare();
            return true;
        }
        return false;
    }

    void addRotation(int rotation) {
        this.rotation += rotation;
        // Java's remainder keeps the sign: 270 plus 180 gives 90, and -90 plus -180 gives -270,
        // which rotateFrame treats like 90.
        this.rotation %= 360;
    }

    boolean processFrame(byte[] dataIn, byte[] dataOut) {
        if (callback == null || dataIn == null || dataIn.length == 0 || dataOut == null) {
            return false;
        }
        // dataOut receives the rotated frame; wh holds its width and height.
        int[] wh = YuvUtil.rotateFrame(rotation, dataIn, dataOut);
        // Returns false for a frame that caused a codec rebuild, and for null or empty input.
        return !resetIfSizeChanged(wh[0], wh[1]);
    }

    private void drainOutputBuffer(ByteBuffer buffer, int offset, int size) {
        // The copy starts at the buffer's position, which encodeFrame set to bufferInfo.offset.
        byte[] outData = new byte[size];
        buffer.get(outData);

        /** 硬编码发送数据回调 */
        handleNalUnit(outData, offset, size);
    }

    /**
     * 发送硬编码数据和保存裸流文件
     *
     * @param outData 硬编码数据
     * @param offset  sps+pps+idr offset
     * @param size    sps+pps+idr size
     */
    private void handleNalUnit(byte[] outData, int offset, int size) {
        if (frameCallback != null) {
            /** 关键帧，发送sps+pps */
            if ((outData[4] & 0x1F) == 7) {
                int ppsOffset = YuvUtil.findPpsOffset(outData);
                // findPpsOffset returns one less than the start of the PPS start code, so
                // spsLength covers the SPS with its start code. Example: PPS start code at index
                // 20 gives ppsOffset 19, spsLength 20 and ppsLength size minus 20.
                int spsLength = ppsOffset + 1;
                int ppsLength = size - spsLength;
                if (spsLength > 0 && ppsLength > 0) {
                    byte[] temp = new byte[spsLength];
                    System.arraycopy(outData, offset, temp, 0, temp.length);
                    byte[] temp1 = new byte[ppsLength];
                    System.arraycopy(outData, offset + ppsOffset + 1, temp1, 0, temp1.length);

                    // The type codes sent are 0 for SPS, 1 for PPS, 2 for an IDR frame and 3 for
                    // any other unit.
                    frameCallback.onEncodedData(temp, 0);
                    frameCallback.onEncodedData(temp1, 1);

                    /** 保存sps+pps */
                    VideoFileUtil.appendData(spsFile, temp);
                    VideoFileUtil.appendData(ppsFile, temp1);
                }
            } else if ((outData[4] & 0x1F) == 5) {
                /** i帧 */
                frameCallback.onEncodedData(outData, 2);
            } else {
                /** p帧 */
                frameCallback.onEncodedData(outData, 3);
            }
        }

        // The whole unit, including any SPS and PPS, goes to the stream file whether or not a
        // listener is set.
        VideoFileUtil.appendData(streamFile, outData);
    }
}

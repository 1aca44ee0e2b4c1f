/*
 * Decodes an H.264 stream onto a PlayerSurfaceView with MediaCodec. receiveBuffer() takes each
 * frame with its type and holds SPS and PPS in VideoConfig. Once both are present, along with a
 * width and height from updateVideoInfo(), initMediaCodec() configures and starts the decoder and
 * flushes the frames queued in the meantime. After start, frames go straight to feedFrame() on the
 * caller's thread, while a second thread running run() pulls decoded output and renders it. The
 * codecStarted, feeding and rendering flags tie these paths together so destroyMediaCodec() can
 * stop both loops before releasing the codec.
 */
package com.brivitor.device.helper.Handler;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.PlayerSurfaceView;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoPlayerHandler implements Runnable {

    /**
     * Frame type codes passed to receiveBuffer(); feedFrame() maps them to MediaCodec buffer
     * flags.
     */
    public static final int I_FRAME = 0;

    public static final int P_FRAME = 1;

    public static final int PPS_FRAME = 2;

    public static final int SPS_FRAME = 3;

    private static final String TAG = "VideoDecoder";

    private MediaCodec codec;

    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    private boolean initialized = false;//是否初始化

    private boolean codecStarted = false;//Codec是否已Start

    /**
     * feeding and rendering are raised around codec input and output work so destroyMediaCodec()
     * can wait for them to clear.
     */
    private boolean feeding = false;//是否正在喂数据

    private boolean rendering = false;//是否正在解码数据

    private PlayerSurfaceView surfaceView;

    /**
     * Frames received before the codec starts, replayed in arrival order by initMediaCodec().
     */
    private ConcurrentLinkedQueue<FrameData> pendingFrames = new ConcurrentLinkedQueue<FrameData>();

    private Thread releaseThread;

    private VideoConfig config = new VideoConfig();

    private FrameCallback callback;

    //记录开始等待 inputbuffer 的时间
    long lastFeedTime;

    public VideoPlayerHandler(PlayerSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setAccordingListener(FrameCallback listener) {
        this.callback = listener;
    }

    public void updateVideoInfo(int videoWidth, int videoHeight) {

        // An unchanged size is ignored; a new size starts the decoder only if SPS and PPS are
        // already held.
        if (videoWidth == config.videoWidth && videoHeight == config.videoHeight) {
            Rlog.w(TAG, "the same parameter value.");
        } else {
            this.config.videoWidth = videoWidth;
            this.config.videoHeight = videoHeight;
            Rlog.d(TAG, "updateVideroInfo ready:" + config.ready());
            if (config.ready()) {
                initMediaCodec();
            }
        }
    }

    //其中 ppsBuffer, spsBuffer, videoWidth, videoHeight 是需要输入或者从流中获取的
    public void initMediaCodec() {

        if (initialized) {
            Rlog.w(TAG, "Already initialized!");
            return;
        }

        // The flag is set before the surface is checked, so with an invalid surface the method
        // returns with the codec unstarted, and later calls return early until destroyMediaCodec()
        // clears the flag.
        initialized = true;

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, this.config.videoWidth, this.config.videoHeight);

        mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(this.config.spsBuffer));

        mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(this.config.ppsBuffer));

        // Allows two bytes of input per pixel, so 1280x720 gives 1,843,200 bytes.
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, this.config.videoWidth * this.config.videoHeight * 2);

        try {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            Rlog.e(TAG, "MediaCodec.createDecoderByType");
        }
        if (codec != null) {
            try {
                Surface mNativeWindow = surfaceView.getHolder().getSurface();

                Rlog.d(TAG, "nativeWindow valid:" + mNativeWindow.isValid());

                if (mNativeWindow.isValid()) {
                    codec.configure(mediaFormat, surfaceView.getHolder().getSurface(), null, 0);
                    // The output thread starts only after start(), because its loop runs only
                    // while codecStarted is true.
                    codec.start();
                    codecStarted = true;
                    Rlog.d(TAG, "MediaCodec start.");
                    releaseThread = new Thread(this);
                    releaseThread.setName("MediaCodec.releaseBuffer");
                    releaseThread.start();
                } else {
                    return;
                }
                // SPS and PPS never appear in this queue, because before start receiveBuffer()
                // stores them in config instead.
                while (!pendingFrames.isEmpty()) {
                    final FrameData f = pendingFrames.poll();
                    if (f != null) {
                        if (f.data != null && f.data.length != 0) {
                            feeding = true;
                            feedFrame(f.data, f.type);
                            feeding = false;
                        }
                    }
                }
            } catch (Exception e) {
                codecStarted = false;
                Rlog.e(TAG, "MediaCodec start working wrong.");
            }


        }
    }

    /**
     * Synchronized so frames from different callers are fed one at a time and in order.
     */
    public synchronized void receiveBuffer(ByteBuffer buffer, int type) {

        // Copies the remaining bytes, which consumes the caller's buffer.
        byte[] data = transformByteArray(buffer);
        int frameType = type;

        //1,对于在流中获取videoHeight 和 videoWidth 参数,缺一不可.
        //2,必须在ppsBuffer和spsBuffer 存在的时候触发. 当MediaCodec已经启动所以不需要刷新数据
        switch (frameType) {
            case SPS_FRAME:
                // Before start, parameter sets are only stored; after start they fall through and
                // are fed as codec-config buffers.
                if (!codecStarted) {
                    this.config.spsBuffer = data;
                    Rlog.d(TAG, "updateVideoInfo sps:" + config.ready());
                    if (config.ready()) {
                        initMediaCodec();
                    }
                    return;
                }
                break;
            case PPS_FRAME:
                if (!codecStarted) {
                    this.config.ppsBuffer = data;
                    Rlog.d(TAG, "updateVideoInfo pps:" + config.ready());
                    if (config.ready()) {
                        initMediaCodec();
                    }
                    return;
                }
                break;
            case I_FRAME:
                break;
            case P_FRAME:
                break;
        }

        // Frames that arrive before start are queued rather than dropped.
        if (!codecStarted) {
            pendingFrames.add(new FrameData(data, frameType));
        } else {
            feeding = true;

            feedFrame(data, frameType);

            feeding = false;
        }
    }

    private void feedFrame(byte[] buffer, int type) {

        try {
            lastFeedTime = System.currentTimeMillis();
            //坐等 inputbuffer
            int inputBufferIndex = codec.dequeueInputBuffer(150);

            // Retries with 150 µs waits until a buffer frees up; destroyMediaCodec() clearing
            // codecStarted ends the loop, and the check below then skips the frame.
            while (inputBufferIndex < 0 && codecStarted) {
                inputBufferIndex = codec.dequeueInputBuffer(150);
                Rlog.e(TAG, "wait mMediaCodec.dequeueInputBuffer");
            }
            if (!codecStarted && inputBufferIndex < 0) {
                return;
            }
            // Total milliseconds spent obtaining an input buffer, including the retries, reported
            // to the callback.
            long waitTime = System.currentTimeMillis() - lastFeedTime;

            if (callback != null) {

                callback.onDequeueWait(waitTime);
            } else Rlog.e(TAG, "mAccordingListener==null");

            //把数据传给inputBuffer
            ByteBuffer inputBuffer;
            // getInputBuffer(int) exists from API 21 on; older releases index the buffer array
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffer = codec.getInputBuffer(inputBufferIndex);
            } else {
                inputBuffer = codec.getInputBuffers()[inputBufferIndex];
            }
            //往输入缓冲区中写入解码数据
            inputBuffer.put(buffer, 0, buffer.length);
            // Parameter sets are marked as codec config, I-frames as key frames, and P-frames
            // carry no flag.
            int frameType = 0;
            switch (type) {
                case PPS_FRAME: {
                    frameType = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
                    break;
                }
                case SPS_FRAME: {
                    frameType = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
                    break;
                }
                case I_FRAME: {
                    frameType = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                    break;
                }
                case P_FRAME: {
                    frameType = 0;
                    break;
                }

            }
            Rlog.e(TAG, "input frame state ：" + inputBufferIndex);
            // Every frame is queued with presentation time 0.
            codec.queueInputBuffer(inputBufferIndex, 0, buffer.length, 0, frameType);
        } catch (Exception mE) {

            // Any codec error drops this frame and is only logged.
            Rlog.d("crash", "" + mE.getMessage());
        }
    }

    @Override
    public void run() {
        try {
            while (codecStarted) {
                rendering = true;
                // Waits up to 150 µs for output; any negative result, including format or buffer
                // change notices, leads to a 10 ms sleep.
                int outIndex = codec.dequeueOutputBuffer(bufferInfo, 150);

                if (outIndex >= 0) {
                    if (callback != null) {
                        callback.onFrameRendered();
                    }

                    Rlog.e(TAG, "    decode frame state ：" + outIndex);

                    // Passing true renders the buffer to the configured surface before it returns
                    // to the codec.
                    codec.releaseOutputBuffer(outIndex, true);
                } else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }

                rendering = false;
            }
        } catch (Exception mE) {

            Rlog.d("crash", "" + mE.getMessage());
        }
    }

    public boolean destroyMediaCodec() {
        //停止解码，停止线程
        codecStarted = false;
        // codecStarted was cleared just above, so both loops exit; resetting initialized lets the
        // next complete config start a new decoder.
        initialized = false;
        // Only SPS and PPS are discarded and the width and height are kept, so a fresh SPS and PPS
        // alone restart decoding.
        this.config.clear();
        Rlog.d(TAG, "destoryMediaCodec!!!!!inPlug:" + feeding + " inRender:" + rendering);
        try {
            //等待MediaCodec的输入和输出完成，防止MediaCodec正在输入和输出
            while (feeding || rendering) {
                Rlog.d(TAG, "destoryMediaCodec!!!!!inPlug:" + feeding + " inRender:" + rendering);
            }
            //停止并释放MediaCodec
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
            //结束输出数据的子线程
            if (releaseThread != null && !releaseThread.isInterrupted()) {
                releaseThread.interrupt();
                releaseThread = null;
            }
            // Frames queued for a decoder that never started are dropped as well.
            pendingFrames.clear();
            return true;
        } catch (Exception mE) {
            Rlog.e(TAG, "destroyMediaCodec");
            // Returning false means stopping or releasing threw, so the remaining cleanup steps
            // were skipped.
            return false;
        }
    }

    /**
     * Copies the bytes between the buffer's position and its limit.
     */
    public byte[] transformByteArray(ByteBuffer buffer) {

        byte[] targetArray = new byte[buffer.remaining()];

        buffer.get(targetArray);

        return targetArray;
    }

    class VideoConfig {

        public byte[] ppsBuffer;

        public byte[] spsBuffer;

        public int videoHeight;

        public int videoWidth;

        public boolean ready() {

            // All four values are needed to configure the decoder, and a dimension of 0 counts as
            // missing.
            return this.spsBuffer != null && this.ppsBuffer != null && this.videoWidth > 0 && this.videoHeight > 0;
        }

        public void clear() {
            this.ppsBuffer = null;
            this.spsBuffer = null;
        }
    }

    class FrameData {
        byte[] data;
        int type;

        public FrameData(byte[] data, int type) {
            this.data = data;
            this.type = type;
        }
    }

    /**
     * onDequeueWait gets the milliseconds feedFrame() waited for an input buffer; onFrameRendered
     * fires once for each output buffer sent to the surface.
     */
    public interface FrameCallback {

        void onDequeueWait(long ms);

        void onFrameRendered();
    }
}

/*
 * Plays raw 16-bit stereo PCM at 44100 Hz through a streaming AudioTrack. onPlaying() queues
 * chunks from any thread, and a worker thread started by the constructor drains the queue into the
 * track. The worker sleeps on the queue's monitor when the queue empties, and it is woken again
 * only once more than seven chunks are buffered, so playback resumes in bursts after a gap.
 * prepare() must start the track before the worker reaches data, and release() stops and frees the
 * track and interrupts the worker.
 */
package com.brivitor.device.helper.Handler;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

public class AudioPlayerHandler implements Runnable {

    private final int sampleRate = 44100;

    private final int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;// 双通道

    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private final int streamType = AudioManager.STREAM_MUSIC;  // 音频流音乐的内容

    private final int mode = AudioTrack.MODE_STREAM;

    private Semaphore playSemaphore = new Semaphore(1);

    private volatile boolean released = false;

    private volatile boolean playing = false;

    private volatile boolean idle = true;

    private volatile AudioTrack audioTrack;

    private Thread playThread;

    private ConcurrentLinkedQueue<byte[]> audioQueue;

    /**
     * Queue size above which the worker is woken: with 7, adding the eighth chunk clears idle.
     */
    private int highWaterMark = 7;

    /**
     * Above this size the queue sheds DROP_FRAME of its oldest chunks, so at 11 chunks five are
     * polled and six remain.
     */
    private int dropThreshold = 10;

    public int DROP_FRAME = 5;


    public AudioPlayerHandler() {
        audioQueue = new ConcurrentLinkedQueue<byte[]>();
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channelConfig,
                audioFormat);
        // Without a usable buffer size no track and no worker thread are created, and later calls
        // find a null track.
        if (minBuffer == AudioTrack.ERROR_BAD_VALUE
                || minBuffer == AudioTrack.ERROR) {
            return;
        }
        synchronized (this) {
            if (audioTrack == null) {
                try {
                    audioTrack = new AudioTrack(streamType, sampleRate,
                            channelConfig, audioFormat, minBuffer, mode);
                } catch (Exception e) {
                    FileLogger.log2File("minBuffer:" + minBuffer);
                    SystemPrintUtil.out(e.getMessage());
                }

            }
        }
        try {
            // Takes the only permit, which release() gives back.
            playSemaphore.acquire();
        } catch (InterruptedException e) {
            SystemPrintUtil.out(e.getMessage());
            Thread.currentThread().interrupt();
        }
        if (playThread == null) {
            playThread = new Thread(this);
            playThread.start();
        }
    }

    public void onPlaying(byte[] auidioData) {
        audioQueue.add(auidioData);
        int length = audioQueue.size();
        if (length > highWaterMark) {
            idle = false;
        }
        if (length > dropThreshold) {
            for (int i = 0; i < DROP_FRAME; i++) {
                audioQueue.poll();
            }
        }
        // While not idle, each new chunk wakes the worker; once the worker drains the queue and
        // sets idle, wake-ups wait for the high-water mark again.
        if (!idle) {
            synchronized (audioQueue) {
                audioQueue.notifyAll();
            }
        }
    }

    public void prepare() {
        // The playing flag keeps play() from being called twice, and a track that failed to
        // initialise is left stopped.
        if (audioTrack != null && !playing) {
            if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                return;
            }
            audioTrack.play();
            playing = true;
        }
    }

    public void release() {

        playing = false;
        // released is set before the interrupt so the worker, thrown out of wait(), sees it and
        // returns.
        released = true;
        playSemaphore.release();

        if (audioTrack != null) {
            // Locking the track waits for any write in progress before the track is stopped and
            // released.
            synchronized (audioTrack) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
                    audioTrack.stop();
                audioTrack.release();
            }
            audioTrack = null;
        }
        if (playThread != null) {
            playThread.interrupt();
        }
    }

    @Override
    public void run() {
        while (!released) {

            // 队列为空时等待新数据
            if (audioQueue.isEmpty()) {

                idle = true;

                synchronized (audioQueue) {
                    try {
                        audioQueue.wait();
                    } catch (InterruptedException e) {
                        SystemPrintUtil.out(e.getMessage());
                        Thread.currentThread().interrupt();
                    }
                }
            }

            if (released) {
                return;
            }
            // The volatile field is read once, so a concurrent release() that nulls it can't swap
            // the track between the check and the use.
            AudioTrack track = audioTrack;
            if (track != null) {
                synchronized (track) {
                    // Writes one chunk only while the track is actually playing; the re-checks
                    // catch a release() that happened during the wait.
                    if (audioTrack != null && !released && !audioQueue.isEmpty() && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {

                        byte[] byteData;

                        byteData = audioQueue.poll();

                        if (byteData != null && byteData.length != 0) {
                            track.write(byteData, 0, byteData.length);
                        }
                    } else if (!playing || released) {
                        return;
                    }
                }
            }
        }
    }

}

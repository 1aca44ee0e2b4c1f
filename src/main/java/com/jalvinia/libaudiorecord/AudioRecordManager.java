package com.jalvinia.libaudiorecord;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Captures the microphone on its own thread and hands each read buffer to the listener.
 */
public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    public static final int SAMPLE_RATE = 44100;

    private static volatile AudioRecordManager instance;

    private boolean enabled;
    private OnAudioRecordListener listener;
    private volatile boolean recording;
    private Thread recordThread;

    private AudioRecordManager() {
    }

    public static AudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                if (instance == null) {
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * While disabled, startRecord does nothing.
     */
    public AudioRecordManager setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AudioRecordManager setListener(OnAudioRecordListener listener) {
        this.listener = listener;
        return this;
    }

    public synchronized void startRecord(Context context) {
        if (!enabled || recording) {
            return;
        }
        final OnAudioRecordListener target = listener;
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("AudioRecord not recording");
            }
        } catch (Exception e) {
            Log.e(TAG, "start record failed: " + e.getMessage());
            if (record != null) {
                record.release();
            }
            if (target != null) {
                target.onStartRecord(false);
            }
            return;
        }
        recording = true;
        if (target != null) {
            target.onStartRecord(true);
        }
        final AudioRecord audioRecord = record;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                try {
                    while (recording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0 && target != null) {
                            target.onRecordData(buffer, read);
                        } else if (read < 0) {
                            break;
                        }
                    }
                } finally {
                    try {
                        audioRecord.stop();
                    } catch (Exception ignored) {
                    }
                    audioRecord.release();
                    recording = false;
                }
            }
        }, "AudioRecord");
        recordThread.start();
    }

    public synchronized void stopRecord() {
        recording = false;
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

package com.jalvinia.libaudiorecord;

/**
 * Receives the microphone capture.
 */
public interface OnAudioRecordListener {
    /**
     * PCM 16 bit mono at AudioRecordManager.SAMPLE_RATE; size is the number of valid bytes in data.
     * Called on the recording thread.
     */
    void onRecordData(byte[] data, int size);

    /**
     * Whether the microphone could be opened.
     */
    void onStartRecord(boolean isStarted);
}

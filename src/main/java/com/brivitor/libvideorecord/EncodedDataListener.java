/*
 * Callbacks out of the recorder: encoded H.264 units with a type code, camera startup results, and
 * encoder state.
 */
package com.brivitor.libvideorecord;

public interface EncodedDataListener {
    void onEncodedData(byte[] outData, int type);

    interface CameraListener {
        void onResult(boolean isSuccess);

        void onReset();
    }

    interface EncoderListener {
        void onStateChanged(boolean started);

        void onStarted();
    }
}

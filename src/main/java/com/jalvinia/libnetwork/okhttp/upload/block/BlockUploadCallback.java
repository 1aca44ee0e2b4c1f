package com.jalvinia.libnetwork.okhttp.upload.block;

import android.support.annotation.UiThread;

import java.util.Map;

/**
 * Block upload callback
 */
public abstract class BlockUploadCallback {

    /**
     * Values returned by onHandleNextBlock to choose what follows a block response.
     */
    public static final int ACTION_NEXT = 0;
    public static final int ACTION_REPEAT = 1;
    public static final int ACTION_STOP = 2;
    public static final int ACTION_SUCCESS = 3;

    @UiThread
    public void onStart(BlockUploadTask task){}

    @UiThread
    public abstract void onProgress(BlockUploadTask task);

    /**
     * define action for next block
     * @return one of the ACTION_ constants
     */
    public abstract int onHandleNextBlock(String response, Map<String, String> headers, BlockUploadTask task);
}

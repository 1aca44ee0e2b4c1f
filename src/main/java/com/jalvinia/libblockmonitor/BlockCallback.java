package com.jalvinia.libblockmonitor;

/**
 * Told when a block (type 1: an ANR of this process) was caught.
 */
public interface BlockCallback {
    /**
     * @param type     1 for an ANR
     * @param filePath the copy of the trace file, or null when it could not be copied
     * @param message  extra text, may be null
     */
    void onResult(int type, String filePath, String message);
}

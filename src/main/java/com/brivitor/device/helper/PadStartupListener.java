/*
 * Callbacks marking when a pad startup begins and whether it succeeded.
 */
package com.brivitor.device.helper;

public interface PadStartupListener {
    void padStartupBegin();

    void padStartupComplete(boolean success);
}

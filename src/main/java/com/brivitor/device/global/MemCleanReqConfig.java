/*
 * Two compile-time int constants, 128 and 8, which Java inlines into any class that reads them.
 */
package com.brivitor.device.global;

public class MemCleanReqConfig {
    public static final int MAX_DISPOSABLE_COUNT = 128;
    public static final int RETAINED_REQUEST_COUNT = 8;
}

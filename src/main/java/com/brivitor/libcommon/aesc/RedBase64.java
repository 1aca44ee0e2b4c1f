package com.brivitor.libcommon.aesc;

import android.util.Base64;

/**
 * Base64 text of raw bytes (standard alphabet, no line breaks), as sent in web-page requests.
 */
public class RedBase64 {

    private RedBase64() {
    }

    /**
     * Null gives null; for example bytes 1, 2, 3 give "AQID".
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

package com.brivitor.basic.helper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small string checks and digests.
 */
public class StringUtil {

    /**
     * True for null, empty or blank text and for the text "null".
     */
    public static boolean isEmpty(String text) {
        // The text is trimmed before comparing, so " NULL " also counts as empty.
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String stringToMD5(String text) {
        try {
            // The text must not be null. Encoding it as UTF-8 gives the same digest on every
            // device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff and padding to two digits keeps leading zeros, e.g. 0x0a ->
                // "0a", so the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // If no MD5 provider is found, the result is "", never null.
            return "";
        }
    }
}

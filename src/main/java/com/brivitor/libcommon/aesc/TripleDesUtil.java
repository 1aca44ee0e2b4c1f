package com.brivitor.libcommon.aesc;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helper of the login signing: the signed password is MD5(MD5(userId + "##" + password)
 * + challengeCode), each step as 32 lower-case hex digits.
 */
public class TripleDesUtil {

    private TripleDesUtil() {
    }

    /**
     * MD5 of the UTF-8 bytes of source as 32 lower-case hex digits; null stays null.
     */
    public static String stringToMD5(String source) {
        if (source == null) {
            return null;
        }
        try {
            // MD5 is always 16 bytes, hence 32 hex digits.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask drops the sign extension of negative bytes; forDigit gives lower case.
                // Byte 0xAB gives "ab", byte 0x05 gives "05".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

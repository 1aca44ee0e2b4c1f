package com.brivitor.bizlibrary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text with Base64 output. A key string is used as its UTF-8
 * bytes, zero-padded or cut to 16 bytes. decrypt without a key reads records written with the
 * app's local key.
 */
public class AesUtils {
    private static final String LOCAL_KEY = "<AES_KEY_LOCAL>";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AesUtils() {
    }

    /**
     * Returns null on any failure, including a null content or key, because every exception is
     * caught. Callers must check for null.
     */
    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return null;
        }
    }

    public static String decrypt(String content) {
        return decrypt(content, LOCAL_KEY);
    }

    /**
     * Returns null for input that is not valid Base64, a wrong key, or corrupt data. The Base64
     * flag must match encrypt's NO_WRAP.
     */
    public static String decrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        // Arrays.copyOf zero-pads or truncates to 16 bytes, which gives AES-128. A 20-byte key
        // keeps its first 16 bytes, and a 10-byte key gets 6 zero bytes appended. A multi-byte
        // UTF-8 character can be cut in half.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}

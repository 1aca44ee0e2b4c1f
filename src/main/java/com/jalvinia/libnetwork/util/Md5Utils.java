package com.jalvinia.libnetwork.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests as lowercase hex text; null when the input can't be read.
 */
public class Md5Utils {

    /**
     * Null for null input or when MD5 can't be had. An empty array still gets a digest.
     */
    public static String digest(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Digest of the file at the given path.
     */
    public static String md5(String filePath) {
        return getFileMd5(filePath);
    }

    public static String getFileMd5(String filePath) {
        // Directories and missing paths give null without opening anything.
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Reads in 8192-byte chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                // A failing close is ignored, so it can't replace a digest already computed.
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    static String toHex(byte[] bytes) {
        // Two hex digits per byte: 16 bytes give 32 characters.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops the sign bits the shift carries in, and forDigit gives lowercase
            // letters. For example, byte -1 becomes "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}

package com.brivitor.libcommon.commonutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of files for upload checks ("MD5", "SHA" = SHA-1), as lower-case hex text.
 */
public class EncoderHandler {

    private EncoderHandler() {
    }

    /**
     * The file's digest with the named algorithm; null when the file cannot be read.
     */
    public static String digestForFile(File file, String algorithm) {
        // Missing files and directories give null before anything is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            // An unknown algorithm name ends in the catch below, logged, with null.
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            Rlog.e("EncoderHandler", "digestForFile " + file + ": " + e);
            return null;
        } finally {
            // The stream is closed on both the success and the failure path.
            FileUtils.close(in);
        }
    }

    /**
     * Two lower-case digits per byte with the leading zero kept, so 0x0A gives "0a".
     */
    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16));
            hex.append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}

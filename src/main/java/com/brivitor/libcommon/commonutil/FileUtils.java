package com.brivitor.libcommon.commonutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Files of the app's local records (report logs appended line by line, read and cleared once
 * sent), MD5 checks of downloads and patches, folder removal.
 */
public class FileUtils {

    /**
     * A Charset object rather than a name, so getBytes and new String cannot throw
     * UnsupportedEncodingException.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private FileUtils() {
    }

    /**
     * Appends text to the file at path, creating the file and its folders when missing.
     */
    public static synchronized void writeTextToFile(String text, String path) {
        // Null text or path writes nothing.
        if (text == null || path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; a folder that could not be made shows up as the
        // IOException below, which is only logged.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // Append mode: each call adds to the end. The three text methods share the
            // FileUtils.class lock, so within this process an append, read or clear never overlaps
            // another.
            out = new FileOutputStream(file, true);
            out.write(text.getBytes(UTF_8));
        } catch (IOException e) {
            Rlog.e("FileUtils", "writeTextToFile " + path + ": " + e);
        } finally {
            close(out);
        }
    }

    /**
     * The whole text of the file at path; empty when there is no such file.
     */
    public static synchronized String readString(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(readAll(in), UTF_8);
        } catch (IOException e) {
            Rlog.e("FileUtils", "readString " + path + ": " + e);
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Empties the file at path (it stays in place).
     */
    public static synchronized void clearInfoForFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        OutputStream out = null;
        try {
            // Opening without append cuts the file to zero length; nothing needs to be written.
            out = new FileOutputStream(file, false);
        } catch (IOException e) {
            Rlog.e("FileUtils", "clearInfoForFile " + path + ": " + e);
        } finally {
            close(out);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first, since File.delete fails on a folder that is not empty. listFiles
        // gives null when the folder cannot be listed.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDirectory(child);
                }
            }
        }
        // Only the outcome for this file or folder is returned; failures on children are not
        // reported.
        return file.delete();
    }

    /**
     * MD5 of the file's bytes as 32 lower-case hex digits; null when it is not a readable file.
     */
    public static String getFileMD5(File file) {
        return EncoderHandler.digestForFile(file, "MD5");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until end of stream; the stream is left open for the caller.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Close errors are dropped so they never replace the result or an earlier exception.
     */
    static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * File helpers for the encoder's raw output: resolve a parent directory, create a fresh read-write
 * file, append bytes and close, logging and swallowing failures.
 */
package com.brivitor.libvideorecord;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class VideoFileUtil {
    private final static String TAG = "VideoFileUtil";

    static String getParentDir(String absPath) {
        if (TextUtils.isEmpty(absPath)) {
            return null;
        }
        try {
            // A path with no parent makes getParentFile return null; the resulting exception is
            // caught and null returned.
            return new File(absPath).getParentFile().getAbsolutePath();
        } catch (Exception e) {
            VRLog.e(TAG, "getDirByAbsPath", e);
        }
        return null;
    }

    static RandomAccessFile createFile(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        try {
            File f = new File(file);
            // An existing file is deleted so each recording starts empty rather than adding to old
            // data.
            if (f.exists()) {
                f.delete();
            }
            if (f.getParentFile() == null || !f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            // A handle is returned only when createNewFile succeeded; otherwise null, which
            // appendData treats as nothing to write.
            boolean isSuccess = f.createNewFile();
            if (isSuccess) {
                RandomAccessFile f2 = new RandomAccessFile(f, "rw");
                return f2;
            }
        } catch (Exception e) {
            VRLog.e(TAG, "create audio file failed", e);
        }
        return null;
    }

    static void appendData(RandomAccessFile file, byte[] data) {
        if (file == null || data == null || data.length == 0) {
            VRLog.d(TAG, "mAudioSaveFile == null !");
            return;
        }
        try {
            long fileLength = file.length();
            // Seeking to the current length before each write makes every call append, even if the
            // file pointer was moved.
            file.seek(fileLength);
            file.write(data);
        } catch (Exception e) {
            VRLog.e(TAG, "saveEncodeData exception", e);
        }
    }

    static void closeFile(RandomAccessFile file) {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            VRLog.e(TAG, "closeWriting exception", e);
        }
    }
}

package com.brivitor.bizlibrary.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends time-stamped lines (and stack traces) to the day's log file on external storage, so a
 * field problem can be traced afterwards. Writing fails silently when storage is unavailable.
 */
public class FileLogger {
    private static final String LOG_DIR = "BriviTor/log";

    private FileLogger() {
    }

    public static void log2File(String message) {
        log2File(message, null);
    }

    /**
     * Synchronized so that lines written from different threads of this process do not interleave.
     */
    public static synchronized void log2File(String message, Throwable throwable) {
        Date now = new Date();
        File dir = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
        // If the folder is missing and cannot be created, the message is dropped.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // One Date stamps both the file name and the line, so a line's time always matches its
        // file's day.
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        // Opened in append mode, so the day's earlier lines are kept.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + message);
            if (throwable != null) {
                throwable.printStackTrace(writer);
            }
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }
}

package com.brivitor.basic.global;

import android.content.Context;

import com.brivitor.basic.SingletonHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the app's own log files: one file per tag and day under the "crash" folder of the app's
 * files directory.
 */
public class CrashHandler {

    /**
     * Created eagerly; the folder is looked up on each write, so the application may be set later.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Folder that holds the log files; empty when the application is not set yet.
     */
    public String getFilePath() {
        Context context = SingletonHolder.APPLICATION;
        if (context == null) {
            return "";
        }
        return new File(context.getFilesDir(), "crash").getAbsolutePath();
    }

    /**
     * Appends one time-stamped line to the file of this tag and day; failures to write are ignored.
     */
    public synchronized void saveLogInfo2File(String tag, String msg) {
        // Synchronized, so lines from several threads do not interleave. An empty path means no
        // application yet, and the line is dropped.
        String path = getFilePath();
        if (path.isEmpty()) {
            return;
        }
        File dir = new File(path);
        // A folder that cannot be created drops the line silently.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        // Both texts come from one Date, so the file's day and the line's time agree; new
        // formatters each call, as SimpleDateFormat is not thread-safe.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        FileWriter writer = null;
        try {
            // true appends, so all lines of one tag and day collect in one file.
            writer = new FileWriter(new File(dir, tag + "-" + day + ".log"), true);
            writer.write(time + " " + msg + "\n");
        } catch (IOException ignored) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

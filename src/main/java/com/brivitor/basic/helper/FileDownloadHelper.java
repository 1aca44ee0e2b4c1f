package com.brivitor.basic.helper;

import android.os.Handler;
import android.os.Looper;

import com.brivitor.basic.SingletonHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file at a time into DOWNLOAD_FILE_DIR on a background thread and tells the
 * listener on the main thread when it is done.
 */
public class FileDownloadHelper {

    /**
     * Computed once when the class loads; if the application is not set by then, the system temp
     * folder is used for the rest of the process.
     */
    public static final String DOWNLOAD_FILE_DIR = (SingletonHolder.APPLICATION == null
            ? System.getProperty("java.io.tmpdir")
            : SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath())
            + File.separator + "download" + File.separator;

    /**
     * Called once a download has ended: sizes in bytes, the speed in bytes per second, whether the
     * file is complete, and where it was written.
     */
    public interface OnDownloadDoneListener {
        void onDownloadDone(long size, long progress, long speed, boolean isDone, String downloadUrl, String filePath);
    }

    private static final FileDownloadHelper INSTANCE = new FileDownloadHelper();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One listener for all downloads; each download reports to whichever listener is set when it
     * ends, not when it started.
     */
    private OnDownloadDoneListener listener;

    private FileDownloadHelper() {
    }

    public static FileDownloadHelper getInstance() {
        return INSTANCE;
    }

    public void setOnDownloadDoneListener(OnDownloadDoneListener listener) {
        this.listener = listener;
    }

    /**
     * Downloads the URL to DOWNLOAD_FILE_DIR under the given name, or under the last part of the
     * URL when the name is null.
     */
    public void startDownload(final String url, String fileName) {
        final String name = fileName != null ? fileName : url.substring(url.lastIndexOf('/') + 1);
        final File target = new File(DOWNLOAD_FILE_DIR, name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                long written = 0;
                // Stays -1 when the request fails, and also when the server sends no length, since
                // contentLength returns -1 then.
                long total = -1;
                boolean done = false;
                try {
                    // Result ignored; a folder that cannot be made fails when the file is opened,
                    // and that is reported as not done.
                    target.getParentFile().mkdirs();
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        // A failed status or a missing body writes nothing and reports isDone
                        // false.
                        if (response.isSuccessful() && response.body() != null) {
                            total = response.body().contentLength();
                            InputStream in = response.body().byteStream();
                            OutputStream out = new FileOutputStream(target);
                            try {
                                byte[] buffer = new byte[8192];
                                int read;
                                while ((read = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, read);
                                    written += read;
                                }
                                // Set only after the whole body was copied; any exception before
                                // this leaves it false.
                                done = true;
                            } finally {
                                out.close();
                            }
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception ignored) {
                }
                // With an unknown length the reported size is the number of bytes received.
                final long size = total < 0 ? written : total;
                final long progress = written;
                // At least one second so fast downloads never divide by zero: 3,000,000 bytes in
                // 0.4 s report 3,000,000 B/s, and in 2.5 s (2 whole seconds) report 1,500,000.
                long seconds = Math.max(1, (System.currentTimeMillis() - start) / 1000);
                final long speed = written / seconds;
                final boolean isDone = done;
                // The listener is read on the main thread when this runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadDone(size, progress, speed, isDone, url, target.getAbsolutePath());
                        }
                    }
                });
            }
        }).start();
    }
}

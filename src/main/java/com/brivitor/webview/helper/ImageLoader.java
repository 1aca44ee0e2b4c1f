/*
 * Downloads a bitmap over HTTP and saves bitmaps as JPEG files in the app's image folder.
 * downloadBitmap refuses to start when heap use is high, connects with six-second connect and read
 * timeouts, and decodes the response stream directly. It returns null on any failure, including
 * running out of memory. saveBitmapToFile writes at full JPEG quality under a millisecond
 * timestamp name. Both methods are static, so the singleton holds no state.
 */
package com.brivitor.webview.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader {

    private static final int TIMEOUT_CONNECT = 6 * 1000;
    private static final int TIMEOUT_READ = 6 * 1000;

    /**
     * Class initialization creates the single instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static final ImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Bitmap downloadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        long until = Runtime.getRuntime().totalMemory();
        long up = Runtime.getRuntime().maxMemory();
        long free = Runtime.getRuntime().freeMemory();
        // totalMemory is the heap reserved so far and maxMemory the ceiling. The download is
        // skipped above 80% reservation, or above 70% when less than 30% of the reserved heap is
        // free. For example, max 256 MB with 200 MB reserved (78%) and 50 MB free (25%) returns
        // null.
        if (((double) until / up) > 0.8 || (((double) until / up) > 0.7 && ((double) free / until) < 0.3)) {
            return null;
        }
        URL url = null;
        try {
            url = new URL(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return null;
        }
        HttpURLConnection connection;

        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            if (connection != null) {
                connection.setConnectTimeout(TIMEOUT_CONNECT);
                connection.setReadTimeout(TIMEOUT_READ);
                connection.setDoInput(true);
                connection.connect();
                stream = connection.getInputStream();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (stream != null) {
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static boolean saveBitmapToFile(Bitmap bitmap) {
        try {
            // AppStorage creates the image folder if it is missing.
            File file = new File(AppStorage.getImageDir(), System.currentTimeMillis() + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // True means the file opened and closed without an IOException; the result of compress
            // is not checked.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}

package com.brivitor.libcommon.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image bytes and bitmaps for the pad screenshots, share thumbnails and cached APK icons.
 */
public class LocalImageHelper {

    /**
     * Used for the connect timeout and the read timeout separately.
     */
    private static final int TIMEOUT_MS = 10000;

    private LocalImageHelper() {
    }

    /**
     * The bytes found at url (http(s) address or a local file path).
     */
    public static byte[] getFile(String url) throws IOException {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            // Only these exact lower-case prefixes go to the network; anything else is opened as a
            // file path.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                in = connection.getInputStream();
            } else {
                in = new java.io.FileInputStream(new File(url));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Reads until end of stream, whatever its length; the whole content is held in memory.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Downloads a pad screenshot; grade is the number of cards per row, so with three or more
     * cards in a row the image is decoded at half size. Null when it cannot be read or decoded.
     */
    public static Bitmap readScreenshotFromUrl(String url, int grade) {
        if (url == null) {
            return null;
        }
        try {
            byte[] bytes = getFile(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each side, so 1080x1920 decodes as 540x960 at a quarter of
            // the memory.
            options.inSampleSize = grade >= 3 ? 2 : 1;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes the icon drawable to path as PNG (parent folders are created).
     */
    public static void saveApkIcon(String path, Drawable drawable) {
        if (path == null || drawable == null) {
            return;
        }
        Bitmap bitmap;
        // A bitmap that already exists is written as it is.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without their own size report -1 and are drawn at 1x1.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // draw paints into the bounds, so they must be set to the bitmap's size.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // If the folders cannot be made, opening the stream fails and the catch below handles it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

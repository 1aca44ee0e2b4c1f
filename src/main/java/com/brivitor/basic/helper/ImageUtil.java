package com.brivitor.basic.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps for the tab icons, and saving a web image into a folder of the phone.
 */
public class ImageUtil {

    /**
     * Told on the saving thread whether the image was saved.
     */
    public interface SaveResultCallback {
        void onSavedSuccess();

        void onSavedFailed();
    }

    /**
     * The image file scaled to the given size, or null when it cannot be read.
     */
    public static Bitmap getIconResource(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap getBitmapFormResources(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Downloads the image on a background thread into the folder, named by the time; when
     * notifyGallery is set the media scanner is told about the new file.
     */
    public static void saveWebImage(final Context context, final String imageUrl, final String dirPath,
                                    final SaveResultCallback callback, final boolean notifyGallery) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(dirPath);
                    if (!dir.exists() && !dir.mkdirs()) {
                        callback.onSavedFailed();
                        return;
                    }
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                        in.close();
                        connection.disconnect();
                    }
                    if (notifyGallery) {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    }
                    callback.onSavedSuccess();
                } catch (Exception e) {
                    callback.onSavedFailed();
                }
            }
        }).start();
    }
}

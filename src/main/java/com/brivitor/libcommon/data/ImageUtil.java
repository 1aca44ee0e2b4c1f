package com.brivitor.libcommon.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps for custom tab icons and saving web images to the phone.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Result of saveWebImage; called on a background thread.
     */
    public interface SaveResultCallback {
        void onSavedSuccess();

        void onSavedFailed();
    }

    /**
     * The image file at path scaled to width x height pixels; null when it cannot be decoded.
     */
    public static Bitmap getIconResource(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // Same size keeps the decoded bitmap; otherwise a new filtered copy is made.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap getBitmapFormResources(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Downloads the image at url in the background and saves it into the folder dirPath under a
     * time-stamped name; with notifyGallery the media scanner is told about the new file.
     */
    public static void saveWebImage(final Context context, final String url, final String dirPath,
                                    final SaveResultCallback callback, final boolean notifyGallery) {
        // Returns at once; the callback later runs on the pool thread, not the main thread, so UI
        // work must be posted.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                OutputStream out = null;
                try {
                    byte[] bytes = LocalImageHelper.getFile(url);
                    File dir = new File(dirPath);
                    // exists is checked first because mkdirs returns false for a folder that is
                    // already there.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dirPath);
                    }
                    // The extension comes from the file's first bytes, not from the URL.
                    File file = new File(dir, System.currentTimeMillis() + extension(bytes));
                    out = new FileOutputStream(file);
                    out.write(bytes);
                    // Closed here so a failed flush counts as failure; setting out to null stops
                    // the finally block from closing it again.
                    out.close();
                    out = null;
                    if (notifyGallery) {
                        // The media scanner is told only after the file is fully written and
                        // closed.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    }
                    if (callback != null) {
                        callback.onSavedSuccess();
                    }
                } catch (IOException | RuntimeException e) {
                    // Any IOException or RuntimeException in the steps above reports failure;
                    // nothing is rethrown.
                    if (callback != null) {
                        callback.onSavedFailed();
                    }
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    private static String extension(byte[] bytes) {
        // & 0xFF because Java bytes are signed; 0x89 'P' 'N' 'G' starts a PNG, "GIF" a GIF.
        // Anything else, WebP included, is named .jpg.
        if (bytes.length > 3 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return ".png";
        }
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return ".gif";
        }
        return ".jpg";
    }
}

/*
 * Turns a photo file into a reduced, upright JPEG under a configured size limit and returns the
 * path of the saved copy. compressImageFile reads the limit from the upload config, first decodes
 * only the bounds to pick a sample size aimed at about 480 by 800, then decodes the smaller bitmap
 * and rotates it by its EXIF orientation. It passes the result to saveCompressedBitmap, which
 * lowers the JPEG quality step by step until the bytes fit, then writes them to the app's image
 * folder. An exception at any step yields an empty string.
 */
package com.brivitor.webview.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.webview.bean.H5UploadResBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    public static String compressImageFile(String filePath, H5UploadResBean h5UploadResBean) {
        String address = "";
        if (TextUtils.isEmpty(filePath) || h5UploadResBean == null || h5UploadResBean.getConfig() == null) {
            return address;
        }
        // The default limit is 100 KB and stays in force when the config value does not parse; the
        // config is in kilobytes, so "200" gives 204800 bytes.
        long maxSize = 100 * 1024;
        try {
            maxSize = Long.valueOf(h5UploadResBean.getConfig().getMaxSize()) * 1024;
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opts);
            opts.inSampleSize = calculateSampleSize(opts, 480, 800);
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
            bitmap = rotateBitmap(bitmap, filePath);
            address = saveCompressedBitmap(bitmap, maxSize);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return address;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, String filePath) {
        int degree = getExifRotation(filePath);

        if (degree != 0) {
            Matrix matrix = new Matrix();
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            matrix.setRotate((float) degree);
            // Returns a new filtered bitmap; for 90 and 270 degrees the width and height swap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        }

        return bitmap;
    }

    public static int getExifRotation(String filePath) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int degree = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            // Flipped or transposed orientations fall through and keep a rotation of 0.
            switch (degree) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * Takes the larger of the two rounded size ratios. For example, 3000x4000 against 480x800
     * gives round(6.25)=6 and round(5.0)=5, so 6; an image inside both bounds gets 1. The decoder
     * may round a value that is not a power of two down.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;

        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            sampleSize = widthRatio;
            if (heightRatio > widthRatio) {
                sampleSize = heightRatio;
            }
        }
        return sampleSize;
    }

    public static String saveCompressedBitmap(Bitmap image, long maxSize) {
        File file = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The first encode is at quality 100. Each pass encodes at options and then subtracts 10,
        // so the logged options value is 10 below the quality last used, or 90 when no pass ran.
        int options = 90;
        //循环判断如果压缩后图片是否大于特定大小kbmaxSize,大于继续压缩
        while (baos.size() > maxSize) {
            //重置baos即清空baos
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //每次都减少10
            options -= 10;
        }
        Rlog.d("imageSize", options + " " + baos.size());
        String filePath = AppStorage.getImagePath();
        try {
            // A timestamped name gives each call a new file; nothing here deletes older ones.
            String fileName = "cache_" + System.currentTimeMillis();
            file = new File(filePath, fileName + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            baos.writeTo(fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Rlog.e("imageSize", " options123-->" + file.length());
        return file.getAbsolutePath();
    }
}

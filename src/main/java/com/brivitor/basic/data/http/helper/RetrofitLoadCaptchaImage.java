package com.brivitor.basic.data.http.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivitor.basic.data.DataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Loads the image captcha of the given type into a validation dialog: the progress shows while
 * loading, then the image, or the "obtain again" text when the image could not be had.
 */
public class RetrofitLoadCaptchaImage {

    /**
     * The request runs on an io thread. All three views are touched only in the observer, which
     * observeOn moves to the main thread.
     */
    public static void dialogLoadImage(int type, final ImageView imageCode, final ProgressBar progress,
                                       final TextView obtainAgain) {
        DataManager.instance().dialogLoadImage(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        Bitmap bitmap = null;
                        try {
                            // bytes() reads the whole body into memory. A read failure and an
                            // image that cannot be decoded (decodeByteArray returns null) both end
                            // with a null bitmap and the retry text.
                            byte[] bytes = body.bytes();
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } catch (Exception ignored) {
                        }
                        // The progress hides on every outcome, before either the image or the
                        // retry text shows.
                        progress.setVisibility(View.GONE);
                        if (bitmap == null) {
                            showObtainAgain(imageCode, obtainAgain);
                        } else {
                            imageCode.setImageBitmap(bitmap);
                            imageCode.setVisibility(View.VISIBLE);
                            obtainAgain.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request looks the same as an unreadable image: the retry text
                        // shows instead of the image.
                        progress.setVisibility(View.GONE);
                        showObtainAgain(imageCode, obtainAgain);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void showObtainAgain(ImageView imageCode, TextView obtainAgain) {
        imageCode.setVisibility(View.GONE);
        obtainAgain.setVisibility(View.VISIBLE);
    }
}

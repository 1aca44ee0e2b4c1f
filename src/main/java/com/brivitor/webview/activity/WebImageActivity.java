/*
 * Full-screen activity that shows one web image, whose URL arrives in the launching intent, in a
 * zoomable Fresco-backed view. onCreate builds a Fresco controller for that URL. The controller's
 * listener resizes the view to the decoded image once the final image is set. A long press saves
 * the image from the same URL and toasts the result, and a tap on the photo closes the activity.
 */
package com.brivitor.webview.activity;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brivitor.bizlibrary.uibase.activity.BaseActivity;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.data.ImageUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.webview.R;
import com.brivitor.webview.R2;

import java.io.File;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class WebImageActivity extends BaseActivity {

    /**
     * Read from the "webimageurl" intent extra in onCreate and reused by the long-press save, so
     * both load the same address.
     */
    private String imageUrl;
    /**
     * Only recorded and logged when the photo is tapped, just before the activity finishes.
     */
    private float touchX, touchY;

    @BindView(R2.id.photo_drawee_view)
    PhotoDraweeView mWebImage;

    @Override
    protected int getContentLayoutId() {
        // The full-screen flag is set here, while the base class asks for the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.webview_activity_web_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getIntent().getStringExtra("webimageurl");
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(Uri.parse(imageUrl));
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // from scratch.
        builder.setOldController(mWebImage.getController());
        builder.setControllerListener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {

                // The listener is raw-typed, so the info object is cast to ImageInfo before use.
                updateImageSize(id, (ImageInfo) imageInfo, anim);

            }

            public void updateImageSize(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // No image info or no bound view means there are no dimensions to apply, so the
                // resize is skipped.
                if (imageInfo == null || mWebImage == null) {
                    return;
                }
                // The zoom view is given the image's pixel size, for example 800 by 600, so it can
                // fit the image.
                mWebImage.update(imageInfo.getWidth(), imageInfo.getHeight());
            }

        });
        mWebImage.setController(builder.build());
        mWebImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImage(getApplicationContext(), imageUrl, new ImageUtil.SaveResultCallback() {
                    @Override
                    public void onSavedSuccess() {
                        // The toast is posted through runOnUiThread so it shows on the main thread
                        // whatever thread calls the callback.
                        WebImageActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.show("保存成功");
                            }
                        });
                    }

                    @Override
                    public void onSavedFailed() {
                        WebImageActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.show("保存失败");
                            }
                        });
                    }
                });
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        mWebImage.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                touchX = x;
                touchY = y;
                Rlog.d("PhotoTap", touchX + ":::" + touchY);
                // Any tap on the photo closes the viewer.
                finish();
            }
        });
    }

    public void saveImage(Context context, String imageUrl, ImageUtil.SaveResultCallback saveResultCallback) {
        // The target folder is the external storage root plus the separator plus out_photo, for
        // example /storage/emulated/0/out_photo.
        ImageUtil.saveWebImage(context, imageUrl, Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "out_photo", saveResultCallback, true);
    }
}

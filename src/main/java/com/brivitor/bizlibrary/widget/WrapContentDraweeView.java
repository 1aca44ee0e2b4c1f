package com.brivitor.bizlibrary.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view whose height follows the loaded image: once the image arrives its aspect ratio is
 * applied, so the view is as high as the image at the view's width.
 */
public class WrapContentDraweeView extends SimpleDraweeView {

    public WrapContentDraweeView(Context context) {
        super(context);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // The zero-height check avoids a division by zero. Example: a 1080x540
                        // image gives a ratio of 2.0, so a 360px-wide view becomes 180px high.
                        if (imageInfo != null && imageInfo.getHeight() > 0) {
                            setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                        }
                    }
                })
                .build());
    }
}

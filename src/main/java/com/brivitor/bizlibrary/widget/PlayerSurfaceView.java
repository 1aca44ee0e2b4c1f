package com.brivitor.bizlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface the cloud phone's video stream is decoded onto.
 */
public class PlayerSurfaceView extends SurfaceView {

    public PlayerSurfaceView(Context context) {
        super(context);
    }

    /**
     * XML inflation goes through this constructor, so layouts that declare the view need it kept.
     */
    public PlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

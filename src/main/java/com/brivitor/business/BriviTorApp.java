package com.brivitor.business;

import android.app.Application;

import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: starts the libraries and the parts that the screens rely on.
 */
public class BriviTorApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastHelper.init(this);
        ActivityStackMgr.getInstance().init(this);
        Fresco.initialize(this);
    }
}

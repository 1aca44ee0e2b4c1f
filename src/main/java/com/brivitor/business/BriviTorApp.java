package com.brivitor.business;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: starts the libraries and the parts that the screens rely on.
 */
public class BriviTorApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}

/*
 * Looks up the frame with id fl_content and stores it in PlayActivity.playContainer. On unbind it
 * nulls that field and drops its own reference to the activity.
 */
package com.brivitor.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class PlayActivity_ViewBinding implements Unbinder {
    private PlayActivity target;

    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target) {
        // Searches the activity's whole window, so the content layout must already be set;
        // otherwise the required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target, View source) {
        this.target = target;
        target.playContainer = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'playContainer'", FrameLayout.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        PlayActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.playContainer = null;
            return;
        }
    }
}

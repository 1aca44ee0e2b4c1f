/*
 * Binds the add-pad tile's FrameLayout into PadAddItem and clears it on unbind.
 * findRequiredViewAsType throws if the layout lacks fl_add_pad or if that view is not a
 * FrameLayout.
 */
package com.brivitor.device.biz.padgrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class PadAddItem_ViewBinding implements Unbinder {
    private PadAddItem target;

    @UiThread
    public PadAddItem_ViewBinding(PadAddItem target, View source) {
        this.target = target;

        target.flAddPad = Utils.findRequiredViewAsType(
                source,
                R.id.fl_add_pad,
                "field 'flAddPad'",
                FrameLayout.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        PadAddItem target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flAddPad = null;
    }
}

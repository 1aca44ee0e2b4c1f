/*
 * Binds PadAuthorGuideActivity's close button and guide image to views found by id, searching the
 * window decor view when no root is given, and nulls them in unbind. A missing or wrongly typed
 * view makes the constructor throw.
 */
package com.brivitor.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class PadAuthorGuideActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; once it is null, a second unbind throws IllegalStateException.
     */
    private PadAuthorGuideActivity target;

    @UiThread
    public PadAuthorGuideActivity_ViewBinding(PadAuthorGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PadAuthorGuideActivity_ViewBinding(PadAuthorGuideActivity target, View source) {
        this.target = target;

        target.mUseGuideClose = Utils.findRequiredViewAsType(source, R.id.use_guide_close, "field 'mUseGuideClose'", TextView.class);
        target.mUseGuideIV = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mUseGuideIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PadAuthorGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUseGuideClose = null;
        target.mUseGuideIV = null;
    }
}

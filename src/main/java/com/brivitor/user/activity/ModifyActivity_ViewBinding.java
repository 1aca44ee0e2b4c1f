/*
 * Binds ModifyActivity's tv_function toolbar view to its mSaveView field with ButterKnife, and
 * clears that field in unbind. The lookup throws if the id is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.brivitor.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class ModifyActivity_ViewBinding implements Unbinder {
    private ModifyActivity target;

    @UiThread
    public ModifyActivity_ViewBinding(ModifyActivity target) {
        // The search root is the window's decor view, so tv_function may sit anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyActivity_ViewBinding(ModifyActivity target, View source) {
        this.target = target;

        target.mSaveView = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'mSaveView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSaveView = null;
    }
}

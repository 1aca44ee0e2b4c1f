/*
 * Binds a ModifyUserFragment to its layout. The constructor looks up two required LinearLayouts in
 * the source view by id and stores them in the fragment's fields, and unbind clears those fields
 * again.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class ModifyUserFragment_ViewBinding implements Unbinder {
    private ModifyUserFragment fragment;

    @UiThread
    public ModifyUserFragment_ViewBinding(ModifyUserFragment fragment, View source) {
        this.fragment = fragment;
        // Required fields
        fragment.mUserList = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mUserList'", LinearLayout.class);
        fragment.mAddNewUser = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'mAddNewUser'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        ModifyUserFragment target = this.fragment;
        // The stored fragment doubles as the bound flag. It is nulled just below, so a second
        // unbind finds null here and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        // Views

        target.mUserList = null;
        target.mAddNewUser = null;
    }
}

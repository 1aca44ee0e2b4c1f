/*
 * Connects SelectPadListFragment's four view fields to the views with matching ids under the given
 * root view, and clears them again on unbind. findRequiredViewAsType throws if a view is missing
 * or of the wrong type, naming the field in its message.
 */
package com.brivitor.device.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class SelectPadListFragment_ViewBinding implements Unbinder {
    private SelectPadListFragment target;

    @UiThread
    public SelectPadListFragment_ViewBinding(SelectPadListFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mListView'", ExpandableListView.class);
        target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHintView'", TextView.class);
        target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPadListFragment target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.mListView = null;
        target.mTextHintView = null;
        target.mBtnRefresh = null;
        target.mLoadLayout = null;
    }
}

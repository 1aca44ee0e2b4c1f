/*
 * Looks up the five views of a group row in the source view by resource id, stores them in the
 * GroupBeanHolder's fields, and clears those fields on unbind. The constructor fills every field
 * at once, and unbind may run only once, since a second call throws.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class SelectGroupPadAdapter$GroupBeanHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private SelectGroupPadAdapter.GroupBeanHolder target;

    @UiThread
    public SelectGroupPadAdapter$GroupBeanHolder_ViewBinding(SelectGroupPadAdapter.GroupBeanHolder target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is absent from source or the view found
        // is of another class; the quoted field name only labels that error.
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
        target.flSelect = Utils.findRequiredViewAsType(source, R.id.fl_select, "field 'flSelect'", FrameLayout.class);
        target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
        target.ivUpDownShow = Utils.findRequiredViewAsType(source, R.id.iv_up_down_show, "field 'ivUpDownShow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGroupPadAdapter.GroupBeanHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields so that any repeated call fails at the check above.
        this.target = null;

        target.tvGroupName = null;
        target.cbSelect = null;
        target.flSelect = null;
        target.llGroup = null;
        target.ivUpDownShow = null;
    }
}

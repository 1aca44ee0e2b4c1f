/*
 * Fills the seven view fields of UpdateAppRemindDialog from its inflated layout and nulls them
 * again in unbind. Only views are bound here; the submit and close click handlers are attached by
 * the dialog itself in initViews.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.bizlibrary.widget.LimitMaxHeightScrollView;
import com.brivitor.device.R;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;

public class UpdateAppRemindDialog_ViewBinding implements Unbinder {
    private UpdateAppRemindDialog target;

    @UiThread
    public UpdateAppRemindDialog_ViewBinding(UpdateAppRemindDialog target, View source) {
        this.target = target;
        // Each lookup checks both presence and type, and throws an exception naming the field when
        // the id is missing or the view is of another class.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", LimitMaxHeightScrollView.class);
        target.mInstallAppLayout = Utils.findRequiredViewAsType(source, R.id.ll_install_app, "field 'mInstallAppLayout'", LinearLayout.class);
        // Both grids must be InnerRecyclerView in the layout, matching the dialog's field types.
        target.mInstallAppRcvList = Utils.findRequiredViewAsType(source, R.id.rcv_install_app, "field 'mInstallAppRcvList'", InnerRecyclerView.class);
        target.mNeedUpdateLayout = Utils.findRequiredViewAsType(source, R.id.ll_need_update_app, "field 'mNeedUpdateLayout'", LinearLayout.class);
        target.mNeedUpdateRcvList = Utils.findRequiredViewAsType(source, R.id.rcv_need_update_app, "field 'mNeedUpdateRcvList'", InnerRecyclerView.class);
        target.mTvSubmitUpdateApp = Utils.findRequiredViewAsType(source, R.id.tv_submit_update_app, "field 'mTvSubmitUpdateApp'", TextView.class);
        // The submit and close views only need to be TextView; their backgrounds and clickability
        // are changed later by the dialog.
        target.mTvCloseUpdateApp = Utils.findRequiredViewAsType(source, R.id.tv_close_update_app, "field 'mTvCloseUpdateApp'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateAppRemindDialog target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After this the dialog's view fields are all null, so the dialog must not touch them
            // once unbound.
            target.mScrollView = null;
            target.mInstallAppLayout = null;
            target.mInstallAppRcvList = null;
            target.mNeedUpdateLayout = null;
            target.mNeedUpdateRcvList = null;
            target.mTvSubmitUpdateApp = null;
            target.mTvCloseUpdateApp = null;
        }
    }
}

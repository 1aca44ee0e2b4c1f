/*
 * Binds the footer's RelativeLayout, ProgressBar and TextView into PadLoadingItem and clears them
 * on unbind. Each lookup throws if its id is missing or the view is of another type.
 */
package com.brivitor.device.biz.padgrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class PadLoadingItem_ViewBinding implements Unbinder {
    private PadLoadingItem target;

    @UiThread
    public PadLoadingItem_ViewBinding(PadLoadingItem target, View source) {
        this.target = target;

        // Once all three fields are set, PadLoadingItem.updateFooter stops returning early and can
        // draw the current status.
        target.mFooterContentLayout = Utils.findRequiredViewAsType(
                source,
                R.id.footer_content,
                "field 'mFooterContentLayout'",
                RelativeLayout.class
        );
        target.mLoadingBar = Utils.findRequiredViewAsType(
                source,
                R.id.loading_Bar,
                "field 'mLoadingBar'",
                ProgressBar.class
        );
        target.mTvLoadHint = Utils.findRequiredViewAsType(
                source,
                R.id.tv_load_hint,
                "field 'mTvLoadHint'",
                TextView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        PadLoadingItem target = this.target;
        // A second unbind throws because target is already null. The fields are nulled after this
        // point, so updateFooter returns early again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFooterContentLayout = null;
        target.mLoadingBar = null;
        target.mTvLoadHint = null;
    }
}

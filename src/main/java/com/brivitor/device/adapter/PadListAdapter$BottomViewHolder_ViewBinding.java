/*
 * Finds the footer's layout, progress bar and hint text in an inflated row by resource id and
 * stores them in a BottomViewHolder. unbind clears those fields again. The constructor fills the
 * holder, and unbind may run only once after it; a second call throws.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class PadListAdapter$BottomViewHolder_ViewBinding implements Unbinder {
    private PadListAdapter.BottomViewHolder target;

    @UiThread
    public PadListAdapter$BottomViewHolder_ViewBinding(PadListAdapter.BottomViewHolder target, View source) {
        this.target = target;

        target.mFooterContentLayout = Utils.findRequiredViewAsType(source, R.id.footer_content, "field 'mFooterContentLayout'", RelativeLayout.class);
        target.mLoadingBar = Utils.findRequiredViewAsType(source, R.id.loading_Bar, "field 'mLoadingBar'", ProgressBar.class);
        target.mTvLoadHint = Utils.findRequiredViewAsType(source, R.id.tv_load_hint, "field 'mTvLoadHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PadListAdapter.BottomViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFooterContentLayout = null;
        target.mLoadingBar = null;
        target.mTvLoadHint = null;
    }
}

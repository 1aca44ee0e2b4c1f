/*
 * Binds WeChatShareProgramActivity's back, title, share-image and cancel views to its fields by
 * looking each up in the given root, and throws if one is missing. unbind, allowed once, nulls
 * them again. The activity sets its own click handling in onCreate, so no listeners are stored
 * here.
 */
package com.brivitor.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class WeChatShareProgramActivity_ViewBinding implements Unbinder {
    private WeChatShareProgramActivity target;

    @UiThread
    public WeChatShareProgramActivity_ViewBinding(WeChatShareProgramActivity target) {
        // Searches the decor view, so the activity's content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeChatShareProgramActivity_ViewBinding(WeChatShareProgramActivity target, View source) {
        this.target = target;

        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackButton'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.ivShareMiniProgram = Utils.findRequiredViewAsType(source, R.id.iv_share_mini_program, "field 'ivShareMiniProgram'", ImageView.class);
        target.tvShareCancel = Utils.findRequiredViewAsType(source, R.id.tv_share_cancel, "field 'tvShareCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeChatShareProgramActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackButton = null;
        target.mTitleView = null;
        target.ivShareMiniProgram = null;
        target.tvShareCancel = null;
    }
}

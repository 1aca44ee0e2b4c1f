/*
 * Assigns MessageItem's six view fields from the row found under source, and nulls them on unbind.
 * Every lookup is required, so the layout must contain tv_time, tv_title, tv_content,
 * btn_look_more, btn_use and iv_avatar with the listed types, or binding fails. unbind works only
 * once: target is cleared before the fields, and a second call throws IllegalStateException. After
 * unbind, mContent is null, which the posted look-more check in MessageItem tests for.
 */
package com.brivitor.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.message.R;

public class MessageItem_ViewBinding implements Unbinder {
    private MessageItem target;

    @UiThread
    public MessageItem_ViewBinding(MessageItem target, View source) {
        this.target = target;

        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
        target.mBtnLook = Utils.findRequiredViewAsType(source, R.id.btn_look_more, "field 'mBtnLook'", TextView.class);
        target.mBtnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'mBtnUse'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTime = null;
        target.mTitle = null;
        target.mContent = null;
        target.mBtnLook = null;
        target.mBtnUse = null;
        target.mIvAvatar = null;
    }
}

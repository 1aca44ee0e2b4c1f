/*
 * Connects MessageDetailFragment's five view fields to the views of an inflated layout and later
 * clears them. The constructor looks each view up by id and type in source, and fails if a
 * required view is missing or of the wrong type.
 */
package com.brivitor.message.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.message.R;

public class MessageDetailFragment_ViewBinding implements Unbinder {
    private MessageDetailFragment target;

    @UiThread
    public MessageDetailFragment_ViewBinding(MessageDetailFragment target, View source) {
        this.target = target;

        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.notice_icon, "field 'ivNotice'", ImageView.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'tvNoticeTime'", TextView.class);
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'tvNoticeContent'", TextView.class);
        target.tvUsebutton = Utils.findRequiredViewAsType(source, R.id.use_button, "field 'tvUsebutton'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageDetailFragment target = this.target;
        // Unbinding twice throws; target is cleared first, so a second call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding on to views after unbind.
        target.ivNotice = null;
        target.tvNoticeTitle = null;
        target.tvNoticeTime = null;
        target.tvNoticeContent = null;
        target.tvUsebutton = null;
    }
}

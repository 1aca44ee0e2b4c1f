/*
 * Binds the icon, title, unread badge and content views of MessageListAdapter.MyViewHolder by
 * their message notice ids, and clears them on unbind. Each view must exist in the row with the
 * stated type, or the lookup fails when the holder is built. unbind can run only once; it nulls
 * target first, so a repeated call throws IllegalStateException. itemView is not set here because
 * the holder sets it in its own constructor.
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

public class MessageListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MessageListAdapter.MyViewHolder target;

    @UiThread
    public MessageListAdapter$MyViewHolder_ViewBinding(MessageListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.message_notice_iv, "field 'iv_icon'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.message_notice_title, "field 'tv_title'", TextView.class);
        target.iv_badge = Utils.findRequiredViewAsType(source, R.id.message_notice_badge, "field 'iv_badge'", ImageView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.message_notice_content, "field 'tv_content'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_icon = null;
        target.tv_title = null;
        target.iv_badge = null;
        target.tv_content = null;
    }
}

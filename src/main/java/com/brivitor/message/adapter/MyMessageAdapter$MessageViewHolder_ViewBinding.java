/*
 * Attaches the five views of one notice row to a MyMessageAdapter.MessageViewHolder by resource
 * id, and releases them on unbind. It is run from the holder's constructor through
 * ButterKnife.bind, and target is kept so that unbind can detect a repeated call.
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

public class MyMessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    private MyMessageAdapter.MessageViewHolder target;

    @UiThread
    public MyMessageAdapter$MessageViewHolder_ViewBinding(MyMessageAdapter.MessageViewHolder target, View source) {
        this.target = target;

        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.message_notice_iv, "field 'iv_icon'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.message_notice_title, "field 'tv_title'", TextView.class);
        target.iv_badge = Utils.findRequiredViewAsType(source, R.id.message_notice_badge, "field 'iv_badge'", ImageView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.message_notice_content, "field 'tv_content'", TextView.class);
        // The divider is looked up with findRequiredView instead of the typed lookup because its
        // field is a plain View, so no class check is needed.
        target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageAdapter.MessageViewHolder target = this.target;
        // Calling unbind twice throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_icon = null;
        target.tv_title = null;
        target.iv_badge = null;
        target.tv_content = null;
        target.v_divider = null;
    }
}

/*
 * Attaches each of the seven header views, found by resource id inside the inflated header, to the
 * fields of a MyMessageAdapter.MessageHeadHolder, and clears them again on unbind. The holder's
 * constructor runs this binding through ButterKnife.bind. The target reference is the only state
 * here, and unbind uses it to tell whether the bindings have already been released.
 */
package com.brivitor.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.message.R;

public class MyMessageAdapter$MessageHeadHolder_ViewBinding implements Unbinder {
    private MyMessageAdapter.MessageHeadHolder target;

    @UiThread
    public MyMessageAdapter$MessageHeadHolder_ViewBinding(MyMessageAdapter.MessageHeadHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is missing
        // from the source or the view has the wrong class; the quoted field name is used only in
        // that error message.
        target.iv_information = Utils.findRequiredViewAsType(source, R.id.information_advertising, "field 'iv_information'", SimpleDraweeView.class);
        target.iv_badge_announcement = Utils.findRequiredViewAsType(source, R.id.badge_announcement, "field 'iv_badge_announcement'", ImageView.class);
        target.v_system_announcement = Utils.findRequiredViewAsType(source, R.id.system_announcement, "field 'v_system_announcement'", RelativeLayout.class);
        target.iv_badge_information = Utils.findRequiredViewAsType(source, R.id.badge_information, "field 'iv_badge_information'", ImageView.class);
        target.v_activity_information = Utils.findRequiredViewAsType(source, R.id.activity_information, "field 'v_activity_information'", RelativeLayout.class);
        target.iv_badge_notice = Utils.findRequiredViewAsType(source, R.id.badge_notice, "field 'iv_badge_notice'", ImageView.class);
        target.v_notification_message = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'v_notification_message'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy of target is taken so the field can be nulled first and then used to clear
        // the holder's views.
        MyMessageAdapter.MessageHeadHolder target = this.target;
        // A second unbind call finds target already null and fails here rather than clearing the
        // holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_information = null;
        target.iv_badge_announcement = null;
        target.v_system_announcement = null;
        target.iv_badge_information = null;
        target.v_activity_information = null;
        target.iv_badge_notice = null;
        target.v_notification_message = null;
    }
}

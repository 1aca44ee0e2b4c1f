/*
 * Fills the ten view fields of MessageEventsInformationAdapter.EventInformationViewHolder from the
 * inflated notice row and empties them again. Each field is looked up by its notice id under
 * source. Utils.findRequiredViewAsType requires the view to exist and to have the given type:
 * iv_image must be a WrapContentDraweeView and iv_icon a SimpleDraweeView. Field names differ from
 * the ids, for example tv_type maps to notice_type_one and view maps to message_notice_layout.
 * unbind works once per instance: it nulls target before clearing the fields, so a repeated call
 * throws IllegalStateException.
 */
package com.brivitor.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.bizlibrary.widget.WrapContentDraweeView;
import com.brivitor.message.R;

public class MessageEventsInformationAdapter$EventInformationViewHolder_ViewBinding implements Unbinder {
    private MessageEventsInformationAdapter.EventInformationViewHolder target;

    @UiThread
    public MessageEventsInformationAdapter$EventInformationViewHolder_ViewBinding(MessageEventsInformationAdapter.EventInformationViewHolder target, View source) {
        this.target = target;

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'tv_time'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.notice_type_one, "field 'tv_type'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.notice_title_one, "field 'tv_title'", TextView.class);
        // btn_check_detail is a TextView used as a button; the adapter shows it only for items in
        // text-only mode.
        target.btn_check_detail = Utils.findRequiredViewAsType(source, R.id.notice_check_detail, "field 'btn_check_detail'", TextView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.notice_image, "field 'iv_image'", WrapContentDraweeView.class);
        target.tv_detail_content = Utils.findRequiredViewAsType(source, R.id.notice_detail_content, "field 'tv_detail_content'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'tv_content'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.notice_icon, "field 'iv_icon'", SimpleDraweeView.class);
        target.icon_layout = Utils.findRequiredViewAsType(source, R.id.notice_icon_layout, "field 'icon_layout'", LinearLayout.class);
        // view is the row container that onBindViewHolder makes clickable as a whole.
        target.view = Utils.findRequiredViewAsType(source, R.id.message_notice_layout, "field 'view'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageEventsInformationAdapter.EventInformationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_time = null;
        target.tv_type = null;
        target.tv_title = null;
        target.btn_check_detail = null;
        target.iv_image = null;
        target.tv_detail_content = null;
        target.tv_content = null;
        target.iv_icon = null;
        target.icon_layout = null;
        target.view = null;
    }
}

/*
 * Assigns EventInfoItem's four view fields from views found by id in the item's layout, and clears
 * them again. The constructor requires each id to exist under source with the stated type, so a
 * layout that lacks one of them fails at bind time. unbind clears the fields and works only once;
 * a second call throws IllegalStateException.
 */
package com.brivitor.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.message.R;

public class EventInfoItem_ViewBinding implements Unbinder {
    private EventInfoItem target;

    @UiThread
    public EventInfoItem_ViewBinding(EventInfoItem target, View source) {
        this.target = target;

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", SimpleDraweeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EventInfoItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind sees null and throws.
        this.target = null;

        target.mTvTime = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mIvPic = null;
    }
}

/*
 * Assigns the four @BindView fields of an RFAccountItem from a given view and clears them again on
 * unbind. The constructor looks up each view by id and casts it. ButterKnife's
 * findRequiredViewAsType fails if a view is missing or has another type, naming the quoted field
 * in its message.
 */
package com.brivitor.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.user.R;

public class RFAccountItem_ViewBinding implements Unbinder {
    private RFAccountItem target;

    @UiThread
    public RFAccountItem_ViewBinding(RFAccountItem target, View source) {
        this.target = target;

        target.sdvUserIcon = Utils.findRequiredViewAsType(source, R.id.sdv_user_icon, "field 'sdvUserIcon'", SimpleDraweeView.class);
        target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RFAccountItem target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the item's references to the views.
        target.sdvUserIcon = null;
        target.tvUserNick = null;
        target.tvUserName = null;
        target.ivCheck = null;
    }
}

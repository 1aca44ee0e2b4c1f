/*
 * Fills the seven view fields of a PadListViewHolder from its row view by resource id, and nulls
 * them all on unbind so the holder no longer points at the views. The constructor runs when
 * ButterKnife.bind(this, itemView) is called in the holder's constructor. unbind throws if it is
 * called a second time.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class PadListAdapter$PadListViewHolder_ViewBinding implements Unbinder {
    private PadListAdapter.PadListViewHolder target;

    @UiThread
    public PadListAdapter$PadListViewHolder_ViewBinding(PadListAdapter.PadListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing from the row layout or the view has
        // another class. So device_layout_pad_list_item must contain every one of these ids with
        // matching widget types; the quoted field name appears in that error.
        target.mIvPadState = Utils.findRequiredViewAsType(source, R.id.icon_pad_state, "field 'mIvPadState'", ImageView.class);
        target.mTvPadName = Utils.findRequiredViewAsType(source, R.id.tv_pad_name, "field 'mTvPadName'", TextView.class);
        target.mTvPadRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_pad_remain_time, "field 'mTvPadRemainTime'", TextView.class);
        target.mIvPadManage = Utils.findRequiredViewAsType(source, R.id.iv_pad_manage, "field 'mIvPadManage'", ImageView.class);
        target.mTvControlPad = Utils.findRequiredViewAsType(source, R.id.tv_control_pad, "field 'mTvControlPad'", TextView.class);
        target.mTvRenewPad = Utils.findRequiredViewAsType(source, R.id.tv_renew_pad, "field 'mTvRenewPad'", TextView.class);
        target.mLlPadInfo = Utils.findRequiredViewAsType(source, R.id.ll_pad_info, "field 'mLlPadInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PadListAdapter.PadListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the null check above.
        this.target = null;

        target.mIvPadState = null;
        target.mTvPadName = null;
        target.mTvPadRemainTime = null;
        target.mIvPadManage = null;
        target.mTvControlPad = null;
        target.mTvRenewPad = null;
        target.mLlPadInfo = null;
    }
}

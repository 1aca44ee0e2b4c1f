/*
 * Looks up the views of one Pad4Item card in an inflated layout, stores them in the item's fields,
 * and clears them again on unbind. The constructor runs once per source view on the UI thread. It
 * resolves each id through Butter Knife's Utils, which throws when a view is absent or of the
 * wrong type and names the field from the description string. unbind() may run only once: it
 * detaches this binding from the item before nulling every field it set, so the item no longer
 * holds the old view tree.
 */
package com.brivitor.device.biz.padgrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;
import com.brivitor.libcommon.uiutil.widget.RoundImageView;

public class Pad4Item_ViewBinding implements Unbinder {
    /**
     * The item whose fields are filled. It is set in the constructor and nulled by unbind, which
     * uses that null to detect a second call.
     */
    private Pad4Item target;

    @UiThread
    public Pad4Item_ViewBinding(Pad4Item target, View source) {
        this.target = target;

        // clickView is looked up without a type, so any View subclass satisfies it; every other
        // field is checked against the class passed as the last argument.
        target.clickView = Utils.findRequiredView(
                source,
                R.id.click_view,
                "field 'clickView'"
        );

        target.ivBgFrame = Utils.findRequiredViewAsType(
                source,
                R.id.iv_bg_frame,
                "field 'ivBgFrame'",
                ImageView.class
        );

        target.ivMask = Utils.findRequiredViewAsType(
                source,
                R.id.iv_mask,
                "field 'ivMask'",
                ImageView.class
        );
        target.ivTips = Utils.findRequiredViewAsType(
                source,
                R.id.iv_tips,
                "field 'ivTips'",
                ImageView.class
        );
        target.ivRotate = Utils.findRequiredViewAsType(
                source,
                R.id.iv_rotate,
                "field 'ivRotate'",
                ImageView.class
        );
        target.flTips = Utils.findRequiredViewAsType(
                source,
                R.id.fl_tips,
                "field 'flTips'",
                FrameLayout.class
        );
        target.tvTips = Utils.findRequiredViewAsType(
                source,
                R.id.tv_tips,
                "field 'tvTips'",
                TextView.class
        );
        target.tvPadName = Utils.findRequiredViewAsType(
                source,
                R.id.tv_pad_name,
                "field 'tvPadName'",
                TextView.class
        );
        // screenShotIv and ivPadStatus are typed as RoundImageView, so those two ids must be that
        // widget in the layout, not a plain ImageView.
        target.screenShotIv = Utils.findRequiredViewAsType(
                source,
                R.id.screen_shot_iv,
                "field 'screenShotIv'",
                RoundImageView.class
        );
        target.ivScreenMask = Utils.findRequiredViewAsType(
                source,
                R.id.iv_screen_mask,
                "field 'ivScreenMask'",
                ImageView.class
        );
        target.tvFunction = Utils.findRequiredViewAsType(
                source,
                R.id.tv_function,
                "field 'tvFunction'",
                TextView.class
        );
        target.ivPadStatus = Utils.findRequiredViewAsType(
                source,
                R.id.iv_pad_status,
                "field 'ivPadStatus'",
                RoundImageView.class
        );
        // The layout's rlt_pad view must be a CardView, otherwise the type check in
        // findRequiredViewAsType throws.
        target.rltPad = Utils.findRequiredViewAsType(
                source,
                R.id.rlt_pad,
                "field 'rltPad'",
                CardView.class
        );
        target.dialDrawer = Utils.findRequiredViewAsType(
                source,
                R.id.dial_drawer,
                "field 'dialDrawer'",
                RelativeLayout.class
        );
        target.rlTips = Utils.findRequiredViewAsType(
                source,
                R.id.rl_tips,
                "field 'rlTips'",
                RelativeLayout.class
        );
        // The id here is pad_invalid while the field is rlPadInvalid; since the description string
        // names the field, a missing view is reported as field 'rlPadInvalid'.
        target.rlPadInvalid = Utils.findRequiredViewAsType(
                source,
                R.id.pad_invalid,
                "field 'rlPadInvalid'",
                RelativeLayout.class
        );
        target.ivIconPadState = Utils.findRequiredViewAsType(
                source,
                R.id.iv_icon_pad_state,
                "field 'ivIconPadState'",
                ImageView.class
        );
        target.tvTipTitle = Utils.findRequiredViewAsType(
                source,
                R.id.tv_tip_title,
                "field 'tvTipTitle'",
                TextView.class
        );
        target.tvPadClose = Utils.findRequiredViewAsType(
                source,
                R.id.tv_pad_close,
                "field 'tvPadClose'",
                TextView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        Pad4Item target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes this the only pass allowed; the local copy is used for the
        // field resets below.
        this.target = null;

        // The fields nulled here are the same ones the constructor assigned. A field added there
        // needs a matching reset here, or the item keeps a reference to the old view.
        target.clickView = null;

        target.ivBgFrame = null;
        target.ivMask = null;
        target.ivTips = null;
        target.ivRotate = null;
        target.flTips = null;
        target.tvTips = null;
        target.tvPadName = null;
        target.screenShotIv = null;
        target.ivScreenMask = null;
        target.tvFunction = null;
        target.ivPadStatus = null;
        target.rltPad = null;
        target.dialDrawer = null;
        target.rlTips = null;
        target.rlPadInvalid = null;
        target.ivIconPadState = null;
        target.tvTipTitle = null;
        target.tvPadClose = null;
    }
}

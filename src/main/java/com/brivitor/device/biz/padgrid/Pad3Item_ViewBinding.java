/*
 * Wires the widgets of an inflated Pad3Item layout into the matching fields of a Pad3Item, and
 * later detaches them. The constructor finds each view id inside the given source view and writes
 * the result straight into the target's fields, so those fields cannot be private. unbind reverses
 * that work once: it drops the target and nulls every field the constructor assigned, so the views
 * are no longer reachable through the item.
 */
package com.brivitor.device.biz.padgrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;
import com.brivitor.libcommon.uiutil.widget.RoundImageView;

public class Pad3Item_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value here is how a repeated
   * unbind is detected.
   */
  private Pad3Item target;

  /**
   * Must run on the main thread, as the annotation marks, because it reads the view hierarchy.
   * Every lookup is required: if an id is absent from source, or the view found is not of the
   * requested class, ButterKnife throws and names the field from the quoted description. A layout
   * change that drops or retypes any of these views therefore fails here, not later through a null
   * field.
   */
  @UiThread
  public Pad3Item_ViewBinding(Pad3Item target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, so a widget of any type with this id is accepted.
    target.clickView = Utils.findRequiredView(source, R.id.click_view, "field 'clickView'");
    target.ivBgFrame = Utils.findRequiredViewAsType(source, R.id.iv_bg_frame, "field 'ivBgFrame'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
    target.flTips = Utils.findRequiredViewAsType(source, R.id.fl_tips, "field 'flTips'", FrameLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.screenShotIv = Utils.findRequiredViewAsType(source, R.id.screen_shot_iv, "field 'screenShotIv'", RoundImageView.class);
    target.ivScreenMask = Utils.findRequiredViewAsType(source, R.id.iv_screen_mask, "field 'ivScreenMask'", ImageView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunction'", TextView.class);
    target.tvForbidReason = Utils.findRequiredViewAsType(source, R.id.tv_forbid_reason, "field 'tvForbidReason'", TextView.class);
    target.rltPad = Utils.findRequiredViewAsType(source, R.id.rlt_pad, "field 'rltPad'", CardView.class);
    target.tvHintShareScreen = Utils.findRequiredViewAsType(source, R.id.tv_hint_share_screen, "field 'tvHintShareScreen'", TextView.class);
    target.iconPadState = Utils.findRequiredViewAsType(source, R.id.icon_pad_state, "field 'iconPadState'", ImageView.class);
    target.tvPadName = Utils.findRequiredViewAsType(source, R.id.tv_pad_name, "field 'tvPadName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvPadRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_pad_remain_time, "field 'tvPadRemainTime'", TextView.class);
    target.temp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'temp'", LinearLayout.class);
    target.tvPadAuthState = Utils.findRequiredViewAsType(source, R.id.tv_pad_auth_state, "field 'tvPadAuthState'", TextView.class);
    target.ivCloseExpireNotice = Utils.findRequiredViewAsType(source, R.id.iv_close_expire_notice, "field 'ivCloseExpireNotice'", ImageView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvExpireNotice = Utils.findRequiredViewAsType(source, R.id.tv_expire_notice, "field 'tvExpireNotice'", TextView.class);
    target.tvNoticeBtn = Utils.findRequiredViewAsType(source, R.id.tv_notice_btn, "field 'tvNoticeBtn'", TextView.class);
    target.ivIconPadState = Utils.findRequiredViewAsType(source, R.id.iv_icon_pad_state, "field 'ivIconPadState'", ImageView.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
    target.tvPadClose = Utils.findRequiredViewAsType(source, R.id.tv_pad_close, "field 'tvPadClose'", TextView.class);
    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tvTipContent'", TextView.class);
    target.dialDrawer = Utils.findRequiredViewAsType(source, R.id.dial_drawer, "field 'dialDrawer'", RelativeLayout.class);
    target.mPadDetailView = Utils.findRequiredViewAsType(source, R.id.pad_detail_view, "field 'mPadDetailView'", LinearLayout.class);
    target.padNoticeView = Utils.findRequiredViewAsType(source, R.id.pad_notice_view, "field 'padNoticeView'", RelativeLayout.class);
    // The field name and the id differ here: rlPadInvalid is read from pad_invalid, so renaming
    // either side must keep this pairing.
    target.rlPadInvalid = Utils.findRequiredViewAsType(source, R.id.pad_invalid, "field 'rlPadInvalid'", RelativeLayout.class);
    target.fabSetting = Utils.findRequiredViewAsType(source, R.id.fab_setting, "field 'fabSetting'", FloatingActionButton.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
  }

  /**
   * The annotation requires overriding subclasses to call super. The target is read into a local
   * and the method throws if an earlier unbind already cleared it. The stored reference is cleared
   * before any field is nulled, so a second call fails at once instead of touching a released
   * item.
   */
  @Override
  @CallSuper
  public void unbind() {
    Pad3Item target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is nulled here. A field added above needs a matching line
    // in this list, or it keeps its view after unbind.
    target.clickView = null;
    target.ivBgFrame = null;
    target.ivMask = null;
    target.ivTips = null;
    target.ivRotate = null;
    target.flTips = null;
    target.tvTips = null;
    target.tvRemind = null;
    target.screenShotIv = null;
    target.ivScreenMask = null;
    target.tvFunction = null;
    target.tvForbidReason = null;
    target.rltPad = null;
    target.tvHintShareScreen = null;
    target.iconPadState = null;
    target.tvPadName = null;
    target.time = null;
    target.tvPadRemainTime = null;
    target.temp = null;
    target.tvPadAuthState = null;
    target.ivCloseExpireNotice = null;
    target.ivTop = null;
    target.tvExpireNotice = null;
    target.tvNoticeBtn = null;
    target.ivIconPadState = null;
    target.tvTipTitle = null;
    target.tvPadClose = null;
    target.tvTipContent = null;
    target.dialDrawer = null;
    target.mPadDetailView = null;
    target.padNoticeView = null;
    target.rlPadInvalid = null;
    target.fabSetting = null;
    target.rlTips = null;
  }
}

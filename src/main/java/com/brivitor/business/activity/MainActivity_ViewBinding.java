/*
 * Connects MainActivity's view fields to views found by id under a root view, and sends clicks on
 * nine of those views to the activity's single onViewClicked handler. The constructor does all
 * lookups and listener setup at once. unbind reverses it by clearing every field and detaching
 * every listener. The private View fields exist only so unbind can still reach the clickable views
 * after the activity's own references are cleared.
 */
package com.brivitor.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.business.R;
import com.brivitor.libcommon.uiutil.widget.NoTouchViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means unbind has already run, which the check
   * in unbind relies on.
   */
  private MainActivity target;

  /**
   * This field and the eight like it below keep the clickable views so unbind can remove their
   * listeners without going through the activity's fields.
   */
  private View ivPadRefreshView;

  private View popupHindClickView;

  private View sdvAdImgView;

  private View layoutVideoRewardView;

  private View tvPadGroupOpView;

  private View ivPadMoreView;

  private View tvPadGroupView;

  private View tvPadStatusView;

  private View tvPadGridModeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view has the
    // wrong type. The quoted field description is used only in that error message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_main, "field 'drawerLayout'", DrawerLayout.class);
    target.rvDevGroup = Utils.findRequiredViewAsType(source, R.id.rv_device_group, "field 'rvDevGroup'", RecyclerView.class);
    target.mTlMainTab = Utils.findRequiredViewAsType(source, R.id.txl_main_tab, "field 'mTlMainTab'", XTabLayout.class);
    // A clickable view is found as a plain View first, so the same reference can be cast for the
    // typed field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_pad_refresh, "field 'ivPadRefresh' and method 'onViewClicked'");
    target.ivPadRefresh = Utils.castView(view, R.id.iv_pad_refresh, "field 'ivPadRefresh'", ImageView.class);
    ivPadRefreshView = view;
    // The library's debouncing listener ignores further clicks until the main thread has moved on
    // after an accepted one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        // All nine clickable views call the same handler, and the passed view tells it which one
        // was tapped.
        target.onViewClicked(v);
      }
    });
    target.fragmentViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'fragmentViewPager'", NoTouchViewPager.class);
    target.rlMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlMainTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_popup_hind, "field 'popupHindView' and method 'onViewClicked'");
    // The field is a plain View, so no cast is needed here, unlike the other clickable views.
    target.popupHindView = view;
    popupHindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_ad_small_img, "field 'mSdvAdImg' and method 'onViewClicked'");
    target.mSdvAdImg = Utils.castView(view, R.id.sdv_ad_small_img, "field 'mSdvAdImg'", SimpleDraweeView.class);
    sdvAdImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video_reward, "field 'mLayoutVideoReward' and method 'onViewClicked'");
    target.mLayoutVideoReward = Utils.castView(view, R.id.layout_video_reward, "field 'mLayoutVideoReward'", ConstraintLayout.class);
    layoutVideoRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling need only a typed lookup and no stored reference.
    target.mTvRewardDesc = Utils.findRequiredViewAsType(source, R.id.tvRewardDesc, "field 'mTvRewardDesc'", TextView.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pad_group_op, "field 'tvPadGroupOp' and method 'onViewClicked'");
    target.tvPadGroupOp = Utils.castView(view, R.id.tv_pad_group_op, "field 'tvPadGroupOp'", TextView.class);
    tvPadGroupOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pad_more, "field 'ivPadMore' and method 'onViewClicked'");
    target.ivPadMore = Utils.castView(view, R.id.iv_pad_more, "field 'ivPadMore'", ImageView.class);
    ivPadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPadTitle = Utils.findRequiredViewAsType(source, R.id.rl_pad_title, "field 'rlPadTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pad_group, "field 'tvPadGroup' and method 'onViewClicked'");
    target.tvPadGroup = Utils.castView(view, R.id.tv_pad_group, "field 'tvPadGroup'", TextView.class);
    tvPadGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pad_status, "field 'tvPadStatus' and method 'onViewClicked'");
    target.tvPadStatus = Utils.castView(view, R.id.tv_pad_status, "field 'tvPadStatus'", TextView.class);
    tvPadStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pad_grid_mode, "field 'tvPadGridMode' and method 'onViewClicked'");
    target.tvPadGridMode = Utils.castView(view, R.id.tv_pad_grid_mode, "field 'tvPadGridMode'", TextView.class);
    tvPadGridModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are found only to fill fields, so nothing about them has to be undone in
    // unbind except clearing the field.
    target.rlPadFiller = Utils.findRequiredViewAsType(source, R.id.rl_pad_filler, "field 'rlPadFiller'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivNewPadTip = Utils.findRequiredViewAsType(source, R.id.iv_new_pad_tip, "field 'ivNewPadTip'", ImageView.class);
    target.ivStatusTip = Utils.findRequiredViewAsType(source, R.id.iv_status_tip, "field 'ivStatusTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Copying to a local and nulling the field first makes a second unbind call fail fast instead
    // of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity holding no references to the views after unbind.
    target.drawerLayout = null;
    target.rvDevGroup = null;
    target.mTlMainTab = null;
    target.ivPadRefresh = null;
    target.fragmentViewPager = null;
    target.rlMainTitleLayout = null;
    target.popupHindView = null;
    target.mSdvAdImg = null;
    target.mLayoutVideoReward = null;
    target.mTvRewardDesc = null;
    target.mTvReward = null;
    target.tvPadGroupOp = null;
    target.ivPadMore = null;
    target.rlPadTitle = null;
    target.tvPadGroup = null;
    target.tvPadStatus = null;
    target.tvPadGridMode = null;
    target.rlPadFiller = null;
    target.tabLayout = null;
    target.ivBg = null;
    target.ivNewPadTip = null;
    target.ivStatusTip = null;

    // Listeners are removed through the stored views because the activity's fields are already
    // null, and each anonymous listener holds the activity.
    ivPadRefreshView.setOnClickListener(null);
    ivPadRefreshView = null;
    popupHindClickView.setOnClickListener(null);
    popupHindClickView = null;
    sdvAdImgView.setOnClickListener(null);
    sdvAdImgView = null;
    layoutVideoRewardView.setOnClickListener(null);
    layoutVideoRewardView = null;
    tvPadGroupOpView.setOnClickListener(null);
    tvPadGroupOpView = null;
    ivPadMoreView.setOnClickListener(null);
    ivPadMoreView = null;
    tvPadGroupView.setOnClickListener(null);
    tvPadGroupView = null;
    tvPadStatusView.setOnClickListener(null);
    tvPadStatusView = null;
    tvPadGridModeView.setOnClickListener(null);
    tvPadGridModeView = null;
  }
}

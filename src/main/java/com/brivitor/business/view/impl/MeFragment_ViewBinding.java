/*
 * Wires MeFragment to its inflated layout: the constructor looks up each required view by id,
 * casts the ones the fragment keeps as fields, and attaches a click listener to eighteen views.
 * Every listener forwards to target.onViewClicked, so the fragment's switch on view id does the
 * real dispatch. Clickable views are also kept in private fields here because unbind needs them to
 * remove the listeners after the fragment's fields are cleared. One instance serves a single bind
 * and unbind cycle; a null target marks it spent.
 */
package com.brivitor.business.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.business.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private MeFragment target;

  /**
   * These eighteen fields keep each clickable view so unbind can detach its listener; all are set
   * in the constructor and nulled in unbind.
   */
  private View viewBtnSetting;

  private View viewBtnMessage;

  private View viewIvMessage;

  private View viewIvSetting;

  private View viewItemAuthorize;

  private View viewItemActive;

  private View viewItemSetting;

  private View viewItemGift;

  private View viewItemOrder;

  private View viewItemNet;

  private View viewItemBuy;

  private View viewItemWallet;

  private View viewItemRedbean;

  private View viewSignTask;

  private View viewUserLevel;

  private View viewUserIcon;

  private View viewUserId;

  private View viewUserName;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the field description when
    // the type differs.
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewIvMessage = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable post
    // has run, on top of the fragment's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with a field but no click handler are found and cast in one call and need no stored
    // reference.
    target.ivTagMessage = Utils.findRequiredViewAsType(source, R.id.iv_message_tag, "field 'ivTagMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sdv_user_icon, "field 'userAvatarDrawer' and method 'onViewClicked'");
    target.userAvatarDrawer = Utils.castView(view, R.id.sdv_user_icon, "field 'userAvatarDrawer'", SimpleDraweeView.class);
    viewUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_username, "field 'tvUserName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId' and method 'onViewClicked'");
    target.tvUserId = Utils.castView(view, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    viewUserId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_level, "field 'tvUserLevel' and method 'onViewClicked'");
    target.tvUserLevel = Utils.castView(view, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    viewUserLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three and itemShare below are display-only, so no listener is attached.
    target.tvBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_bean_num, "field 'tvBeanNum'", TextView.class);
    target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'tvWalletBalance'", TextView.class);
    target.ivTagGift = Utils.findRequiredViewAsType(source, R.id.iv_gift_unread_tag, "field 'ivTagGift'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_task, "field 'tvSignTask' and method 'onViewClicked'");
    target.tvSignTask = Utils.castView(view, R.id.tv_sign_task, "field 'tvSignTask'", TextView.class);
    viewSignTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemShare = Utils.findRequiredViewAsType(source, R.id.ll_item_share, "field 'itemShare'", LinearLayout.class);
    // Views with a click handler but no fragment field are stored here only, never assigned on the
    // target.
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'onViewClicked'");
    viewBtnMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_buy, "method 'onViewClicked'");
    viewItemBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onViewClicked'");
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_redbean, "method 'onViewClicked'");
    viewItemRedbean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_wallet, "method 'onViewClicked'");
    viewItemWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_order, "method 'onViewClicked'");
    viewItemOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_authorize, "method 'onViewClicked'");
    viewItemAuthorize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_active, "method 'onViewClicked'");
    viewItemActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_gift, "method 'onViewClicked'");
    viewItemGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_net, "method 'onViewClicked'");
    viewItemNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_setting, "method 'onViewClicked'");
    viewItemSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure further down still marks the binding as spent.
    this.target = null;

    // Only the eleven views the fragment keeps as fields are nulled on it.
    target.ivMessage = null;
    target.ivTagMessage = null;
    target.userAvatarDrawer = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvUserLevel = null;
    target.tvBeanNum = null;
    target.tvWalletBalance = null;
    target.ivTagGift = null;
    target.tvSignTask = null;
    target.itemShare = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment as target.
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewUserIcon.setOnClickListener(null);
    viewUserIcon = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewUserId.setOnClickListener(null);
    viewUserId = null;
    viewUserLevel.setOnClickListener(null);
    viewUserLevel = null;
    viewSignTask.setOnClickListener(null);
    viewSignTask = null;
    viewBtnMessage.setOnClickListener(null);
    viewBtnMessage = null;
    viewItemBuy.setOnClickListener(null);
    viewItemBuy = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewItemRedbean.setOnClickListener(null);
    viewItemRedbean = null;
    viewItemWallet.setOnClickListener(null);
    viewItemWallet = null;
    viewItemOrder.setOnClickListener(null);
    viewItemOrder = null;
    viewItemAuthorize.setOnClickListener(null);
    viewItemAuthorize = null;
    viewItemActive.setOnClickListener(null);
    viewItemActive = null;
    viewItemGift.setOnClickListener(null);
    viewItemGift = null;
    viewItemNet.setOnClickListener(null);
    viewItemNet = null;
    viewItemSetting.setOnClickListener(null);
    viewItemSetting = null;
  }
}

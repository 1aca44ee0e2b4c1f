package com.brivitor.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.common.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds SettingsActivity's fields to its views and sends every listed view's click to the one
 * onViewClicked. Each clicked view is also kept here so unbind can take its listener off again.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;
  /**
   * These references exist only so unbind can clear each view's click listener; they are never
   * read for anything else.
   */
  private View sdvUserIconView;
  private View tvUserIdView;
  private View tvUsernameView;
  private View llSwitchAccountView;
  private View llLogoutView;
  private View switchNetworkSettingView;
  private View dialogHintSettingView;
  private View switchVoiceSettingView;
  private View switchPushSettingView;
  private View switchVirtualKeySettingView;
  private View switchFullyScreenSettingView;
  private View tvEditView;
  private View rlDevScreenshotDefinitionView;
  private View rlNoWifiTipView;
  private View autoRenewalManagerItemView;
  private View helpItemView;
  private View authizationManagerItemView;
  private View padPermissionManagerItemView;
  private View aboutItemView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The text names the field and
    // method so that the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.sdv_user_icon, "field 'userAvatarDrawer' and method 'onViewClicked'");
    // castView throws when the view is not of the declared class, so the layout and the field type
    // must agree.
    target.userAvatarDrawer = Utils.castView(view, R.id.sdv_user_icon, "field 'userAvatarDrawer'", SimpleDraweeView.class);
    sdvUserIconView = view;
    // Debounced, so a fast double tap on any bound view results in a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view shares this handler, which has to tell them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId' and method 'onViewClicked'");
    target.tvUserId = Utils.castView(view, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    tvUserIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_username, "field 'tvUserName'", TextView.class);
    tvUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_account, "field 'llSwitchAccount' and method 'onViewClicked'");
    target.llSwitchAccount = Utils.castView(view, R.id.ll_switch_account, "field 'llSwitchAccount'", LinearLayout.class);
    llSwitchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onViewClicked'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are only written to by the activity and have no click handler, so no
    // reference is kept for unbind.
    target.mTvNoWifiState = Utils.findRequiredViewAsType(source, R.id.tv_no_wifi_state, "field 'mTvNoWifiState'", TextView.class);
    target.mTvDevScreenshotDefinition = Utils.findRequiredViewAsType(source, R.id.tv_dev_screenshot_definition, "field 'mTvDevScreenshotDefinition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_network_setting, "field 'mSwitchNetworkSetting' and method 'onViewClicked'");
    target.mSwitchNetworkSetting = Utils.castView(view, R.id.switch_network_setting, "field 'mSwitchNetworkSetting'", ImageView.class);
    switchNetworkSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_hint_setting, "field 'mDialogHintSetting' and method 'onViewClicked'");
    target.mDialogHintSetting = Utils.castView(view, R.id.dialog_hint_setting, "field 'mDialogHintSetting'", ImageView.class);
    dialogHintSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_voice_setting, "field 'mSwitchVoiceSetting' and method 'onViewClicked'");
    target.mSwitchVoiceSetting = Utils.castView(view, R.id.switch_voice_setting, "field 'mSwitchVoiceSetting'", ImageView.class);
    switchVoiceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_push_setting, "field 'mSwitchPushSetting' and method 'onViewClicked'");
    target.mSwitchPushSetting = Utils.castView(view, R.id.switch_push_setting, "field 'mSwitchPushSetting'", ImageView.class);
    switchPushSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_virtual_key_setting, "field 'mSwitchVirtualKeySetting' and method 'onViewClicked'");
    target.mSwitchVirtualKeySetting = Utils.castView(view, R.id.switch_virtual_key_setting, "field 'mSwitchVirtualKeySetting'", ImageView.class);
    switchVirtualKeySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_fully_screen_setting, "field 'mSwitchFullyScreenSetting' and method 'onViewClicked'");
    target.mSwitchFullyScreenSetting = Utils.castView(view, R.id.switch_fully_screen_setting, "field 'mSwitchFullyScreenSetting'", ImageView.class);
    switchFullyScreenSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows from here on take clicks only. The activity has no field for them, so only the view is
    // kept, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_dev_screenshot_definition, "method 'onViewClicked'");
    rlDevScreenshotDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_wifi_tip, "method 'onViewClicked'");
    rlNoWifiTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_renewal_manager_item, "method 'onViewClicked'");
    autoRenewalManagerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_item, "method 'onViewClicked'");
    helpItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authization_manager_item, "method 'onViewClicked'");
    authizationManagerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_permission_manager_item, "method 'onViewClicked'");
    padPermissionManagerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_item, "method 'onViewClicked'");
    aboutItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails at the check above.
    this.target = null;

    // From here on, the activity's bound fields are null; activity code that runs after unbind
    // must not use them.
    target.userAvatarDrawer = null;
    target.tvUserId = null;
    target.tvUserName = null;
    target.llSwitchAccount = null;
    target.llLogout = null;
    target.mTvNoWifiState = null;
    target.mTvDevScreenshotDefinition = null;
    target.mSwitchNetworkSetting = null;
    target.mDialogHintSetting = null;
    target.mSwitchVoiceSetting = null;
    target.mSwitchPushSetting = null;
    target.mSwitchVirtualKeySetting = null;
    target.mSwitchFullyScreenSetting = null;
    target.mTvEdit = null;

    // Each listener holds the activity, so leaving it on a view would keep the activity reachable
    // through that view.
    sdvUserIconView.setOnClickListener(null);
    sdvUserIconView = null;
    tvUserIdView.setOnClickListener(null);
    tvUserIdView = null;
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
    llSwitchAccountView.setOnClickListener(null);
    llSwitchAccountView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
    switchNetworkSettingView.setOnClickListener(null);
    switchNetworkSettingView = null;
    dialogHintSettingView.setOnClickListener(null);
    dialogHintSettingView = null;
    switchVoiceSettingView.setOnClickListener(null);
    switchVoiceSettingView = null;
    switchPushSettingView.setOnClickListener(null);
    switchPushSettingView = null;
    switchVirtualKeySettingView.setOnClickListener(null);
    switchVirtualKeySettingView = null;
    switchFullyScreenSettingView.setOnClickListener(null);
    switchFullyScreenSettingView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    rlDevScreenshotDefinitionView.setOnClickListener(null);
    rlDevScreenshotDefinitionView = null;
    rlNoWifiTipView.setOnClickListener(null);
    rlNoWifiTipView = null;
    autoRenewalManagerItemView.setOnClickListener(null);
    autoRenewalManagerItemView = null;
    helpItemView.setOnClickListener(null);
    helpItemView = null;
    authizationManagerItemView.setOnClickListener(null);
    authizationManagerItemView = null;
    padPermissionManagerItemView.setOnClickListener(null);
    padPermissionManagerItemView = null;
    aboutItemView.setOnClickListener(null);
    aboutItemView = null;
  }
}

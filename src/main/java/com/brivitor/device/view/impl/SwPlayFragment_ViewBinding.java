/*
 * Binds an SwPlayFragment to the views under a given root. The constructor looks up each required
 * view by resource id, stores it in a fragment field, and attaches a debounced click listener to
 * fourteen of them. Every listener forwards to the fragment's single onViewClicked(View) handler,
 * which has to tell the clicks apart by the view it receives. The binding keeps the target and
 * each clickable view so that unbind() can later null every fragment field and detach every
 * listener. Bind before the fragment uses any of these fields, and call unbind() only once, since
 * a second call throws.
 */
package com.brivitor.device.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.device.R;
import com.brivitor.device.widget.DevicePlayLayout;
import com.brivitor.device.widget.MirrorLinearLayout;

public class SwPlayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind() clears it, and that
   * null is how unbind() detects a repeated call.
   */
  private SwPlayFragment target;

  /**
   * Each View field below holds one view that was given a click listener. The field exists only so
   * unbind() can remove that listener, and it stays non-null until then.
   */
  private View viewProfessionalChange;

  private View viewProfessionalHome;

  private View viewProfessionalBack;

  private View viewVoiceAdd;

  private View viewVoiceDel;

  private View viewModeNormal;

  private View viewMaskPlay;

  private View viewKeyboardProfessional;

  private View viewMoreProfessional;

  private View viewExitControl;

  private View viewCloseNetTip;

  private View viewSwitchLine;

  private View viewPadName;

  private View viewPadLine;

  /**
   * Must run on the UI thread. Every lookup is required: if source lacks an id, or a view is not
   * of the expected class, the ButterKnife helper throws and names the quoted field or method in
   * its message. A layout that drops one of these ids therefore fails here at bind time, not later
   * with a null field. Fields assigned before a failing lookup stay set on the fragment.
   */
  @UiThread
  public SwPlayFragment_ViewBinding(final SwPlayFragment target, View source) {
    this.target = target;

    // One reused reference for each clickable view, covering its lookup, its cast into the
    // fragment field and the attaching of its listener.
    View view;
    target.mLayoutVideoQuality = Utils.findRequiredViewAsType(source, R.id.layout_video_quality, "field 'mLayoutVideoQuality'", LinearLayout.class);
    target.mTvVideoQuality = Utils.findRequiredViewAsType(source, R.id.tv_professional_definition, "field 'mTvVideoQuality'", TextView.class);
    target.mProfessionalWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_professional_watch_num, "field 'mProfessionalWatchNum'", TextView.class);
    target.mNormalWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_normal_watch_num, "field 'mNormalWatchNum'", TextView.class);
    target.mTopPane = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopPane'", MirrorLinearLayout.class);
    target.mHsvTopMenu = Utils.findRequiredViewAsType(source, R.id.hsv_top_menu, "field 'mHsvTopMenu'", HorizontalScrollView.class);
    // A clickable view is found untyped first, so the same reference can be cast into the fragment
    // field, saved here for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.professional_change, "field 'mLayoutRecentTask' and method 'onViewClicked'");
    target.mLayoutRecentTask = Utils.castView(view, R.id.professional_change, "field 'mLayoutRecentTask'", LinearLayout.class);
    viewProfessionalChange = view;
    // The listener captures the constructor's final target parameter, not this.target, so nulling
    // this.target in unbind() does not silence it; only removing the listener does.
    // DebouncingOnClickListener drops a click that arrives before the re-enable step posted after
    // an earlier click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.professional_home, "field 'mProfessionalHome' and method 'onViewClicked'");
    target.mProfessionalHome = Utils.castView(view, R.id.professional_home, "field 'mProfessionalHome'", LinearLayout.class);
    viewProfessionalHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.professional_back, "field 'mProfessionalBack' and method 'onViewClicked'");
    target.mProfessionalBack = Utils.castView(view, R.id.professional_back, "field 'mProfessionalBack'", LinearLayout.class);
    viewProfessionalBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBottomPane = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomPane'", LinearLayout.class);
    target.mTvNetworkSpeed = Utils.findRequiredViewAsType(source, R.id.tv_network_speed, "field 'mTvNetworkSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_voice_add, "field 'mIvAddVoice' and method 'onViewClicked'");
    target.mIvAddVoice = Utils.castView(view, R.id.llt_voice_add, "field 'mIvAddVoice'", RelativeLayout.class);
    viewVoiceAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_voice_del, "field 'mIvDelVoive' and method 'onViewClicked'");
    target.mIvDelVoive = Utils.castView(view, R.id.llt_voice_del, "field 'mIvDelVoive'", RelativeLayout.class);
    viewVoiceDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_normal_llt, "field 'mDodeNormal' and method 'onViewClicked'");
    target.mDodeNormal = Utils.castView(view, R.id.mode_normal_llt, "field 'mDodeNormal'", LinearLayout.class);
    viewModeNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRightPanel = Utils.findRequiredViewAsType(source, R.id.right_bar, "field 'mRightPanel'", LinearLayout.class);
    target.mSvRightMenu = Utils.findRequiredViewAsType(source, R.id.sv_right_menu, "field 'mSvRightMenu'", ScrollView.class);
    target.mCameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_camera, "field 'mCameraSurfaceView'", SurfaceView.class);
    target.displayLayout = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'displayLayout'", RelativeLayout.class);
    target.mTextViewAdvertise = Utils.findRequiredViewAsType(source, R.id.textView_advertise, "field 'mTextViewAdvertise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mask_play, "field 'mMaskPlay' and method 'onViewClicked'");
    target.mMaskPlay = Utils.castView(view, R.id.mask_play, "field 'mMaskPlay'", ImageView.class);
    viewMaskPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDropPlayTip = Utils.findRequiredViewAsType(source, R.id.drop_play, "field 'mDropPlayTip'", TextView.class);
    target.mContinuePlayTip = Utils.findRequiredViewAsType(source, R.id.continue_play, "field 'mContinuePlayTip'", TextView.class);
    target.mPlayContainer = Utils.findRequiredViewAsType(source, R.id.play_container, "field 'mPlayContainer'", RelativeLayout.class);
    // mLoadingView, mAdvertisementView and vLine are looked up with no class, so they stay plain
    // View references and get no type check.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mAdvertisementView = Utils.findRequiredView(source, R.id.advertisement, "field 'mAdvertisementView'");
    target.mDropMenuTip = Utils.findRequiredViewAsType(source, R.id.drop_menu, "field 'mDropMenuTip'", RelativeLayout.class);
    target.sdvLoadGifView = Utils.findRequiredViewAsType(source, R.id.sdv_load_gif_view, "field 'sdvLoadGifView'", SimpleDraweeView.class);
    target.flMountLoading = Utils.findRequiredViewAsType(source, R.id.fl_mount_loading, "field 'flMountLoading'", FrameLayout.class);
    target.ivProfessionalChange = Utils.findRequiredViewAsType(source, R.id.iv_professional_change, "field 'ivProfessionalChange'", ImageView.class);
    target.ivProfessionalHome = Utils.findRequiredViewAsType(source, R.id.iv_professional_home, "field 'ivProfessionalHome'", ImageView.class);
    target.ivProfessionalBack = Utils.findRequiredViewAsType(source, R.id.iv_professional_back, "field 'ivProfessionalBack'", ImageView.class);
    target.ivAddVoice = Utils.findRequiredViewAsType(source, R.id.iv_add_voice, "field 'ivAddVoice'", ImageView.class);
    target.ivDelVoice = Utils.findRequiredViewAsType(source, R.id.iv_del_voice, "field 'ivDelVoice'", ImageView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.ll_keyboard_professional, "field 'mLLKeyboardProfessional' and method 'onViewClicked'");
    target.mLLKeyboardProfessional = Utils.castView(view, R.id.ll_keyboard_professional, "field 'mLLKeyboardProfessional'", LinearLayout.class);
    viewKeyboardProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLLRebootProfessional = Utils.findRequiredViewAsType(source, R.id.ll_reboot_professional, "field 'mLLRebootProfessional'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_more_professional, "field 'mLLMoreProfessional' and method 'onViewClicked'");
    target.mLLMoreProfessional = Utils.castView(view, R.id.ll_more_professional, "field 'mLLMoreProfessional'", LinearLayout.class);
    viewMoreProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvProfessionalExit = Utils.findRequiredViewAsType(source, R.id.iv_professional_exit, "field 'mIvProfessionalExit'", ImageView.class);
    target.tvLoadingTime = Utils.findRequiredViewAsType(source, R.id.tv_loading_time, "field 'tvLoadingTime'", TextView.class);
    target.tvCurrentPadName = Utils.findRequiredViewAsType(source, R.id.tv_current_pad_name, "field 'tvCurrentPadName'", TextView.class);
    target.rlNetSwitchTip = Utils.findRequiredViewAsType(source, R.id.rl_net_switch_tip, "field 'rlNetSwitchTip'", RelativeLayout.class);
    target.tvLineInfo = Utils.findRequiredViewAsType(source, R.id.tv_line_info, "field 'tvLineInfo'", TextView.class);
    target.devicePlayLayout = Utils.findRequiredViewAsType(source, R.id.dpl_layout, "field 'devicePlayLayout'", DevicePlayLayout.class);
    // The next five clickable views have no field on the fragment; their quoted descriptions name
    // only the method. Their listeners can be reached only through the binding's own fields, which
    // is why those fields are kept.
    view = Utils.findRequiredView(source, R.id.ll_exit_control, "method 'onViewClicked'");
    viewExitControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_net_tip, "method 'onViewClicked'");
    viewCloseNetTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_line, "method 'onViewClicked'");
    viewSwitchLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_padName, "method 'onViewClicked'");
    viewPadName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_pad_line, "method 'onViewClicked'");
    viewPadLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Detaches the binding. It clears this.target first, then nulls each of the fragment's view
   * fields, then removes and forgets each listener. A subclass that overrides this must call it.
   * After it returns, fragment code that still runs must not assume these view fields are set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SwPlayFragment target = this.target;
    // Guards against a second unbind. Because this.target is nulled before anything else, a
    // repeated call fails here with a clear message instead of reaching the listener fields below,
    // which would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment outlive its views without keeping the view tree reachable
    // through its fields.
    target.mLayoutVideoQuality = null;
    target.mTvVideoQuality = null;
    target.mProfessionalWatchNum = null;
    target.mNormalWatchNum = null;
    target.mTopPane = null;
    target.mHsvTopMenu = null;
    target.mLayoutRecentTask = null;
    target.mProfessionalHome = null;
    target.mProfessionalBack = null;
    target.mBottomPane = null;
    target.mTvNetworkSpeed = null;
    target.mIvAddVoice = null;
    target.mIvDelVoive = null;
    target.mDodeNormal = null;
    target.mRightPanel = null;
    target.mSvRightMenu = null;
    target.mCameraSurfaceView = null;
    target.displayLayout = null;
    target.mTextViewAdvertise = null;
    target.mMaskPlay = null;
    target.mDropPlayTip = null;
    target.mContinuePlayTip = null;
    target.mPlayContainer = null;
    target.mLoadingView = null;
    target.mAdvertisementView = null;
    target.mDropMenuTip = null;
    target.sdvLoadGifView = null;
    target.flMountLoading = null;
    target.ivProfessionalChange = null;
    target.ivProfessionalHome = null;
    target.ivProfessionalBack = null;
    target.ivAddVoice = null;
    target.ivDelVoice = null;
    target.vLine = null;
    target.mLLKeyboardProfessional = null;
    target.mLLRebootProfessional = null;
    target.mLLMoreProfessional = null;
    target.mIvProfessionalExit = null;
    target.tvLoadingTime = null;
    target.tvCurrentPadName = null;
    target.rlNetSwitchTip = null;
    target.tvLineInfo = null;
    target.devicePlayLayout = null;

    // Setting the listener to null drops the view's reference to the anonymous listener, which
    // holds the fragment. Clearing the saved field then leaves the binding holding no view. No
    // null checks are needed here: a constructor that threw never produced a binding, so a binding
    // that exists had all fourteen fields set.
    viewProfessionalChange.setOnClickListener(null);
    viewProfessionalChange = null;
    viewProfessionalHome.setOnClickListener(null);
    viewProfessionalHome = null;
    viewProfessionalBack.setOnClickListener(null);
    viewProfessionalBack = null;
    viewVoiceAdd.setOnClickListener(null);
    viewVoiceAdd = null;
    viewVoiceDel.setOnClickListener(null);
    viewVoiceDel = null;
    viewModeNormal.setOnClickListener(null);
    viewModeNormal = null;
    viewMaskPlay.setOnClickListener(null);
    viewMaskPlay = null;
    viewKeyboardProfessional.setOnClickListener(null);
    viewKeyboardProfessional = null;
    viewMoreProfessional.setOnClickListener(null);
    viewMoreProfessional = null;
    viewExitControl.setOnClickListener(null);
    viewExitControl = null;
    viewCloseNetTip.setOnClickListener(null);
    viewCloseNetTip = null;
    viewSwitchLine.setOnClickListener(null);
    viewSwitchLine = null;
    viewPadName.setOnClickListener(null);
    viewPadName = null;
    viewPadLine.setOnClickListener(null);
    viewPadLine = null;
  }
}

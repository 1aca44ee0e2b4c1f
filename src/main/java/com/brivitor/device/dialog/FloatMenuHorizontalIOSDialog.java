/*
 * Shows a full-screen floating menu that cannot be cancelled, rotated by the direction angle
 * passed in its arguments. Callers build the argument bundle with createArguments and attach a
 * PlayMenuCallback before showing it. On inflate, the panel's views are looked up and wired to
 * onClick. The arguments then set the pad name, line, mount state and rotation, and the panel
 * grows out of the floating position the callback reports. While the menu is shown, callers push
 * network figures through updateFps and updateDelay, which pick colours and cached icons by delay
 * band. Clicks go to the callback, and a background tap shrinks the panel back and dismisses it,
 * which reports onMenuDismiss.
 */
package com.brivitor.device.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.DialogPositionUtil;
import com.brivitor.device.activity.PlayActivity;
import com.brivitor.device.biz.play.menu.PlayMenuCallback;
import com.brivitor.device.helper.SwitchLineHelper;
import com.brivitor.device.widget.VerticalTextView;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

/**
 * Also implements VideoQualityDialog.QualityListener, whose only method here has an empty body.
 */
public class FloatMenuHorizontalIOSDialog extends BaseDialog implements View.OnClickListener, VideoQualityDialog.QualityListener{

  ImageView networkSpeedIcon;
  TextView networkSpeedText;
  TextView networkFpsText;
  TextView qualityText;
  TextView qualityTitleText;
  View menuLayout;
  ImageView taskIcon;
  TextView taskText;
  View homeLayout;
  ImageView homeIcon;
  TextView homeText;
  View rebootLayout;
  ImageView rebootIcon;
  TextView rebootText;
  TextView lineText;
  VerticalTextView padNameText;
  /**
   * Set in onAttach. inflateView does nothing while it is null, and mActivity is cast from the
   * same context.
   */
  private Context context;

  /**
   * Panel inflated from its own layout and placed inside flContent by applyDirection. It holds
   * every view bindViews looks up except the background view.
   */
  private View dialogView;
  private String padName;
  private String lineName;
  /**
   * Null and 2 keep quality, menu, home and reboot enabled, and any other value greys them out.
   * After readArguments it is never null, because Bundle.getInt returns 0 for a missing key.
   */
  private Integer mountState;
  private PlayMenuCallback menuListener;
  View rootContainer;
  /**
   * Icons decoded on first use by updateDelay, one per delay band and network type, then reused by
   * later updates.
   */
  private Bitmap smoothWifiBitmap;
  private Bitmap smoothFlowBitmap;
  private Bitmap slowWifiBitmap;
  private Bitmap slowFlowBitmap;
  private Bitmap blockWifiBitmap;
  private Bitmap blockFlowBitmap;

  /**
   * Host for dialogView, filled by the binding class. applyDirection empties it before adding the
   * panel, so the panel is its only child.
   */
  @BindView(R2.id.fl_content)
  ViewGroup flContent;

  public Bundle createArguments(String padName,
      String lineName,
      Integer mountState,
      int isShareScreen,
      boolean pauseShare,
      int direction) {
    Rlog.d("enterDialog", "getArgumentsBundle");
    Bundle bunde = new Bundle();
    // Unboxing a null mountState throws NullPointerException, and the catch stores 2 instead,
    // which refreshState treats as the enabled state.
    try {
      bunde.putInt("mountState", mountState);
    } catch (NullPointerException e) {
      bunde.putInt("mountState", 2);
    }
    bunde.putString("padName", padName);
    bunde.putInt("isShareScreen", isShareScreen);
    bunde.putBoolean("pauseShare", pauseShare);
    bunde.putInt("direction", direction);
    bunde.putString("lineName", lineName);
    return bunde;
  }

  public void setMenuListener(PlayMenuCallback menuListener) {
    this.menuListener = menuListener;
  }

  @Override protected void initOrRestoreState(Bundle savedInstanceState) {
  }

  /**
   * Drops the title bar and makes the window background transparent, so only the layout's own
   * backgrounds show.
   */
  @Override public void initBefore() {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getDialog().getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  /**
   * Sizes the dialog window to the display metrics of mActivity. Without an activity the metrics
   * stay 0, and the window is set to 0 by 0.
   */
  @Override public void setWindow() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    if (null != mActivity) {
      mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }
    int screenWidth = displayMetrics.widthPixels;
    int screenHeight = displayMetrics.heightPixels;

    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setLayout(screenWidth, screenHeight);
    }
  }

  @Override public int getContentLayoutId() {
    return R.layout.device_play_float_menu_ios_horizontal;
  }

  /**
   * The context is cast to Activity, so this dialog must be attached to an activity.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    mActivity = (Activity) context;
  }

  /**
   * Order matters here. Views must be looked up before readArguments refreshes them, and the enter
   * animation moves rootContainer.
   */
  @Override
  protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (context == null) {
      return;
    }

    // Inflated without a parent. applyDirection supplies the layout params when it adds the panel
    // to flContent.
    dialogView = LayoutInflater.from(context).inflate(R.layout.device_layout_float_menu_ios_horizontal, null);
    bindViews();
    readArguments();
    // The animation reads menuListener and is skipped without it, as after a re-creation.
    playEnterAnimation();
  }

  /**
   * configureDialog runs after super, which is where DialogFragment creates its dialog, so
   * getDialog() is available by then.
   */
  @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    configureDialog();
    return inflater;
  }

  /**
   * The background view is found through mRootView, the base dialog's root, because it is not
   * inside dialogView. rootContainer is registered, but onClick has no branch for it, so a tap on
   * the panel body does nothing.
   */
  private void bindViews() {
      rootContainer = dialogView.findViewById(R.id.rl_dialog_container);
      networkSpeedIcon = (ImageView)dialogView.findViewById(R.id.icon_network_speed_horizontal);
      networkSpeedText = (TextView)dialogView.findViewById(R.id.tv_network_speed_horizontal);
      networkFpsText = (TextView)dialogView.findViewById(R.id.tv_network_fps_horizontal);
      qualityText = (TextView)dialogView.findViewById(R.id.tv_quality_horizontal);
      qualityTitleText = (TextView)dialogView.findViewById(R.id.tv_quality_title_horizontal);
      menuLayout = dialogView.findViewById(R.id.ll_menu_horizontal);
      taskIcon = (ImageView)dialogView.findViewById(R.id.iv_float_menu_task_horizontal);
      taskText = (TextView)dialogView.findViewById(R.id.tv_float_menu_task_horizontal);
      homeLayout = dialogView.findViewById(R.id.ll_home_horizontal);
      homeIcon = (ImageView)dialogView.findViewById(R.id.iv_float_menu_home_horizontal);
      homeText = (TextView)dialogView.findViewById(R.id.tv_float_menu_home_horizontal);
      lineText = (TextView)dialogView.findViewById(R.id.tv_line);
      rebootLayout = dialogView.findViewById(R.id.ll_reboot_horizontal);
      rebootIcon = (ImageView)dialogView.findViewById(R.id.iv_float_menu_reboot_horizontal);
      rebootText = (TextView)dialogView.findViewById(R.id.tv_float_menu_reboot_horizontal);
      padNameText = (VerticalTextView)dialogView.findViewById(R.id.tv_current_pad_name);

      dialogView.findViewById(R.id.ll_custom_service).setOnClickListener(this);
      menuLayout.setOnClickListener(this);
      homeLayout.setOnClickListener(this);
      rootContainer.setOnClickListener(this);
      rebootLayout.setOnClickListener(this);
      lineText.setOnClickListener(this);
      dialogView.findViewById(R.id.ll_keyboard_horizontal).setOnClickListener(this);
      dialogView.findViewById(R.id.ll_exit_horizontal).setOnClickListener(this);
      dialogView.findViewById(R.id.ll_quality_btn_horizontal).setOnClickListener(this);
      dialogView.findViewById(R.id.tv_mode_professional_horizontal).setOnClickListener(this);
      dialogView.findViewById(R.id.ll_current_pad_name).setOnClickListener(this);
      mRootView.findViewById(R.id.float_menu_dialog_bg).setOnClickListener(this);
  }

  /**
   * Without arguments nothing is read and refreshState is never called. The panel then keeps its
   * layout defaults and is never added to flContent.
   */
  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle == null) {
      return;
    }
    padName = bundle.getString("padName");
    lineName = bundle.getString("lineName");
    mountState = bundle.getInt("mountState");

    applyDirection(bundle.getInt("direction"));
    refreshState();
  }

  /**
   * Fixes the panel at 394 dp wide and rotates it by direction degrees about its centre. For
   * example, a direction of 90 turns it a quarter turn clockwise.
   */
  private void applyDirection(int direction) {
    LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(DpToPxUtil.dip2px(context, 394),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    dialogView.setLayoutParams(rl);
    dialogView.setRotation(direction);
    flContent.removeAllViews();
    flContent.addView(dialogView);
  }

  /**
   * Shows the frame count in brackets, so 30 becomes (30). It is ignored once the activity is
   * gone.
   */
  public void updateFps(long fps) {
    if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
      return;
    }
    networkFpsText.setText("(" + fps + ")");
  }

  /**
   * Delays of 500 ms or more show as 500ms in both texts, and the line text is prefixed by the
   * line name from SwitchLineHelper. The band is chosen from the raw delay: up to 60 is SMOOTH, 61
   * to 130 is SLOW, and anything above is BLOCK. So 130 is SLOW, and 700 shows 500ms in BLOCK
   * colours.
   */
  public void updateDelay(int delay) {
    if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
      return;
    }
    // Chooses between the wifi and flow icon inside each band below.
    boolean isWifi = AbstractNetworkHelper.isWifi(context);
    if (delay >= 500) {
      networkSpeedText.setText("500ms");
      lineText.setText(String.format("%s 500ms", SwitchLineHelper.getInstance().getLineName(lineName)));
    } else {
      networkSpeedText.setText(delay + "ms");
      lineText.setText(String.format("%s %sms", SwitchLineHelper.getInstance().getLineName(lineName), delay));
    }
    PlayActivity.Delayed delayed;
    if (delay <= 60) {
      delayed = PlayActivity.Delayed.SMOOTH;
    } else if (delay <= 130) {
      delayed = PlayActivity.Delayed.SLOW;
    } else {
      delayed = PlayActivity.Delayed.BLOCK;
    }
    switch (delayed) {
      case SMOOTH:
        if (isWifi) {
          if (smoothWifiBitmap == null) {
            smoothWifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi1);
          }
          // The icon is set only when decoding succeeded and the bitmap has not been recycled.
          if (smoothWifiBitmap != null && !smoothWifiBitmap.isRecycled()) {
            networkSpeedIcon.setImageBitmap(smoothWifiBitmap);
          }
        } else {
          if (smoothFlowBitmap == null) {
            smoothFlowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow1);
          }
          if (smoothFlowBitmap != null && !smoothFlowBitmap.isRecycled()) {
            networkSpeedIcon.setImageBitmap(smoothFlowBitmap);
          }
        }
        // Fragment getResources needs the fragment to be attached, so colours and background
        // change only while it is added. The icon and delay text above update either way.
        if (isAdded()) {
          networkSpeedText.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
          lineText.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
          lineText.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_04d1b5));
        }
        break;
      case SLOW:
        if (isWifi) {
          if (slowWifiBitmap == null) {
            slowWifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi2);
          }
          if (slowWifiBitmap != null && !slowWifiBitmap.isRecycled()) {
            networkSpeedIcon.setImageBitmap(slowWifiBitmap);
          }
        } else {
          if (slowFlowBitmap == null) {
            slowFlowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow2);
          }
          if (slowFlowBitmap != null && !slowFlowBitmap.isRecycled()) {
            networkSpeedIcon.setImageBitmap(slowFlowBitmap);
          }
        }
        if (isAdded()) {
          networkSpeedText.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
          lineText.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
          lineText.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f5a623));
        }
        break;
      case BLOCK:
        if (isWifi) {
          if (blockWifiBitmap == null) {
            blockWifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi3);
          }
          if (blockWifiBitmap != null && !blockWifiBitmap.isRecycled()) {
            networkSpeedIcon.setImageBitmap(blockWifiBitmap);
          }
        } else {
          if (blockFlowBitmap == null) {
            blockFlowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow3);
          }
          if (blockFlowBitmap != null && !blockFlowBitmap.isRecycled()) {
            networkSpeedIcon.setImageBitmap(blockFlowBitmap);
          }
        }
        if (isAdded()) {
          networkSpeedText.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
          lineText.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
          lineText.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f96d6f));
        }
        break;
    }
  }

  /**
   * Both tests treat null like 2. That state enables all four controls and refreshes the quality
   * label. Any other mount state greys the controls out and leaves the label as it was.
   */
  private void refreshState() {
    if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
      return;
    }
    if (mountState != null && mountState != 2) {
      setQualityEnabled(false);
      setMenuEnabled(false);
      setHomeEnabled(false);
      setRebootEnabled(false);
    } else {
      setQualityEnabled(true);
      setMenuEnabled(true);
      setHomeEnabled(true);
      setRebootEnabled(true);
    }
    if (mountState == null || mountState == 2) {
      String quality = "";
      // The saved choice is read under a key made of the stored userId (default 0) followed by
      // radioGroupChecked, with a default of 2. Values 0 to 4 each get their own label, and
      // anything else falls back to the label used for 4.
      switch (((int) CCSPUtil.get(context, CCSPUtil.get(context, "userId", 0) + "radioGroupChecked",  2))) {
        case 0:
          quality = "高清";
          break;
        case 1:
          quality = "普通";
          break;
        case 2:
          quality = "高速";
          break;
        case 3:
          quality = "极速";
          break;
        case 4:
          quality = "自动";
          break;
        default:
          quality = "自动";
          break;
      }
      setQualityText(quality);
    }
    // The pad name is set in every mount state, even when the controls are greyed out.
    padNameText.setText(padName);
  }

  private void setQualityText(String text) {
    qualityText.setText(text);
  }

  /**
   * Enabled and disabled differ in setEnabled and in the colours of the title, the text and the
   * outline.
   */
  private void setQualityEnabled(boolean enabled) {
    if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
      return;
    }
    if (enabled) {
      qualityText.setEnabled(true);
      qualityTitleText.setTextColor(getResources().getColor(R.color.device_gray_title));
      qualityText.setTextColor(getResources().getColor(R.color.basic_brivitor_bg_red_dark));
      qualityText.setBackgroundResource(R.drawable.device_stroke_oval_f96d6f);
    } else {
      qualityText.setEnabled(false);
      qualityTitleText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
      qualityText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
      qualityText.setBackgroundResource(R.drawable.device_stroke_oval_gray);
    }
  }

  /**
   * A disabled layout no longer fires onClick and shows the grey icon and text. The home and
   * reboot setters below follow the same pattern.
   */
  private void setMenuEnabled(boolean enabled) {
    if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
      return;
    }
    if (enabled) {
      menuLayout.setEnabled(true);
      taskIcon.setImageResource(R.drawable.device_icon_ios_menu);
      taskText.setTextColor(getResources().getColor(R.color.white));
    } else {
      menuLayout.setEnabled(false);
      taskIcon.setImageResource(R.drawable.device_menu_icon_gray);
      taskText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
    }
  }

  private void setHomeEnabled(boolean enabled) {
    if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
      return;
    }
    if (enabled) {
      homeLayout.setEnabled(true);
      homeIcon.setImageResource(R.drawable.device_icon_ios_home);
      homeText.setTextColor(getResources().getColor(R.color.white));
    } else {
      homeLayout.setEnabled(false);
      homeIcon.setImageResource(R.drawable.device_home_icon_gray);
      homeText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
    }
  }

  private void setRebootEnabled(boolean enabled) {
    if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
      return;
    }
    if (enabled) {
      rebootLayout.setEnabled(true);
      rebootIcon.setImageResource(R.drawable.device_icon_ios_reboot);
      rebootText.setTextColor(getResources().getColor(R.color.white));
    } else {
      rebootLayout.setEnabled(false);
      rebootIcon.setImageResource(R.drawable.device_back_icon_gray);
      rebootText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
    }
  }

  /**
   * Starts the panel at zero scale, offset by the distance from the screen centre to the floating
   * position, and brings it to its laid-out place at full size over 300 ms. For a position of
   * (100, 200) on a 1080 by 1920 screen, it starts at translation (-440, -760).
   */
  private void playEnterAnimation() {
    if (!LifeCycleChecker.isActivitySurvival(mActivity) || menuListener == null) {
      return;
    }
    float[] positions = menuListener.getFloatPosition();
    float tranX = positions[0] - DialogPositionUtil.getScreenWidth(mActivity) / 2.0F;
    float tranY = positions[1] - DialogPositionUtil.getScreenHeight(mActivity) / 2.0F;
    ObjectAnimator objectAnimatorTranY = ObjectAnimator.ofFloat(rootContainer, "TranslationY", tranY, 0);
    ObjectAnimator objectAnimatorTranX = ObjectAnimator.ofFloat(rootContainer, "TranslationX", tranX, 0);
    ObjectAnimator objectAnimatorScaleY= ObjectAnimator.ofFloat(rootContainer, "scaleY", 0, 1);
    ObjectAnimator objectAnimatorScaleX= ObjectAnimator.ofFloat(rootContainer, "scaleX", 0, 1);
    AnimatorSet animationSet = new AnimatorSet();
    animationSet.playTogether(objectAnimatorTranX, objectAnimatorTranY, objectAnimatorScaleY, objectAnimatorScaleX);
    animationSet.setDuration(300);
    animationSet.start();
  }

  /**
   * Rotates only rootContainer, which sits inside dialogView, so this adds to the rotation
   * applyDirection gave the whole panel.
   */
  public void setContainerRotation(int rotation){
    if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
      return;
    }
    rootContainer.setRotation(rotation);
  }

  /**
   * Mirrors the enter animation. Each single-value animator runs from the current value to its
   * target, so the panel shrinks toward the floating position over 300 ms.
   */
  public void playExitAnimation() {
    if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
      return;
    }
    float[] positions = menuListener.getFloatPosition();
    float tranX = positions[0] - DialogPositionUtil.getScreenWidth(mActivity) / 2.0F;
    float tranY = positions[1] - DialogPositionUtil.getScreenHeight(mActivity) / 2.0F;
    ObjectAnimator objectAnimatorTranY = ObjectAnimator.ofFloat(rootContainer, "TranslationY", tranY);
    ObjectAnimator objectAnimatorTranX = ObjectAnimator.ofFloat(rootContainer, "TranslationX", tranX);
    ObjectAnimator objectAnimatorScaleY= ObjectAnimator.ofFloat(rootContainer, "scaleY", 0);
    ObjectAnimator objectAnimatorScaleX= ObjectAnimator.ofFloat(rootContainer, "scaleX", 0);
    AnimatorSet animationSet = new AnimatorSet();
    animationSet.playTogether(objectAnimatorTranX, objectAnimatorTranY, objectAnimatorScaleY, objectAnimatorScaleX);
    animationSet.setDuration(300);
    animationSet.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      // Dismissing only once the set ends lets the shrink finish first. The dismiss then leads to
      // onDismiss and its onMenuDismiss callback.
      @Override public void onAnimationEnd(Animator animation) {
        FloatMenuHorizontalIOSDialog.this.dismiss();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    animationSet.start();
  }

  /**
   * Reports every dismiss path to the callback, not just the one after the exit animation, as long
   * as a callback is set.
   */
  @Override public void onDismiss(DialogInterface dialog) {
    if (menuListener != null) {
      menuListener.onMenuDismiss();
    }
  }

  /**
   * The dialog is not closed by outside taps or by the cancel path, so it has to be dismissed in
   * code.
   */
  private void configureDialog() {
    getDialog().getWindow().setFlags(8, 8);
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().setCancelable(false);

    // On key down, Back is passed to the activity's onBackPressed and consumed by returning true.
    // Key up and all other keys return false.
    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
          if (getActivity() != null) {
            getActivity().onBackPressed();
          }
          Rlog.d("dialog", "dialog 也处理了这个事件");
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Rapid repeat taps are dropped first, and with no callback set no click does anything,
   * including the background tap.
   */
  @Override public void onClick(View v) {
    //防止快速点击
    if (ClickUtil.isFastDoubleClick()) {
      return;
    }
    if (menuListener == null) {
      return;
    }
    if (v.getId() == R.id.ll_custom_service) {
      //客服
      menuListener.onCustomServiceClick();
    } else if (v.getId() == R.id.ll_keyboard_horizontal) {
      //键盘
      menuListener.onKeyboardClick();
    } else if (v.getId() == R.id.ll_exit_horizontal) {
      //退出
      menuListener.onExitClick();
    } else if (v.getId() == R.id.ll_quality_btn_horizontal) {
      //切换画质
      menuListener.onQualityClick();
    } else if (v.getId() == R.id.tv_mode_professional_horizontal) {
      //专业模式
      menuListener.onProfessionalModeClick();
    } else if (v.getId() == R.id.ll_menu_horizontal) {
      //菜单
      menuListener.onHomeClick();
      menuListener.onHomeClick();
    } else if (v.getId() == R.id.ll_home_horizontal) {
      //主页
      menuListener.onHomeClick();
    } else if (v.getId() == R.id.ll_reboot_horizontal) {
      //重启云机
      menuListener.onRebootClick();
    } else if (v.getId() == R.id.float_menu_dialog_bg) {
      // The background tap closes the menu by animating out, and the dismiss follows when the
      // animation ends.
      playExitAnimation();
    } else if (v.getId() == R.id.tv_line) {
      menuListener.onLineClick();
    } else if (v.getId() == R.id.ll_current_pad_name) {
      menuListener.onPadNameClick();
    }
  }

  @Override public void onQualitySelected(int position) {

  }
}

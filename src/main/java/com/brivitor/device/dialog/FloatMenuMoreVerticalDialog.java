/*
 * Shows a full-screen, transparent, portrait menu dialog whose button container grows out of a
 * floating button's position and shrinks back into it before closing. A caller builds the
 * arguments with createArguments, sets a PlayMenuCallback and shows the dialog. onAttach stores
 * the context, onGetLayoutInflater wires the back key, and inflateView reads the arguments,
 * enables or greys out each menu row and plays the enter animation. The mount state, play grant
 * and play mode decide which rows are enabled, while the share-screen flags decide whether the
 * second menu row is shown. Clicks and the dismissal are passed to the callback, which also
 * supplies the floating button's position for both animations.
 */
package com.brivitor.device.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.R;
import com.brivitor.device.DialogPositionUtil;
import com.brivitor.device.biz.play.menu.PlayMenuCallback;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

/**
 * 浮动按钮更多菜单对话框(竖屏)
 */
public class FloatMenuMoreVerticalDialog extends BaseDialog {

    /**
     * Set through setCallback before the dialog shows. The click and dismiss handlers and the enter
     * animation skip a null callback, and the exit animation then closes the dialog at once.
     */
    private PlayMenuCallback callback;

    /**
     * Host context stored in onAttach. inflateView does nothing while it is null, and
     * updateSecondMenu reads resources and the stored preference through it.
     */
    private Context context;
    private String playMode;
    private String padGrant;
    /**
     * Boxed, so null means no arguments were read. Only 2 or null lets updateMenuState enable
     * rows; any other value greys out every row it sets.
     */
    private Integer mountState;
    private boolean pauseShare;//是否屏蔽共享画面
    /**
     * 0 gives the share button its off look and hides the watch switch and divider. Any other
     * value shows both and gives the button its on look.
     */
    private int isShareScreen;//是否共享屏幕状态
    /**
     * When true, the whole second menu row is hidden. updateMenuState also forces it to true for
     * play grant "2".
     */
    private boolean shareScreenOff;
    /**
     * Suffix of the preference key from which updateSecondMenu reads the pause-share flag, so each
     * pad keeps its own flag.
     */
    private String padCode;
    @BindView(R.id.ll_dialog_container)
    View llDialogContainer;

    @BindView(R.id.ll_screen_share_vertical)
    LinearLayout llScreenShareVertical;
    @BindView(R.id.iv_screen_share_vertical)
    ImageView ivScreenShareVertical;
    @BindView(R.id.tv_screen_share_vertical)
    TextView tvScreenShareVertical;

    @BindView(R.id.ll_watch_switch_vertical)
    LinearLayout llWatchSwitchVertical;
    @BindView(R.id.iv_watch_switch_vertical)
    ImageView ivWatchSwitchVertical;
    @BindView(R.id.tv_watch_switch_vertical)
    TextView tvWatchSwitchVertical;

    @BindView(R.id.ll_clipboard_vertical)
    View llClipboardVertical;
    @BindView(R.id.iv_clipboard_vertical)
    ImageView ivClipboardVertical;
    @BindView(R.id.tv_clipboard_vertical)
    TextView tvClipboardVertical;

    @BindView(R.id.ll_upload_vertical)
    View llUploadVertical;
    @BindView(R.id.iv_upload_vertical)
    ImageView ivUploadVertical;
    @BindView(R.id.tv_upload_vertical)
    TextView tvUploadVertical;

    @BindView(R.id.ll_reboot_vertical)
    View llRebootVertical;
    @BindView(R.id.iv_reboot_vertical)
    ImageView ivRebootVertical;
    @BindView(R.id.tv_reboot_vertical)
    TextView tvRebootVertical;

    @BindView(R.id.iv_shake_vertical)
    ImageView ivShakeVertical;
    @BindView(R.id.tv_shake_vertical)
    TextView tvShakeVertical;
    @BindView(R.id.ll_shake_vertical)
    LinearLayout llShakeVertical;

    @BindView(R.id.iv_recover_input_mode_vertical)
    ImageView ivRecoverInputModeVertical;
    @BindView(R.id.tv_recover_input_mode_vertical)
    TextView tvRecoverInputModeVertical;
    @BindView(R.id.ll_recover_input_mode_vertical)
    LinearLayout llRecoverInputModeVertical;

    @BindView(R.id.divide_line)
    View divideLine;
    @BindView(R.id.ll_second_menu_vertical)
    LinearLayout llSecondMenu;

    public FloatMenuMoreVerticalDialog() {
    }


    /**
     * Builds the bundle that readArguments consumes, so the keys here must match the keys read
     * there. A null mountState makes the unboxing in putInt throw NullPointerException; the catch
     * stores 2 instead. For example, createArguments(..., null, ...) yields mountState 2, so the
     * mount check does not grey out the rows. direction is stored in degrees and becomes the
     * container's rotation.
     */
    public Bundle createArguments(String padType, String playMode, String padGrant, Integer mountState, int isShareScreen, boolean pauseShare, String padCode, int direction, boolean shareScreenOff) {
        Rlog.d("enterDialog", "getArgumentsBundle");
        Bundle arguments = new Bundle();
        arguments.putString("padType", padType);
        arguments.putString("playMode", playMode);//播放模式
        arguments.putString("padGrant", padGrant);//播放权限
        try{
            arguments.putInt("mountState", mountState);
        }catch (NullPointerException e){
            arguments.putInt("mountState", 2);
        }
        arguments.putInt("isShareScreen", isShareScreen);
        arguments.putBoolean("pauseShare", pauseShare);
        arguments.putString("padCode", padCode);
        arguments.putInt("direction", direction);
        arguments.putBoolean("shareScreenOff", shareScreenOff);

        return arguments;
    }

    /**
     * 设置菜单点击回调
     *
     * @param callback PlayMenuCallback
     */
    public void setCallback(PlayMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initBefore() {
        //设置背景透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window != null){
            // With a transparent window background, only the layout's own views are drawn over
            // whatever lies beneath the dialog.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setWindow() {
        //对话框大小设为屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        if(mActivity != null){
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_more_vertical;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must be an Activity, since it is cast here. mActivity feeds setWindow
        // and both animations.
        this.mActivity = (Activity) context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Nothing is read or animated until onAttach has supplied the context. readArguments uses
        // the bound views, so they must already be set when this runs. The enter animation also
        // needs the callback to be set beforehand.
        if (context == null) {
            return;
        }
        //读取参数并初始化菜单状态
        readArguments();
        //播放弹出动画
        playEnterAnimation();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        //初始化Dialog与按钮事件
        initDialogKeys();
        return inflater;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Copies the arguments into fields and applies them. A null bundle leaves every field at its
     * default and skips updateMenuState. Missing int or boolean keys read as 0 or false.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        playMode = bundle.getString("playMode");//播放模式
        padGrant = bundle.getString("padGrant");//播放权限
        // getInt yields a primitive that is boxed into the field, so mountState is non-null from
        // here on. A missing key reads as 0, which disables every row.
        mountState = bundle.getInt("mountState");//云机挂载状态
        isShareScreen = bundle.getInt("isShareScreen");//当前共享屏幕状态
        pauseShare = bundle.getBoolean("pauseShare");//是否屏蔽共享画面
        padCode = bundle.getString("padCode");
        //设置方向
        int direction = bundle.getInt("direction");
        // Rotation is in degrees about the container's pivot; for example, 90 turns the whole menu
        // a quarter turn clockwise.
        llDialogContainer.setRotation(direction);

        shareScreenOff = bundle.getBoolean("shareScreenOff");//当前共享屏幕按钮是否显示状态

        // Runs only after shareScreenOff has been read, because both updateSecondMenu and
        // setScreenShareEnabled branch on it.
        updateMenuState();
    }


    /**
     * 根据挂载状态、播放权限与播放模式更新菜单状态
     */
    private void updateMenuState() {

        //根据云机挂载状态设置菜单权限
        if (mountState != null && mountState != 2) {
            // Any mount state other than 2, for example 0 or 1, greys out and disables every row
            // that has a setter. Shake and input-mode recovery are disabled on both branches.
            setScreenShareEnabled(false);//屏幕共享
            setClipboardEnabled(false);
            setUploadEnabled(false);
            setRebootEnabled(false);
            setShakeEnabled(false);
            setRecoverInputModeEnabled(false);
        } else {
            // Sets the share button's look from isShareScreen before the grant check. For play
            // grant "2", the setScreenShareEnabled call that follows hides the whole second row
            // again.
            updateSecondMenu();
            setClipboardEnabled(true);
            setShakeEnabled(false);
            setRecoverInputModeEnabled(false);
            //设置菜单权限
            if (TextUtils.equals(padGrant, "2")) {//播放权限为2
                // Must be set before setScreenShareEnabled below, so that call takes its hidden
                // branch instead of greying out the button.
                shareScreenOff = true;
                //设置菜单权限
                setUploadEnabled(false);
                setRebootEnabled(true);
                setScreenShareEnabled(false);
            } else {//根据播放模式设置菜单权限
                // Play modes "1", "3", "5" and "6" enable upload and reboot, "2" enables reboot
                // only, and any other mode disables both. The screen share button keeps the look
                // that updateSecondMenu gave it.
                switch (playMode) {
                    case "1":
                        setUploadEnabled(true);
                        setRebootEnabled(true);
                        break;
                    case "2":
                        setUploadEnabled(false);
                        setRebootEnabled(true);
                        break;
                    case "3":
                        setUploadEnabled(true);
                        setRebootEnabled(true);
                        break;
                    case "5":
                        setUploadEnabled(true);
                        setRebootEnabled(true);
                        break;
                    case "6":
                        setUploadEnabled(true);
                        setRebootEnabled(true);
                        break;
                    default:
                        setUploadEnabled(false);
                        setRebootEnabled(false);
                        break;
                }
            }
        }
    }

    /**
     * Callable from outside the class. It returns early if any of the checked views is null, for
     * example before binding or after unbind. The pause flag is read from the stored preference
     * for this padCode, defaults to false, and replaces the value taken from the arguments.
     */
    public void updateSecondMenu() {
        if (llSecondMenu == null || llWatchSwitchVertical == null || divideLine == null || ivScreenShareVertical == null || tvScreenShareVertical == null || tvWatchSwitchVertical == null || ivWatchSwitchVertical == null) {
            return;
        }
        if (shareScreenOff) {
            llSecondMenu.setVisibility(View.GONE);
        } else {
            llSecondMenu.setVisibility(View.VISIBLE);
            if (isShareScreen == 0) {
                llWatchSwitchVertical.setVisibility(View.INVISIBLE);
                divideLine.setVisibility(View.INVISIBLE);
                ivScreenShareVertical.setImageResource(R.drawable.device_screen_share_off_icon);
                tvScreenShareVertical.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                llWatchSwitchVertical.setVisibility(View.VISIBLE);
                divideLine.setVisibility(View.VISIBLE);
                ivScreenShareVertical.setImageResource(R.drawable.device_screen_share_on_icon);
                tvScreenShareVertical.setTextColor(context.getResources().getColor(R.color.basic_brivitor_bg_red_dark));

                // The preference key is "PAUSE_SHARE" followed by padCode. The cast expects the
                // stored value to be a Boolean.
                pauseShare = (boolean) CCSPUtil.get(context, "PAUSE_SHARE" + padCode, false);
                if (!pauseShare) {
                    tvWatchSwitchVertical.setText("显示画面");
                    ivWatchSwitchVertical.setImageResource(R.drawable.device_watch_open);
                } else {
                    tvWatchSwitchVertical.setText("屏蔽画面");
                    ivWatchSwitchVertical.setImageResource(R.drawable.device_watch_close);
                }
            }
        }
    }

    /**
     * 剪切板菜单启用禁用
     *
     * @param enable boolean
     */
    private void setClipboardEnabled(boolean enable) {
        // Each row setter pairs setEnabled with a matching icon and text colour. When enabled, the
        // row gets the normal icon and white text; when disabled, it gets the gray icon and
        // basic_color_83848f. This keeps the row's look in step with whether it takes clicks.
        if (enable) {
            llClipboardVertical.setEnabled(true);
            ivClipboardVertical.setImageResource(R.drawable.device_clipboard_icon);
            tvClipboardVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llClipboardVertical.setEnabled(false);
            ivClipboardVertical.setImageResource(R.drawable.device_clipboard_icon_gray);
            tvClipboardVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }


    /**
     * 上传菜单启用禁用
     *
     * @param enable boolean
     */
    private void setUploadEnabled(boolean enable) {
        if (enable) {
            llUploadVertical.setEnabled(true);
            ivUploadVertical.setImageResource(R.drawable.device_upload_icon);
            tvUploadVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llUploadVertical.setEnabled(false);
            ivUploadVertical.setImageResource(R.drawable.device_upload_icon_gray);
            tvUploadVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }


    /**
     * 重启菜单启用禁用
     *
     * @param enable boolean
     */
    private void setRebootEnabled(boolean enable) {
        if (enable) {
            llRebootVertical.setEnabled(true);
            ivRebootVertical.setImageResource(R.drawable.device_reboot_icon);
            tvRebootVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llRebootVertical.setEnabled(false);
            ivRebootVertical.setImageResource(R.drawable.device_reboot_icon_gray);
            tvRebootVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }


    /**
     * 震动菜单启用禁用
     *
     * @param enable boolean
     */
    private void setShakeEnabled(boolean enable) {
        if (enable) {
            llShakeVertical.setEnabled(true);
            ivShakeVertical.setImageResource(R.drawable.device_shake);
            tvShakeVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llShakeVertical.setEnabled(false);
            ivShakeVertical.setImageResource(R.drawable.device_shake_gray);
            tvShakeVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    /**
     * 恢复输入模式菜单启用禁用
     *
     * @param enable boolean
     */
    private void setRecoverInputModeEnabled(boolean enable) {
        if (enable) {
            llRecoverInputModeVertical.setEnabled(true);
            ivRecoverInputModeVertical.setImageResource(R.drawable.device_recovery_input_mode);
            tvRecoverInputModeVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llRecoverInputModeVertical.setEnabled(false);
            ivRecoverInputModeVertical.setImageResource(R.drawable.device_recovery_input_mode_gray);
            tvRecoverInputModeVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }


    /**
     * 屏幕共享菜单启用禁用
     *
     * @param enable boolean
     */
    private void setScreenShareEnabled(boolean enable) {
        // Unlike the other setters, this one checks shareScreenOff first. When the flag is set, it
        // hides the whole second row and leaves the button's enabled state unchanged. The enabled
        // look reuses the off icon that updateSecondMenu shows for isShareScreen 0.
        if (shareScreenOff) {
            llSecondMenu.setVisibility(View.GONE);
        } else {
            llSecondMenu.setVisibility(View.VISIBLE);
            if (enable) {
                llScreenShareVertical.setEnabled(true);
                ivScreenShareVertical.setImageResource(R.drawable.device_screen_share_off_icon);
                tvScreenShareVertical.setTextColor(getResources().getColor(R.color.white));
            } else {
                llScreenShareVertical.setEnabled(false);
                ivScreenShareVertical.setImageResource(R.drawable.device_screen_share_gray);
                tvScreenShareVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
            }
        }
    }


    @OnClick({R.id.ll_watch_switch_vertical, R.id.ll_clipboard_vertical, R.id.ll_reboot_vertical, R.id.ll_upload_vertical, R.id.ll_shake_vertical, R.id.ll_screen_share_vertical, R.id.ll_recover_input_mode_vertical, R.id.float_menu_more_bg})
    public void onViewClicked(View view) {
        // Fast repeated clicks are dropped before anything else. With no callback, every tap is
        // ignored, including a tap on the background.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Rows are told apart by view id. The background view float_menu_more_bg does not call the
        // callback; it closes the menu through the exit animation, which dismisses only when it
        // ends.
        int id = view.getId();
        if (id == R.id.ll_screen_share_vertical) {
            callback.onScreenShareClick();
        } else if (id == R.id.ll_watch_switch_vertical) {
            callback.onWatchSwitchClick();
        } else if (id == R.id.ll_clipboard_vertical) {
            callback.onClipboardClick();
        } else if (id == R.id.ll_upload_vertical) {
            callback.onUploadClick();
        } else if (id == R.id.ll_reboot_vertical) {
            callback.onRebootClick();
        } else if (id == R.id.float_menu_more_bg) {
            playExitAnimation();
        }
    }

    /**
     * 播放进入动画
     */
    private void playEnterAnimation(){
        // A finished or dead activity, or no callback, skips the animation, which leaves the
        // container at its laid-out position and scale.
        if(mActivity == null || !LifeCycleChecker.isActivitySurvival(mActivity) || callback == null){
            return;
        }
        // getFloatPosition gives the floating button's x and y. Subtracting half the screen size
        // turns that into an offset from the screen centre, where the full-screen container sits.
        // Example: a button at (100, 400) on a 1080 x 1920 screen gives startX -440 and startY
        // -560. The menu starts there at scale 0 and grows to full size at its laid-out place over
        // 300 ms.
        float[] location = callback.getFloatPosition();
        float startX = location[0] - DialogPositionUtil.getScreenWidth(mActivity) / 2.0F;
        float startY = location[1] - DialogPositionUtil.getScreenHeight(mActivity) / 2.0F;
        //播放弹出动画
        //移动，缩放
        ObjectAnimator translateY = ObjectAnimator.ofFloat(llDialogContainer, "TranslationY", startY, 0);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(llDialogContainer, "TranslationX", startX, 0);
        ObjectAnimator sxObj = ObjectAnimator.ofFloat(llDialogContainer, "scaleY", 0.0f, 1.0f);
        ObjectAnimator syObj = ObjectAnimator.ofFloat(llDialogContainer, "scaleX", 0.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateX, translateY, sxObj, syObj);
        set.setDuration(300);
        set.start();
    }

    /**
     * 设置按钮容器旋转角度
     * @param rotation 旋转角度
     */
    public void setContainerRotation(int rotation){
        // Has the same effect as the direction argument, but applies while the dialog is showing.
        llDialogContainer.setRotation(rotation);
    }

    /**
     * 播放退出动画
     */
    public void playExitAnimation() {
        if (callback == null) {
            dismiss();
            return;
        }
        // The end offset uses the same centre-relative formula as the enter animation, so the menu
        // shrinks back into the floating button. The single-value animators start from the
        // container's current translation and scale, so an exit started during the enter animation
        // begins from where the container is.
        float[] location = callback.getFloatPosition();
        float endX = location[0] - DialogPositionUtil.getScreenWidth(mActivity) / 2.0F;
        float endY = location[1] - DialogPositionUtil.getScreenHeight(mActivity) / 2.0F;

        ObjectAnimator translateY = ObjectAnimator.ofFloat(llDialogContainer, "TranslationY", endY);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(llDialogContainer, "TranslationX", endX);
        ObjectAnimator sxObj = ObjectAnimator.ofFloat(llDialogContainer, "scaleY", (float) 0.0);
        ObjectAnimator syObj = ObjectAnimator.ofFloat(llDialogContainer, "scaleX", (float) 0.0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateX, translateY, sxObj, syObj);
        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissal waits for the shrink to finish, so the menu stays on screen for the
                // whole animation.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both exit paths end in dismiss(), so the callback learns of the close here rather than
        // from the click handlers.
        if (callback != null) {
            callback.onMenuDismiss();
        }
    }

    /**
     * 初始化对话框按键监听
     */
    private void initDialogKeys() {
        //设置外部点击及返回键不会响应对话框消失事件
        getDialog().setCanceledOnTouchOutside(false);
        // Since neither outside taps nor the back key cancel the dialog, it closes only through
        // the background view or the key listener below. Both of these run the exit animation.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key's down event is consumed, so the exit animation starts once
                // per press. The up event and all other keys return false and go on to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//重写返回键
                    playExitAnimation();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}

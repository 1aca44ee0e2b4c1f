/*
 * Shows a landscape pop-up menu of device actions over the play screen and decides which items are
 * enabled. The caller packs state with buildArguments and sets a PlayMenuCallback. When the view
 * is inflated, readArguments copies the bundle into fields, applyMenuState turns them into
 * enabled, gray or hidden items, and playEnterAnimation then grows the container out of the
 * callback's float point. Taps go through onViewClicked to the callback, while the background tap
 * and the back key both run dismissWithAnimation, which shrinks the container back before
 * dismissing and so triggers onMenuDismiss. The callback is optional throughout; without it there
 * is no animation and no click handling.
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
import com.brivitor.device.DialogPositionUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.biz.play.menu.PlayMenuCallback;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

/**
 * Landscape "more" menu shown over the play screen. Its item states come from the argument bundle,
 * and its clicks are handed to a PlayMenuCallback. It opens by growing out of the point that
 * getFloatPosition() returns and closes by shrinking back into that point.
 */
public class FloatMenuMoreHorizontalDialog extends BaseDialog {
    /**
     * Every use is null-checked. It also supplies the float point for both animations, so it has
     * to be set before the view is inflated for the enter animation to run.
     */
    private PlayMenuCallback mActionListener;
    private String mPlayMode;
    /**
     * Context kept from onAttach; refreshSecondMenu reads its colors from it, and inflateView
     * skips all setup while it is null.
     */
    private Context mHostContext;
    private String mPadGrant;
    /**
     * Mount state from the bundle; in applyMenuState only the value 2 leaves items enabled, and
     * any other value grays them all.
     */
    private Integer mMountState;
    /**
     * In refreshSecondMenu, 0 shows the share item as off and hides the watch switch; any other
     * value shows it as on together with the watch switch.
     */
    private int mIsShareScreen;
    /**
     * Seeded from the bundle, but refreshSecondMenu overwrites it from CCSPUtil whenever sharing
     * is on.
     */
    private boolean mPauseShare;
    /**
     * Used as the suffix of the CCSPUtil key under which the pause state is stored.
     */
    private String padCode;
    /**
     * When true, the whole second-row menu is hidden; applyMenuState also forces it to true when
     * padGrant is "2".
     */
    private boolean isShareScreenOff;
    @BindView(R2.id.ll_dialog_container_horizontal)
    View llDialogContainer;
    @BindView(R2.id.ll_screen_share_horizontal)
    LinearLayout llScreenShareHorizontal;
    @BindView(R2.id.iv_screen_share_horizontal)
    ImageView ivScreenShareHorizontal;
    @BindView(R2.id.tv_screen_share_horizontal)
    TextView tvScreenShareHorizontal;
    @BindView(R2.id.ll_watch_switch_horizontal)
    LinearLayout llWatchSwitchHorizontal;
    @BindView(R2.id.iv_watch_switch_horizontal)
    ImageView ivWatchSwitchHorizontal;
    @BindView(R2.id.tv_watch_switch_horizontal)
    TextView tvWatchSwitchHorizontal;
    @BindView(R2.id.ll_clipboard_horizontal)
    View llClipboardHorizontal;
    @BindView(R2.id.iv_clipboard_horizontal)
    ImageView ivClipboardHorizontal;
    @BindView(R2.id.tv_clipboard_horizontal)
    TextView tvClipboardHorizontal;
    @BindView(R2.id.ll_upload_horizontal)
    View llUploadHorizontal;
    @BindView(R2.id.iv_upload_horizontal)
    ImageView ivUploadHorizontal;
    @BindView(R2.id.tv_upload_horizontal)
    TextView tvUploadHorizontal;
    @BindView(R2.id.ll_reboot_horizontal)
    View llRebootHorizontal;
    @BindView(R2.id.iv_reboot_horizontal)
    ImageView ivRebootHorizontal;
    @BindView(R2.id.tv_reboot_horizontal)
    TextView tvRebootHorizontal;
    @BindView(R2.id.iv_shake_horizontal)
    ImageView ivShakeHorizontal;
    @BindView(R2.id.tv_shake_horizontal)
    TextView tvShakeHorizontal;
    @BindView(R2.id.ll_shake_horizontal)
    LinearLayout llShakeHorizontal;
    @BindView(R2.id.iv_recover_input_mode_horizontal)
    ImageView ivRecoverInputModeHorizontal;
    @BindView(R2.id.tv_recover_input_mode_horizontal)
    TextView tvRecoverInputModeHorizontal;
    @BindView(R2.id.ll_recover_input_mode_horizontal)
    LinearLayout llRecoverInputModeHorizontal;
    @BindView(R2.id.divide_line)
    View divideLine;
    /**
     * Row shown or hidden as a whole by refreshSecondMenu and setScreenShareEnabled.
     */
    @BindView(R2.id.ll_second_menu_horizontal)
    LinearLayout llSecondMenu;

    /**
     * Packs the menu state into a bundle whose keys readArguments reads back; direction is later
     * applied as the container rotation in degrees.
     */
    public Bundle buildArguments(String padType, String playMode, String padGrant, Integer mountState, int isShareScreen, boolean pauseShare, String padCode, int direction, boolean isShareScreenOff) {
        Rlog.d("enterDialog", "getArgumentsBundle");
        Bundle args = new Bundle();
        args.putString("padType", padType);
        args.putString("playMode", playMode);
        args.putString("padGrant", padGrant);
        // Unboxing a null Integer in putInt throws NullPointerException, and the catch stores 2
        // instead, so an unknown mount state yields the enabled menu rather than the grayed one.
        try {
            args.putInt("mountState", mountState);
        } catch (NullPointerException e) {
            args.putInt("mountState", 2);
        }

        args.putInt("isShareScreen", isShareScreen);
        args.putBoolean("pauseShare", pauseShare);
        args.putString("padCode", padCode);
        args.putInt("direction",direction);
        args.putBoolean("shareScreenOff", isShareScreenOff);
        return args;
    }

    /**
     * 设置菜单点击及关闭时的回调
     */
    public void setActionListener(PlayMenuCallback actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void initBefore() {
        // Android only accepts window features before content is set, so this runs early; the
        // transparent background leaves the layout's own drawing as the only visible backdrop.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setWindow() {
        // The window is sized to the whole display, taken from the activity's default display; the
        // metrics are only filled when mActivity is set.
        DisplayMetrics metrics = new DisplayMetrics();
        if (mActivity != null) {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_more_horizontal;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHostContext = context;
        // The cast requires the host context to be an Activity; any other context makes attaching
        // throw ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a host context nothing is read or animated, and the layout keeps its default
        // item states.
        if (mHostContext == null) {
            return;
        }
        // Arguments are applied first, so the rotation and item states are already in place when
        // the container starts growing.
        readArguments();
        playEnterAnimation();
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Runs on each inflater request, before the content view is built, so the cancel and
        // back-key handling is set on the dialog in time.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        setupDismissListeners();
        return layoutInflater;
    }

    /**
     * Copies the bundle into fields and then calls applyMenuState. Missing keys read as 0 or
     * false, so a bundle without mountState ends with every item grayed, since 0 is not 2. With no
     * bundle at all, the method returns before any state is applied.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mPlayMode = arguments.getString("playMode");
        mPadGrant = arguments.getString("padGrant");
        mMountState = arguments.getInt("mountState");
        mIsShareScreen = arguments.getInt("isShareScreen");
        mPauseShare = arguments.getBoolean("pauseShare");
        padCode = arguments.getString("padCode");
        int direction = arguments.getInt("direction");
        // setRotation takes degrees; for example, a direction of 90 turns the menu a quarter turn
        // clockwise.
        llDialogContainer.setRotation(direction);
        // Read before applyMenuState, which depends on it through refreshSecondMenu and
        // setScreenShareEnabled.
        isShareScreenOff = arguments.getBoolean("shareScreenOff");
        applyMenuState();
    }

    /**
     * Any mount state other than 2 grays every item and stops. Otherwise clipboard is enabled,
     * shake and recover-input-mode are grayed, and upload and reboot follow padGrant first and
     * then playMode.
     */
    private void applyMenuState() {
        if (mMountState != null && mMountState != 2) {
            setScreenShareEnabled(false);
            setClipboardEnabled(false);
            setUploadEnabled(false);
            setRebootEnabled(false);
            setShakeEnabled(false);
            setRecoverInputModeEnabled(false);
            return;
        }
        // Runs before the padGrant check, so for padGrant "2" the row shown here is hidden again
        // by setScreenShareEnabled below.
        refreshSecondMenu();
        setClipboardEnabled(true);
        setShakeEnabled(false);
        setRecoverInputModeEnabled(false);
        if (TextUtils.equals(mPadGrant, "2")) {
            // Set before setScreenShareEnabled, so that call hides the second-row menu rather than
            // graying the share item.
            isShareScreenOff = true;
            setUploadEnabled(false);
            setRebootEnabled(true);
            setScreenShareEnabled(false);
        } else {
            // 根据播放模式决定上传与重启是否可用
            int playModeInt = -1;
            // mPlayMode must be non-null here, because a switch on a null String throws
            // NullPointerException. The known strings map to codes as follows: "1" to 0, "5" to 1,
            // "6" to 2, "3" to 3 and "2" to 4; anything else stays -1.
            switch (mPlayMode) {
                case "1":
                    playModeInt = 0;
                    break;
                case "2":
                    playModeInt = 4;
                    break;
                case "3":
                    playModeInt = 3;
                    break;
                case "5":
                    playModeInt = 1;
                    break;
                case "6":
                    playModeInt = 2;
                    break;
                default:
                    break;
            }
            // Codes 0 to 3 enable both items, 4 enables only reboot, and -1 grays both. For
            // example, playMode "2" gives 4, so upload is grayed and reboot stays enabled.
            switch (playModeInt) {
                case 0:
                case 1:
                case 2:
                case 3:
                    setUploadEnabled(true);
                    setRebootEnabled(true);
                    break;
                case 4:
                    setUploadEnabled(false);
                    setRebootEnabled(true);
                    break;
                default:
                    setUploadEnabled(false);
                    setRebootEnabled(false);
                    break;

            }
        }
    }

    /**
     * Public and guarded: it returns without change while any view it touches is null, as happens
     * before binding or after unbind.
     */
    public void refreshSecondMenu() {
        if (llSecondMenu == null||llWatchSwitchHorizontal == null||divideLine == null||ivScreenShareHorizontal == null||tvScreenShareHorizontal == null||tvWatchSwitchHorizontal == null||ivWatchSwitchHorizontal == null){
            return;
        }
        if (isShareScreenOff) {
            llSecondMenu.setVisibility(View.GONE);
        } else {
            llSecondMenu.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space the watch switch and divider take in the
            // layout.
            if (mIsShareScreen == 0) {
                llWatchSwitchHorizontal.setVisibility(View.INVISIBLE);
                divideLine.setVisibility(View.INVISIBLE);
                ivScreenShareHorizontal.setImageResource(R.drawable.device_screen_share_off_icon);
                tvScreenShareHorizontal.setTextColor(mHostContext.getResources().getColor(R.color.white));
            } else {
                llWatchSwitchHorizontal.setVisibility(View.VISIBLE);
                divideLine.setVisibility(View.VISIBLE);
                ivScreenShareHorizontal.setImageResource(R.drawable.device_screen_share_on_icon);
                tvScreenShareHorizontal.setTextColor(mHostContext.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
                // The pause state comes from CCSPUtil under "PAUSE_SHARE" plus padCode, defaulting
                // to false, so each pad keeps its own setting, and it replaces the value read from
                // the bundle. Not paused shows the first label with the open icon; paused shows
                // the other label with the close icon.
                mPauseShare = (boolean) CCSPUtil.get(mHostContext, "PAUSE_SHARE" + padCode, false);
                if (!mPauseShare) {
                    tvWatchSwitchHorizontal.setText("显示画面");
                    ivWatchSwitchHorizontal.setImageResource(R.drawable.device_watch_open);
                } else {
                    tvWatchSwitchHorizontal.setText("屏蔽画面");
                    ivWatchSwitchHorizontal.setImageResource(R.drawable.device_watch_close);
                }
            }
        }
    }

    /**
     * Each set...Enabled helper pairs the container's enabled flag with the normal or gray icon
     * and white or gray text, so the item's look matches its enabled state.
     */
    private void setClipboardEnabled(boolean enable) {
        if (enable) {
            llClipboardHorizontal.setEnabled(true);
            ivClipboardHorizontal.setImageResource(R.drawable.device_clipboard_icon);
            tvClipboardHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llClipboardHorizontal.setEnabled(false);
            ivClipboardHorizontal.setImageResource(R.drawable.device_clipboard_icon_gray);
            tvClipboardHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setUploadEnabled(boolean enable) {
        if (enable) {
            llUploadHorizontal.setEnabled(true);
            ivUploadHorizontal.setImageResource(R.drawable.device_upload_icon);
            tvUploadHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llUploadHorizontal.setEnabled(false);
            ivUploadHorizontal.setImageResource(R.drawable.device_upload_icon_gray);
            tvUploadHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setRebootEnabled(boolean enable) {
        if (enable) {
            llRebootHorizontal.setEnabled(true);
            ivRebootHorizontal.setImageResource(R.drawable.device_reboot_icon);
            tvRebootHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llRebootHorizontal.setEnabled(false);
            ivRebootHorizontal.setImageResource(R.drawable.device_reboot_icon_gray);
            tvRebootHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setShakeEnabled(boolean enable) {
        if (enable) {
            llShakeHorizontal.setEnabled(true);
            ivShakeHorizontal.setImageResource(R.drawable.device_shake);
            tvShakeHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llShakeHorizontal.setEnabled(false);
            ivShakeHorizontal.setImageResource(R.drawable.device_shake_gray);
            tvShakeHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setRecoverInputModeEnabled(boolean enable) {
        if (enable) {
            llRecoverInputModeHorizontal.setEnabled(true);
            ivRecoverInputModeHorizontal.setImageResource(R.drawable.device_recovery_input_mode);
            tvRecoverInputModeHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llRecoverInputModeHorizontal.setEnabled(false);
            ivRecoverInputModeHorizontal.setImageResource(R.drawable.device_recovery_input_mode_gray);
            tvRecoverInputModeHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    /**
     * Unlike the other helpers, this one also decides the second row's visibility. When
     * isShareScreenOff is true, it hides the row and leaves the share item untouched. The enabled
     * look uses the share-off icon, the same icon refreshSecondMenu shows when mIsShareScreen is
     * 0.
     */
    private void setScreenShareEnabled(boolean enable) {
        if (isShareScreenOff) {
            llSecondMenu.setVisibility(View.GONE);
        } else {
            llSecondMenu.setVisibility(View.VISIBLE);
            if (enable) {
                llScreenShareHorizontal.setEnabled(true);
                ivScreenShareHorizontal.setImageResource(R.drawable.device_screen_share_off_icon);
                tvScreenShareHorizontal.setTextColor(getResources().getColor(R.color.white));
            } else {
                llScreenShareHorizontal.setEnabled(false);
                ivScreenShareHorizontal.setImageResource(R.drawable.device_screen_share_gray);
                tvScreenShareHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
            }
        }
    }

    @OnClick({R2.id.ll_watch_switch_horizontal, R2.id.ll_clipboard_horizontal, R2.id.ll_reboot_horizontal, R2.id.ll_upload_horizontal, R2.id.ll_shake_horizontal, R2.id.ll_recover_input_mode_horizontal, R2.id.ll_screen_share_horizontal, R2.id.float_menu_more_bg})
    public void onViewClicked(View view) {
        // Fast-tap guard: a tap that comes soon after the previous one is dropped before any
        // branch runs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // With no listener, even the background tap does nothing. The menu then stays open until
        // back is pressed, which closes it at once.
        if (mActionListener == null) {
            return;
        }
        int menuId = view.getId();
        if (menuId == R.id.ll_watch_switch_horizontal) {
            mActionListener.onWatchSwitchClick();
        } else if (menuId == R.id.ll_clipboard_horizontal) {
            mActionListener.onClipboardClick();
        } else if (menuId == R.id.ll_reboot_horizontal) {
            mActionListener.onRebootClick();
        } else if (menuId == R.id.ll_upload_horizontal) {
            mActionListener.onUploadClick();
        } else if (menuId == R.id.float_menu_more_bg) {
            dismissWithAnimation();
        } else if (menuId == R.id.ll_screen_share_horizontal) {
            mActionListener.onScreenShareClick();
        }
    }

    /**
     * 弹出更多选项，从回调提供的位置开始展开
     */
    private void playEnterAnimation() {
        // Skipped without a live activity or a listener, in which case the container appears in
        // place with no animation.
        if (mActivity != null && LifeCycleChecker.isActivitySurvival(mActivity) && mActionListener != null) {
            float[] location = mActionListener.getFloatPosition();
            // Offsets are measured from the screen centre. For example, on a 1920-pixel-wide
            // screen a float x of 1800 gives 1800 - 960 = 840, so the container starts 840 pixels
            // right of its resting place and slides back to 0 while scaling from 0 to 1 over 300
            // ms.
            float x = location[0] - DialogPositionUtil.getScreenWidth(mActivity) / 2.0F;
            float y = location[1] - DialogPositionUtil.getScreenHeight(mActivity) / 2.0F;
            // The names are crossed: scaleTranX drives TranslationY and scaleTranY drives
            // TranslationX; all four animators run together.
            ObjectAnimator scaleTranX = ObjectAnimator.ofFloat(llDialogContainer, "TranslationY", y, 0);
            ObjectAnimator scaleTranY = ObjectAnimator.ofFloat(llDialogContainer, "TranslationX", x, 0);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(llDialogContainer, "scaleY", 0.0f, 1.0f);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(llDialogContainer, "scaleX", 0.0f, 1.0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(scaleTranY, scaleTranX, scaleY, scaleX);
            animSet.setDuration(300);
            animSet.start();
        }
    }

    /**
     * Rotation is in degrees and uses the same property readArguments sets from direction, so a
     * caller can change it while the menu is open.
     */
    public void setContainerRotation(int rotation) {
        llDialogContainer.setRotation(rotation);
    }

    /**
     * 收缩回起始位置后关闭
     */
    public void dismissWithAnimation() {
        // Without a listener there is no float point to return to, so the dialog closes at once,
        // which still triggers onDismiss.
        if (mActionListener == null) {
            dismiss();
            return;
        }
        // The float point is read again, so if it has moved since opening, the menu shrinks toward
        // the new point.
        float[] location = mActionListener.getFloatPosition();
        float x = location[0] - DialogPositionUtil.getScreenWidth(mActivity) / 2.0F;
        float y = location[1] - DialogPositionUtil.getScreenHeight(mActivity) / 2.0F;
        // One-value animators start from the current value, so closing works from wherever the
        // enter animation left the container; the offsets use the same centre-based formula as
        // playEnterAnimation.
        ObjectAnimator scaleTranX = ObjectAnimator.ofFloat(llDialogContainer, "TranslationY", y);
        ObjectAnimator scaleTranY = ObjectAnimator.ofFloat(llDialogContainer, "TranslationX", x);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(llDialogContainer, "scaleY", 0.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(llDialogContainer, "scaleX", 0.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(scaleTranY, scaleTranX, scaleY, scaleX);
        animSet.setDuration(300);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissal waits for the animation to end so the shrink stays visible; dismissing
                // in turn runs onDismiss and onMenuDismiss.
                FloatMenuMoreHorizontalDialog.this.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mActionListener != null) {
            mActionListener.onMenuDismiss();
        }
    }

    private void setupDismissListeners() {
        // Neither outside taps nor the default back handling can close the dialog. That leaves the
        // background tap and the key listener below as the ways to close it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key is consumed; the matching ACTION_UP and every
                // other key return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissWithAnimation();
                    return true;
                } else
                    return false;
            }
        });

    }
}

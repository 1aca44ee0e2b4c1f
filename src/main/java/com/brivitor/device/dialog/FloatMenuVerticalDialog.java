package com.brivitor.device.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.DialogPositionUtil;
import com.brivitor.device.R;
import com.brivitor.device.biz.play.menu.PlayMenuCallback;
import com.brivitor.device.helper.SwitchLineHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

/**
 * Function menu of an Android cloud phone opened from the float button: network delay and frame
 * rate, picture quality, the keys (recent tasks, home, back), line, pad name, more, exit and
 * professional mode. It grows out of the float button and shrinks back into it.
 */
public class FloatMenuVerticalDialog extends BaseDialog {
    private static final String[] QUALITY_NAMES = {"高清", "普通", "高速", "极速", "自动"};

    View rlDialogContainer;
    View rlCustomServiceItem;
    View rlControlModeItem;
    View rlMoreAndExitItem;
    View llBottomFunc1;
    View llBottomFunc2;
    ImageView iconNetWorkSpeedVertical;
    TextView tvNetWorkSpeedVertical;
    TextView tvNetWorkFpsVertical;
    TextView tvQualityVertical;
    TextView tvQualityTitleVertical;
    View layoutMenuVertical;
    ImageView ivFloatMenuTaskVertical;
    TextView tvFloatMenuTaskVertical;
    View layoutHomeVertical;
    ImageView ivFloatMenuHomeVertical;
    TextView tvFloatMenuHomeVertical;
    View layoutBackVertical;
    ImageView ivFloatMenuBackVertical;
    TextView tvFloatMenuBackVertical;
    TextView tvLine;
    View llMore;
    View vDivider;
    View vOther;
    TextView tvCurrentPadName;
    RelativeLayout llSwitchPad;

    protected PlayMenuCallback menuListener;
    protected String lineName;
    protected Integer mountState;

    /**
     * A null mount state is stored as 2 (mounted).
     */
    public Bundle createArguments(String padName, String lineName, Integer mountState, int isShareScreen,
                                  boolean pauseShare, int direction) {
        Bundle bundle = new Bundle();
        bundle.putInt("mountState", mountState == null ? 2 : mountState);
        bundle.putString("padName", padName);
        bundle.putInt("isShareScreen", isShareScreen);
        bundle.putBoolean("pauseShare", pauseShare);
        bundle.putInt("direction", direction);
        bundle.putString("lineName", lineName);
        return bundle;
    }

    public void setMenuListener(PlayMenuCallback menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setWindow() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_vertical;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        lineName = bundle.getString("lineName");
        mountState = bundle.getInt("mountState");
        tvCurrentPadName.setText(bundle.getString("padName"));
        tvLine.setText(SwitchLineHelper.getInstance().getLineName(lineName == null ? "" : lineName));
        rlDialogContainer.setRotation(bundle.getInt("direction"));
        refreshState(mountState == 2);
        playEnterAnimation();
    }

    /**
     * Only a mounted cloud phone (mount state 2) takes keys and quality changes.
     */
    protected void refreshState(boolean mounted) {
        tvQualityVertical.setEnabled(mounted);
        layoutMenuVertical.setEnabled(mounted);
        layoutHomeVertical.setEnabled(mounted);
        if (layoutBackVertical != null) {
            layoutBackVertical.setEnabled(mounted);
        }
        int quality = (int) CCSPUtil.get(getContext(), CCSPUtil.get(getContext(), "userId", 0) + "radioGroupChecked", 2);
        tvQualityVertical.setText(quality >= 0 && quality < QUALITY_NAMES.length ? QUALITY_NAMES[quality] : QUALITY_NAMES[4]);
    }

    public void updateFps(long fps) {
        if (tvNetWorkFpsVertical != null) {
            tvNetWorkFpsVertical.setText("(" + fps + ")");
        }
    }

    /**
     * The delay shown is capped at 500ms; up to 60ms is smooth, up to 130ms slow, above blocked.
     */
    public void updateDelay(int delay) {
        if (tvNetWorkSpeedVertical == null || !isAdded()) {
            return;
        }
        int shown = Math.min(delay, 500);
        tvNetWorkSpeedVertical.setText(shown + "ms");
        tvLine.setText(String.format("%s %sms", SwitchLineHelper.getInstance().getLineName(lineName == null ? "" : lineName), shown));
        int color = delay <= 60 ? R.color.basic_delay_color_l : delay <= 130 ? R.color.basic_delay_color_m : R.color.basic_delay_color_h;
        tvNetWorkSpeedVertical.setTextColor(getResources().getColor(color));
        tvLine.setTextColor(getResources().getColor(color));
    }

    public void setContainerRotation(int rotation) {
        if (rlDialogContainer != null) {
            rlDialogContainer.setRotation(rotation);
        }
    }

    private void playEnterAnimation() {
        if (!LifeCycleChecker.isActivitySurvival(mActivity) || menuListener == null) {
            return;
        }
        float[] position = menuListener.getFloatPosition();
        float tranX = position[0] - DialogPositionUtil.getScreenWidth(mActivity) / 2.0F;
        float tranY = position[1] - DialogPositionUtil.getScreenHeight(mActivity) / 2.0F;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(rlDialogContainer, "TranslationX", tranX, 0),
                ObjectAnimator.ofFloat(rlDialogContainer, "TranslationY", tranY, 0),
                ObjectAnimator.ofFloat(rlDialogContainer, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(rlDialogContainer, "scaleY", 0, 1));
        set.setDuration(300);
        set.start();
    }

    /**
     * Shrinks back into the float button, then dismisses.
     */
    public void playExitAnimation() {
        if (!LifeCycleChecker.isActivitySurvival(mActivity) || menuListener == null) {
            dismissAllowingStateLoss();
            return;
        }
        float[] position = menuListener.getFloatPosition();
        float tranX = position[0] - DialogPositionUtil.getScreenWidth(mActivity) / 2.0F;
        float tranY = position[1] - DialogPositionUtil.getScreenHeight(mActivity) / 2.0F;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(rlDialogContainer, "TranslationX", tranX),
                ObjectAnimator.ofFloat(rlDialogContainer, "TranslationY", tranY),
                ObjectAnimator.ofFloat(rlDialogContainer, "scaleX", 0),
                ObjectAnimator.ofFloat(rlDialogContainer, "scaleY", 0));
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissAllowingStateLoss();
            }
        });
        set.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (menuListener != null) {
            menuListener.onMenuDismiss();
        }
    }

    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick() || menuListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_custom_service) {
            menuListener.onCustomServiceClick();
        } else if (id == R.id.layout_menu_vertical) {
            menuListener.showRecentTasks();
        } else if (id == R.id.layout_home_vertical) {
            menuListener.onHomeClick();
        } else if (id == R.id.layout_back_vertical) {
            menuListener.pressBack();
        } else if (id == R.id.tv_line) {
            menuListener.onLineClick();
        } else if (id == R.id.ll_more) {
            menuListener.onMoreClick();
        } else if (id == R.id.tv_current_pad_name) {
            menuListener.onPadNameClick();
        } else if (id == R.id.ll_exit_vertical) {
            menuListener.onExitClick();
        } else if (id == R.id.ll_quality_btn_vertical) {
            menuListener.onQualityClick();
        } else if (id == R.id.tv_mode_professional_vertical) {
            menuListener.onProfessionalModeClick();
        } else if (id == R.id.float_menu_dialog_bg) {
            playExitAnimation();
        }
    }
}

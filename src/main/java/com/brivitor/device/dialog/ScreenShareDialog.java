/*
 * Shows a bottom-anchored sheet that offers to start screen sharing and, while a share is active,
 * to stop it. The isShareScreen value travels in a Bundle from buildArguments and is read as soon
 * as setArguments receives it. inflateView then uses it to decide whether the stop option is
 * shown. Taps go to the ScreenShareCallback given to setShareCallback, except the close icon,
 * which dismisses the sheet.
 */
package com.brivitor.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class ScreenShareDialog extends BaseDialog {
    @BindView(R2.id.tv_close_screen_share)
    TextView tvCloseScreenShare;
    private ScreenShareCallback listener;
    private Context context;
    /**
     * 0 hides the stop option; any other value shows it.
     */
    private int isShareScreen;

    public Bundle buildArguments(int isShareScreen) {
        Bundle bundle = new Bundle();
        bundle.putInt("isShareScreen", isShareScreen);
        return bundle;
    }

    //设置回调
    public void setShareCallback(ScreenShareCallback listener) {
        this.listener = listener;
    }

    /**
     * Exceptions from the framework call are printed and swallowed, and the value is still read
     * from args, so isShareScreen updates even when the fragment refuses new arguments. The null
     * check is needed because initOrRestoreState dereferences its Bundle.
     */
    @Override
    public void setArguments(Bundle args) {
        try {
            super.setArguments(args);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        if (args != null) {
            initOrRestoreState(args);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onStart() {
        super.onStart();
        onShowDialog();
    }

    /**
     * Pins the window to the bottom edge at full width and content height, sets a fully
     * transparent background (color 0), applies the bottom-sheet animation style and makes the
     * dialog cancelable.
     */
    @Override
    public void setWindow() {
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.base_ui_style_anim_dialog_bottom);
        setCancelable(true);

    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_screen_share;
    }


    /**
     * Needs the context from onAttach; without it the stop option keeps its layout visibility.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            return;
        }
        if (isShareScreen == 0) {
            tvCloseScreenShare.setVisibility(View.GONE);
        } else {
            tvCloseScreenShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing key reads as 0, which hides the stop option.
     */
    @Override
    protected void initOrRestoreState(@Nullable Bundle savedInstanceState) {
        isShareScreen = savedInstanceState.getInt("isShareScreen");
    }

    private void onShowDialog() {
    }


    /**
     * There is no ClickUtil check here, unlike the menu dialog, and the close icon dismisses even
     * when no callback is set.
     */
    @OnClick({R2.id.icon_close, R2.id.tv_screen_share, R2.id.tv_close_screen_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.icon_close) {
            dismiss();
        } else if (id == R.id.tv_screen_share) {
            if (listener != null) {
                listener.onScreenShare();
            }
        } else if (id == R.id.tv_close_screen_share) {
            if (listener != null) {
                listener.onCloseScreenShare();
            }
        }
    }


    /**
     * Implemented by the caller: onScreenShare handles the start option and onCloseScreenShare
     * handles the stop option.
     */
    public interface ScreenShareCallback {
        void onScreenShare();

        void onCloseScreenShare();
    }
}

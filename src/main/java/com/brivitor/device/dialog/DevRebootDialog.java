/*
 * Bottom sheet offering two actions, rebooting the cloud phone and self-service support, which it
 * reports to an OnFunctionClickedListener. A caller can pass a custom reboot-button label through
 * getArgumentsBundle; onActivityCreated applies it or falls back to the default label. The close
 * icon always dismisses, while each action button dismisses only after it has called a listener.
 */
package com.brivitor.device.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.device.R2;
import com.brivitor.libbaseui.R;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * 重启云手机或自助客服对话框
 */
public class DevRebootDialog extends BaseDialog {
    /**
     * Argument key for the reboot button label, used both when the bundle is written and when it
     * is read.
     */
    public static final String OK_BUTTON = "OK_BUTTON";

    @BindView(R2.id.tv_title)
    TextView tvTitle; // 标题
    @BindView(R2.id.tv_content)
    TextView tvContent; // 内容
    @BindView(R2.id.icon_close)
    ImageView iconClose; // 关闭对话框
    @BindView(R2.id.btn_re_boot)
    TextView btnReboot; // 重启
    @BindView(R2.id.btn_custom_service)
    TextView btnCustomService; // 自助客服

    private String okButtonText;
    private OnFunctionClickedListener functionListener;

    /**
     * Builds the bundle only; the caller must set it as the fragment's arguments before showing,
     * or the default label is used.
     */
    public Bundle getArgumentsBundle(String okButtonText) {
        Bundle bundle = new Bundle();
        bundle.putString(OK_BUTTON, okButtonText);
        return bundle;
    }

    public void setOnFunctionClickedListener(OnFunctionClickedListener functionListener) {
        this.functionListener = functionListener;
    }

    @Override
    public void initBefore() {
        // Without a dialog there is no window to configure, so the whole setup is skipped.
        if (null == getDialog()) {
            return;
        }
        Window window;
        // Removes the default title bar so only the layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = getDialog().getWindow();
        if (null == window || null == getActivity()) {
            return;
        }
        //设置dialog 位置 与动画
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the bottom at full width with height fitting the content. The
        // transparent background leaves only the layout's own background visible.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.base_ui_style_anim_dialog_bottom);
    }

    @Override
    public int getContentLayoutId() {
        return com.brivitor.device.R.layout.device_dialog_dev_re_boot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化按钮上的文字
        Bundle arguments = this.getArguments();
        if (null != arguments) {
            okButtonText = arguments.getString(OK_BUTTON);
        }
        // A null or empty label falls back to the default reboot text.
        if (TextUtils.isEmpty(okButtonText)) {
            btnReboot.setText("重启云手机");
        } else {
            btnReboot.setText(okButtonText);
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置点击事件
        iconClose.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // 销毁当前
                DevRebootDialog.this.dismiss();
            }
        });
        btnReboot.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // With no listener set, the button does nothing and the dialog stays open.
                if (null != functionListener) {
                    functionListener.onRebootClicked();//如果是重启当前云手机
                    // 销毁当前
                    DevRebootDialog.this.dismiss();
                }
            }
        });
        btnCustomService.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (null != functionListener) {
                    functionListener.onCustomServiceClicked();
                    // 销毁当前
                    DevRebootDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Receives the two action choices; the dialog closes right after either call returns.
     */
    public interface OnFunctionClickedListener {
        void onRebootClicked();
        void onCustomServiceClicked();
    }

}

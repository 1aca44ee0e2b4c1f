package com.brivitor.device.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.brivitor.device.R;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * Clipboard sheet of the play screen on Android 10 and later, where an app in the background may
 * not read the clipboard: the user pastes the text into the box and sends it to the cloud phone.
 */
public class NewClipboardDialog extends BaseDialog {
    private EditText contentView;
    private OnSendListener sendListener;

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_new_clipboard;
    }

    @Override
    public void initBefore() {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void setWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = mRootView.findViewById(R.id.et_clipboard_content);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        mRootView.findViewById(R.id.tv_send).setOnClickListener(v -> onSendClick());
    }

    private void onSendClick() {
        String text = contentView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastHelper.show("请粘贴要发送的内容");
            return;
        }
        if (sendListener != null) {
            sendListener.onSend(text);
        }
    }

    public interface OnSendListener {
        void onSend(String text);
    }
}

/*
 * Shows a non-cancelable confirm dialog with a title, a message, ok and cancel texts and a close
 * view. Texts come from the bundle built by getArgumentsBundle and are applied in
 * onActivityCreated; empty button texts fall back to fixed labels. Ok and cancel dismiss and then
 * notify the DepthRestartListener, while the close view only dismisses. The instance is retained
 * across configuration changes, and only the title and content are written to saved state and back
 * into the arguments.
 */
package com.brivitor.device.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class DepthRestartDevDialog extends BaseDialog {
    @BindView(2131427438)
    TextView cancelView;
    @BindView(2131427698)
    TextView msgContent;
    @BindView(2131427946)
    TextView titleContent;
    @BindView(2131427723)
    TextView okView;

    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    public static final String OK_BUTTON = "OK_BUTTON";

    /**
     * Saved and restored with the other state, but it never controls the dialog: initBefore always
     * turns cancelling off.
     */
    private boolean cancelable = true;
    private String title;
    private String content;
    private String okText;
    private String cancelText;
    /**
     * Survives a configuration change only because the instance is retained; it is never saved in
     * a bundle.
     */
    private DepthRestartListener listener;

    public Bundle getArgumentsBundle(final String title, final String content, final String okText, final String cancelText) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, okText);
        bundle.putString(CANCEL_BUTTON, cancelText);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so that this instance, with its listener and fields, is
        // kept through a configuration change.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Only title and content are restored here; the button texts come back only from the
        // arguments.
        if (savedInstanceState != null) {
            cancelable = savedInstanceState.getBoolean("isCancel", true);
            content = savedInstanceState.getString(CONTENT_TAG);
            title = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck", cancelable);
            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 除去默认的title
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                    0)); // 使背景透明
            // 指定dialog宽度
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;// 宽度
            getDialog().getWindow().setAttributes(layoutParams);
        }
        // Back presses and outside taps do nothing, so the dialog closes only through ok, cancel,
        // the close view or requestComplete.
        setCancelable(false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_dev_depth_restart;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments replace the values restored in onCreate whenever they exist.
        if (bundle != null) {
            title = getArguments().getString(TITLE_TAG);
            content = getArguments().getString(CONTENT_TAG);
            okText = getArguments().getString(OK_BUTTON);
            cancelText = getArguments().getString(CANCEL_BUTTON);
        }
        titleContent.setText(title);
        msgContent.setText(content);
        // TextUtils.isEmpty covers both null and "", so either one gives the "确定" label, while a
        // text such as "重启" is shown as it is.
        if (TextUtils.isEmpty(okText)) {
            okView.setText("确定");
        } else {
            okView.setText(okText);
        }
        // Same fallback for cancel: a null or empty cancelText shows "取消".
        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(cancelText);
        }
    }

    @Override
    public void onDestroyView() {
        // Title and content are written back before the view goes, so that a recreated view reads
        // the same values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            getArguments().putBoolean("isCancel", cancelable);
            getArguments().putString(TITLE_TAG, title);
            getArguments().putString(CONTENT_TAG, content);
        }
        super.onDestroyView();
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    public void setOnDepthRestartListener(DepthRestartListener listener) {
        this.listener = listener;
    }

    @OnClick({R2.id.cancel, R2.id.ok, R2.id.iv_clone})
    public void onViewClicked(View view) {
        // Each branch runs its own double-tap check, so a tap on any other id returns without
        // touching ClickUtil.
        int id = view.getId();
        if (id == R.id.cancel) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (listener != null) {
                listener.onCancelClick();
            }
        } else if (id == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (listener != null) {
                listener.onConfirmClick();
            }
        } else if (id == R.id.iv_clone) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // The close view dismisses without calling the listener, so neither callback fires.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    @Override
    public void requestComplete() {
        // Dismisses only while the fragment is attached to an activity, and otherwise does
        // nothing.
        if (getActivity() != null) {
            dismiss();
        }
    }

    /**
     * onConfirmClick and onCancelClick each fire after the dialog has been told to dismiss.
     */
    public interface DepthRestartListener {
        void onConfirmClick();

        void onCancelClick();
    }

}

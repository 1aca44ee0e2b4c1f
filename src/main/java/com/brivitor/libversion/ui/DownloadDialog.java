/*
 * Shows a non-cancelable "downloading" dialog with a message, a progress bar the caller drives,
 * and a cancel button. The message resource id travels through the fragment arguments:
 * getArgumentsBundle packs it, initOrRestoreState reads it back, and inflateView turns it into
 * text. A cancel tap dismisses the dialog, then notifies the registered listener, then calls the
 * onCancelled hook.
 */
package com.brivitor.libversion.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libversion.R;
import com.brivitor.libversion.R2;

/**
 * 下载中提示dialog
 */

public class DownloadDialog extends BaseDialog {
    /**
     * String resource id shown as the message; it must be a valid id because inflateView resolves
     * it with getResources().getString.
     */
    private int messageResId;
    public static final String MESSAGE_TAG = "message";
    private CancelClickListener cancelListener;
    @BindView(R2.id.cancel)
    TextView mCancelView;
    @BindView(R2.id.content)
    TextView mContentView;
    @BindView(R2.id.progress)
    ProgressBar mPrgressBar;

    /**
     * Builds the bundle the caller is expected to attach as arguments before showing;
     * initOrRestoreState reads the id from getArguments(), not from the saved state.
     */
    public Bundle getArgumentsBundle(int messageResId) {
        Bundle bundle = new Bundle();
        bundle.putInt(MESSAGE_TAG, messageResId);
        return bundle;
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
        messageResId = getArguments().getInt(MESSAGE_TAG);
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Back presses and outside taps no longer close the dialog, so closing it is left to the
        // cancel button or to the caller.
        setCancelable(false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_client_download;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        mContentView.setText(getResources().getString(messageResId));
    }


    @OnClick(R2.id.cancel)
    public void onViewClicked() {
        // A tap that ClickUtil reports as a fast double click is ignored, so nothing is dismissed
        // or notified for it.
        if (ClickUtil.isFastDoubleClick())
            return;
        if (null != getDialog())
            getDialog().dismiss();
        if (null != cancelListener) {
            cancelListener.onCancelClicked();
        }
        onCancelled();
    }

    protected void onCancelled() {
    }

    public ProgressBar getProgressBar() {
        return mPrgressBar;
    }

    public void setCancelClickeListener(CancelClickListener listener) {
        this.cancelListener = listener;
    }

    public interface CancelClickListener {
        void onCancelClicked();
    }
}

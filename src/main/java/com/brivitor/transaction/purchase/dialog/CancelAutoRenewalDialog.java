package com.brivitor.transaction.purchase.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.transaction.R;

/**
 * 取消自动续费确认弹窗：确认取消或继续保留自动续费
 */
public class CancelAutoRenewalDialog extends BaseDialog {
    /**
     * Both listeners are optional. With none set, a button just closes the dialog.
     */
    private OnConfirmCancelListener confirmCancelListener;
    private OnKeepRenewalListener keepRenewalListener;

    public void setOnConfirmCancelListener(OnConfirmCancelListener listener) {
        this.confirmCancelListener = listener;
    }

    public void setOnKeepRenewalListener(OnKeepRenewalListener listener) {
        this.keepRenewalListener = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_cancel_auto_renewal;
    }

    @Override
    public void initBefore() {
        // Android requires a window feature to be requested before content is added, which is why
        // this runs in initBefore.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView.findViewById(R.id.tv_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs after it has closed.
                dismiss();
                if (confirmCancelListener != null) {
                    confirmCancelListener.onConfirmCancel();
                }
            }
        });
        mRootView.findViewById(R.id.tv_keep_renewal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (keepRenewalListener != null) {
                    keepRenewalListener.onKeepRenewal();
                }
            }
        });
    }

    /**
     * Separate interfaces let a caller react to one button and ignore the other.
     */
    public interface OnConfirmCancelListener {
        void onConfirmCancel();
    }

    public interface OnKeepRenewalListener {
        void onKeepRenewal();
    }
}

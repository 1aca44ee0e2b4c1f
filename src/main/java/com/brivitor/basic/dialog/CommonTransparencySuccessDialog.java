package com.brivitor.basic.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brivitor.basic.R;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * A short success message on a translucent panel; the caller closes it and hears when it is gone.
 */
public class CommonTransparencySuccessDialog extends BaseDialog {

    private static final String MSG_TAG = "msg";

    /**
     * This interface is distinct from DialogInterface.OnDismissListener; it takes no arguments.
     */
    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    public Bundle getArgumentsBundle(String msg) {
        Bundle args = new Bundle();
        args.putString(MSG_TAG, msg);
        return args;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_transparency_success;
    }

    @Override
    public void initBefore() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the text from the layout stays.
        if (args != null) {
            ((TextView) view.findViewById(R.id.basic_tv_success_msg)).setText(args.getString(MSG_TAG));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal, on every dismissal regardless of what caused it.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}

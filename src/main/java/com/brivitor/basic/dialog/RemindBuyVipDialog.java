package com.brivitor.basic.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brivitor.basic.R;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * Tells the user a feature needs a VIP pad; the confirm button (e.g. "成为VIP") leads to the
 * purchase through the listener.
 */
public class RemindBuyVipDialog extends BaseDialog {

    private static final String TITLE_TAG = "title";
    private static final String CONTENT_TAG = "content";
    private static final String OK_TAG = "ok";

    /**
     * When null, the confirm button just closes the dialog.
     */
    private OnOkClickListener onOkClickListener;

    public interface OnOkClickListener {
        void onOkClicked();
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public Bundle getArgumentsBundle(String title, String content, String okText) {
        Bundle args = new Bundle();
        args.putString(TITLE_TAG, title);
        args.putString(CONTENT_TAG, content);
        args.putString(OK_TAG, okText);
        return args;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_remind_buy_vip;
    }

    @Override
    public void initBefore() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the layout's own texts stay, including the confirm label.
        if (args != null) {
            ((TextView) view.findViewById(R.id.basic_tv_remind_title)).setText(args.getString(TITLE_TAG));
            ((TextView) view.findViewById(R.id.basic_tv_remind_content)).setText(args.getString(CONTENT_TAG));
            ((TextView) view.findViewById(R.id.basic_tv_remind_ok)).setText(args.getString(OK_TAG));
        }
        // Cancel only dismisses; the listener is not told.
        view.findViewById(R.id.basic_tv_remind_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.basic_tv_remind_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before telling the listener, so the listener runs with this dialog
                // already closing.
                dismiss();
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClicked();
                }
            }
        });
    }
}

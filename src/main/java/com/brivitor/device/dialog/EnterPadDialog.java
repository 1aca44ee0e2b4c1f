/*
 * Asks the user to confirm entering a named pad. A caller builds arguments with newArguments,
 * attaches them, registers a ConfirmListener and calls showDialog. Once the layout is inflated,
 * onViewInflated wires the clickable views to onClick and writes the tip text with the pad name.
 * onClick toggles the checkbox, or on confirm notifies the listener, stores the checked state
 * under "dialogplay" and dismisses.
 */
package com.brivitor.device.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivitor.baseui.AbstractDialogFragment;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.utils.ClickChecker;
import com.brivitor.device.R;
import com.brivitor.libcommon.sys.DisplayUtil;

public class EnterPadDialog extends AbstractDialogFragment
        implements View.OnClickListener {
    private CheckBox checkBox;
    private ConfirmListener confirmListener;

    /**
     * @param padName 云机名字
     * @return Bundle
     */
    public Bundle newArguments(String padName) {
        // The key must match the one onViewInflated reads, and the bundle is only returned, not
        // attached to this dialog.
        Bundle bundle = new Bundle();
        bundle.putString("padName", padName);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_dialog_enter_pad;
    }

    @Override
    protected int getWidth() {
        // With no activity there is nothing to measure, so the width is 0.
        if (getActivity() == null) {
            return 0;
        }
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int realWidth = DisplayUtil.dip2px(getActivity(),300);
        // Keeps 300dp unless that exceeds 85% of the screen. At density 2, 300dp is about 600px:
        // on a 600px screen the ratio is 1.0, so the width becomes 510px, and on a 720px screen
        // the ratio is about 0.83, so it stays 600px.
        if ((realWidth * 1.0f) / screenWidth > 0.85f) {
            return (int) (screenWidth * 0.85f);
        }
        return realWidth;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    }

    @Override
    protected void onViewInflated(View view) {
        if (view == null) {
            return;
        }

        checkBox = view.findViewById(R.id.check_box);
        view.findViewById(R.id.check_show_bar).setOnClickListener(this);
        view.findViewById(R.id.btnConfirm).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);

        Bundle arguments = getArguments();
        // With no arguments or no padName key, the tip shows only the prefix string.
        String padName = "";
        if (arguments != null && arguments.containsKey("padName")) {
            padName = arguments.getString("padName");
        }
        TextView textView = view.findViewById(R.id.tv_enter_pad_tips);
        textView.setText(String.format("%s%s", getString(R.string.device_control_pad_now), padName));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rapid repeat clicks are dropped before any branch runs, including the checkbox toggle.
        if (ClickChecker.instance().tooFast(v)) {
            return;
        }
        if (id == R.id.check_show_bar) {
            if (checkBox == null) {
                return;
            }
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        } else if (id == R.id.btnConfirm) {
            if (confirmListener != null) {
                // The listener runs before the choice is stored and the dialog closes.
                confirmListener.onConfirmEnter();
            }
            if (checkBox != null && checkBox.isChecked()) {
                // Only a checked box writes the flag, and an unchecked box leaves any earlier
                // stored value as it was.
                CCSPUtil.put(SingletonHolder.APPLICATION, "dialogplay", true);
            }
            if (getDialog() != null) {
                getDialog().dismiss();
                confirmListener = null;
            }

        } else if (id == R.id.btnCancel) {
            // Cancel closes without notifying the listener or storing the checkbox state.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    @Override
    protected boolean isCancellable() {
        return false;
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "enterPad");
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirmEnter();
    }
}

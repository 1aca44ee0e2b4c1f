/*
 * Shows a centered, non-cancellable dialog from a fixed layout whose only wired control is a
 * cancel button. A click on it first passes a click-rate check, then dismisses the dialog and then
 * notifies the optional MaintenanceCallback from setCallback, so the callback must be set before
 * the click for it to be told.
 */
package com.brivitor.common.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.baseui.AbstractDialogFragment;
import com.brivitor.bizlibrary.utils.ClickChecker;
import com.brivitor.common.R;
import com.brivitor.libcommon.sys.DisplayUtil;

public class MaintenanceRemindDialog extends AbstractDialogFragment implements View.OnClickListener {

    private MaintenanceCallback callback;

    public MaintenanceRemindDialog() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_maintenance_remind;
    }

    @Override
    protected boolean isCancellable() {
        return false;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    // 300dp wide, but never more than 85% of the screen width
    @Override
    protected int getWidth() {
        // With no attached activity the width falls back to 0. Example: on a 720px screen where
        // 300dp is 900px, the ratio is 1.25, so the width becomes 612px.
        if (getActivity() == null) {
            return 0;
        }
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int width = DisplayUtil.dip2px(getActivity(), 300);
        // Multiplying by 1.0f forces float division; integer division would truncate the ratio to
        // 0 or 1.
        float ratio = 1.0f * width / screenWidth;
        if (ratio > 0.85f) {
            width = (int) (screenWidth * 0.85f);
        }
        return width;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void onViewInflated(View root) {
        if (root == null) {
            return;
        }
        View view = root.findViewById(R.id.btnCancel);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Throttled clicks return before any id is checked.
        if (ClickChecker.instance().tooFast(v)) {
            return;
        }
        if (id == R.id.btnCancel) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (callback != null) {
                callback.onCancelClicked();
            }
        }
    }

    public void show(FragmentManager manager) {
        // The fixed tag identifies this dialog within the FragmentManager.
        super.show(manager, "MaintenanceRemindDialog");
    }

    public void setCallback(MaintenanceCallback callback) {
        this.callback = callback;
    }

    public interface MaintenanceCallback {
        void onCancelClicked();
    }
}

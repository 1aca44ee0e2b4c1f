/*
 * Shows a list of SwitchLineBean rows in a vertical RecyclerView, lets the user mark one, and
 * reports the marked bean when OK is tapped. showWithLines must supply the list and starting index
 * before the dialog is shown. onStart then builds a SwitchLineAdapter over that list. Row taps
 * from the adapter update selectedIndex, which the OK handler reads to pick the bean it hands to
 * OkListener. Back presses and outside taps do not cancel it, so it closes through its cancel and
 * OK buttons.
 */
package com.brivitor.device.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.SwitchLineAdapter;
import com.brivitor.device.bean.SwitchLineBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.List;

public class SwitchLineDialog extends BaseDialog {
    @BindView(R2.id.rv_switch_line)
    RecyclerView recyclerView;
    /**
     * Set only by showWithLines, which rejects null or empty lists; read by the adapter and by the
     * OK handler.
     */
    private List<SwitchLineBean> lines;
    /**
     * Index into lines of the marked row; it starts as the caller's selectedPosition and follows
     * each row tap.
     */
    private int selectedIndex;
    private SwitchLineDialog.OkListener okListener;
    private SwitchLineDialog.CancelListener cancelListener;

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void initBefore() {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // A color of 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * Runs on every start, so the adapter is rebuilt each time and picks up the current
     * selectedIndex, not only the one first passed in.
     */
    @Override
    public void onStart() {
        super.onStart();
        initAdapter();
    }

    private void initAdapter() {
        SwitchLineAdapter adapter = new SwitchLineAdapter(getContext(), this.lines);
        adapter.setSelectedIndex(selectedIndex);
        // Tapping a row moves the mark: a tap at position 2 stores 2 here and redraws every row so
        // the old mark clears.
        adapter.setOnLineSelectListener(new SwitchLineAdapter.OnLineSelectListener() {
            @Override
            public void onLineSelect(int position, SwitchLineBean bean) {
                SwitchLineDialog.this.selectedIndex = position;
                if (adapter != null) {
                    adapter.setSelectedIndex(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_switch_line;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and touches outside the window do not dismiss the dialog.
        setCancelable(false);
    }

    public void setOkListener(SwitchLineDialog.OkListener listener) {
        this.okListener = listener;
    }

    public void setCancelListener(SwitchLineDialog.CancelListener listener) {
        this.cancelListener = listener;
    }

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // In both branches the dialog is dismissed before its listener is called.
            if (this.getDialog() != null) {
                this.getDialog().dismiss();
            }

            if (this.cancelListener != null) {
                this.cancelListener.onCancelClicked();
            }
        } else if (id == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (this.getDialog() != null) {
                this.getDialog().dismiss();
            }
            if (this.okListener != null) {
                // With four lines and selectedIndex 4 this check fails, and the dialog closes
                // without calling okListener.
                if (this.selectedIndex < this.lines.size()) {
                    this.okListener.onOkClicked(this.lines.get(this.selectedIndex));
                }
            }
        }

    }

    /**
     * A null or empty list shows nothing, so the OK handler never reads from an empty list; the
     * given list is kept by reference.
     */
    public void showWithLines(FragmentManager fm, List<SwitchLineBean> lines, int selectedPosition) {
        if (lines != null && lines.size() != 0) {
            this.lines = lines;
            this.selectedIndex = selectedPosition;
            super.show(fm, "PaySelection");
        }
    }

    public interface OkListener {
        void onOkClicked(SwitchLineBean lineBean);
    }

    public interface CancelListener {
        void onCancelClicked();
    }
}

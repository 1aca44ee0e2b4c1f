package com.brivitor.device.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.brivitor.device.R;
import com.brivitor.device.adapter.SwitchLineAdapter;
import com.brivitor.device.bean.ExSwitchLineBean;
import com.brivitor.device.bean.SwitchLineBean;
import com.brivitor.device.helper.SwitchLineHelper;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the played pad to choose from by hand: each line's delay is measured while the list
 * is shown, and a tap connects on that line.
 */
public class PadLineDialog extends BaseDialog {
    /**
     * Size (KB) of each delay probe.
     */
    private static final int PROBE_KB = 1;

    private final List<SwitchLineBean> lines = new ArrayList<>();
    private String padCode;
    private String selectedLineName;
    private OnLineSelectedListener listener;
    private SwitchLineAdapter adapter;

    public interface OnLineSelectedListener {
        void onLineSelected(SwitchLineBean line);
    }

    public void setOnLineSelectedListener(OnLineSelectedListener listener) {
        this.listener = listener;
    }

    public void showLines(FragmentManager fm, List<ExSwitchLineBean> lines, String padCode, String selectedLineName) {
        if (fm == null || lines == null || lines.isEmpty() || isAdded()) {
            return;
        }
        this.lines.clear();
        this.lines.addAll(lines);
        this.padCode = padCode;
        this.selectedLineName = selectedLineName;
        show(fm, "PadLineDialog");
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_pad_line;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = mRootView.findViewById(R.id.rv_pad_line);
        adapter = new SwitchLineAdapter(getContext(), lines);
        int selected = -1;
        for (int i = 0; i < lines.size(); i++) {
            if (TextUtils.equals(lines.get(i).getLineName(), selectedLineName)) {
                selected = i;
            }
        }
        adapter.setSelectedIndex(selected);
        adapter.setOnLineSelectListener((position, bean) -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onLineSelected(bean);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        for (SwitchLineBean line : lines) {
            SwitchLineHelper.getInstance().measureLineDelay((ExSwitchLineBean) line, padCode, PROBE_KB, measured -> {
                String name = SwitchLineHelper.getInstance().getLineName(measured.getLineName());
                measured.setLineInfo(measured.getTime() < 0 ? name + " 超时" : String.format("%s %sms", name, measured.getTime()));
                if (adapter != null && isAdded()) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        super.onDestroyView();
    }
}

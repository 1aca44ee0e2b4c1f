package com.brivitor.device.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Body of the pad management sheet: the pad's number with a copy button above a grid of the
 * management actions (4 per row).
 */
public class DeviceRelativeLayout extends RelativeLayout {
    /**
     * Four action cells per grid row.
     */
    private static final int COLUMNS = 4;

    private final TextView deviceNoView;
    private final RecyclerView actionList;
    private OnCopyClickListener copyClickListener;

    public DeviceRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds the whole tree in code: a vertical column holding the number-and-copy row, then the
     * action grid.
     */
    public DeviceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        deviceNoView = new TextView(context);
        deviceNoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        deviceNoView.setTextColor(0xFF666666);
        TextView copyView = new TextView(context);
        copyView.setText("复制");
        copyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        copyView.setTextColor(0xFF4A90E2);
        // 12dp gap between the number and the copy text.
        copyView.setPadding(dp(12), 0, 0, 0);
        copyView.setOnClickListener(this::onCopyClick);
        header.addView(deviceNoView);
        header.addView(copyView);
        actionList = new RecyclerView(context);
        actionList.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        column.addView(header);
        column.addView(actionList);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The dp value in pixels, truncated; 12dp at density 1.5 gives 18.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Hands over the number as currently shown, i.e. the last value given to setDeviceNo.
     */
    private void onCopyClick(View view) {
        // Without a listener, or after release, copy taps do nothing.
        if (copyClickListener != null) {
            copyClickListener.onCopyClick(deviceNoView.getText().toString());
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        actionList.setAdapter(adapter);
    }

    public void setDeviceNo(String deviceNo) {
        deviceNoView.setText(deviceNo);
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    public void setOnCopyClickListener(OnCopyClickListener listener) {
        copyClickListener = listener;
    }

    /**
     * Drops the adapter and the copy listener when the sheet closes.
     */
    public void release() {
        // With a null adapter the grid drops its item views.
        actionList.setAdapter(null);
        copyClickListener = null;
    }

    public interface OnCopyClickListener {
        void onCopyClick(String content);
    }
}

/*
 * Shows a RecyclerView list as a drop-down popup under an anchor view, as wide as the anchor. On
 * each open, showBelow calls populateContent to build a fresh list and apply the window settings,
 * then anchors the popup. The window is its own dismiss listener, so every close records a
 * timestamp. showBelow ignores calls while the popup is showing or within 200 ms of that
 * timestamp.
 */
package com.brivitor.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.brivitor.bizlibrary.widget.LinearItemDecoration;

public class RecyclerPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context context;

    /**
     * Minimum gap in milliseconds between a dismiss and the next open that showBelow accepts.
     */
    private static final int dismissDelayMs = 200;
    /**
     * Zero until the first dismiss, so the first showBelow call passes the delay check because the
     * current time is far above 200 ms.
     */
    private long lastDismissTime = 0;
    private int dividerColor = Color.parseColor("#DEDEDE");

    public RecyclerPopupWindow(Context context) {
        this.context = context;
    }

    public RecyclerPopupWindow(Context context, int dividerColor) {
        this.context = context;
        this.dividerColor = dividerColor;
    }

    //popupWindow的显示设置及其他的具体配置在这里
    public void showBelow(View parent, RecyclerView.Adapter adapter) {
        if (!this.isShowing()) {
            // Example: dismissed at t=1000 ms, a call at t=1150 is ignored because 150 is not
            // above 200, while a call at t=1250 opens the popup.
            if (System.currentTimeMillis() - lastDismissTime > dismissDelayMs) {
                // The popup is then shown with x offset 0 and y offset 10, placing its top 10
                // pixels below the anchor's bottom.
                populateContent(parent, adapter);

                //拥有在parent下面的API 显示的效果，位置好
                super.showAsDropDown(parent, 0, 10);


            }
        }
    }

    private void populateContent(View parent, RecyclerView.Adapter adapter) {
        // The anchor must already be laid out. Before layout getWidth() is 0, and both the list
        // and the window get zero width.
        int windowWidth = parent.getWidth();

        int[] anchorLoc = new int[2];
        parent.getLocationOnScreen(anchorLoc); //获取当前窗口的位置  相对于整个屏幕

        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(1, 2, dividerColor);
        recyclerView.addItemDecoration(itemDecoration);

        //parent.getWidth()是父控件的矩形的宽
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        recyclerView.setLayoutParams(params);
        recyclerView.setAdapter(adapter);

        setContentView(recyclerView);  //设置view

        //设置阴影
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setElevation(15);
        }

        setWidth(windowWidth);//popup window's width
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//popup window's height
        // The opaque white drawable gives the list a solid fill. On older platform releases a
        // PopupWindow also needs a background drawable for outside touches to dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));  //填充背景，保证显示

        setInputMethodMode(INPUT_METHOD_NEEDED);
        //可触摸
        setTouchable(true);
        //可点击外部消失
        setOutsideTouchable(true);

        // Each dismissal, including one from an outside tap, goes through onDismiss and refreshes
        // lastDismissTime.
        setOnDismissListener(this);
    }

    private int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onDismiss() {
        lastDismissTime = System.currentTimeMillis();
    }
}

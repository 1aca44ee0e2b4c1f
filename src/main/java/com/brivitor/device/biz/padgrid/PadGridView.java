/*
 * Declares the calls a pad grid host offers its items and presenters: click and long-click
 * handling, entering or recharging a pad, dialogs and web pages, refresh timing, loading and
 * enabled state, and access to the device and the animation controller.
 */
package com.brivitor.device.biz.padgrid;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;

public interface PadGridView {
    void onPadClick(PadBean bean, int position);
    void enterPadAt(PadBean bean, long startIndex);
    void rechargePad(PadBean bean,boolean logShow, boolean noAutoContinueRecovery, String from);
    void setPendingPad(PadItemBase item);
    void setRefreshTime(long time);
    long getRefreshTime();
    void showWebPage(String url, String title, boolean showTitle);
    long getLastClickTime();
    void onPadLongClick(PadBean bean, int position);
    long getStartTime();
    long getEndTime();
    int getPadCount();
    DeviceBean getDevice();
    boolean isLoading();
    void refreshPads();
    void showDialog(DialogFragment dialogFragment, Bundle argument, String tag);
    PadAnimator getController();
    void showEmpty();
    boolean isEnabled();
    void dismissAll();
    long getEnterTime();
}

package com.brivitor.device.biz.padgrid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brivitor.basic.bean.PadBean;

/**
 * Per-item view contract; the enter presenter only proceeds while isSelected() is true and
 * getPad() matches its selected pad.
 */
public interface PadItemView {
    void setName(String name);

    void setCode(String code);

    void setStatus(String status);

    void setTitle(String title);

    void setText(String baiduChannel, String code);

    void setTextFlag(String text, boolean isFirst);

    /**
     * The enter presenter passes true here when preparing to enter, and the pending presenter
     * passes false on resume for the matching pad.
     */
    void setTextFlagOnly(String text, boolean isFirst);

    void setTextTime(String text, long time);

    void setTime(long time);

    void setTimeFlag(long time, boolean deviceOnLine);

    void setTimeOnly(long time);

    void setTextPair(String oldCode, String newCode);

    void setIcon(String baiduChannel, Bitmap bitmap);

    PadBean getPad();

    void onPadLongClick(PadBean bean, int position);

    void showConfirm(String title, String msg, boolean isCancelAble);

    void rechargePad(PadBean bean, boolean isLogShow, boolean noAutoContinueRecovery, String from);

    void showExpired(PadBean bean);

    /**
     * Called at the end of the enter flow with the selected pad and the value carried through the
     * enter message.
     */
    void setPadTime(PadBean mPad, long time);

    void showMaintenance(PadBean bean);

    void showFault(PadBean bean);

    void showDialog(DialogFragment dialogFragment, Bundle arguments, String tag);

    void showRenew(PadBean bean);

    /**
     * The fault dialog's OK action calls this, so it must end the selection the presenter relies
     * on.
     */
    void clearSelection();

    void showLoading();

    void hideLoading();

    boolean isChecked();

    int getPosition();

    void onBind();

    void onReset();

    void onUnbind();

    void refresh();

    int getGrade();

    void showGrant(PadBean bean);

    boolean isSelected();

    void setEnabled(boolean enable);

    void setPadStatus(int status);

    void setPadStatusText(int grade, String name);
}

/*
 * Declares what one grid cell must offer: showing each pad state (recycled, expired, maintenance,
 * fault, renew, grant, loading), requesting pad info, update info and screenshots, selection and
 * position queries, and bind, reset and unbind hooks.
 */
package com.brivitor.device.biz.padgrid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brivitor.basic.bean.PadBean;

public interface PadItemView {
    void showRecycled(String padCode);

    void setCode(String padCode);

    void showAuthTerminated(String padCode);

    void requestPadInfo(String userPadId);

    void onChangePadResult(String padCode, String resultCode);

    void setAuthStateText(String text, boolean isShow);

    /**
     * EnterPadClickPresenter calls this with isInHome set to true, once its tap filtering and its
     * CPU and network checks have passed.
     */
    void getPadUpdateInfo(String userPadId, boolean isInHome);

    void checkUpdate(String padCode, long timeStamp);

    void setRefreshTime(long time);

    void onEnterResult(long result, boolean canDo);

    void setRenovateTime(long time);

    void requestScreenshot(String padCode, String imgUrl);

    void showScreenshot(String padCode, Bitmap bitmap);

    PadBean getPad();

    void onPadLongClick(PadBean bean, int position);

    void showWebPage(String url, String title, boolean showTitle);

    void rechargePad(PadBean bean, boolean isLogShow, boolean noAutoContinueRecovery, String from);

    void showExpired(PadBean bean);

    void enterPadAt(PadBean pad, long time);

    void showMaintenance(PadBean bean);

    void showFault(PadBean bean);

    void showDialog(DialogFragment dialogFragment, Bundle arguments, String tag);

    void showRenew(PadBean bean);

    /**
     * EnterPadClickPresenter calls this from the OK button of its fault dialog.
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

    /**
     * EnterPadClickPresenter checks this before each step of its enter flow and abandons the
     * attempt once it turns false.
     */
    boolean isSelected();

    void setEnabled(boolean enable);

    void setPadStatus(int status);

    void setPadStatusText(int grade, String name);
}

/*
 * Presenter that owns the batch-operation drop-down shown under the host activity's title bar. The
 * popup and its four item views are built once in onCreate, so showPopup must not be called before
 * that. showPopup switches the title bar into its open look (white background, cover view shown,
 * refresh and more icons hidden, arrow pointing up) and then shows the popup. Each item click
 * dismisses the popup, logs a statistics event and launches one batch screen. The dismiss listener
 * puts the title bar back however the popup closes.
 */
package com.brivitor.business.biz.presenter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.R;
import com.brivitor.business.activity.MainActivity;

public class BatchOpPopupPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {

    private View popupView;
    private PopupWindow popupWindow;

    private LinearLayout rebootItem;
    private LinearLayout uploadItem;
    private LinearLayout newInfoItem;
    private LinearLayout recoveryItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    private void initViews() {
        popupView = LayoutInflater.from(mHostActivity).inflate(R.layout.app_popup_window_dev_batch_op, null, false);
        // Full width and wrap-content height, so the drop-down spans the title bar's width.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup and the back key can
        // dismiss it on platform versions that need one for that.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.basic_anim_popup_window);

        rebootItem = popupView.findViewById(R.id.layout_pad_reboot);
        uploadItem = popupView.findViewById(R.id.layout_pad_upload);
        newInfoItem = popupView.findViewById(R.id.layout_pad_new_info);
        recoveryItem = popupView.findViewById(R.id.layout_pad_recovery);

    }

    private void bindListeners() {
        rebootItem.setOnClickListener(this::onRebootClick);
        uploadItem.setOnClickListener(this::onUploadClick);
        newInfoItem.setOnClickListener(this::onNewPadClick);
        recoveryItem.setOnClickListener(this::onResumeFactoryClick);
        // The listener runs on every dismissal (item click, outside touch or back), so
        // restoreTitleBar stays the single place that undoes showPopup's changes.
        popupWindow.setOnDismissListener(this::restoreTitleBar);
    }


    private void onRebootClick(View view) {
        // The handler does nothing when isHostSurvival reports false, so no event is logged and no
        // screen is launched.
        if (!isHostSurvival()) return;
        // Dismissing first also triggers restoreTitleBar through the dismiss listener before the
        // next screen opens.
        if(popupWindow!=null)
            popupWindow.dismiss();

        StatisticsHelper.statisticsStatInfo("click_batch_reset",null);
        GlobalJumpUtil.launchBatchRebootActivity(mHostActivity);
    }

    private void onUploadClick(View view) {
        if (!isHostSurvival()) return;
        if(popupWindow!=null)
            popupWindow.dismiss();

        StatisticsHelper.statisticsStatInfo("click_batch_upload_file",null);
        GlobalJumpUtil.launchBatchUploadFileActivity(mHostActivity);
    }

    private void onNewPadClick(View view) {
        if (!isHostSurvival()) return;
        if(popupWindow!=null)
            popupWindow.dismiss();

        StatisticsHelper.statisticsStatInfo("click_batch_new_pad",null);
        GlobalJumpUtil.launchBatchNewMachineActivity(mHostActivity);
    }

    private void onResumeFactoryClick(View view) {
        if (!isHostSurvival()) return;
        if(popupWindow!=null)
            popupWindow.dismiss();

        StatisticsHelper.statisticsStatInfo("click_batch_resume_factory",null);
        GlobalJumpUtil.launchBatchResumeFactoryActivity(mHostActivity);
    }

    /**
     * Mirror of the title bar changes in showPopup: translucent background, cover view gone,
     * refresh and more icons visible again, and the downward arrow instead of the upward one.
     */
    private void restoreTitleBar() {
        mHostActivity.rlMainTitleLayout.setBackgroundColor(mHostActivity.getColor(R.color.base_translucent));

        mHostActivity.popupHindView.setVisibility(View.GONE);
        mHostActivity.ivPadRefresh.setVisibility(View.VISIBLE);
        mHostActivity.ivPadMore.setVisibility(View.VISIBLE);
        Drawable drawable = mHostActivity.getDrawable(R.drawable.app_icon_group_operation);
        Drawable drawable2 = mHostActivity.getDrawable(R.drawable.app_icon_group_down);

        // setCompoundDrawables does not size drawables itself, so the bounds must be set from each
        // drawable's minimum size or the icons would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        mHostActivity.tvPadGroupOp.setCompoundDrawables(drawable, null, drawable2, null);
    }

    public void showPopup() {
        if (!isHostSurvival()) return;
        // The title bar is restyled before the popup opens, so the bar and popup look like one
        // open panel.
        mHostActivity.rlMainTitleLayout.setBackgroundColor(mHostActivity.getColor(R.color.base_white));

        mHostActivity.popupHindView.setVisibility(View.VISIBLE);
        mHostActivity.ivPadRefresh.setVisibility(View.GONE);
        mHostActivity.ivPadMore.setVisibility(View.GONE);
        Drawable drawable = mHostActivity.getDrawable(R.drawable.app_icon_group_operation);
        Drawable drawable2 = mHostActivity.getDrawable(R.drawable.app_icon_group_upward);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        mHostActivity.tvPadGroupOp.setCompoundDrawables(drawable, null, drawable2, null);

        // The guard keeps a second show call from re-showing a popup that is already open.
        if(!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(mHostActivity.rlMainTitleLayout, 0, 0, Gravity.TOP);
        }
    }

}

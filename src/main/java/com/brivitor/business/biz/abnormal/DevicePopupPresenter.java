/*
 * Drives a pop-up that sorts the user's devices into six categories (all, expiring, faulty,
 * new-buy, disabled, maintenance), shows a count for each and lets the user pick one. A Handler
 * reloads the statistics every minute between onStart and onStop, and setStatusInfo then repaints
 * the counts. For each user, a bean saved in preferences holds the pad ids already seen in each
 * category. When a category's current pad list has ids missing from that bean, a badge icon and
 * the host's ivStatusTip are shown. Choosing a category merges its ids into the bean, sends the
 * type code to "DeviceComponent" through CC and closes the pop-up.
 */
package com.brivitor.business.biz.abnormal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadStatisticInfoBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.R;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 云机状态分类弹窗
 */
public class DevicePopupPresenter extends BaseActBizPresenter implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View popupView;
    private RelativeLayout allDevLayout;
    private RelativeLayout expireLayout;
    private RelativeLayout faultLayout;
    private RelativeLayout renewLayout;
    private RelativeLayout disableLayout;
    private RelativeLayout maintainLayout;
    private TextView allDevText;
    private TextView expireText;
    private TextView faultText;
    private TextView renewText;
    private TextView disableText;
    private TextView maintainText;
    private ImageView expireIcon;
    private ImageView faultIcon;
    private ImageView renewIcon;
    private ImageView disableIcon;
    private ImageView maintainIcon;
    /**
     * Self-rescheduling poll built in onCreate; onStart and onStop post it and remove it.
     */
    private Runnable refreshTask;
    /**
     * Latest statistics from setStatusInfo; while this is null, clicks only show a toast and
     * getSelectedCount returns 0.
     */
    private PadStatisticInfoBean statusInfo;
    /**
     * Poll period in milliseconds: 60 * 1000 = 60000, so one reload per minute.
     */
    private long refreshInterval = 60 * 1000L;
    private Handler handler = new Handler();
    /**
     * Category code shared by onClick, selectCategory, applyRenewStatus and getSelectedCount: 0
     * all, 1 expiring, 2 fault, 3 disabled, 4 maintenance, 5 new-buy.
     */
    private int selectedType = 0;
    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    /**
     * Factory for the model; refreshTask and refreshDevices cast mModel to PadStatisticModel, so
     * an override must keep returning that type.
     */
    protected PadStatisticModel createModel() {
        return new PadStatisticModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base class runs first so mHostActivity is ready before initPopup inflates from it;
        // initPopup must then run before bindClickListeners, which uses the layouts it finds.
        super.onCreate(savedInstanceState);
        initPopup();
        bindClickListeners();
        refreshTask = new Runnable() {
            @Override
            public void run() {
                // The task re-posts itself only after a load, so it stops by itself if the handler
                // or model is missing.
                if (handler != null && mModel != null) {
                    ((PadStatisticModel) mModel).loadPadStatistic(getGroupId());
                    handler.postDelayed(this, refreshInterval);
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first load is posted one full interval after start, not at once; a load on demand
        // goes through refreshDevices.
        if (handler != null && refreshTask != null) {
            handler.postDelayed(refreshTask, refreshInterval);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending task keeps polling from running while stopped and stops a second
        // chain from stacking up on the next onStart.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    private void initPopup() {
        popupView = LayoutInflater.from(mHostActivity).inflate(R.layout.app_popup_window_dev_abnormal, null, false);

        // The pop-up sizes to its content and is built non-focusable, then made focusable just
        // below.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // pop-up closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.basic_anim_popup_window);
        // Each dismissal, whether from a selection or an outside tap, recomputes the host's status
        // tip.
        popupWindow.setOnDismissListener(() -> refreshStatusTip());

        // These lookups assume the layout defines every id; bindClickListeners and updateViews use
        // the results without null checks.
        allDevLayout = (RelativeLayout) popupView.findViewById(R.id.rl_dev_all);
        expireLayout = (RelativeLayout) popupView.findViewById(R.id.rl_dev_expire);
        faultLayout = (RelativeLayout) popupView.findViewById(R.id.rl_dev_fault);
        renewLayout = (RelativeLayout) popupView.findViewById(R.id.rl_dev_renew);
        disableLayout = (RelativeLayout) popupView.findViewById(R.id.rl_dev_disable);
        maintainLayout = (RelativeLayout) popupView.findViewById(R.id.rl_dev_maintain);
        allDevText = (TextView) popupView.findViewById(R.id.tv_dev_all);
        expireText = (TextView) popupView.findViewById(R.id.tv_dev_expire);
        faultText = (TextView) popupView.findViewById(R.id.tv_dev_fault);
        renewText = (TextView) popupView.findViewById(R.id.tv_dev_renew);
        disableText = (TextView) popupView.findViewById(R.id.tv_dev_disable);
        maintainText = (TextView) popupView.findViewById(R.id.tv_dev_maintain);
        expireIcon = (ImageView) popupView.findViewById(R.id.iv_dev_expire);
        faultIcon = (ImageView) popupView.findViewById(R.id.iv_dev_fault);
        renewIcon = (ImageView) popupView.findViewById(R.id.iv_dev_renew);
        disableIcon = (ImageView) popupView.findViewById(R.id.iv_dev_disable);
        maintainIcon = (ImageView) popupView.findViewById(R.id.iv_dev_maintain);
    }

    /**
     * Sets the host's ivStatusTip from a comparison of the saved seen-pad bean with statusInfo;
     * with no statusInfo the tip is hidden.
     */
    private void refreshStatusTip() {
        boolean isShowTip = false;
        // The user id is read with a default of 0 and keys the cache per user, e.g. id 42 gives
        // "42_all_dev_status_count_bean".
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", Integer.valueOf(0));
        PadStatisticInfoBean cacheInfo = (PadStatisticInfoBean) SPUtils.getBeanFromPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean");
        // With nothing saved yet, an empty bean stands in, so every category that has pads counts
        // as unseen.
        if (cacheInfo == null) {
            cacheInfo = new PadStatisticInfoBean();
        }
        if (statusInfo != null && cacheInfo != null) {
            boolean isExpireNoChange = containsAllPads(cacheInfo.getExpirePadList(), statusInfo.getExpirePadList());
            boolean isFaultNoChange = !containsAllPads(cacheInfo.getFaultPadList(), statusInfo.getFaultPadList());
            boolean isDisableNoChange = !containsAllPads(cacheInfo.getDisablePadList(), statusInfo.getDisablePadList());
            boolean isMaintainNoChange = !containsAllPads(cacheInfo.getMaintPadList(), statusInfo.getMaintPadList());
            isShowTip = !isExpireNoChange || isFaultNoChange || isDisableNoChange || isMaintainNoChange;
        }
        ((MainActivity) mHostActivity).ivStatusTip.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
    }

    /**
     * One listener serves all six rows; onClick tells them apart by view id.
     */
    private void bindClickListeners() {
        allDevLayout.setOnClickListener(this);
        expireLayout.setOnClickListener(this);
        faultLayout.setOnClickListener(this);
        renewLayout.setOnClickListener(this);
        disableLayout.setOnClickListener(this);
        maintainLayout.setOnClickListener(this);
    }

    /**
     * The group id comes from the host, which is cast to MainActivity as everywhere in this class.
     */
    public int getGroupId() {
        int groupId = ((MainActivity) mHostActivity).getCurrentGroupId();
        return groupId;
    }

    /**
     * Loads the statistics once for the current group, outside the one-minute poll.
     */
    public void refreshDevices() {
        ((PadStatisticModel) mModel).loadPadStatistic(getGroupId());
    }

    /**
     * Stores the new statistics and repaints at once; the pop-up reads statusInfo for later clicks
     * and counts.
     */
    void setStatusInfo(PadStatisticInfoBean statusInfo) {
        this.statusInfo = statusInfo;
        updateViews();
    }

    /**
     * Repaints every row's count, colour and enabled state, and decides each badge from the saved
     * seen-pad bean.
     */
    private void updateViews() {
        if (statusInfo == null) {
            return;
        }
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", Integer.valueOf(0));
        // While the new-buy category is selected, fresh data selects it again, clears its badges
        // and merges its pads, so a new purchase arriving while the user views it does not get
        // flagged.
        if (selectedType == 5) {
            int count = statusInfo.getNewbuyPadList() == null ? 0 : statusInfo.getNewbuyPadList().size();
            renewIcon.setVisibility(View.GONE);
            ((MainActivity) mHostActivity).ivNewPadTip.setVisibility(View.GONE);
            selectCategory(5, count);
            ((MainActivity) mHostActivity).tvPadStatus.setText("新购设备");
            mergeNewbuyPads(statusInfo);
        }
        // The cache is read after the merge above, so the new-buy comparison below already
        // includes any pads just merged.
        boolean isShowTip = false;
        PadStatisticInfoBean cacheInfo = (PadStatisticInfoBean) SPUtils.getBeanFromPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean");
        if (cacheInfo == null) {
            cacheInfo = new PadStatisticInfoBean();
        }
        // A row with zero pads is disabled, so it cannot be chosen.
        int pad_group_count = countPads(statusInfo, statusInfo.getPadGroupList());
        setCountText(allDevText, "全部设备", pad_group_count, R.color.basic_text_common_black);
        allDevLayout.setEnabled(pad_group_count > 0);
        int expire_dev_count = countPads(statusInfo, statusInfo.getExpirePadList());
        setCountText(expireText, "到期设备", expire_dev_count, R.color.basic_text_common_pink_light);
        expireLayout.setEnabled(expire_dev_count > 0);
        // The badge shows only if the server lists an id not yet in the cache; e.g. cache [a,b]
        // with remote [a] hides it, while remote [a,c] shows it and sets the tip.
        if (containsAllPads(cacheInfo.getExpirePadList(), statusInfo.getExpirePadList())) {
            expireIcon.setVisibility(View.GONE);
        } else {
            expireIcon.setVisibility(View.VISIBLE);
            isShowTip = true;
        }
        int fault_dev_count = countPads(statusInfo, statusInfo.getFaultPadList());
        setCountText(faultText, "设备故障", fault_dev_count, R.color.basic_text_common_blue);
        faultLayout.setEnabled(fault_dev_count > 0);
        if (containsAllPads(cacheInfo.getFaultPadList(), statusInfo.getFaultPadList())) {
            faultIcon.setVisibility(View.GONE);
        } else {
            faultIcon.setVisibility(View.VISIBLE);
            isShowTip = true;
        }
        // New-buy is the only category that also drives the host's ivNewPadTip next to the row
        // icon.
        int newbuy_dev_count = countPads(statusInfo, statusInfo.getNewbuyPadList());
        setCountText(renewText, "新购设备", newbuy_dev_count, R.color.basic_text_common_green);
        renewLayout.setEnabled(newbuy_dev_count > 0);

        if (containsAllPads(cacheInfo.getNewbuyPadList(), statusInfo.getNewbuyPadList())) {
            renewIcon.setVisibility(View.GONE);
            ((MainActivity) mHostActivity).ivNewPadTip.setVisibility(View.GONE);
        } else {
            renewIcon.setVisibility(View.VISIBLE);
            ((MainActivity) mHostActivity).ivNewPadTip.setVisibility(View.VISIBLE);
            isShowTip = true;
        }
        int disable_dev_count = countPads(statusInfo, statusInfo.getDisablePadList());
        setCountText(disableText, "禁用设备", disable_dev_count, R.color.basic_text_common_black);
        disableLayout.setEnabled(disable_dev_count > 0);
        if (containsAllPads(cacheInfo.getDisablePadList(), statusInfo.getDisablePadList())) {
            disableIcon.setVisibility(View.GONE);
        } else {
            disableIcon.setVisibility(View.VISIBLE);
            isShowTip = true;
        }
        int maintain_dev_count = countPads(statusInfo, statusInfo.getMaintPadList());
        setCountText(maintainText, "设备维护", maintain_dev_count, R.color.basic_text_common_black);
        maintainLayout.setEnabled(maintain_dev_count > 0);
        if (containsAllPads(cacheInfo.getMaintPadList(), statusInfo.getMaintPadList())) {
            maintainIcon.setVisibility(View.GONE);
        } else {
            maintainIcon.setVisibility(View.VISIBLE);
            isShowTip = true;
        }

        ((MainActivity) mHostActivity).ivStatusTip.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns 0 when either argument is null, otherwise the list size.
     */
    private int countPads(PadStatisticInfoBean padStatisticInfo, List<String> list) {
        return padStatisticInfo != null && list != null ? list.size() : 0;
    }

    /**
     * Records the current expiring ids as seen in the per-user bean. Nothing is saved when there
     * are none, and the getter on a new bean must return a list that can be changed.
     */
    private void mergeExpirePads(PadStatisticInfoBean info) {
        if (info == null) return;
        if (info.getExpirePadList() == null || info.getExpirePadList().size() == 0)
            return;
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", Integer.valueOf(0));
        PadStatisticInfoBean cacheInfo = (PadStatisticInfoBean) SPUtils.getBeanFromPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean");
        if (cacheInfo == null) {
            cacheInfo = new PadStatisticInfoBean();
        }
        // Adding the ids and then removing duplicates makes repeated merges idempotent, e.g. cache
        // [a] plus [a,b] becomes {a,b}.
        cacheInfo.getExpirePadList().addAll(info.getExpirePadList());
        dedupePads((cacheInfo.getExpirePadList()));
        // Saving writes the whole bean, so the other categories' lists read above are written back
        // unchanged.
        SPUtils.saveBeanToPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean", cacheInfo);
    }

    private void mergeFaultPads(PadStatisticInfoBean info) {
        if (info == null) return;
        if (info.getFaultPadList() == null || info.getFaultPadList().size() == 0)
            return;
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", Integer.valueOf(0));
        PadStatisticInfoBean cacheInfo = (PadStatisticInfoBean) SPUtils.getBeanFromPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean");
        if (cacheInfo == null) {
            cacheInfo = new PadStatisticInfoBean();
        }
        cacheInfo.getFaultPadList().addAll(info.getFaultPadList());
        dedupePads((cacheInfo.getFaultPadList()));
        SPUtils.saveBeanToPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean", cacheInfo);
    }

    /**
     * Same merge as the other categories, for new-buy pads; onClick and updateViews both call it.
     */
    private void mergeNewbuyPads(PadStatisticInfoBean info) {
        if (info == null) return;
        if (info.getNewbuyPadList() == null || info.getNewbuyPadList().size() == 0)
            return;
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", Integer.valueOf(0));
        PadStatisticInfoBean cacheInfo = (PadStatisticInfoBean) SPUtils.getBeanFromPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean");
        if (cacheInfo == null) {
            cacheInfo = new PadStatisticInfoBean();
        }
        cacheInfo.getNewbuyPadList().addAll(info.getNewbuyPadList());
        dedupePads((cacheInfo.getNewbuyPadList()));
        SPUtils.saveBeanToPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean", cacheInfo);
    }

    private void mergeDisablePads(PadStatisticInfoBean info) {
        if (info == null) return;
        if (info.getDisablePadList() == null || info.getDisablePadList().size() == 0)
            return;
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", Integer.valueOf(0));
        PadStatisticInfoBean cacheInfo = (PadStatisticInfoBean) SPUtils.getBeanFromPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean");
        if (cacheInfo == null) {
            cacheInfo = new PadStatisticInfoBean();
        }
        cacheInfo.getDisablePadList().addAll(info.getDisablePadList());
        dedupePads((cacheInfo.getDisablePadList()));
        SPUtils.saveBeanToPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean", cacheInfo);
    }

    private void mergeMaintainPads(PadStatisticInfoBean info) {
        if (info == null) return;
        if (info.getMaintPadList() == null || info.getMaintPadList().size() == 0)
            return;
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", Integer.valueOf(0));
        PadStatisticInfoBean cacheInfo = (PadStatisticInfoBean) SPUtils.getBeanFromPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean");
        if (cacheInfo == null) {
            cacheInfo = new PadStatisticInfoBean();
        }
        cacheInfo.getMaintPadList().addAll(info.getMaintPadList());
        dedupePads((cacheInfo.getMaintPadList()));
        SPUtils.saveBeanToPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean", cacheInfo);
    }

    /**
     * Removes duplicate ids in place through a HashSet, so the list's order is not kept; only
     * membership matters to containsAllPads.
     */
    private void dedupePads(List<String> list) {
        Set<String> set = new HashSet<>(list);
        list.clear();
        list.addAll(set);
    }

    /**
     * Reports whether every remote id has already been seen. An empty or null remote list counts
     * as seen, and an empty or null cache against a non-empty remote list does not.
     */
    private boolean containsAllPads(List<String> cacheList, List<String> remoteList) {
        if (remoteList == null || remoteList.size() == 0) return true;
        return cacheList != null && cacheList.size() != 0 && cacheList.containsAll(remoteList);
    }

    private void setCountText(TextView textView, String prefix, int count, @ColorRes int activeColor) {
        // Produces text such as prefix plus "（3）" with full-width brackets around the count.
        textView.setText(String.format("%s（%s）", prefix, Integer.valueOf(count)));
        // Zero or negative counts are drawn grey, whatever the row's own colour is.
        textView.setTextColor(ContextCompat.getColor(mHostActivity,
                count <= 0 ? R.color.basic_text_common_gray : activeColor));
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped before anything changes or the pop-up is dismissed.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // With no data yet, the user gets a toast and the pop-up closes, so no category can be
        // selected without counts.
        if (statusInfo == null) {
            ToastHelper.show("数据异常，请稍后再试");
            popupWindow.dismiss();
            return;
        }
        int type;
        int count;
        // The "all" row changes no cache and has no badge to clear.
        if (v.getId() == R.id.rl_dev_all) {
            type = 0;
            count = statusInfo.getPadGroupList() == null ? 0 : statusInfo.getPadGroupList().size();
            selectCategory(type, count);
            ((MainActivity) mHostActivity).tvPadStatus.setText("全部设备");
        } else if (v.getId() == R.id.rl_dev_expire) {
            type = 1;
            count = statusInfo.getExpirePadList() != null ? statusInfo.getExpirePadList().size() : 0;
            expireIcon.setVisibility(View.GONE);
            selectCategory(type, count);
            ((MainActivity) mHostActivity).tvPadStatus.setText("到期设备");
            // Merging after selection marks these ids as seen, so the badge stays hidden on later
            // refreshes until a new id appears.
            mergeExpirePads(statusInfo);
        } else if (v.getId() == R.id.rl_dev_fault) {
            type = 2;
            count = statusInfo.getFaultPadList() != null ? statusInfo.getFaultPadList().size() : 0;
            faultIcon.setVisibility(View.GONE);
            selectCategory(type, count);
            ((MainActivity) mHostActivity).tvPadStatus.setText("设备故障");
            mergeFaultPads(statusInfo);
        } else if (v.getId() == R.id.rl_dev_renew) {
            // The new-buy row sends code 5 although it sits between the fault (2) and disabled (3)
            // rows.
            type = 5;
            count = statusInfo.getNewbuyPadList() != null ? statusInfo.getNewbuyPadList().size() : 0;
            renewIcon.setVisibility(View.GONE);
            ((MainActivity) mHostActivity).ivNewPadTip.setVisibility(View.GONE);
            selectCategory(type, count);
            ((MainActivity) mHostActivity).tvPadStatus.setText("新购设备");
            mergeNewbuyPads(statusInfo);
        } else if (v.getId() == R.id.rl_dev_disable) {
            type = 3;
            count = statusInfo.getDisablePadList() != null ? statusInfo.getDisablePadList().size() : 0;
            disableIcon.setVisibility(View.GONE);
            selectCategory(type, count);
            ((MainActivity) mHostActivity).tvPadStatus.setText("禁用设备");
            mergeDisablePads(statusInfo);
        } else if (v.getId() == R.id.rl_dev_maintain) {
            type = 4;
            count = statusInfo.getMaintPadList() != null ? statusInfo.getMaintPadList().size() : 0;
            maintainIcon.setVisibility(View.GONE);
            selectCategory(type, count);
            ((MainActivity) mHostActivity).tvPadStatus.setText("设备维护");
            mergeMaintainPads(statusInfo);
        }
        // Dismissal fires the dismiss listener, so the status tip is recomputed after the cache
        // merge above.
        popupWindow.dismiss();
    }

    /**
     * Uses up the global new-buy flag once: it is cleared at once, so later calls fall back to
     * showing all devices.
     */
    public void applyRenewStatus() {
        if (GlobalUtil.needSwitchRenewStatus) {
            GlobalUtil.needSwitchRenewStatus = false;
            selectedType = 5;
            ((MainActivity) mHostActivity).tvPadStatus.setText("新购设备");
        } else {
            selectedType = 0;
            ((MainActivity) mHostActivity).tvPadStatus.setText("全部设备");
        }
        // Sends the code with purpose "call_set_device_property"; unlike selectCategory, this path
        // does not resize the host's pad grid.
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity) mHostActivity).getPadFragmentActionName())
                .setContext((Context) mHostActivity)
                .addParam("purpose_name", "call_set_device_property")
                .addParam("key_device_property", Integer.valueOf(selectedType))
                .build()
                .call();
    }

    /**
     * Returns the current category code, 0 to 5.
     */
    public int getSelectedType() {
        return selectedType;
    }

    /**
     * Shows the pop-up below the host's status text, and does nothing when a view or the host is
     * not ready.
     */
    public void showPopup() {
        if (popupView == null || popupWindow == null || mHostActivity == null || ((MainActivity) mHostActivity).ivPadMore == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            // The showing check stops a second show call while the pop-up is open; it is offset 8
            // pixels down and aligned to the start edge.
            popupWindow.showAsDropDown(((MainActivity) mHostActivity).tvPadStatus, 0, 8, Gravity.START);
        }
    }

    /**
     * Returns the size of the list that matches the selected code, or 0 when data is missing or
     * the code is unknown.
     */
    public int getSelectedCount() {
        if (statusInfo == null) {
            return 0;
        }
        int count;
        // The cases follow the same type codes that onClick and updateViews use.
        switch (selectedType) {
            case 0:
                count = statusInfo.getPadGroupList() != null ? statusInfo.getPadGroupList().size() : 0;
                break;
            case 2:
                count = statusInfo.getFaultPadList() != null ? statusInfo.getFaultPadList().size() : 0;
                break;
            case 1:
                count = statusInfo.getExpirePadList() != null ? statusInfo.getExpirePadList().size() : 0;
                break;
            case 5:
                count = statusInfo.getNewbuyPadList() != null ? statusInfo.getNewbuyPadList().size() : 0;
                break;
            case 3:
                count = statusInfo.getDisablePadList() != null ? statusInfo.getDisablePadList().size() : 0;
                break;

            case 4:
                count = statusInfo.getMaintPadList() != null ? statusInfo.getMaintPadList().size() : 0;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * 选择指定的分类查看内容
     */
    private void selectCategory(int selectType, int count) {
        // Stores the code before the grid is resized and the CC call reads selectedType, so the
        // host and the device component get the same value.
        selectedType = selectType;
        ((MainActivity) mHostActivity).checkAndSetPadGridRow(count);
        // Sends the code to "DeviceComponent" on the host's pad fragment action with purpose
        // "call_device_property", and runs the call synchronously.
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity) mHostActivity).getPadFragmentActionName())
                .setContext((Context) mHostActivity)
                .addParam("purpose_name", "call_device_property")
                .addParam("key_device_property", Integer.valueOf(selectedType))
                .build()
                .call();
    }
}

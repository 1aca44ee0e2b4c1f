/*
 * Shows a reminder popup above the main tab bar when the user has red beans waiting, and handles
 * the dialogs that follow. onResume starts a fetch when a global flag asks for one, and the model
 * answers with onWaitReceivesLoaded, which keeps the list, sets the text and tries to show the
 * popup. The popup shows only for a logged-in user, on pager page 0, after the tab bar's first
 * global layout, and while hasWaitingReceives is true; page changes hide or show it again. Tapping
 * the text opens the claim dialog, whose buttons call the model, and the result opens a tip dialog
 * that a handler message closes one second later. The close icon closes all waiting records in one
 * request.
 */
package com.brivitor.business.biz.receiveredbean;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitor.basic.bean.ReceiveRedBean;
import com.brivitor.basic.bean.ReceiveRedBeanList;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.dialog.ReceiveRedBeanDialog;
import com.brivitor.basic.dialog.ReceiveRedBeanTipDialog;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.R;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

public class ReceiveRedBeanPresenter extends BaseActBizPresenter implements BaseOuterHandler.IMsgCallback {

    /**
     * Message code for the delayed tip dismissal; removeMessages uses it so a new tip replaces an
     * earlier pending dismissal.
     */
    private static final int WHAT_DISMISS_TIP = 103;
    /**
     * The tip dialog stays for 1000 ms before the handler closes it.
     */
    private static final long DISMISS_DELAY = 1000L;

    /**
     * True from a non-empty load until the popup is tapped, closed or cleared in onResume, and
     * both showing and hiding the popup require it.
     */
    private boolean hasWaitingReceives = false;
    /**
     * Stays false until the tab bar's first global layout, so showAtLocation is not called before
     * the tab bar has been laid out.
     */
    private boolean popupAllowed = false;
    /**
     * Delivers messages back to handleMessage; onDestroy clears and nulls it, so later results
     * skip the delayed dismissal.
     */
    private BaseOuterHandler<BaseActBizPresenter> handler;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView contentView;
    private ReceiveRedBeanList redBeanList;
    private ReceiveRedBeanDialog receiveDialog;
    private ReceiveRedBeanTipDialog tipDialog;

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected ReceiveRedBeanModel createBizModel() {
        return new ReceiveRedBeanModel();
    }

    public ReceiveRedBeanPresenter() {
        handler = new BaseOuterHandler<>(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with no parent. The popup is not focusable (last argument false) and is as
        // wide as the px_810 dimension, the same width that is later used to centre it.
        popupView = LayoutInflater.from(mHostActivity).inflate(R.layout.app_receive_red_bean_popup_window, null, false);
        popupWindow = new PopupWindow(popupView,
            ((MainActivity) mHostActivity).getResources().getDimensionPixelSize(R.dimen.px_810), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        contentView = (TextView) popupView.findViewById(R.id.receive_red_bean_content);

        setupContentClick();
        setupCloneClick((ImageView) popupView.findViewById(R.id.receive_red_bean_clone));

        ((MainActivity) mHostActivity).mTlMainTab.getViewTreeObserver().addOnGlobalLayoutListener(this::onMainTabLayoutChanged);

        // Requires fragmentViewPager to be set by the time onCreate runs.
        registerPageListener();
    }

    /**
     * The layout listener is never removed, so this runs on every layout of the tab bar, but only
     * the first call changes anything.
     */
    private void onMainTabLayoutChanged() {
        setPopupAllowed(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismissPopup is called before hasWaitingReceives is cleared, because it does nothing
        // once that flag is false.
        if (GlobalUtil.needCloneReceiveRedBeanTip) {
            GlobalUtil.needCloneReceiveRedBeanTip = false;
            dismissPopup();
            hasWaitingReceives = false;
        }
        // A refresh request clears the waiting state and reloads with rebate type "1". A popup
        // that is already showing stays as it is until the user taps it or it is hidden elsewhere.
        if (GlobalUtil.needGetReceiveRedBean) {
            GlobalUtil.needGetReceiveRedBean = false;
            hasWaitingReceives = false;
            if (mModel != null) {
                Rlog.d("ReceiveRedBean", "获取红豆待领取列表");
                ((ReceiveRedBeanModel) mModel).loadWaitReceiveList("1");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending tip dismissals are dropped so the handler does not touch the dialog after the
        // screen is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT_DISMISS_TIP) {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
        }
    }

    private void setPopupAllowed(boolean allowed) {
        this.popupAllowed = allowed;
    }

    private void setupContentClick() {
        contentView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // The popup is hidden and the waiting state cleared first, so it does not come
                // back on a page change even when the list turns out to be empty.
                if (popupWindow != null) {
                    hasWaitingReceives = false;
                    popupWindow.dismiss();
                }
                if (redBeanList == null || redBeanList.getWaitReceives() == null || redBeanList.getWaitReceives().size() == 0) {
                    return;
                }

                // A new dialog is built on each tap and kept in receiveDialog, so the claim result
                // callbacks can dismiss it.
                receiveDialog = new ReceiveRedBeanDialog(mHostActivity);
                receiveDialog.setReceiveRedBeanListener(new ReceiveRedBeanDialog.ReceiveRedBeanListener() {
                    @Override
                    public void onCloseClick(String recordId) {
                        // An empty record id makes the close button do nothing and leaves the
                        // dialog open.
                        if (TextUtils.isEmpty(recordId)) {
                            return;
                        }
                        receiveDialog.dismiss();
                        if (mModel != null) {
                            ((ReceiveRedBeanModel) mModel).closeRecord(recordId);
                        }
                    }

                    @Override
                    public void onReceiveClick(String recordId) {
                        // The dialog stays open until onReceiveSuccess or onReceiveFailed
                        // dismisses it.
                        if (mModel != null) {
                            ((ReceiveRedBeanModel) mModel).receiveRedBean();
                        }
                    }
                });
                ((MainActivity) mHostActivity).openDialog(receiveDialog, receiveDialog.getArgumentsBundle(redBeanList.getWaitReceives()));
            }
        });
    }

    private void setupCloneClick(ImageView cloneView) {
        cloneView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (popupWindow != null) {
                    hasWaitingReceives = false;
                    popupWindow.dismiss();
                }
                if (redBeanList == null || redBeanList.getWaitReceives() == null || redBeanList.getWaitReceives().size() == 0) {
                    return;
                }
                // Example: records 11, 12 and 13 give "11,12,13", and a single record gives just
                // its id. The cast expects every list element to be a ReceiveRedBean.
                String recordId = ((ReceiveRedBean) redBeanList.getWaitReceives().get(0)).getRecordId();
                for (int i = 1; i < redBeanList.getWaitReceives().size(); i++) {
                    recordId = recordId + "," + ((ReceiveRedBean) redBeanList.getWaitReceives().get(i)).getRecordId();
                }
                if (mModel != null) {
                    ((ReceiveRedBeanModel) mModel).closeRecord(recordId);
                }
            }
        });
    }

    public void refreshWaitReceives() {
        if (mModel != null) {
            ((ReceiveRedBeanModel) mModel).loadWaitReceiveList("1");
        }
    }

    /**
     * A list only counts when it has entries and a positive count; anything else leaves the
     * earlier list and flag untouched.
     */
    void onWaitReceivesLoaded(ReceiveRedBeanList data) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.getWaitReceives() == null || data.getWaitReceives().size() == 0 || data.getRbcCount() <= 0) {
            Rlog.d("rbcWaitReceiveList", "返回数据异常，不显示红豆领取提醒");
            return;
        }
        hasWaitingReceives = true;
        redBeanList = data;
        if (contentView != null) {
            // Example: a count of 5 gives the text 您有5红豆待领取，点击查看.
            contentView.setText("您有" + data.getRbcCount() + "红豆待领取，点击查看");
        }
        showPopupIfAllowed();
    }

    void onTipClosed() {
    }

    void onReceiveSuccess() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        if (receiveDialog != null) {
            receiveDialog.dismiss();
        }
        tipDialog = new ReceiveRedBeanTipDialog();
        ((MainActivity) mHostActivity).openDialog(tipDialog, tipDialog.getArgumentsBundle(1001));
        // Any earlier pending dismissal is removed before the new one is queued, so the latest tip
        // gets its full second.
        if (handler != null) {
            handler.removeMessages(WHAT_DISMISS_TIP);
            handler.sendEmptyMessageDelayed(WHAT_DISMISS_TIP, DISMISS_DELAY);
        }
    }

    void onReceiveFailed() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        if (receiveDialog != null) {
            receiveDialog.dismiss();
        }
        tipDialog = new ReceiveRedBeanTipDialog();
        ((MainActivity) mHostActivity).openDialog(tipDialog, tipDialog.getArgumentsBundle(1002));
        // Same timing as on success: at most one pending dismissal, for the latest tip dialog.
        if (handler != null) {
            handler.removeMessages(WHAT_DISMISS_TIP);
            handler.sendEmptyMessageDelayed(WHAT_DISMISS_TIP, DISMISS_DELAY);
        }
    }

    /**
     * Does nothing unless beans are waiting and the popup is actually showing, so callers can
     * invoke it on any page change.
     */
    private void dismissPopup() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        if (!hasWaitingReceives || popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }

    private void onPageChanged(int position) {
        // Page 0 is the only page where the popup may appear.
        if (position == 0) {
            showPopupIfAllowed();
        } else {
            dismissPopup();
        }
    }

    private void showPopupIfAllowed() {
        boolean notLoggedIn = DataManager.instance().getSpFetcher().isUserNotLogin();
        if (notLoggedIn) {
            return;
        }
        // Each view that placing the popup depends on must exist; drawerLayout is only checked
        // here.
        if (popupView == null || popupWindow == null || ((MainActivity) mHostActivity).drawerLayout == null
            || ((MainActivity) mHostActivity).mTlMainTab == null) {
            return;
        }
        if (((MainActivity) mHostActivity).fragmentViewPager == null) {
            return;
        }
        if (((MainActivity) mHostActivity).fragmentViewPager.getCurrentItem() != 0) {
            return;
        }
        // Example: a 1080 px screen with an 810 px popup gives offsetX (1080 - 810) / 2 = 135,
        // which centres the popup horizontally.
        if (popupAllowed && hasWaitingReceives && !popupWindow.isShowing()) {
            int screenWidth = ((MainActivity) mHostActivity).getResources().getDisplayMetrics().widthPixels;
            int popupWidth = ((MainActivity) mHostActivity).getResources().getDimensionPixelSize(R.dimen.px_810);
            int offsetX = (screenWidth - popupWidth) / 2;
            int offsetY = calcPopupOffsetY();
            popupWindow.showAtLocation(((MainActivity) mHostActivity).mTlMainTab, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }

    /**
     * Example: a tab bar whose top is at 1800 px, with height 150 and spacing 16, gives 1800 - 150
     * - 16 = 1634. Without the tab bar or popup view, the px_210 dimension is returned as it is.
     */
    private int calcPopupOffsetY() {
        if (((MainActivity) mHostActivity).mTlMainTab != null && popupView != null) {
            int[] tabPosition = new int[2];
            ((MainActivity) mHostActivity).mTlMainTab.getLocationOnScreen(tabPosition);
            int tabY = tabPosition[1];
            int tabHeight = ((MainActivity) mHostActivity).mTlMainTab.getHeight();
            int spacing = ((MainActivity) mHostActivity).getResources().getDimensionPixelSize(R.dimen.px_16);
            return tabY - tabHeight - spacing;
        } else {
            int dimenEstimate = ((MainActivity) mHostActivity).getResources().getDimensionPixelSize(R.dimen.px_210);
            return dimenEstimate;
        }
    }

    /**
     * Each page selection is sent to onPageChanged, which shows the popup on page 0 and hides it
     * on the others.
     */
    private void registerPageListener() {
        ((MainActivity) mHostActivity).fragmentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                onPageChanged(pos);
            }
        });
    }
}

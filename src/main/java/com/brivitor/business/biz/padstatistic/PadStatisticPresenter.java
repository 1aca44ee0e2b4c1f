/*
 * Decides when to refresh device statistics and whether to show PadStatisticDialog on
 * MainActivity. A load is triggered in two ways: on start, when the timestamp stored under
 * user_down_home_key_time is over an hour old, and on resume, when the global needFindPadStatistic
 * flag is set. loadPadStatistic clears both markers before asking PadStatisticBizModel. When a
 * bean returns, it is compared with the bean saved in preferences for the user. The dialog opens
 * when no saved bean exists, or when the new bean lists a pad the saved one does not.
 */
package com.brivitor.business.biz.padstatistic;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadStatisticInfoBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.dialog.PadStatisticDialog;
import com.brivitor.libcommon.commonutil.SPUtils;

import java.util.List;

public class PadStatisticPresenter extends BaseActBizPresenter {

    /**
     * One hour in milliseconds.
     */
    private static final long HOME_KEY_EXPIRE_MILLIS = 3600000L;

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected PadStatisticBizModel createBizModel() {
        return new PadStatisticBizModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A stored 0 means no timestamp, so nothing is loaded. A timestamp from 90 minutes ago
        // gives a delta of 5,400,000, which is above 3,600,000, so a reload starts.
        long downTime = (long) CCSPUtil.get(mHostActivity, "user_down_home_key_time", 0L);
        long deltaMillis = System.currentTimeMillis() - downTime;
        if (downTime != 0) {
            if (deltaMillis > HOME_KEY_EXPIRE_MILLIS) {
                GlobalUtil.needFindPadStatistic = false;
                loadPadStatistic();
            }
        }
        // Reset on every start, so the same timestamp cannot trigger another reload on a later
        // start.
        CCSPUtil.put(mHostActivity, "user_down_home_key_time", 0L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart runs first; when it reloads, it has already cleared this flag, so the same cycle
        // does not send a second request.
        if (GlobalUtil.needFindPadStatistic) {
            loadPadStatistic();
            GlobalUtil.needFindPadStatistic = false;
        }
    }

    private void showPadStatisticIfChanged(PadStatisticInfoBean infoBean) {
        //只有出现新的设备时才弹窗
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        // The saved bean is keyed per user as userId followed by "_all_dev_status_count_bean".
        Object obj = SPUtils.getBeanFromPrefences(SingletonHolder.APPLICATION, userId + "_all_dev_status_count_bean");
        PadStatisticInfoBean saveInfoBean = null;
        boolean newIncrement = false;
        if (obj != null) {
            saveInfoBean = (PadStatisticInfoBean) obj;
        }
        // Any one of the four lists gaining an unseen pad is enough. For example, saved faults [A,
        // B] against new faults [B, C] fail containsAll, so the dialog opens.
        if (saveInfoBean != null && infoBean != null) {
            boolean b1 = !hasNoNewPads(saveInfoBean.getExpirePadList(), infoBean.getExpirePadList());
            boolean b2 = !hasNoNewPads(saveInfoBean.getFaultPadList(), infoBean.getFaultPadList());
            boolean b3 = !hasNoNewPads(saveInfoBean.getDisablePadList(), infoBean.getDisablePadList());
            boolean b4 = !hasNoNewPads(saveInfoBean.getMaintPadList(), infoBean.getMaintPadList());
            newIncrement = b1 || b2 || b3 || b4;
        } else if (saveInfoBean == null) {
            newIncrement = true;
        }
        if (newIncrement) {
            PadStatisticDialog padStatisticDialog = new PadStatisticDialog();
            ((MainActivity) mHostActivity).openDialog(padStatisticDialog, padStatisticDialog.getArgumentsBundle(infoBean));
        }
    }

    /**
     * Returns true when the new list is null or empty, and false when it has entries but the saved
     * list is null or empty. Otherwise it checks containsAll, so order and duplicates do not
     * matter.
     */
    private boolean hasNoNewPads(List<String> saveListPad, List<String> newIncrementPads) {
        if (newIncrementPads != null && newIncrementPads.size() != 0) {
            if (saveListPad != null && saveListPad.size() != 0) {
                return saveListPad.containsAll(newIncrementPads);
            }
            return false;
        }
        return true;
    }

    public void loadPadStatistic() {
        // With no model or a logged-out user, nothing is cleared and no request is made.
        if (mModel != null && !DataManager.instance().getSpFetcher().isUserNotLogin()) {
            CCSPUtil.put(mHostActivity, "user_down_home_key_time", 0L);
            GlobalUtil.needFindPadStatistic = false;
            ((PadStatisticBizModel) mModel).requestPadStatistic();
        }
    }

    /**
     * A null bean is dropped, so showPadStatisticIfChanged always receives a non-null bean from
     * this path.
     */
    void onPadStatisticLoaded(PadStatisticInfoBean bean) {
        if (bean != null) {
            showPadStatisticIfChanged(bean);
        }
    }

    void onPadStatisticFailed() {

    }
}

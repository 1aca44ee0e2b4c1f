/*
 * Decides when to fetch task awards for MainActivity. A valid response becomes a
 * GameTaskAwardDialog whose confirm button claims the awards through TaskAwardModel.
 */
package com.brivitor.business.biz.taskaward;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.dialog.GameTaskAwardDialog;

public class TaskAwardPresenter extends BaseActBizPresenter {
    @Override
    protected BaseActBizModel getBizModel() {
        return newModel();
    }

    protected TaskAwardModel newModel() {
        return new TaskAwardModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only for a logged-in user while the global flag is set. The flag is cleared either
        // way, so a later onStart will not reload until something sets it again.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin() && GlobalUtil.needGetWenDaoTaskAward) {
            checkAndLoadTaskAwards();
        }
        GlobalUtil.needGetWenDaoTaskAward = false;
    }

    /**
     * Returns silently if the data, the response object, the timesAward key or the picUrl key is
     * missing, if the amount is not positive, or if the image URL is empty. For example,
     * timesAward 0 shows nothing, while 2.5 with a URL opens the dialog.
     */
    void showTaskAwardDialog(JSONObject data) {
        if (data == null) {
            return;
        }
        if (!data.containsKey("response")) {
            return;
        }
        JSONObject rspJson = data.getJSONObject("response");
        if (rspJson == null) {
            return;
        }
        if (!rspJson.containsKey("timesAward") || !rspJson.containsKey("picUrl")) {
            return;
        }
        double coins = rspJson.getDouble("timesAward");
        String coinImageUrl = rspJson.getString("picUrl");
        if (coins <= 0 || TextUtils.isEmpty(coinImageUrl)) {
            return;
        }

        GameTaskAwardDialog fragment = new GameTaskAwardDialog();
        fragment.setAwardClickListener(new GameTaskAwardDialog.AwardClickListener() {
            @Override
            public void onConfirm() {
                if (mModel != null) {
                    ((TaskAwardModel) mModel).receiveTaskAwards();
                }
            }

            @Override
            public void onClose() {

            }
        });
        ((MainActivity) mHostActivity).openDialog(fragment, fragment.getArgumentsBundle(coins, coinImageUrl));
    }

    private void checkAndLoadTaskAwards() {
        int userId = (int) CCSPUtil.get(mHostActivity, "userId", 0);
        // State is kept per user under the user id followed by "_wendao_task_award_state", so user
        // 42 reads "42_wendao_task_award_state". Only the default 0 lets the load go ahead.
        int state = (int) CCSPUtil.get(mHostActivity, userId + "_wendao_task_award_state", 0);
        if (state == 0 && mModel != null) {
            ((TaskAwardModel) mModel).loadTaskAwards();
        }
    }
}

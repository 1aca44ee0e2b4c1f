package com.brivitor.basic.helper.statistics;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.report.LogFact;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

/**
 * Reports app events to the statistics host (DataManager.gatherCollect). Each report is a fact,
 * the fixed client values of {@link LogFact} with the event name as styp, and a body: the event's
 * own values plus the user, the device id (cuid) and the client time (ct).
 */
public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";
    private static final String NET_DELAY = "APP_NET_DELAY";

    /**
     * Reports one event, e.g. a click or a page shown; params may be null.
     */
    public static void statisticsStatInfo(String event, JSONObject params) {
        JSONObject body = new JSONObject();
        if (params != null) {
            // The event values go in first, so the uid, cuid and ct below overwrite any keys of
            // the same name.
            body.putAll(params);
        }
        // 0 when no user id has been stored.
        body.put("uid", CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0));
        body.put("cuid", PhoneMessageUtil.getUniqueCUID(SingletonHolder.APPLICATION));
        body.put("ct", System.currentTimeMillis());
        // Each call sends one request. Nothing is batched or retried.
        collect(event, body.toJSONString());
    }

    /**
     * Reports one network-delay measurement, already a complete JSON record
     * (NetworkReportedHelper.getNetworkDelayInfo).
     */
    public static void statisticsAppNetDelayInfo(String delayInfo) {
        // The record is sent as given. No uid, cuid or ct is added.
        collect(NET_DELAY, delayInfo);
    }

    /**
     * Reports the outcome of a hot-fix patch for the patch last offered by the server: errorCode 0
     * is success, tips names the outcome, md5 is the patch that was installed before.
     */
    public static void patchUpgradeLog(int errorCode, String tips, String md5) {
        // Only the user, the patch id and the code are sent. tips and md5 go to the log alone.
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        // PatchPresenter keeps the offered patch id under the "version" key.
        String patchId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "api_patch_verison_temp", "");
        Rlog.d(TAG, "patchUpgradeLog " + errorCode + " " + tips + " previous md5:" + md5);
        DataManager.instance().addPatchUpgradeLog(userId, patchId, String.valueOf(errorCode))
                .subscribe(new ReportObserver("addPatchUpgradeLog"));
    }

    private static void collect(String event, String body) {
        // The fact is built fresh for each report, so network type and operator are read at send
        // time.
        LogFact fact = new LogFact();
        fact.setCtyp("android");
        fact.setMd(Build.MODEL);
        fact.setSv(Build.VERSION.RELEASE);
        fact.setSrc(AppBuildConfig.CHANNEL_ID);
        fact.setVer(AppBuildConfig.VERSION_NAME);
        fact.setNw(AbstractNetworkHelper.getCurrentNetworkType(SingletonHolder.APPLICATION));
        fact.setCop(PhoneMessageUtil.getPhoneSimOperator(SingletonHolder.APPLICATION));
        fact.setStyp(event);
        // The event name also names the observer, so a failure log tells which report failed.
        DataManager.instance().gatherCollect(JSON.toJSONString(fact), body)
                .subscribe(new ReportObserver(event));
    }

    /**
     * Reports are fire-and-forget: a failed one is only logged.
     */
    private static class ReportObserver extends BaseJSONObserver {

        ReportObserver(String name) {
            super(name);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void onFail(ErrorBean errorBean) {
            // A failed report is not sent again.
            Rlog.d(TAG, "report failed: " + errorBean.getErrorMsg());
        }

        @Override
        public void onErrorCode(JSONObject jsonObject) {
            Rlog.d(TAG, "report refused: " + jsonObject);
        }
    }
}

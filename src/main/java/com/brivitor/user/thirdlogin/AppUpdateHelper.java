/*
 * After a login check, decides whether to offer an app update and, if so, starts the updater and
 * logs download statistics. checkUpdate receives the server's update data as an untyped object and
 * compares its version with the app's VERSION_NAME as integers. It copies the fields into an
 * UpdateInfo and launches the shared VersionUpdater from a fragment or an activity. The done
 * listener it installs turns each finished download into a JSON log of timing, speed and result.
 */
package com.brivitor.user.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.CheckLoginUpdateInfoBean;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libversion.VersionUpdater;
import com.brivitor.libversion.bean.UpdateInfo;

public class AppUpdateHelper {
    public static void  checkUpdate(final Context context, CheckLoginRequestBean requestBean, Object obj) {
        // A null argument or a payload of any other type ends the check without a message.
        if (context == null || requestBean == null || obj == null) {
            return;
        }
        if (!(obj instanceof CheckLoginUpdateInfoBean)) {
            return;
        }
        final String currentVersion = AppBuildConfig.VERSION_NAME;
        CheckLoginUpdateInfoBean checkLoginUpdateInfoBean = (CheckLoginUpdateInfoBean) obj;
        // Both strings go through StringHelper.stringToInt, so an update is offered only when the
        // server's value parses to a larger integer, for example 13 against 12.
        if (!TextUtils.isEmpty(currentVersion) && StringHelper.stringToInt(checkLoginUpdateInfoBean.getVersionCode()) > StringHelper.stringToInt(currentVersion)) {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setUpdateLevel(checkLoginUpdateInfoBean.getUpdateMust());
            updateInfo.setDownloadUrl(checkLoginUpdateInfoBean.getUpdateUrl());
            updateInfo.setPackageSize(checkLoginUpdateInfoBean.getFileSize());
            updateInfo.setUpdateContent(checkLoginUpdateInfoBean.getVersionDesc());
            updateInfo.setVersionName(checkLoginUpdateInfoBean.getVersionCode());
            // When a fragment is present, it hosts the update UI instead of the fragment activity.
            if (requestBean.getFragment() != null) {
                VersionUpdater.getInstance().startFromFragment(context, requestBean.getFragment(), updateInfo);
            } else {
                VersionUpdater.getInstance().startFromActivity(requestBean.getFragmentActivity(), updateInfo);
            }

            // VersionUpdater is a single shared instance, so these calls replace listeners set by
            // any earlier caller. The quit listener is cleared and a new done listener is
            // installed.
            VersionUpdater.getInstance().setQuitListener(null);

            VersionUpdater.getInstance().setDoneListener(new VersionUpdater.DownloadDoneListener() {
                @Override
                public void DownloadDone(long startTime,
                                         long endTime, long packageSize,
                                         boolean isSuccess, String errorMsg) {
                    // The times are in milliseconds. A 2,048,000-byte package that starts at 1000
                    // and ends at 3000 gives 2.0 s, and 2000 / 2.0 = 1000 kb/s.
                    float timeConsuming = (endTime - startTime) / 1000f;
                    float netWorkSpeed = packageSize / 1024f / timeConsuming;
                    String downloadResult = isSuccess ? "成功" : "失败";
                    JSONObject downloadLog = new JSONObject();
                    downloadLog.put("downloadStartTime", TimeUtil.LongToDateTime(startTime));
                    downloadLog.put("timeConsuming", timeConsuming + "s");
                    downloadLog.put("currentVersion", currentVersion);
                    downloadLog.put("netWorkSpeed", netWorkSpeed + "kb/s");
                    // Integer division drops the remainder, so 1500 bytes is logged as 1kb.
                    downloadLog.put("downloadSize", packageSize / 1024 + "kb");
                    downloadLog.put("downloadResult", downloadResult);
                    downloadLog.put("failureCause", errorMsg);
                    Rlog.d("AppVersionManager", "DownloadDone  downloadLog:" + downloadLog);
                    // Statistics are sent only when the context is an Activity; otherwise the
                    // debug log is the only record.
                    if (context instanceof Activity) {
                        StatisticsHelper.statisticsStatInfo("downloadInfo", downloadLog);
                    }
                }
            });

        }
    }
}

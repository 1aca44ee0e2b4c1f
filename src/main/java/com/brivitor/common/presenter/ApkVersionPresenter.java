/*
 * Asks the server for the latest version of the given app type. When the reported version code is
 * greater than the running build's version, it hands an UpdateInfo to VersionUpdater, which
 * prompts and downloads; otherwise it shows a no-update toast. The comparison lives in
 * handleVersion inside the anonymous observer, which is registered through addSubscribe. When a
 * download ends, the done listener turns its timings into a statistics record that is both logged
 * and reported.
 */
package com.brivitor.common.presenter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.VersionBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.common.R;
import com.brivitor.common.presenter.BaseApkVersionPresenter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.libversion.VersionUpdater;
import com.brivitor.libversion.bean.UpdateInfo;

public class ApkVersionPresenter extends BaseApkVersionPresenter {
    @Override
    public void checkAppVersion(Activity activity, final String apkType) {
        Rlog.d("ApkCondition", "apkType:" + apkType);
        addSubscribe(DataManager.instance().checkVersion("", apkType, true)
                .subscribeWith(new ObjectObserver<VersionBean>("checkVersion", VersionBean.class) {
                    @Override
                    public void onSuccess(VersionBean versionBean) {
                        handleVersion(versionBean);
                    }

                    // A logout result is not acted on here.
                    @Override
                    protected void onLoginOut(String s) {
                    }

                    @Override
                    public void onErrorCode(String s) {
                        // The server's error text is shown directly as a toast.
                        ToastHelper.show(s);
                    }

                    public void handleVersion(VersionBean version) {
                        // This is written on every successful response before the comparison, so
                        // it is reset to "0" whether or not an update is offered.
                        CCSPUtil.put(SingletonHolder.APPLICATION, "validNewClient", "0");
                        String currentVersion = AppBuildConfig.VERSION_NAME;
                        Rlog.d("upClient", "currentVersion:" + currentVersion);
                        // Both sides go through StringHelper.stringToInt, so the server's version
                        // code is compared against VERSION_NAME as integers. For example, "12"
                        // against "11" gives 12 > 11 and opens the updater, while equal values
                        // fall through to the toast. An empty build version name also goes
                        // straight to the toast.
                        if (!TextUtils.isEmpty(currentVersion) && (StringHelper.stringToInt(version.getVersionCode()) > StringHelper.stringToInt(currentVersion))) {
                            UpdateInfo update = new UpdateInfo();
                            update.setUpdateLevel(version.getUpdateMust());
                            update.setDownloadUrl(version.getUpdateUrl());
                            update.setPackageSize(version.getFileSize());
                            update.setUpdateContent(version.getVersionDesc());
                            // The version code doubles as the displayed version name.
                            update.setVersionName(version.getVersionCode());
                            // mContext is cast to FragmentActivity, so the presenter's context
                            // must be one for this call to succeed.
                            VersionUpdater.getInstance().startFromActivity((FragmentActivity) mContext, update);

                            // The listeners are set after startFromActivity on the shared
                            // VersionUpdater instance. The quit listener is cleared and the done
                            // listener replaced each time an update is offered.
                            VersionUpdater.getInstance().setQuitListener(null);
                            VersionUpdater.getInstance().setDoneListener(new VersionUpdater.DownloadDoneListener() {

                                @Override
                                public void DownloadDone(long startTime, long endTime, long downloadSize, boolean downloadResult, String failureCause) {


                                    // Times are treated as milliseconds and size as bytes, as the
                                    // divisors imply. Start 1000, end 3000 and 2048000 bytes give
                                    // 2.0 s and 2048000/1024/2.0 = 1000.0 kb/s. Equal start and
                                    // end times make the float division yield infinity or NaN
                                    // rather than throw.
                                    float timeConsuming = (endTime - startTime) / 1000f;
                                    float netWorkSpeed = downloadSize / 1024f / timeConsuming;

                                    String strResult = downloadResult ? "成功" : "失败";
                                    JSONObject result = new JSONObject();
                                    result.put("downloadStartTime", TimeUtil.LongToDateTime(startTime));
                                    result.put("timeConsuming", timeConsuming + "s");
                                    result.put("currentVersion", currentVersion);
                                    result.put("netWorkSpeed", netWorkSpeed + "kb/s");
                                    // Long division truncates, so 1500 bytes is recorded as 1kb.
                                    result.put("downloadSize", downloadSize / 1024 + "kb");
                                    result.put("downloadResult", strResult);
                                    result.put("failureCause", failureCause);
                                    Rlog.d("AppVersionManager", "DownloadDone  downloadLog:" + result);
                                    // The same record goes to the debug log and to the
                                    // "downloadInfo" statistic.
                                    StatisticsHelper.statisticsStatInfo("downloadInfo", result);


                                }

                            });
                        } else {
                            // This covers both an empty build version name and a server version
                            // that is not greater.
                            ToastHelper.show(mContext.getResources().getString(R.string.common_not_update));
                        }
                    }
                }));
    }
}

/*
 * Reports a crash from scanning APK files that are not installed: a non-empty "recordApkPaths"
 * extra is logged and sent to statistics as event "uninstallScanError" under key "filepath".
 */
package com.brivitor.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;

public class ScanUnInstallApkStatReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      String recordApkPaths = intent.getStringExtra("recordApkPaths");
      // A null extra or an empty string sends no event.
      if (!TextUtils.isEmpty(recordApkPaths)) {
        Rlog.d("ReaderUnInstallApk","对未安装APK扫描奔溃上报 -- "+recordApkPaths);
        StatisticsHelper.statisticsStatInfo("uninstallScanError",new JSONObject().fluentPut("filepath",recordApkPaths));
      }
    }
  }
}

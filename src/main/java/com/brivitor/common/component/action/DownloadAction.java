/*
 * Starts the download service for a CC caller under the action name "DownloadService".
 */
package com.brivitor.common.component.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.common.service.DownloadService;

public class DownloadAction implements ComponentAction {

    @Override
    public boolean perform(CC caller) {
        String purposeName = caller.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        Context context = caller.getContext();
        // Only the "start_download_service" purpose is handled; any other purpose returns false
        // without a result.
        switch (purposeName) {
            case "start_download_service":
                String downloadUrl = caller.getParamItem("downloadUrl");
                String serverMd5 = caller.getParamItem("serverMd5");
                // Both the URL and the MD5 must be non-empty; if either is missing, the service is
                // not started and no result is sent.
                if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(serverMd5)) {
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.putExtra("downloadUrl", downloadUrl);
                    intent.putExtra("serverMd5", serverMd5);
                    context.startService(intent);
                    // Success means the service was asked to start, not that the download
                    // finished.
                    CC.sendCCResult(caller.getCallId(), CCResult.success());
                }
                break;
        }
        return false;
    }

    @Override
    public String getName() {
        return "DownloadService";
    }
}

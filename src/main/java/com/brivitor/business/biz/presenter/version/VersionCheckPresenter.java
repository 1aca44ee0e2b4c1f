package com.brivitor.business.biz.presenter.version;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.VersionBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.libversion.VersionUpdater;
import com.brivitor.libversion.bean.UpdateInfo;

/**
 * Asks the server for a newer client when the host opens and hands an update to VersionUpdater.
 * isVersionChecked turns true once the answer (or a failure) is in; a forced check also tells the
 * user when there is no update.
 */
public class VersionCheckPresenter extends BaseActBizPresenter<FragmentActivity, BaseActBizModel> {
    private boolean forceCheck;
    private boolean versionChecked;

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected VersionCheckModel createBizModel() {
        return new VersionCheckModel();
    }

    public void setForceCheck(boolean forceCheck) {
        this.forceCheck = forceCheck;
    }

    public boolean isVersionChecked() {
        return versionChecked;
    }

    public void checkVersion() {
        // Reset so that isVersionChecked stays false until a reply or a failure arrives.
        versionChecked = false;
        // Without a model no request can go out, so the check counts as done at once.
        if (mModel == null) {
            versionChecked = true;
            return;
        }
        ((VersionCheckModel) mModel).requestVersion();
    }

    void onVersionLoaded(VersionBean version) {
        versionChecked = true;
        // validNewClient is reset to "0" on every successful answer, whether or not it is newer.
        CCSPUtil.put(SingletonHolder.APPLICATION, "validNewClient", "0");
        String currentVersion = AppBuildConfig.VERSION_NAME;
        Rlog.d("upClient", "currentVersion:" + currentVersion + " server:" + version.getVersionCode());
        // An empty local version name never offers an update.
        if (!TextUtils.isEmpty(currentVersion) && isNewer(version.getVersionCode(), currentVersion)) {
            UpdateInfo update = new UpdateInfo();
            update.setUpdateLevel(version.getUpdateMust());
            update.setDownloadUrl(version.getUpdateUrl());
            update.setPackageSize(version.getFileSize());
            update.setUpdateContent(version.getVersionDesc());
            update.setVersionName(version.getVersionCode());
            // The update starts only on a living host; versionChecked is already true either way.
            if (isHostSurvival()) {
                VersionUpdater.getInstance().startFromActivity(mHostActivity, update);
            }
        } else if (forceCheck) {
            ToastHelper.show("当前已是最新版本");
        }
    }

    void onVersionFailed() {
        versionChecked = true;
    }

    /** Compares the dotted parts as numbers, so "1.0.0" is newer than "0.9.12". */
    private static boolean isNewer(String serverVersion, String currentVersion) {
        // An empty server version has no parts, so every part compares as 0 and it is never newer.
        String[] server = TextUtils.isEmpty(serverVersion) ? new String[0] : serverVersion.split("\\.");
        String[] current = currentVersion.split("\\.");
        // Missing parts count as 0: "1.2" equals "1.2.0", and "1.2.1" is newer than "1.2".
        for (int i = 0; i < Math.max(server.length, current.length); i++) {
            int s = i < server.length ? StringHelper.stringToInt(server[i]) : 0;
            int c = i < current.length ? StringHelper.stringToInt(current[i]) : 0;
            if (s != c) {
                return s > c;
            }
        }
        return false;
    }
}

/*
 * Declares installing an APK from a storage path and deleting a list of APKs, for a presenter
 * attached to UploadApkManageFragment.
 */
package com.brivitor.device.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.view.impl.UploadApkManageFragment;

import java.util.List;

public abstract class UploadApkManagePresenter extends AbsPresenter<UploadApkManageFragment> {
    public abstract void installApk(String sdCardApkPath);

    public abstract void deleteApks(List<String> apkDataList);
}

/*
 * Declares starting, retrying and cancelling APK uploads; uploads are keyed by a file path and a
 * URL, and cancellation by a list of id strings.
 */
package com.brivitor.device.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.activity.UploadingListActivity;

import java.util.List;

public abstract class UploadingListPresenter extends AbsPresenter<UploadingListActivity> {

    public abstract void uploadApk(String apkPath, String url);

    public abstract void retryUpload(String apkFilePath, String networkUrl);

    public abstract void cancelUploads(List<String> sendIds);

}

/*
 * Fetches the custom tab icon resource description from the server, makes sure its zip is present
 * and unpacked in the download folder's resource directory, then tells the presenter to apply the
 * icons or fall back to the defaults. A request flows from requestCustomIcon to
 * handleIconResource, which reuses a local zip, unpacks it, or downloads it first. A download and
 * an unpack both end in unzipResource. Each step that reaches the presenter first checks that it
 * exists and that its host is still alive. Missing data or an unpacking error ends in resetIcons.
 */
package com.brivitor.business.biz.customicon;

import com.brivitor.basic.bean.CustomIconResourceBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.basic.helper.FileDownloadHelper;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.utils.ZipUtil;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomIconModel extends BaseActBizModel<CustomIconPresenter> {


    void requestCustomIcon() {
        addSubscribe(DataManager.instance().getCustomPictureResource().subscribeWith(new ObjectObserver("getCustomPictureResource", CustomIconResourceBean.class) {
            @Override
            protected void onSuccess(Object data) {
                CustomIconResourceBean rst = (CustomIconResourceBean) data;
                onResourceReceived(rst);
            }

            @Override
            protected void onErrorCode(String error) {
                Rlog.d("getFestivalIconInfo", "Fail:" + error);
                // A failed request restores the default icons, but only while the host is alive.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.resetIcons();
                }
            }

            @Override
            protected void onLoginOut(String error) {

            }

            protected void onResourceReceived(CustomIconResourceBean data) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    handleIconResource(data);
                }
            }
        }));
    }

    /**
     * Null data or a missing zip URL restores the defaults. Otherwise the URL is saved in
     * preferences, and the zip's file name decides whether a copy already sits in the download
     * folder.
     */
    private void handleIconResource(CustomIconResourceBean rst) {
        if (rst == null) {
            mPresenter.resetIcons();
        } else {
            Rlog.d("getCustomPictureResource: ", rst.getZipUrl());
            final String zipUrl = rst.getZipUrl();
            if (zipUrl != null) {
                // The host activity is cast to MainActivity, so this code only works while hosted
                // by that activity.
                CCSPUtil.put(((MainActivity) (mPresenter.getHostActivity())).getApplicationContext(),
                        "icon_resource_zip_path", zipUrl);
                String localZipPath = findLocalZip(zipUrl);
                if (!localZipPath.isEmpty()) {
                    // When the local zip path string does not contain the digest of the unpacked
                    // folder's file names, the zip is unpacked again before the icons are applied;
                    // otherwise the icons are applied at once.
                    if (!isResourceValid(localZipPath)) {
                        unzipResource(rst, localZipPath);
                    } else {
                        mPresenter.applyCustomIcons(rst);
                    }
                } else {
                    downloadIconZip(rst);
                }
            } else {
                mPresenter.resetIcons();
            }
        }
    }

    private void downloadIconZip(CustomIconResourceBean rst) {
        FileDownloadHelper fileDownloadHelper = FileDownloadHelper.getInstance();
        // The helper is a shared instance, so this call replaces its listener. The lambda captures
        // rst so the downloaded zip is unpacked against the same resource description.
        fileDownloadHelper.setOnDownloadDoneListener((size, progress, speedStr, isDone, downloadUrl, filePath) -> onDownloadDone(rst, size, progress, speedStr, isDone, downloadUrl, filePath));
        fileDownloadHelper.startDownload(rst.getZipUrl(), null);
    }

    private void onDownloadDone(CustomIconResourceBean rst, long size, long progress, long speedStr, boolean isDone, String downloadUrl, String filePath) {
        // The download finishes asynchronously, so the host may be gone by the time this runs.
        if (mPresenter == null || !mPresenter.isHostSurvival()) {
            return;
        }
        Rlog.d("getCustomPictureResource: ", filePath);
        unzipResource(rst, filePath);
    }

    /**
     * Maps the URL's last path segment into the download folder, so x/y/icons.zip becomes
     * DOWNLOAD_FILE_DIR + icons.zip. It returns that path if the file exists and an empty string
     * otherwise.
     */
    private String findLocalZip(String zipUrl) {
        String[] zipName = zipUrl.split("/");
        String localPath = "";
        boolean exist = false;
        localPath = FileDownloadHelper.DOWNLOAD_FILE_DIR + zipName[zipName.length - 1];
        if (fileExists(localPath)) {
            exist = true;
        }
        return exist ? localPath : "";
    }

    private boolean fileExists(String localPath) {
        File zipFile = new File(localPath);
        return zipFile.exists();
    }

    /**
     * Sorts the names of the files in the resource folder before joining them, so the digest does
     * not depend on listing order. It returns true only when the folder exists, can be listed, and
     * the given string contains that MD5; a missing folder or a failed listing gives false.
     */
    boolean isResourceValid(String md5) {
        File resourceDir = new File(FileDownloadHelper.DOWNLOAD_FILE_DIR + "resource");
        if (resourceDir.exists() && resourceDir.isDirectory()) {
            StringBuilder md5Builder = new StringBuilder();
            List<String> iconNames = new ArrayList<>();
            File[] files = resourceDir.listFiles();
            if (files == null) {
                return false;
            }
            for (File file : files) {
                if (file != null) {
                    iconNames.add(file.getName());
                }
            }
            Collections.sort(iconNames);
            for (String s : iconNames) {
                md5Builder.append(s);
            }
            String iconMD5 = StringUtil.stringToMD5(md5Builder.toString());
            return md5.contains(iconMD5);
        }
        return false;
    }

    private void unzipResource(CustomIconResourceBean rst, String filePath) {
        try {
            // Unpacks into the same resource folder that isResourceValid hashes and that the
            // presenter builds icon paths from.
            ZipUtil.upZipFile(new File(filePath), FileDownloadHelper.DOWNLOAD_FILE_DIR + "resource");
            if (mPresenter != null && mPresenter.isHostSurvival()) {
                mPresenter.applyCustomIcons(rst);
            }
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
            // Deleting the broken zip makes findLocalZip miss on the next request, so the zip is
            // downloaded again instead of the same file being reused.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            Rlog.d("getCustomPictureResource: ", "download success zip fail");
            if (mPresenter != null && mPresenter.isHostSurvival()) {
                mPresenter.resetIcons();
            }
        }
    }
}

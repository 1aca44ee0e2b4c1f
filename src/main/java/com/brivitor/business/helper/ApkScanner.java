/*
 * Builds a database table of user-installed apps and of .apk archives found on external storage,
 * doing the work on an RFThreadPool thread. runScan reads the old rows into uploadApkList and asks
 * the fetcher to delete the table. It then records each non-system installed package, walks
 * external storage for archives whose package is not installed, and finally stops
 * UserPkgReaderService. Before each archive is parsed, its path is written to the "remote_data"
 * preferences, and it is cleared afterwards. A path left behind by a crashed run is moved into a
 * semicolon-separated list that later scans skip and broadcast.
 */
package com.brivitor.business.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.basic.helper.ApkUtils;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.business.service.UserPkgReaderService;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.util.List;

public class ApkScanner {

    /**
     * Cache folder for PNG icons named after package names, shared by fillApkEntity and
     * recordUninstalledApk; the trailing slash lets a file name be appended directly.
     */
    private final String iconCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTorBusinessApp/.nomedia/cache/";
    private File cacheDir = new File(iconCacheDir);
    /**
     * Snapshot of the rows taken before the table is deleted; it stays null until
     * loadUploadApkList runs and is then read by recordInstalledApks and scanDirectory.
     */
    private List<UploadApkEntity> uploadApkList;


    /**
     * Returns at once; each call queues another scan on the pool, and all scans on this instance
     * share uploadApkList.
     */
    public void startScan(final Context service) {
        RFThreadPool.runInPool(() -> runScan(service));
    }

    /**
     * Order matters: the old rows must be read before the table is deleted, and installed apps are
     * recorded before storage is walked. Any exception skips the remaining steps, including
     * stopService.
     */
    private void runScan(final Context service) {
        try {
            loadUploadApkList(service);
            recordInstalledApks(service);
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File rootDir = new File(rootPath);
            scanDirectory(service, rootDir);
            Rlog.d("UserPkgReaderService", "UserPkgReaderService onCreate");
            service.stopService(new Intent(service, UserPkgReaderService.class));
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private void loadUploadApkList(Context service) {
        // This read has to come before the delete below, because both later steps work from these
        // old rows.
        uploadApkList = DataManager.instance().dbFetcher().getAllUpApkList(service);
        DataManager.instance().dbFetcher().deleteUploadApkTable(service);
    }

    private void recordInstalledApks(Context service) {
        PackageManager pm = service.getPackageManager();
        if (pm == null) {
            return;
        }
        // Flags of 0 request no extra data; only applicationInfo is used from each entry.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // For each old row that has a package name, rows for that package with install flag 0 are
        // deleted.
        if (uploadApkList != null && uploadApkList.size() > 0) {
            for (int i = 0; i < uploadApkList.size(); ++i) {
                UploadApkEntity entity = uploadApkList.get(i);
                if (entity == null || TextUtils.isEmpty(entity.getApkPackageName())) {
                    continue;
                }
                for (int j = 0; j < packages.size(); j++) {
                    if (entity.getApkPackageName().equals(packages.get(j))) {

                    }
                }
                if (!TextUtils.isEmpty(entity.getApkPackageName())) {
                    DataManager.instance().dbFetcher().deleteUpLoadingFile(service, entity.getApkPackageName(), 0);
                    Rlog.d("allApk", "deleteUpLoadingFile1:" + entity.getApkPackageName());
                } else {
                    DataManager.instance().dbFetcher().deleteByFileName(service, entity.getApkName(), 0);
                }
            }
        }
        for (int j = 0; j < packages.size(); j++) {
            PackageInfo packageInfo = packages.get(j);
            // A non-zero FLAG_SYSTEM bit marks an app on the system image, so only user-installed
            // apps are recorded.
            final int flag = packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;

            //Ignore system apps
            if (flag > 0) {
                continue;
            }

            UploadApkEntity apkEntity = new UploadApkEntity();
            // False means the label or icon lookup threw, or the icon folder could not be created;
            // only that package is skipped.
            boolean fillApkEntity = fillApkEntity(pm, packageInfo, apkEntity);
            if (!fillApkEntity) {
                // A failure on one package skips only that package.
                continue;
            }
            if (!TextUtils.isEmpty(apkEntity.getApkPackageName())) {
                if (!TextUtils.isEmpty(apkEntity.getApkPackageName())) {
                    // Rows for this package with install flag 0 are deleted before the freshly
                    // filled row is inserted.
                    DataManager.instance().dbFetcher().deleteUpLoadingFile(service, apkEntity.getApkPackageName(), apkEntity.getIsInstall());
                    Rlog.d("allApk", "deleteUpLoadingFile2:" + apkEntity.getApkPackageName());
                } else {
                    DataManager.instance().dbFetcher().deleteByFileName(service, apkEntity.getApkName(), apkEntity.getIsInstall());
                }
                Rlog.d("allApk", "将安装包信息插入到数据库:" + apkEntity.getApkPackageName());
                DataManager.instance().dbFetcher().insertUpApk(service, apkEntity);

            }
        }
    }

    /**
     * Called once with the storage root. It prunes archive rows whose files are gone and handles
     * crash records, then passes the root's entries to scanFiles, which does the recursion.
     */
    private void scanDirectory(Context service, File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        if (uploadApkList != null && uploadApkList.size() > 0) {
            for (int i = 0; i < uploadApkList.size(); ++i) {
                UploadApkEntity entity = uploadApkList.get(i);
                // Install flag 1 marks archive rows, as set by recordUninstalledApk. If the file
                // is gone, rows are deleted by package name, or by file name when there is none. A
                // row that throws, for example one with a null path, is skipped.
                if (1 == entity.getIsInstall()) {
                    try {
                        File file = new File(entity.getApkPath());
                        if (!file.exists()) {
                            if (!TextUtils.isEmpty(entity.getApkPackageName())) {
                                DataManager.instance().dbFetcher().deleteUpLoadingFile(service, entity.getApkPackageName(), 1);
                                Rlog.d("allApk", "deleteUpLoadingFile4:" + entity.getApkPackageName());
                                Rlog.d("allApk", "添加之前删除该packageName的数据:" + entity.getApkPackageName());
                            } else {
                                DataManager.instance().dbFetcher().deleteByFileName(service, entity.getApkName(), 1);
                                Rlog.d("allApk", "添加之前删除该packageName的数据:" + entity.getApkName());
                            }
                        }
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                        continue;
                    }
                }
            }
        }
        // Must run before scanFiles, so that a path which crashed the last run is already in the
        // skip list before any archive is parsed.
        handleScanErrors(service);
        scanFiles(service, files);
    }

    /**
     * Fills apkEntity and returns true. Returns false, possibly leaving the entity part-filled, if
     * any call throws or the icon folder cannot be made. The size is -1 when sourceDir is not a
     * regular file.
     */
    private boolean fillApkEntity(PackageManager pm, PackageInfo packageInfo, UploadApkEntity apkEntity) {
        try {
            String appName = String.valueOf(pm.getApplicationLabel(packageInfo.applicationInfo));
            Drawable appDr = pm.getApplicationIcon(packageInfo.applicationInfo);
            String packName = packageInfo.applicationInfo.packageName;
            String path = packageInfo.applicationInfo.sourceDir;
            long size = getFileSize(path);
            String sizeStr = FileSizeUtil.getFormatSize(size);
            String logoPath = null;
            if (appDr != null) {
                // Example: "com.example.app" becomes "comexampleapp.png". An existing icon file is
                // reused and never rewritten.
                String fileName = packName.replace(".", "").replaceAll(" ", "").replaceAll("/", "");
                fileName += ".png";

                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    return false;
                }

                File iconFile = new File(iconCacheDir + fileName);
                if (!iconFile.exists()) {
                    LocalImageHelper.saveApkIcon(iconFile.getAbsolutePath(), appDr);
                }
                logoPath = iconFile.getAbsolutePath();
            }

            apkEntity.setSize(size);
            // The name is the app label plus ".apk", not the file name on disk; install flag 0
            // marks installed-app rows.
            apkEntity.setApkName(appName + ".apk");
            apkEntity.setApkPackageName(packName);
            apkEntity.setApkSize(sizeStr);
            apkEntity.setApkPath(path);
            apkEntity.setChecked(false);
            apkEntity.setIsInstall(0);
            apkEntity.setIconDrawable(logoPath);

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Recurses depth first. A directory whose listFiles returns null or empty is stopped by the
     * guard, and every plain file goes to recordUninstalledApk, which filters by extension.
     */
    private void scanFiles(Context service, File[] files) {
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                scanFiles(service, childFiles);
            } else {
                recordUninstalledApk(service, file);
            }
        }
    }


    /**
     * A non-empty marker means the previous parse never reached the clearing step in
     * getArchiveInfo. It is appended to the saved list unless already present, then the marker is
     * cleared. Example: list "a.apk" and marker "b.apk" give "a.apk;b.apk". The broadcast goes out
     * on every scan while the list is non-empty.
     */
    private void handleScanErrors(Context service) {
        String pkgErrorPathTmp = getRemoteString(service, "read_user_uninstall_apk_file_path_error", "");
        Rlog.d("ReaderUnInstallApk", "上次子进程扫描apk奔溃的path --- " + pkgErrorPathTmp);
        String saveReadUninstallApkPathError = getRemoteString(service, "save_read_uninstall_apk_error_files", "");
        if (!TextUtils.isEmpty(pkgErrorPathTmp)) {
            if (!isRecordedError(service, pkgErrorPathTmp)) {
                if (!TextUtils.isEmpty(saveReadUninstallApkPathError)) {
                    saveReadUninstallApkPathError = saveReadUninstallApkPathError + ";" + pkgErrorPathTmp;
                } else {
                    saveReadUninstallApkPathError = pkgErrorPathTmp;
                }
                Rlog.d("ReaderUnInstallApk", "记录扫描apk奔溃的路径集 --- " + saveReadUninstallApkPathError);
                putRemoteString(service, "save_read_uninstall_apk_error_files", saveReadUninstallApkPathError);
            }
            putRemoteString(service, "read_user_uninstall_apk_file_path_error", "");
        }
        if (!TextUtils.isEmpty(saveReadUninstallApkPathError)) {
            Rlog.d("ReaderUnInstallApk", "发送广播 --- ");
            Intent intent = new Intent("com.brivitor.business.ACTION_SCAN_UN_INSTALL_APK_STAT");
            intent.putExtra("recordApkPaths", saveReadUninstallApkPathError);
            service.sendBroadcast(intent);
        }

    }

    /**
     * Exact string match against each entry of the saved list split on ';'; an empty path or an
     * empty list gives false.
     */
    private boolean isRecordedError(Context service, String pkgErrorPathTmp) {
        if (TextUtils.isEmpty(pkgErrorPathTmp)) {
            return false;
        }
        String saveReadUninstallApkPathError = getRemoteString(service, "save_read_uninstall_apk_error_files", "");
        if (!TextUtils.isEmpty(saveReadUninstallApkPathError)) {
            String[] args = saveReadUninstallApkPathError.split(";");
            for (int i = 0; i < args.length; ++i) {
                if (args[i].equals(pkgErrorPathTmp)) {
                    Rlog.d("ReaderUnInstallApk", "本次扫描过滤的apkPath --- " + pkgErrorPathTmp);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Synchronized on this instance. The suffix test is case-sensitive, so "X.APK" is ignored.
     * Paths in the crash list are dropped before parsing. A row with install flag 1 is inserted
     * only when the archive's package is not installed. Archives that fail to parse are still
     * inserted, with only the file name set.
     */
    private synchronized void recordUninstalledApk(Context service, File file) {
        if (!file.getName().endsWith(".apk")) {
            return;
        }
        UploadApkEntity item = new UploadApkEntity();
        long size = file.length();
        String sizeStr = FileSizeUtil.getFormatSize(size);
        String path = file.getPath();
        if (isRecordedError(service, path)) {
            return;
        }
        item.setSize(size);
        item.setApkSize(sizeStr);
        item.setApkPath(path);
        PackageInfo packageInfo = getArchiveInfo(service, path);
        item.setChecked(false);
        boolean isInstalled = false;
        if (packageInfo != null) {
            // isInstalled stays false when parsing fails, so unreadable archives are still
            // recorded.
            isInstalled = ApkUtils.apkIsInstalled(packageInfo.packageName, service);
            String appPackageName = packageInfo.applicationInfo.packageName;
            Rlog.e("UserPkgReaderPresenter", "包名：" + appPackageName);
            Drawable appDr = null;
            PackageManager pm = service.getPackageManager();
            if (pm != null && packageInfo.applicationInfo != null) {
                // Pointing both source paths at the archive lets PackageManager load the icon from
                // the uninstalled file.
                packageInfo.applicationInfo.sourceDir = file.getAbsolutePath();
                packageInfo.applicationInfo.publicSourceDir = file.getAbsolutePath();
                try {
                    appDr = pm.getApplicationIcon(packageInfo.applicationInfo);
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
            if (appDr != null) {
                String fileName = appPackageName.replace(".", "").replaceAll(" ", "").replaceAll("/", "");
                fileName += ".png";

                String iconCacheDir = this.iconCacheDir;
                File cacheDir = new File(iconCacheDir);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                File iconFile = new File(iconCacheDir + fileName);
                if (!iconFile.exists()) {
                    LocalImageHelper.saveApkIcon(iconFile.getAbsolutePath(), appDr);
                }

                item.setIconDrawable(iconFile.getAbsolutePath());
            }
            item.setApkName(file.getName());
            item.setApkPackageName(appPackageName);
        } else {
            item.setApkName(file.getName());
        }
        if (!isInstalled) {
            item.setIsInstall(1);
            // 将未安装包信息插入到数据库
            Rlog.d("allApk", "将未安装包信息插入到数据库:" + item.getApkName() + "  packName: " + item.getApkPackageName());
            DataManager.instance().dbFetcher().insertUpApk(service, item);
        }
    }

    /**
     * Returns null when parsing fails or throws. The marker is committed synchronously first, so
     * it survives if the process dies inside getPackageArchiveInfo.
     */
    private PackageInfo getArchiveInfo(Context service, String path) {
        PackageManager pm = service.getPackageManager();
        PackageInfo info = null;
        try {
            // The path is stored before parsing so that a crash while parsing leaves it recorded
            putRemoteString(service, "read_user_uninstall_apk_file_path_error", path);
            Rlog.d("ReaderUnInstallApk", "本次扫描的apkPath --- " + path);
            info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            Rlog.d("ReaderUnInstallApk", "清空" + path);
            // Reached only when parsing returns; if it throws, the marker stays set and the next
            // scan moves the path into the skip list.
            putRemoteString(service, "read_user_uninstall_apk_file_path_error", "");

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return info;
    }

    /**
     * commit() writes to disk before returning, which the crash marker relies on; apply() would
     * write asynchronously.
     */
    private void putRemoteString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("remote_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String getRemoteString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("remote_data", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * Returns -1 for a missing path or one that is not a regular file.
     */
    private long getFileSize(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return -1;
    }

}

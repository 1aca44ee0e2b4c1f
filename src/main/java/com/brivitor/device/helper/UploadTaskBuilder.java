/*
 * Turns files picked for upload and the chosen pads into upload task rows in the database, one per
 * file and pad. Each new candidate is checked against rows already stored: a row with the same pad
 * code and file path is refreshed and written back at once, and only unmatched candidates are
 * collected. addUploadTasks also keeps one group row per file path, which holds a running pad
 * count, while addUploadTasksForPads writes no group rows. After building, a per-pad size check
 * runs; if any pad exceeds it, the handler gets message 4 and no inserts or group updates happen,
 * otherwise they are written and the handler gets message 1.
 */
package com.brivitor.device.helper;

import android.os.Handler;
import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileGroupEntity;
import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.device.DeviceManager;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public class UploadTaskBuilder {

    /**
     * 添加上传文件
     */
    public static void addUploadTasks(
            long userId
            , List<GroupPadDetailBean> selectPadCodes
            , List<UploadApkEntity> apkList, List<UploadApkEntity> fileList
            , Handler handler) {
        DbFetcher dbFetcher = DataManager.instance().dbFetcher();
        // New task rows, new group rows and already stored group rows; all three are written only
        // after the size check passes.
        List<UploadingFileEntity> nowUpFileList = new ArrayList<>();
        List<UploadingFileGroupEntity> upLoadingFileGroupEntities = new ArrayList<>();
        List<UploadingFileGroupEntity> updateUpLoadingFileGroupEntities = new ArrayList<>();
        //需要上传的文件路径
        List<String> upFilePathList = new ArrayList<>();

        // A null list is skipped and an empty one adds nothing; selectPadCodes has no null check
        // here or in the helpers, so it must be non-null.
        if (apkList != null) {
            Rlog.d("repetitionUpFile", "选中 apkList  SIZE:" + apkList.size());
            Rlog.d("add_upFile", "选中的Apk  List:" + apkList.size());
            for (UploadApkEntity uploadApkEntity : apkList) {
                // Returns only the candidates with no stored row for the same pad and path;
                // matched rows have already been updated in the database by this call.
                List<UploadingFileEntity> list = buildTasksForApk(dbFetcher, selectPadCodes, uploadApkEntity, userId);
                nowUpFileList.addAll(list);
                //先添加组表
                UploadingFileGroupEntity groupEntity = getOrCreateGroup(dbFetcher, uploadApkEntity, list.size(), userId);
                //已经在数据库，属于续传
                if (groupEntity.get_id() > 0) {
                    // A group whose id is above zero is treated as stored, its pad count having
                    // just been raised, so it is updated; any other group goes to the insert list.
                    updateUpLoadingFileGroupEntities.add(groupEntity);
                } else {
                    upLoadingFileGroupEntities.add(groupEntity);
                }
                // These paths go to the size check as the paths of the current selection.
                upFilePathList.add(uploadApkEntity.getFile().getPath());
            }
        }
        // Same steps as the apk loop; a path that appears in both lists is processed once per
        // occurrence.
        if (fileList != null) {
            Rlog.d("repetitionUpFile", "选中 fileList  SIZE:" + fileList.size());
            Rlog.d("add_upFile", "选中的File  List:" + fileList.size());
            for (UploadApkEntity uploadFileEntity : fileList) {
                List<UploadingFileEntity> list = buildTasksForApk(dbFetcher, selectPadCodes, uploadFileEntity, userId);
                nowUpFileList.addAll(list);
                //先添加组表
                UploadingFileGroupEntity groupEntity = getOrCreateGroup(dbFetcher, uploadFileEntity, list.size(), userId);
                //已经在数据库，属于续传
                if (groupEntity.get_id() > 0) {
                    updateUpLoadingFileGroupEntities.add(groupEntity);
                } else {
                    upLoadingFileGroupEntities.add(groupEntity);
                }
                upFilePathList.add(uploadFileEntity.getFile().getPath());
            }
        }
        Rlog.d("add_upFile", "nowUpFileList size" + nowUpFileList.size());
        //超过上传升数后不能再添加到上传列表中去

        //本次上传文件总大小+上传列表中的文件总大小
        boolean upFl = isUploadSizeExceeded(dbFetcher, selectPadCodes, upFilePathList, userId);
        // Stored rows matched while building were updated before this check, so they stay updated
        // even when the limit is exceeded.
        if (upFl) {
            if (handler != null)
                handler.sendEmptyMessage(4);
        } else {
            // Empty lists are not passed to the database.
            if (nowUpFileList.size() > 0)
                dbFetcher.insertUpLoadingTask(SingletonHolder.APPLICATION, nowUpFileList);
            if (upLoadingFileGroupEntities.size() > 0)
                //添加组表
                dbFetcher.insertUploadingFileGroup(SingletonHolder.APPLICATION, upLoadingFileGroupEntities);
            //更新需要续传的文件
            if (updateUpLoadingFileGroupEntities.size() > 0)
                dbFetcher.updateUploadingFileGroup(SingletonHolder.APPLICATION, updateUpLoadingFileGroupEntities);
            if (handler != null)
                handler.sendEmptyMessage(1);
        }
    }

    /**
     * 上传文件总大小是否超出限制
     */
    private static boolean isUploadSizeExceeded(DbFetcher dbFetcher, List<GroupPadDetailBean> selectPadCodes, List<String> upFilePathList, long userId) {
        // The list's toString form minus its brackets, so paths /a.apk and /b.apk become the
        // single string "/a.apk, /b.apk".
        String filepath = upFilePathList.toString().replace("[", "").replace("]", "");
        // Pads are checked one by one and the first that exceeds the limit ends the loop with
        // true; an empty pad list gives false.
        for (GroupPadDetailBean padDetail : selectPadCodes) {
            List<UploadingFileEntity> allUpFileList = dbFetcher
                    .getUploadingListNotInFilepath(SingletonHolder.APPLICATION,
                            padDetail.getPadCode(), filepath, userId);
            long totalSize = 0;
            for (UploadingFileEntity uploadingFile : allUpFileList) {
                //跳过状态为2的任务
                if (2 != uploadingFile
                        .getUpLoadFileState()) {
                    // Size is read from the file on disk, and unlike the merge step there is no
                    // null check on getUpFile here.
                    long totalLength = uploadingFile.getUpFile().length();
                    totalSize += totalLength;
                }
            }
            Rlog.d("add_upFile", "正在上传列表文件大小：" + AmountUtils.convertFileSize(totalSize) + "  勾选的大小" + AmountUtils.convertFileSize(DeviceManager.getInstance().getUploadSize()));
            // The same DeviceManager upload size is added to each pad's own queued sum, so with
            // 300 selected and 200 queued the value passed with threshold 1024 is 500.
            boolean upFl = FileSizeUtil.isLargeFile(DeviceManager.getInstance().getUploadSize() + totalSize, 1024);
            if (upFl) {
                return true;
            }
        }
        return false;
    }


    /**
     * 合并已经存在的任务
     *
     * @param dbFetcher   数据库
     * @param task        新来的任务
     * @param dataFromSql 数据库中读出来的数据
     */
    private static boolean mergeExistingTask(DbFetcher dbFetcher, UploadingFileEntity task, List<UploadingFileEntity> dataFromSql) {
        Rlog.d("add_upFile", "需要加入的文件路径：" + task.getFilepath());
        for (UploadingFileEntity fromSql : dataFromSql) {
            // Rows lacking a file or path are skipped entirely, so they can neither lend an MD5
            // nor match.
            if (fromSql == null || fromSql.getUpFile() == null || fromSql.getUpFile().getPath() == null) {
                continue;
            }
            // The MD5 is taken from any earlier row with the same path, even one for another pad,
            // and only when that row's MD5 is non-empty and differs.
            if (TextUtils.equals(task.getFilepath(), fromSql.getFilepath())
                    && !TextUtils.isEmpty(fromSql.getMd5())
                    && !TextUtils.equals(fromSql.getMd5(), task.getMd5())) {
                task.setMd5(fromSql.getMd5());
            }
            Rlog.d("add_upFile", fromSql.getFileName() + ":文件路径：" + fromSql.getUpFile().getPath());
            // A match needs both the same pad code and the same path; the stored row keeps its
            // identity and takes the new task's display fields.
            if (TextUtils.equals(task.getPadCode(), fromSql.getPadCode())
                    && TextUtils.equals(task.getFilepath(), fromSql.getFilepath())) {
                Rlog.d("add_upFile", ": return true;：" + fromSql.getUpFile().getName());
                fromSql.setAutoInstall(task.getAutoInstall());
                fromSql.setUpLoadFileState(7);
                fromSql.setPadName(task.getPadName());
                fromSql.setFileIcon(task.getFileIcon());
                fromSql.setFilename(task.getFileName());
                //upload Url更换了，那么之前的进度失效
                if (!TextUtils.equals(fromSql.getUploadUrl(), task.getUploadUrl())) {
                    fromSql.setFinishedSize(0L);
                }
                fromSql.setUploadUrl(task.getUploadUrl());
                // Written immediately, before the caller's size check runs.
                dbFetcher.updateUpLoadingTask(SingletonHolder.APPLICATION, fromSql);
                // The first matching row ends the search, so later rows are neither updated nor
                // used for the MD5.
                return true;
            }
        }
        Rlog.d("add_upFile", ": return false;：");
        return false;
    }

    /**
     * 创建上传任务
     */
    private static List<UploadingFileEntity> buildTasksForApk(DbFetcher dbFetcher, List<GroupPadDetailBean> selectPadCodes, UploadApkEntity uploadApkEntity, long userId) {
        // Stored rows are fetched once per file by path and user across all pads, so every pad's
        // candidate is compared with the same list.
        List<UploadingFileEntity> dataFromSql = dbFetcher.getUploadingListByFilepath(SingletonHolder.APPLICATION, uploadApkEntity.getFile().getPath(), userId);

        List<UploadingFileEntity> nowUpFileList = new ArrayList<>();
        for (GroupPadDetailBean detailBean : selectPadCodes) {
            // One candidate per selected pad, each carrying its own current-time string and the
            // pad's upload server.
            UploadingFileEntity upLoadingFile =
                    new UploadingFileEntity(uploadApkEntity.getFile().getPath(),
                            uploadApkEntity.getApkName(),
                            uploadApkEntity.getIconDrawable(),
                            detailBean.getPadCode(),
                            detailBean.getPadName(),
                            DeviceManager.getInstance().getAutoInstall(),
                            uploadApkEntity.getApkPackageName(),
                            null,
                            String.valueOf(System.currentTimeMillis()),
                            detailBean.getUploadServer(),
                            userId, detailBean.getPadId());
            Rlog.d("add_upFile", uploadApkEntity.getApkName() + ":" + uploadApkEntity.getSize());
            // Total size comes from the selection entry, not from the file on disk.
            upLoadingFile.setTotalSize(uploadApkEntity.getSize());
            upLoadingFile.setUpLoadFileState(7);
            //添到正在上传列表
            if (!mergeExistingTask(dbFetcher, upLoadingFile, dataFromSql)) {
                nowUpFileList.add(upLoadingFile);
                Rlog.d("add_upFile", "添加" + upLoadingFile.getFileName() + "到上传列表");
                Rlog.d("add_upFile", "nowUpFileList size" + nowUpFileList.size());
            }
        }
        return nowUpFileList;
    }

    /**
     * The count passed in is the number of new tasks for this path, so merged pads are not counted
     * again.
     */
    private static UploadingFileGroupEntity getOrCreateGroup(DbFetcher dbFetcher, UploadApkEntity uploadApkEntity, int size, long userId) {
        //数据库查询该组文件是否有正在上传的
        UploadingFileGroupEntity uploadingFileGroup = dbFetcher.getUpFileGroup(SingletonHolder.APPLICATION, uploadApkEntity.getFile().getPath(), userId);
        if (uploadingFileGroup == null) {
            //如果没有就重新建立
            uploadingFileGroup =
                    new UploadingFileGroupEntity(uploadApkEntity.getFile().getPath(),
                            uploadApkEntity.getApkName(),
                            uploadApkEntity.getIconDrawable(),
                            uploadApkEntity.getApkPackageName(),
                            size,
                            userId);
        } else {
            // Example: a stored count of 3 with 2 new pads becomes 5; with 0 new pads the count
            // stays but the state is still set to 7.
            uploadingFileGroup.setTotalPadCount(uploadingFileGroup.getTotalPadCount() + size);
            uploadingFileGroup.setUpLoadFileState(7);
        }
        return uploadingFileGroup;
    }

    /**
     * 添加上传文件
     */
    public static void addUploadTasksForPads(long userId, List<GroupPadDetailBean> selectPadCodes
            , List<UploadApkEntity> apkList, List<UploadApkEntity> fileList, Handler handler) {
        // Builds the same task rows pad by pad instead of file by file, and keeps no group rows.
        DbFetcher dbFetcher = DataManager.instance().dbFetcher();
        List<UploadingFileEntity> nowUpFileList = new ArrayList<>();
        // When both lists are given, stored rows for a pad are fetched twice, once per list.
        for (GroupPadDetailBean padDetail : selectPadCodes) {
            if (apkList != null) {
                Rlog.d("repetitionUpFile", "选中 apkList  SIZE:" + apkList.size());
                Rlog.d("add_upFile", "选中的Apk  List:" + apkList.size());
                nowUpFileList.addAll(buildTasksForPad(dbFetcher, padDetail, apkList, userId));
            }
            if (fileList != null) {
                Rlog.d("repetitionUpFile", "选中 fileList  SIZE:" + fileList.size());
                Rlog.d("add_upFile", "选中的File  List:" + fileList.size());
                nowUpFileList.addAll(buildTasksForPad(dbFetcher, padDetail, fileList, userId));
            }
        }
        Rlog.d("add_upFile", "nowUpFileList size" + nowUpFileList.size());
        // Paths are gathered separately here because building was done per pad; apk paths come
        // first, then file paths.
        List<String> filenamesList = new ArrayList<>();
        if (apkList != null) {
            for (UploadApkEntity uploadFileEntity : apkList) {
                filenamesList.add(uploadFileEntity.getFile().getPath());
            }
        }
        if (fileList != null) {
            for (UploadApkEntity uploadFileEntity : fileList) {
                filenamesList.add(uploadFileEntity.getFile().getPath());
            }
        }
        //超过上传升数后不能再添加到上传列表中去
        boolean upFl = isUploadSizeExceeded(dbFetcher, selectPadCodes, filenamesList, userId);
        if (upFl) {
            if (handler != null)
                handler.sendEmptyMessage(4);
        } else {
            // No group inserts or updates follow, unlike addUploadTasks.
            if (nowUpFileList.size() > 0)
                dbFetcher.insertUpLoadingTask(SingletonHolder.APPLICATION, nowUpFileList);
            if (handler != null)
                handler.sendEmptyMessage(1);
        }
    }

    private static List<UploadingFileEntity> buildTasksForPad(DbFetcher dbFetcher, GroupPadDetailBean detailBean, List<UploadApkEntity> fileList, long userId) {
        // Stored rows are limited to this pad, so an MD5 can be copied only from this pad's own
        // rows.
        List<UploadingFileEntity> dataFromSql = dbFetcher.getUploadingList(SingletonHolder.APPLICATION, detailBean.getPadCode(), userId);
        List<UploadingFileEntity> toUploadTasks = new ArrayList<>();
        // One candidate per file for this pad, compared against the same pad-scoped rows.
        for (UploadApkEntity uploadFileEntity : fileList) {
            UploadingFileEntity upLoadingFile =
                    new UploadingFileEntity(uploadFileEntity.getFile().getPath(),
                            uploadFileEntity.getApkName(),
                            uploadFileEntity.getIconDrawable(),
                            detailBean.getPadCode(),
                            detailBean.getPadName(),
                            DeviceManager.getInstance().getAutoInstall(),
                            uploadFileEntity.getApkPackageName(),
                            null,
                            String.valueOf(System.currentTimeMillis()),
                            detailBean.getUploadServer(),
                            userId, detailBean.getPadId());
            Rlog.d("add_upFile", uploadFileEntity.getApkName() + ":" + uploadFileEntity.getSize());
            upLoadingFile.setTotalSize(uploadFileEntity.getSize());
            upLoadingFile.setUpLoadFileState(7);
            //添到正在上传列表
            if (!mergeExistingTask(dbFetcher, upLoadingFile, dataFromSql)) {
                toUploadTasks.add(upLoadingFile);
                Rlog.d("add_upFile", "添加" + upLoadingFile.getFileName() + "到上传列表");
                Rlog.d("add_upFile", "nowUpFileList size" + toUploadTasks.size());
            }
        }
        return toUploadTasks;
    }
}

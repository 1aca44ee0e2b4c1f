package com.brivitor.device.helper;

import android.content.Context;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.basic.helper.UpLoadUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one UpLoadUtil per task id, for every pad; one is reused only for the pad code last used.
 */
public class UploadManager {

    private Map<Integer, UpLoadUtil> upLoadUtils = new ConcurrentHashMap<>();
    private Context context;
    private static UploadManager myUploadQueue;
    private static String addressOfPhone;

    private UploadManager() {
        context = SingletonHolder.APPLICATION;
    }

    public static synchronized UploadManager getInstance() {
        if (myUploadQueue == null) {
            myUploadQueue = new UploadManager();
        }
        return myUploadQueue;
    }

    /**
     * Synchronized like the other methods, as it reads and changes the shared static
     * pad code.
     */
    public synchronized void upload(UploadingFileEntity upLoadingFileTask, boolean isAgainUp) {
        UpLoadUtil upLoadUtil;
        String addressOfPhoneNew = upLoadingFileTask.getPadCode();

        String uploadUrl = upLoadingFileTask.getUploadUrl();
        upLoadUtil = upLoadUtils.get(upLoadingFileTask.get_id());
        Rlog.d("uploadLogic", "添加上传队列:" + upLoadingFileTask.getFileName() + " MD5:" + upLoadingFileTask.getMd5());
        // An existing uploader is reused only while the pad code matches the one last used.
        if (upLoadUtil != null && addressOfPhoneNew.equals(addressOfPhone)) {

            Rlog.d("uploadLogic", upLoadingFileTask.getFileName() + "isAgainUp :" + isAgainUp);
            //重新上传，否则继续上传
            if (isAgainUp) {

                // On a retry the old uploader is dropped from the map and a fresh one started from
                // the beginning.
                upLoadUtils.remove(upLoadingFileTask.get_id());
                upLoadUtil = UpLoadUtil.getInstance(context, uploadUrl);
                upLoadUtil.starUpLoadFile(addressOfPhoneNew, upLoadingFileTask, uploadUrl);
                upLoadUtils.put(upLoadingFileTask.get_id(), upLoadUtil);
            } else {
                upLoadUtil.setContinue(upLoadingFileTask);
            }
        } else {

            Rlog.d("uploadLogic", upLoadingFileTask.getFileName() + "  upLoadUtil  == null ");
            // Switching to another pad keeps the earlier pad's uploaders in the map, so they run on
            // and stop and delete still find them.
            if (!addressOfPhoneNew.equals(addressOfPhone)) {
                // 换手机
                addressOfPhone = addressOfPhoneNew;
            }
            // An uploader this task kept from before the pad switch is stopped before it is
            // replaced.
            stop(upLoadingFileTask);

            upLoadUtil = UpLoadUtil.getInstance(context, uploadUrl);
            upLoadUtil.starUpLoadFile(addressOfPhoneNew, upLoadingFileTask, uploadUrl);
            upLoadUtils.put(upLoadingFileTask.get_id(), upLoadUtil);
        }

    }

    public synchronized void stop(UploadingFileEntity upLoadingFileTask) {
        UpLoadUtil upLoadUtil = upLoadUtils.get(upLoadingFileTask.get_id());
        if (upLoadUtil != null) {
            upLoadUtil.setStop();
        }
    }

    public synchronized void delete(UploadingFileEntity upLoadingFileTask) {
        UpLoadUtil upLoadUtil = upLoadUtils.get(upLoadingFileTask.get_id());
        upLoadUtils.remove(upLoadingFileTask.get_id());
        if (upLoadUtil != null) {
            upLoadUtil.delete();
        }
    }

    /**
     * 若任务没有文件或没有在LoadUtils中，则被认为需要重新上传
     */
    public synchronized boolean needsUpload(UploadingFileEntity upLoadingFileTask) {
        if (upLoadingFileTask.getUpFile() == null) {
            return true;
        }
        UpLoadUtil upLoadUtil = upLoadUtils.get(upLoadingFileTask.get_id());
        if (upLoadUtil == null) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Reads a download's progress and reconciles its stored record with the file on disk.
 * checkDownloadComplete loads the record through the shared DAO and resets stored progress when
 * the file has vanished. When no progress is stored, it accepts an existing file only if the
 * file's MD5 equals the expected hash, and deletes it otherwise.
 */
package com.jalvinia.libnetwork.okhttp.download.util;

import android.text.TextUtils;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.util.Md5Utils;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.db.dao.DownloadDao;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;

import java.io.File;

public class DownloadUtils {

    public static long getDownloadedLength(DownloadInfo downloadInfo){
        return downloadInfo.getAlreadyLength();
    }

    private static long getFileLength(DownloadInfo downloadInfo) {
        File file = new File(downloadInfo.getFileLocalPath());
        if (!file.exists()) {
            return 0;
        }

        return file.length();
    }

    /**
     * Returns true only when no progress is stored and the file's hash matches a non-empty
     * expected md5. For example, stored alreadyLength 0 with a matching file gives true, while
     * stored alreadyLength 500 with the file present gives false and changes nothing.
     */
    public static boolean checkDownloadComplete(DownloadInfo downloadInfo){
        DownloadDao dao = SqliteDownloadDao.getInstance(NetworkManager.getInstance().getContext());
        // find fills and returns its argument, so downloadInfo1 and downloadInfo are the same
        // object from here on.
        DownloadInfo downloadInfo1 = dao.find(downloadInfo);
        File file = new File(downloadInfo.getFileLocalPath());

        if(downloadInfo1.getAlreadyLength() > 0){
            if(!file.exists()){
                // The file is gone while progress is recorded, so progress is reset to 0 and
                // saved, and the record no longer counts bytes that are missing.
                downloadInfo1.setAlreadyLength(0);
                dao.save(downloadInfo1);
            }
        }else {
            if(file.exists()){
                String localFileMd5 = Md5Utils.getFileMd5(downloadInfo.getFileLocalPath());
                if(!TextUtils.isEmpty(localFileMd5) && !TextUtils.isEmpty(downloadInfo.getMd5())
                        && localFileMd5.equals(downloadInfo.getMd5())){
                    // Marks the record as fully downloaded in memory only, since it is not saved
                    // here.
                    downloadInfo1.setAlreadyLength(downloadInfo1.getTotalLength());
                    return true;
                }else{
                    file.delete();
                }
            }
        }
        return false;
    }
}

/*
 * Declares the storage operations for download records: save, look up by key fields, list one
 * user's records, delete, and release the database.
 */
package com.jalvinia.libnetwork.okhttp.download.db.dao;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;

import java.util.List;

public interface DownloadDao {

    void save(DownloadInfo info);

    /**
     * 必须保证以下字段满足在表中是唯一的，否则返回的结果很有可能有误！
     * fileUrl、fileLocalPath、md5、userId：删除条件
     */
    int delete(DownloadInfo info);

    DownloadInfo find(DownloadInfo info);

    List<DownloadInfo> findByUserId(String userId);

    void close();
}

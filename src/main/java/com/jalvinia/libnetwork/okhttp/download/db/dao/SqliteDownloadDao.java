/*
 * Stores download records in the SQLite table through one process-wide instance, which opens its
 * read and write handles lazily. save updates the row matching URL, local path and md5, and
 * inserts a row only when no row was updated. find and delete also match userId. Every path stores
 * and matches a null md5 as the empty string, so records saved without a hash can still be found.
 * Exceptions are caught and printed, so a failure shows up as an unchanged argument, an empty list
 * or a zero count.
 */
package com.jalvinia.libnetwork.okhttp.download.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvinia.libnetwork.util.Logger;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class SqliteDownloadDao implements DownloadDao {
    private DBHelper dbHelper;
    private SQLiteDatabase readDb = null;
    private SQLiteDatabase writeDb = null;

    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile SqliteDownloadDao instance;

    private SqliteDownloadDao(Context context) {
        dbHelper = new DBHelper(context);
    }

    public static SqliteDownloadDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInfo.class) {
                if (instance == null) {
                    // The application context is kept, so the long-lived helper holds that context
                    // and not the caller's.
                    instance = new SqliteDownloadDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized DownloadInfo find(DownloadInfo downloadInfo) {
        Cursor cursor = null;
        try {
            if (readDb == null) {
                readDb = dbHelper.getReadableDatabase();
            }
            // All four key fields must match exactly; a null md5 is looked up as the empty string
            // that save stores for it.
            cursor = readDb.query(DBHelper.TABLE_NAME, null,
                    "fileUrl = ? and fileLocalPath = ? and md5 = ? and userId = ?"
                    , new String[]{downloadInfo.getFileUrl(), downloadInfo.getFileLocalPath(),
                            downloadInfo.getMd5() == null ? "" : downloadInfo.getMd5(), downloadInfo.getUserId()}, null, null, null);
            while (cursor.moveToNext()) {
                downloadInfo = readRow(cursor, downloadInfo);
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return downloadInfo;
    }

    @Override
    public List<DownloadInfo> findByUserId(String userId) {
        Cursor cursor = null;
        List<DownloadInfo> list = new ArrayList<>();
        try {
            if (readDb == null) {
                readDb = dbHelper.getReadableDatabase();
            }
            cursor = readDb.query(DBHelper.TABLE_NAME, null, "userId = ?",
                    new String[]{userId == null ? "" : userId}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(readRow(cursor, new DownloadInfo()));
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Copies every stored column except _id into the given object and returns it, so find can
     * reuse its argument and findByUserId can fill a fresh one.
     */
    private DownloadInfo readRow(Cursor cursor, DownloadInfo downloadInfo) {
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String fileUrl = cursor.getString(cursor.getColumnIndex("fileUrl"));
        String fileLocalPath = cursor.getString(cursor.getColumnIndex("fileLocalPath"));
        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
        long totalLength = cursor.getLong(cursor.getColumnIndex("totalLength"));
        long alreadyLength = cursor.getLong(cursor.getColumnIndex("alreadyLength"));

        downloadInfo.setUserId(userId);
        downloadInfo.setFileUrl(fileUrl);
        downloadInfo.setFileLocalPath(fileLocalPath);
        downloadInfo.setMd5(md5);
        downloadInfo.setTotalLength(totalLength);
        downloadInfo.setAlreadyLength(alreadyLength);
        return downloadInfo;
    }

    @Override
    public synchronized void save(DownloadInfo downloadInfo) {
        ContentValues values = new ContentValues();
        values.put("userId", downloadInfo.getUserId());
        values.put("fileUrl", downloadInfo.getFileUrl());
        values.put("fileLocalPath", downloadInfo.getFileLocalPath());
        values.put("md5", downloadInfo.getMd5() == null ? "" : downloadInfo.getMd5());
        values.put("totalLength", downloadInfo.getTotalLength());
        values.put("alreadyLength", downloadInfo.getAlreadyLength());

        // The update match leaves out userId, so saving the same URL, path and md5 for another
        // user rewrites that row's userId and adds no row.
        String whereStr = "fileUrl = ? and fileLocalPath = ? and md5 = ?";
        String[] whereAy = new String[]{downloadInfo.getFileUrl(), downloadInfo.getFileLocalPath(),
                downloadInfo.getMd5() == null ? "" : downloadInfo.getMd5()};

        try {
            if (writeDb == null) {
                writeDb = dbHelper.getReadableDatabase();
            }
            int updateResult = writeDb.update(DBHelper.TABLE_NAME, values,
                    whereStr, whereAy);

            // Zero updated rows means no matching record exists yet, so a new row is inserted.
            // insert returns -1 on failure, which is only logged.
            if (updateResult == 0) {
                long insertResult = writeDb.insert(DBHelper.TABLE_NAME,
                        null, values);
                if (insertResult == -1) {
                    Logger.e("NetworkManager", "insert downloadinfo failed: fileUrl=" + downloadInfo.getFileUrl());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public synchronized int delete(DownloadInfo downloadInfo) {
        try {
            if (writeDb == null) {
                writeDb = dbHelper.getReadableDatabase();
            }
            return writeDb.delete(DBHelper.TABLE_NAME, "fileUrl = ? and " +
                            "fileLocalPath = ? and md5 = ? and userId = ?",
                    new String[]{downloadInfo.getFileUrl(), downloadInfo.getFileLocalPath(),
                            downloadInfo.getMd5() == null ? "" : downloadInfo.getMd5(), downloadInfo.getUserId()});
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void close() {
        try {
            if (readDb != null) {
                readDb.close();
            }
            if (writeDb != null) {
                writeDb.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

package com.brivitor.bizdownload.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.brivitor.bizdownload.core.DownloadTask;

/**
 * Room implementation of DownloadDao, written like room-compiler's output.
 */
public class DownloadDaoImpl implements DownloadDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DownloadTask> __insertionAdapterOfDownloadTask;
    private final EntityDeletionOrUpdateAdapter<DownloadTask> __updateAdapterOfDownloadTask;

    public DownloadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadTask = new EntityInsertionAdapter<DownloadTask>(__db) {
            @Override
            public String createQuery() {
                // The column order here sets the bind positions 1 to 13 in bindTask.
                return "INSERT OR REPLACE INTO `download`(`gameId`,`url`,`fileName`,`title`,`thumbnail`,`filePath`,`finishedSize`,`totalSize`,`versionCode`,`versionName`,`packageName`,`downloadState`,`oneWord`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadTask value) {
                bindTask(stmt, value);
            }
        };
        this.__updateAdapterOfDownloadTask = new EntityDeletionOrUpdateAdapter<DownloadTask>(__db) {
            @Override
            public String createQuery() {
                // Positions 1 to 13 are the new values. Position 14 is the gameId in the WHERE
                // clause.
                return "UPDATE OR ABORT `download` SET `gameId` = ?,`url` = ?,`fileName` = ?,`title` = ?,`thumbnail` = ?,`filePath` = ?,`finishedSize` = ?,`totalSize` = ?,`versionCode` = ?,`versionName` = ?,`packageName` = ?,`downloadState` = ?,`oneWord` = ? WHERE `gameId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadTask value) {
                bindTask(stmt, value);
                // The row is found by the task's own gameId, so the update cannot move a task to
                // another id.
                stmt.bindLong(14, value.getGameId());
            }
        };
    }

    /**
     * The shared order must match both INSERT and UPDATE column lists. A column added to one must
     * be added to the other and here.
     */
    private static void bindTask(SupportSQLiteStatement stmt, DownloadTask value) {
        stmt.bindLong(1, value.getGameId());
        bindString(stmt, 2, value.getUrl());
        bindString(stmt, 3, value.getFileName());
        bindString(stmt, 4, value.getTitle());
        bindString(stmt, 5, value.getThumbnail());
        bindString(stmt, 6, value.getFilePath());
        stmt.bindLong(7, value.getFinishedSize());
        stmt.bindLong(8, value.getTotalSize());
        stmt.bindLong(9, value.getVersionCode());
        bindString(stmt, 10, value.getVersionName());
        bindString(stmt, 11, value.getPackageName());
        bindString(stmt, 12, value.getDownloadState());
        bindString(stmt, 13, value.getOneWord());
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        // Nullable strings are bound explicitly as NULL.
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(DownloadTask task) {
        // The insert runs inside its own transaction, which is rolled back unless
        // setTransactionSuccessful is reached.
        __db.beginTransaction();
        try {
            // The row id is returned. REPLACE deletes any row with the same gameId first.
            long _result = __insertionAdapterOfDownloadTask.insertAndReturnId(task);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(DownloadTask task) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // An error from UPDATE OR ABORT leaves the transaction unmarked, and endTransaction
            // rolls it back.
            _total += __updateAdapterOfDownloadTask.handle(task);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DownloadTask queryByPackageName(String packageName) {
        final String _sql = "SELECT * FROM download WHERE packageName = ? LIMIT 1";
        // A pooled statement with one argument. It must be released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // No matching row gives null rather than an empty task.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            DownloadTask _result = new DownloadTask();
            // Columns are looked up by name, so the order the migration appended them in does not
            // matter. A missing column throws.
            _result.setGameId(_cursor.getInt(_cursor.getColumnIndexOrThrow("gameId")));
            _result.setUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("url")));
            _result.setFileName(_cursor.getString(_cursor.getColumnIndexOrThrow("fileName")));
            _result.setTitle(_cursor.getString(_cursor.getColumnIndexOrThrow("title")));
            _result.setThumbnail(_cursor.getString(_cursor.getColumnIndexOrThrow("thumbnail")));
            _result.setFilePath(_cursor.getString(_cursor.getColumnIndexOrThrow("filePath")));
            _result.setFinishedSize(_cursor.getLong(_cursor.getColumnIndexOrThrow("finishedSize")));
            _result.setTotalSize(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalSize")));
            _result.setVersionCode(_cursor.getInt(_cursor.getColumnIndexOrThrow("versionCode")));
            _result.setVersionName(_cursor.getString(_cursor.getColumnIndexOrThrow("versionName")));
            _result.setPackageName(_cursor.getString(_cursor.getColumnIndexOrThrow("packageName")));
            _result.setDownloadState(_cursor.getString(_cursor.getColumnIndexOrThrow("downloadState")));
            _result.setOneWord(_cursor.getString(_cursor.getColumnIndexOrThrow("oneWord")));
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}

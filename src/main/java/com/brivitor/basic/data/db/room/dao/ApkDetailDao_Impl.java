/*
 * Runs ApkDetailDao's two operations against a RoomDatabase. saveApkDetail binds the entity's
 * eleven fields into an INSERT OR REPLACE statement inside a transaction. queryAll reads every row
 * through a cursor and copies each column into a new entity. The column list in the insert SQL,
 * the bind indexes and the cursor column names must all agree with the table. If one changes, the
 * others must change with it.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.constant.DbTblName;
import com.brivitor.basic.data.db.room.entity.ApkDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ApkDetailDao_Impl implements ApkDetailDao {
    /**
     * Shared database handle; both the insertion adapter and queryAll run against it.
     */
    private final RoomDatabase __db;
    /**
     * Holds the compiled insert statement and the bind logic that saveApkDetail reuses on each
     * call.
     */
    private final EntityInsertionAdapter<com.brivitor.basic.data.db.room.entity.ApkDetailEntity> __insertionAdapterOfApkDetailEntity;

    public ApkDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfApkDetailEntity = new EntityInsertionAdapter<com.brivitor.basic.data.db.room.entity.ApkDetailEntity>(__db) {
            @Override
            public String createQuery() {
                // The eleven backticked columns map in order to placeholders 1 to 11, which bind
                // fills with the same numbering.
                return "INSERT OR REPLACE INTO `" + DbTblName.TABLE_APK_DETAIL + "`(`id`,`name`,`apkSize`,`icon`,`downloadUrl`,`apkVersion`,`updateTime`,`content`,`packageName`,`downloadProgress`,`downloadState`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, com.brivitor.basic.data.db.room.entity.ApkDetailEntity value) {
                // The id is bound as-is, so an id of 0 is stored as 0 and replaces any existing
                // row 0.
                stmt.bindLong(1, value.getId());
                // Nullable String fields bind SQL NULL explicitly, because binding a null String
                // would throw.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getApkSize() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getApkSize());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIcon());
                }
                if (value.getDownloadUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDownloadUrl());
                }
                if (value.getApkVersion() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getApkVersion());
                }
                // updateTime is a boxed Long, so null is stored as NULL rather than as 0.
                if (value.getUpdateTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getUpdateTime());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContent());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPackageName());
                }
                // Progress and state are primitives and are always bound as numbers.
                stmt.bindLong(10, value.getDownloadProgress());
                stmt.bindLong(11, value.getDownloadState());
            }
        };
    }

    @Override
    public void saveApkDetail(ApkDetailEntity response) {
        // The insert commits only once setTransactionSuccessful has run; an exception skips that
        // line, so endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfApkDetailEntity.insert(response);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ApkDetailEntity> queryAll() {
        final String _sql = "SELECT * FROM " + DbTblName.TABLE_APK_DETAIL;
        // The query string has no placeholders, hence zero bound arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
            // table lacking any of the eleven columns fails here, before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfApkSize = _cursor.getColumnIndexOrThrow("apkSize");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("downloadUrl");
            final int _cursorIndexOfApkVersion = _cursor.getColumnIndexOrThrow("apkVersion");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("downloadState");
            // The list is sized to the row count up front; an empty table yields an empty list,
            // never null.
            final List<ApkDetailEntity> _result = new ArrayList<ApkDetailEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ApkDetailEntity _item;
                _item = new ApkDetailEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpApkSize;
                _tmpApkSize = _cursor.getString(_cursorIndexOfApkSize);
                _item.setApkSize(_tmpApkSize);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final String _tmpDownloadUrl;
                _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                _item.setDownloadUrl(_tmpDownloadUrl);
                final String _tmpApkVersion;
                _tmpApkVersion = _cursor.getString(_cursorIndexOfApkVersion);
                _item.setApkVersion(_tmpApkVersion);
                final Long _tmpUpdateTime;
                // The NULL check keeps a missing updateTime as null instead of reading it as a
                // number.
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmpUpdateTime = null;
                } else {
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                _item.setUpdateTime(_tmpUpdateTime);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
                _item.setDownloadProgress(_tmpDownloadProgress);
                final int _tmpDownloadState;
                _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
                _item.setDownloadState(_tmpDownloadState);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor and returns the pooled query object even when
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Carries out ClipboardDao's operations on a RoomDatabase. The constructor builds one insertion
 * adapter and five reusable write statements. Each write acquires its statement, binds arguments
 * in the SQL's placeholder order, and executes it inside a transaction. It then ends the
 * transaction and releases the statement in a finally block. The two reads bind their arguments
 * into a pooled query, then map cursor columns onto ClipboardEntity.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.constant.DbTblName;
import com.brivitor.basic.data.db.room.entity.ClipboardEntity;

import java.util.ArrayList;
import java.util.List;

/** 剪贴板表的操作封装
 */
public class ClipboardDao_Impl implements ClipboardDao {

    /**
     * Database handle shared by every statement and query below.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<com.brivitor.basic.data.db.room.entity.ClipboardEntity> __insertionAdapterOfClipboardEntity;
    /**
     * Each of these five statements is compiled once and handed out through acquire; every acquire
     * must be paired with a release, or the statement cannot be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateClipoardTime;
    private final SharedSQLiteStatement __preparedStmtOfUpdateClipboardContent;
    private final SharedSQLiteStatement __preparedStmtOfDeleteClipboardById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteClipboardFromDatabase;
    private final SharedSQLiteStatement __preparedStmtOfDeleteClipoardTable;

    public ClipboardDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClipboardEntity = new EntityInsertionAdapter<com.brivitor.basic.data.db.room.entity.ClipboardEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an integer primary key takes a fresh
                // rowid. For example, id 0 with content "abc" adds a new row, while id 7 replaces
                // row 7.
                return "INSERT OR REPLACE INTO `" + DbTblName.TABLE_CLIPBOARD + "`(`id`,`content`,`create_time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, com.brivitor.basic.data.db.room.entity.ClipboardEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                // create_time is a primitive long and is always bound.
                stmt.bindLong(3, value.getCreate_time());
            }
        };
        this.__preparedStmtOfUpdateClipoardTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // create_time is placeholder 1 and content is placeholder 2, the order
                // updateClipoardTime binds them in.
                final String _query = "update " + DbTblName.TABLE_CLIPBOARD + " set create_time=? where content=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateClipboardContent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The order here is the reverse of the time update: content is placeholder 1 and
                // id is placeholder 2.
                final String _query = "update " + DbTblName.TABLE_CLIPBOARD + " set content=? where id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteClipboardById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from " + DbTblName.TABLE_CLIPBOARD + " where id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteClipboardFromDatabase = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from " + DbTblName.TABLE_CLIPBOARD + " where content=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteClipoardTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM " + DbTblName.TABLE_CLIPBOARD;
                return _query;
            }
        };
    }

    @Override
    public void insertClipoard(ClipboardEntity clipboardEntity) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfClipboardEntity.insert(clipboardEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateClipoardTime(String content, long currentTimeStamp) {
        // The statement is acquired before the transaction and released only after endTransaction,
        // so it returns to reuse whether or not the update committed.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClipoardTime.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, currentTimeStamp);
            _argIndex = 2;
            // A null content binds NULL, and "content = NULL" matches no row in SQL, so the call
            // changes nothing.
            if (content == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, content);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateClipoardTime.release(_stmt);
        }
    }

    @Override
    public void updateClipboardContent(int id, String content) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClipboardContent.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (content == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, content);
            }
            _argIndex = 2;
            // The id goes into placeholder 2 to match "where id=?"; an id with no row updates
            // nothing and raises no error.
            _stmt.bindLong(_argIndex, id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateClipboardContent.release(_stmt);
        }
    }

    @Override
    public void deleteClipboardById(int id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClipboardById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            // The count of deleted rows is discarded, so deleting an absent id is a silent no-op.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteClipboardById.release(_stmt);
        }
    }

    @Override
    public void deleteClipboardFromDatabase(String content) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClipboardFromDatabase.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // As with the time update, null content binds NULL and deletes nothing.
            if (content == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, content);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteClipboardFromDatabase.release(_stmt);
        }
    }

    @Override
    public void deleteClipoardTable() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClipoardTable.acquire();
        __db.beginTransaction();
        try {
            // The statement has no placeholders, so it executes straight away and removes all
            // rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteClipoardTable.release(_stmt);
        }
    }

    @Override
    public List<ClipboardEntity> queryClipoardAll() {
        // The DESC order puts the largest create_time, the most recent entry, first.
        final String _sql = "SELECT * FROM " + DbTblName.TABLE_CLIPBOARD + " ORDER BY create_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            // Sized to the row count; an empty table returns an empty list.
            final List<com.brivitor.basic.data.db.room.entity.ClipboardEntity> _result = new ArrayList<com.brivitor.basic.data.db.room.entity.ClipboardEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final com.brivitor.basic.data.db.room.entity.ClipboardEntity _item;
                _item = new com.brivitor.basic.data.db.room.entity.ClipboardEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final long _tmpCreate_time;
                _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreate_time(_tmpCreate_time);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ClipboardEntity getClipboardByContent(String content) {
        final String _sql = "SELECT * FROM " + DbTblName.TABLE_CLIPBOARD + " where content=?";
        // One placeholder, filled below with the content or NULL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (content == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, content);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final com.brivitor.basic.data.db.room.entity.ClipboardEntity _result;
            // moveToFirst is false when nothing matches, so the method returns null and callers
            // must check for it; with several matches only the first cursor row is mapped.
            if (_cursor.moveToFirst()) {
                _result = new com.brivitor.basic.data.db.room.entity.ClipboardEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final long _tmpCreate_time;
                _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreate_time(_tmpCreate_time);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released even if mapping the row throws.
            _cursor.close();
            _statement.release();
        }
    }
}

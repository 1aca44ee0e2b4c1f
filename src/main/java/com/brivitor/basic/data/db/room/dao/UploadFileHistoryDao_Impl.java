/*
 * Stores, changes and reads rows of the upload_file_history table through a RoomDatabase, so
 * callers work with UploadFileHistoryEntity objects instead of SQL. The constructor prepares an
 * insertion adapter, a delete adapter, an update adapter and two shared statements. Each write
 * method wraps one of these in a transaction that commits only when no exception escapes. The two
 * read methods run a pooled query ordered by createTime, newest first, and map every cursor row
 * back into an entity; the second one caps the row count. The insert and update binders bind the
 * same sixteen columns in the same order, so a column change must be made in both binders and in
 * both cursor mappings.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.UploadFileHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UploadFileHistoryDao on top of the one RoomDatabase passed in; every field below is
 * built once in the constructor and reused for the life of the object.
 */
public class UploadFileHistoryDao_Impl implements UploadFileHistoryDao {
    /**
     * Supplies transactions and query execution for every method; each adapter and shared
     * statement is tied to this same database.
     */
    private final RoomDatabase __db;
    /**
     * Writes a whole entity with INSERT OR REPLACE and serves both the single insert and the list
     * insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUploadFileHistoryEntity;
    /**
     * Deletes by primary key only, so every other field of the passed entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUploadFileHistoryEntity;
    /**
     * Rewrites all sixteen columns of the row whose _id matches the entity.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUploadFileHistoryEntity;
    /**
     * Reusable statement for the bulk readStatus change; it is acquired before each use and
     * released afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateHistoriesReadStatus;
    /**
     * Reusable statement that removes every row of the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUploadFileHistory;

    /**
     * Creates the adapters and shared statements for the given database. Each one supplies its SQL
     * through createQuery, and the entity adapters also supply their value binding through bind.
     */
    public UploadFileHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadFileHistoryEntity = new EntityInsertionAdapter<UploadFileHistoryEntity>(__db) {
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL so the database assigns the key. A
                // nonzero _id that already exists makes OR REPLACE drop the old row and write this
                // one. Example: _id 0 inserts a row with a fresh key; _id 7 while row 7 exists
                // replaces row 7.
                return "INSERT OR REPLACE INTO `upload_file_history`(`_id`,`upLoadFileState`,`filepath`,`filename`,`fileIcon`,`finishedSize`,`padCode`,`padName`,`autoInstall`,`packageName`,`md5`,`fileTrack`,`uploadUrl`,`readStatus`,`result`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UploadFileHistoryEntity value) {
                // Placeholder numbers follow the column list in the query, from 1 for _id to 16
                // for createTime. Changing either order without the other writes values into the
                // wrong columns.
                stmt.bindLong(1, value.get_id());
                stmt.bindLong(2, value.getUpLoadFileState());
                // Nullable String fields are bound with bindNull when null, because a null value
                // has to go through bindNull rather than bindString.
                if (value.getFilepath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFilepath());
                }

                if (value.getFilename() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFilename());
                }

                if (value.getFileIcon() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFileIcon());
                }

                // upLoadFileState, finishedSize, readStatus and createTime come from primitive
                // getters, so they are always bound as numbers and never as NULL.
                stmt.bindLong(6, value.getFinishedSize());
                if (value.getPadCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPadCode());
                }

                if (value.getPadName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPadName());
                }

                if (value.getAutoInstall() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAutoInstall());
                }

                if (value.getPackageName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPackageName());
                }

                if (value.getMd5() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMd5());
                }

                if (value.getFileTrack() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getFileTrack());
                }

                if (value.getUploadUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUploadUrl());
                }

                stmt.bindLong(14, value.getReadStatus());
                if (value.getResult() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getResult());
                }

                stmt.bindLong(16, value.getCreateTime());
            }
        };
        this.__deletionAdapterOfUploadFileHistoryEntity = new EntityDeletionOrUpdateAdapter<UploadFileHistoryEntity>(__db) {
            public String createQuery() {
                // Only _id takes part in the match, so an entity whose _id is in no row deletes
                // nothing.
                return "DELETE FROM `upload_file_history` WHERE `_id` = ?";
            }

            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UploadFileHistoryEntity value) {
                stmt.bindLong(1, value.get_id());
            }
        };
        this.__updateAdapterOfUploadFileHistoryEntity = new EntityDeletionOrUpdateAdapter<UploadFileHistoryEntity>(__db) {
            public String createQuery() {
                // Under UPDATE OR ROLLBACK, a constraint failure rolls back the whole enclosing
                // transaction, not just this statement. _id is set to the same value it is matched
                // on, so the key itself never changes.
                return "UPDATE OR ROLLBACK `upload_file_history` SET `_id` = ?,`upLoadFileState` = ?,`filepath` = ?,`filename` = ?,`fileIcon` = ?,`finishedSize` = ?,`padCode` = ?,`padName` = ?,`autoInstall` = ?,`packageName` = ?,`md5` = ?,`fileTrack` = ?,`uploadUrl` = ?,`readStatus` = ?,`result` = ?,`createTime` = ? WHERE `_id` = ?";
            }

            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UploadFileHistoryEntity value) {
                stmt.bindLong(1, value.get_id());
                stmt.bindLong(2, value.getUpLoadFileState());
                if (value.getFilepath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFilepath());
                }

                if (value.getFilename() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFilename());
                }

                if (value.getFileIcon() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFileIcon());
                }

                stmt.bindLong(6, value.getFinishedSize());
                if (value.getPadCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPadCode());
                }

                if (value.getPadName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPadName());
                }

                if (value.getAutoInstall() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAutoInstall());
                }

                if (value.getPackageName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPackageName());
                }

                if (value.getMd5() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMd5());
                }

                if (value.getFileTrack() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getFileTrack());
                }

                if (value.getUploadUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUploadUrl());
                }

                stmt.bindLong(14, value.getReadStatus());
                if (value.getResult() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getResult());
                }

                stmt.bindLong(16, value.getCreateTime());
                // Placeholder 17 is the WHERE key and gets the same _id as placeholder 1, so an
                // entity whose _id is in no row updates nothing.
                stmt.bindLong(17, value.get_id());
            }
        };
        this.__preparedStmtOfUpdateHistoriesReadStatus = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "update upload_file_history set readStatus=? where readStatus!=?";
            }
        };
        this.__preparedStmtOfDeleteAllUploadFileHistory = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Has no WHERE clause, so every row is removed.
                return "delete from upload_file_history";
            }
        };
    }

    /**
     * Saves one entity in its own transaction; it replaces any row that has the same nonzero _id.
     */
    public void insertUploadFileHistory(UploadFileHistoryEntity uploadFileHistoryEntity) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfUploadFileHistoryEntity.insert(uploadFileHistoryEntity);
            // Marks the transaction for commit. If the insert throws, this step is skipped and
            // endTransaction rolls the write back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Sits in finally so the transaction is closed after both success and failure.
            this.__db.endTransaction();
        }

    }

    /**
     * Writes all entities in one transaction, so an exception on any element leaves none of the
     * list stored. An empty list commits without writing a row.
     */
    public void insertUploadFileHistories(List<UploadFileHistoryEntity> uploadFileHistoryEntities) {
        this.__db.beginTransaction();

        try {
            // The raw Iterable cast selects the adapter's Iterable overload, which binds and
            // inserts each element in turn.
            this.__insertionAdapterOfUploadFileHistoryEntity.insert((Iterable)uploadFileHistoryEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Deletes the row whose _id equals the entity's _id; the entity's other fields may hold any
     * values.
     */
    public void deleteUploadFileHistory(UploadFileHistoryEntity uploadFileHistoryEntity) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfUploadFileHistoryEntity.handle(uploadFileHistoryEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Deletes each listed entity by _id inside one transaction, so a failure on any element undoes
     * the whole batch.
     */
    public void deleteUploadFileHistories(List<UploadFileHistoryEntity> uploadFileHistoryEntities) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfUploadFileHistoryEntity.handleMultiple(uploadFileHistoryEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Overwrites every column of the stored row with the entity's values. If no row has this _id,
     * nothing changes and no error is raised.
     */
    public void updateUploadFileHistory(UploadFileHistoryEntity uploadFileHistoryEntity) {
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfUploadFileHistoryEntity.handle(uploadFileHistoryEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Applies the full-row update to each element in one transaction. Because of OR ROLLBACK, a
     * constraint failure on one row also undoes the updates made before it.
     */
    public void updateUploadFileHistories(List<UploadFileHistoryEntity> uploadFileHistoryEntities) {
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfUploadFileHistoryEntity.handleMultiple(uploadFileHistoryEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Sets readStatus to status on every row, and writes only the rows that currently hold a
     * different value.
     */
    public void updateHistoriesReadStatus(int status) {
        // The statement is acquired before the transaction starts and released in finally after it
        // ends, so it is handed back even when the update throws.
        android.arch.persistence.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateHistoriesReadStatus.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.bindLong(1, status);
            // The same status goes into the WHERE placeholder. Example: status 1 over rows holding
            // 0, 1 and 2 changes the rows holding 0 and 2 and leaves the row holding 1 untouched.
            _stmt.bindLong(2, status);
            // The count of changed rows that this returns is dropped, so callers cannot tell how
            // many rows changed.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateHistoriesReadStatus.release(_stmt);
        }

    }

    /**
     * Empties upload_file_history with one statement inside a transaction, and releases the shared
     * statement afterwards.
     */
    public void deleteAllUploadFileHistory() {
        android.arch.persistence.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllUploadFileHistory.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllUploadFileHistory.release(_stmt);
        }

    }

    /**
     * Returns every row as a new entity, newest createTime first. An empty table gives an empty
     * list, never null.
     */
    public List<UploadFileHistoryEntity> getAllUploadFileHistories() {
        // Takes a pooled query with zero bind arguments; the finally block releases it back to the
        // pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from upload_file_history order by createTime desc", 0);
        Cursor _cursor = this.__db.query(_statement);

        List<UploadFileHistoryEntity> _list;
        try {
            // Looks up each column position once by name before the loop. getColumnIndexOrThrow
            // throws if a column is missing from the result, so a renamed column fails here before
            // any row is read.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
            int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
            int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
            int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
            int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
            int _cursorIndexOfPadCode = _cursor.getColumnIndexOrThrow("padCode");
            int _cursorIndexOfPadName = _cursor.getColumnIndexOrThrow("padName");
            int _cursorIndexOfAutoInstall = _cursor.getColumnIndexOrThrow("autoInstall");
            int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            int _cursorIndexOfFileTrack = _cursor.getColumnIndexOrThrow("fileTrack");
            int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
            int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            // getCount sizes the list to the exact number of result rows.
            List<UploadFileHistoryEntity> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpFilepath = _cursor.getString(_cursorIndexOfFilepath);
                String _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                String _tmpFileIcon = _cursor.getString(_cursorIndexOfFileIcon);
                long _tmpFinishedSize = _cursor.getLong(_cursorIndexOfFinishedSize);
                String _tmpPadCode = _cursor.getString(_cursorIndexOfPadCode);
                String _tmpPadName = _cursor.getString(_cursorIndexOfPadName);
                String _tmpAutoInstall = _cursor.getString(_cursorIndexOfAutoInstall);
                String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                String _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                String _tmpFileTrack = _cursor.getString(_cursorIndexOfFileTrack);
                String _tmpUploadUrl = _cursor.getString(_cursorIndexOfUploadUrl);
                String _tmpResult = _cursor.getString(_cursorIndexOfResult);
                // The constructor takes the twelve text and size values in this order. Swapping
                // two String arguments would still compile but put the values into the wrong
                // fields.
                UploadFileHistoryEntity _item = new UploadFileHistoryEntity(_tmpFilepath, _tmpFilename, _tmpFileIcon, _tmpFinishedSize, _tmpPadCode, _tmpPadName, _tmpAutoInstall, _tmpPackageName, _tmpMd5, _tmpFileTrack, _tmpUploadUrl, _tmpResult);
                // _id, upLoadFileState, readStatus and createTime are not constructor arguments,
                // so they are set afterwards; _id is read as an int.
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
                _item.setReadStatus(_cursor.getInt(_cursorIndexOfReadStatus));
                _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _result.add(_item);
            }

            _list = _result;
        } finally {
            // Closes the cursor and returns the query to its pool even if mapping throws. Because
            // _list is assigned only after the loop, a partly built list is never returned.
            _cursor.close();
            _statement.release();
        }

        return _list;
    }

    /**
     * Returns at most counts rows, newest createTime first. Example: counts 3 over five rows gives
     * the three latest, and counts 0 gives an empty list. In SQLite a negative LIMIT means no
     * limit, so a negative counts returns every row.
     */
    public List<UploadFileHistoryEntity> getUploadFileHistories(int counts) {

        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from upload_file_history order by createTime desc limit ?", 1);
        // The limit is bound as parameter 1 rather than written into the SQL text, so the same
        // query text serves any counts.
        _statement.bindLong(1, counts);
        Cursor _cursor = this.__db.query(_statement);

        List<UploadFileHistoryEntity> _list;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfUpLoadFileState = _cursor.getColumnIndexOrThrow("upLoadFileState");
            int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
            int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
            int _cursorIndexOfFileIcon = _cursor.getColumnIndexOrThrow("fileIcon");
            int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
            int _cursorIndexOfPadCode = _cursor.getColumnIndexOrThrow("padCode");
            int _cursorIndexOfPadName = _cursor.getColumnIndexOrThrow("padName");
            int _cursorIndexOfAutoInstall = _cursor.getColumnIndexOrThrow("autoInstall");
            int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            int _cursorIndexOfFileTrack = _cursor.getColumnIndexOrThrow("fileTrack");
            int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
            int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            List<UploadFileHistoryEntity> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpFilepath = _cursor.getString(_cursorIndexOfFilepath);
                String _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                String _tmpFileIcon = _cursor.getString(_cursorIndexOfFileIcon);
                long _tmpFinishedSize = _cursor.getLong(_cursorIndexOfFinishedSize);
                String _tmpPadCode = _cursor.getString(_cursorIndexOfPadCode);
                String _tmpPadName = _cursor.getString(_cursorIndexOfPadName);
                String _tmpAutoInstall = _cursor.getString(_cursorIndexOfAutoInstall);
                String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                String _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                String _tmpFileTrack = _cursor.getString(_cursorIndexOfFileTrack);
                String _tmpUploadUrl = _cursor.getString(_cursorIndexOfUploadUrl);
                String _tmpResult = _cursor.getString(_cursorIndexOfResult);
                // The mapping matches getAllUploadFileHistories field for field, so a column
                // change must be made in both loops.
                UploadFileHistoryEntity _item = new UploadFileHistoryEntity(_tmpFilepath, _tmpFilename, _tmpFileIcon, _tmpFinishedSize, _tmpPadCode, _tmpPadName, _tmpAutoInstall, _tmpPackageName, _tmpMd5, _tmpFileTrack, _tmpUploadUrl, _tmpResult);
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setUpLoadFileState(_cursor.getInt(_cursorIndexOfUpLoadFileState));
                _item.setReadStatus(_cursor.getInt(_cursorIndexOfReadStatus));
                _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _result.add(_item);
            }

            _list = _result;
        } finally {
            _cursor.close();
            // Releases the query only after the cursor is closed, on every path.
            _statement.release();
        }

        return _list;
    }
}

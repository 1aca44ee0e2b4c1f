/*
 * Carries out UploadOneDayFileDao against a RoomDatabase. Inserts go through an INSERT OR REPLACE
 * adapter. The update, single delete and full clear each use a reusable shared statement that is
 * acquired, bound, run inside a transaction and released. Reading maps each row back into an
 * UploadFileEntity through its setters. Update and delete match rows by filepath, not by _id.
 */
package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.UploadFileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database and four reusable write helpers, all created in the constructor and none
 * rebuilt per call.
 */
public class UploadOneDayFileDao_Impl implements UploadOneDayFileDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfUploadFileEntity;
    private final SharedSQLiteStatement __preparedStmtOfUpdateADayFileTask;
    private final SharedSQLiteStatement __preparedStmtOfDeleteADayFileTask;
    private final SharedSQLiteStatement __preparedStmtOfDeleteADayFileTable;

    public UploadOneDayFileDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadFileEntity = new EntityInsertionAdapter<UploadFileEntity>(__db) {
            public String createQuery() {
                // nullif(?, 0) stores NULL for an _id of 0 so the database picks the key; a
                // nonzero _id that already exists is replaced.
                return "INSERT OR REPLACE INTO `upload_one_day_file`(`_id`,`filepath`,`fileName`,`fileSize`) VALUES (nullif(?, 0),?,?,?)";
            }

            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UploadFileEntity value) {
                // Binds _id, filepath, fileName and fileSize in that order to match placeholders 1
                // to 4.
                stmt.bindLong(1, value.get_id());
                if (value.getFilepath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFilepath());
                }

                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }

                stmt.bindLong(4, value.getFileSize());
            }
        };
        this.__preparedStmtOfUpdateADayFileTask = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The placeholders run fileName, fileSize, filepath, which differs from the
                // method's parameter order, so binding follows the SQL and not the signature.
                return "update upload_one_day_file set fileName=?, fileSize=? where filepath=?";
            }
        };
        this.__preparedStmtOfDeleteADayFileTask = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // If NULL is bound here, filepath=NULL is never true in SQL, so no row is deleted.
                return "delete from upload_one_day_file where filepath=?";
            }
        };
        this.__preparedStmtOfDeleteADayFileTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM upload_one_day_file";
            }
        };
    }

    public void insertADayFileTask(UploadFileEntity uploadFileEntity) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfUploadFileEntity.insert(uploadFileEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Writes the whole list in one transaction, so one failed insert leaves none of it stored.
     */
    public void insertADayFileListTask(List<UploadFileEntity> uploadFileEntityList) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfUploadFileEntity.insert((Iterable)uploadFileEntityList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Changes fileName and fileSize on every row with this filePath. A path that matches no row
     * changes nothing and raises no error.
     */
    public void updateADayFileTask(String filePath, String fileName, long fileSize) {
        android.arch.persistence.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateADayFileTask.acquire();
        this.__db.beginTransaction();

        try {
            if (fileName == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, fileName);
            }

            _stmt.bindLong(2, fileSize);
            // A null filePath still runs the update, but the NULL comparison matches no row.
            if (filePath == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, filePath);
            }

            // The count of changed rows is dropped.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released in finally after endTransaction, so the statement is given back even when
            // the update throws.
            this.__preparedStmtOfUpdateADayFileTask.release(_stmt);
        }

    }

    /**
     * Removes every row whose filepath equals filePath, so duplicate paths are all deleted
     * together.
     */
    public void deleteADayFileTask(String filePath) {
        android.arch.persistence.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteADayFileTask.acquire();
        this.__db.beginTransaction();

        try {
            if (filePath == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, filePath);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteADayFileTask.release(_stmt);
        }

    }

    /**
     * Empties the table in one transaction.
     */
    public void deleteADayFileTable() {
        android.arch.persistence.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteADayFileTable.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteADayFileTable.release(_stmt);
        }

    }

    /**
     * Returns all rows with no ORDER BY, so the list order is whatever SQLite yields. An empty
     * table gives an empty list.
     */
    public List<UploadFileEntity> getUpFileOneDayTask() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from upload_one_day_file", 0);
        Cursor _cursor = this.__db.query(_statement);

        List<UploadFileEntity> _list;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
            int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
            int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
            List<UploadFileEntity> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                // Each entity is built with the no-argument constructor and filled through four
                // setters.
                UploadFileEntity _item = new UploadFileEntity();
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setFilepath(_cursor.getString(_cursorIndexOfFilepath));
                _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
                _result.add(_item);
            }

            _list = _result;
        } finally {
            // Closes the cursor and releases the pooled query on every path.
            _cursor.close();
            _statement.release();
        }

        return _list;
    }
}

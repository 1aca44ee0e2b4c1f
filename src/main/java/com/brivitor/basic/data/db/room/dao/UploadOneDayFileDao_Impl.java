package com.brivitor.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.e;
import android.arch.persistence.room.f;
import android.database.Cursor;

import com.brivitor.basic.data.db.room.entity.UploadFileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for upload_one_day_file. Each write is wrapped in a transaction that commits only if no
 * exception is thrown.
 */
public class UploadOneDayFileDao_Impl implements UploadOneDayFileDao {
    private final RoomDatabase __db;
    private final c_2 __insertionAdapterOfUploadFileEntity;
    private final f __preparedStmtOfUpdateADayFileTask;
    private final f __preparedStmtOfDeleteADayFileTask;
    private final f __preparedStmtOfDeleteADayFileTable;

    public UploadOneDayFileDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadFileEntity = new c_2<UploadFileEntity>(__db) {
            public String a() {
                // An id of 0 is turned into NULL so that SQLite generates the key. Bind indexes 1
                // to 4 follow this column list.
                return "INSERT OR REPLACE INTO `upload_one_day_file`(`_id`,`filepath`,`fileName`,`fileSize`) VALUES (nullif(?, 0),?,?,?)";
            }

            public void a(android.arch.persistence.db.f stmt, UploadFileEntity value) {
                stmt.a(1, value.get_id());
                if (value.getFilepath() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getFilepath());
                }

                if (value.getFileName() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getFileName());
                }

                stmt.a(4, value.getFileSize());
            }
        };
        this.__preparedStmtOfUpdateADayFileTask = new f(__db) {
            public String a() {
                return "update upload_one_day_file set fileName=?, fileSize=? where filepath=?";
            }
        };
        this.__preparedStmtOfDeleteADayFileTask = new f(__db) {
            public String a() {
                return "delete from upload_one_day_file where filepath=?";
            }
        };
        this.__preparedStmtOfDeleteADayFileTable = new f(__db) {
            public String a() {
                return "DELETE FROM upload_one_day_file";
            }
        };
    }

    public void insertADayFileTask(UploadFileEntity uploadFileEntity) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfUploadFileEntity.a(uploadFileEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void insertADayFileListTask(List<UploadFileEntity> uploadFileEntityList) {
        this.__db.beginTransaction();

        try {
            // The whole list is inserted under one transaction. An exception on any element rolls
            // back the earlier ones too.
            this.__insertionAdapterOfUploadFileEntity.a((Iterable)uploadFileEntityList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Bind order is fileName, fileSize, then filePath, following the placeholders in the SQL
     * rather than the parameter order of this method.
     */
    public void updateADayFileTask(String filePath, String fileName, long fileSize) {
        android.arch.persistence.db.f _stmt = this.__preparedStmtOfUpdateADayFileTask.c();
        this.__db.beginTransaction();

        try {
            if (fileName == null) {
                _stmt.a(1);
            } else {
                _stmt.a(1, fileName);
            }

            _stmt.a(2, fileSize);
            // A null path binds NULL, and the WHERE clause then matches no row, so the call
            // quietly updates nothing.
            if (filePath == null) {
                _stmt.a(3);
            } else {
                _stmt.a(3, filePath);
            }

            _stmt.b();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement is released after endTransaction in every path, including when
            // execution throws.
            this.__preparedStmtOfUpdateADayFileTask.a(_stmt);
        }

    }

    public void deleteADayFileTask(String filePath) {
        android.arch.persistence.db.f _stmt = this.__preparedStmtOfDeleteADayFileTask.c();
        this.__db.beginTransaction();

        try {
            // As with the update, a null path binds NULL and deletes nothing.
            if (filePath == null) {
                _stmt.a(1);
            } else {
                _stmt.a(1, filePath);
            }

            _stmt.b();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteADayFileTask.a(_stmt);
        }

    }

    /**
     * Clears every row, but the table itself stays in place.
     */
    public void deleteADayFileTable() {
        android.arch.persistence.db.f _stmt = this.__preparedStmtOfDeleteADayFileTable.c();
        this.__db.beginTransaction();

        try {
            _stmt.b();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteADayFileTable.a(_stmt);
        }

    }

    /**
     * No ORDER BY is given, so callers must not rely on the row order.
     */
    public List<UploadFileEntity> getUpFileOneDayTask() {
        e _statement = e.a("select * from upload_one_day_file", 0);
        Cursor _cursor = this.__db.query(_statement);

        List<UploadFileEntity> _list;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfFilepath = _cursor.getColumnIndexOrThrow("filepath");
            int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
            int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
            List<UploadFileEntity> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                // Uses the no-argument constructor and setters, unlike the history entity, which
                // needs its text fields passed to the constructor.
                UploadFileEntity _item = new UploadFileEntity();
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                _item.setFilepath(_cursor.getString(_cursorIndexOfFilepath));
                _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
                _result.add(_item);
            }

            _list = _result;
        } finally {
            _cursor.close();
            _statement.d();
        }

        return _list;
    }
}

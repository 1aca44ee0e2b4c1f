/*
 * Opens a SQLite database with one table of download records. Each row has an autoincrement id,
 * the user id, file URL, local path and md5, and the total and already-downloaded lengths.
 */
package com.jalvinia.libnetwork.okhttp.download.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "downloadinfo";

    private static final String DATABASE_NAME = "libnetwork.db";

    /**
     * onUpgrade is empty, so raising this version would open the database without changing the
     * table's columns.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * IF NOT EXISTS keeps this statement harmless when the table is already there.
     */
    private static final String CREATE_TABLE_SQL = " CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + "(_id integer primary key autoincrement, userId text, fileUrl text, fileLocalPath text, md5 text, " +
            "totalLength integer, alreadyLength integer)";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TABLE_SQL);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

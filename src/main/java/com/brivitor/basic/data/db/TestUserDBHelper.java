/*
 * Opens the user database file at schema version 5 and only records what happens into the text
 * buffer updownInfo. It never creates or changes tables. Its create, upgrade and downgrade
 * callbacks append a line instead of running SQL, so the file's tables stay as they are.
 * scanUserDatabase opens the database, which triggers those callbacks first, then reads the Room
 * user table and appends the version and the column names.
 */
package com.brivitor.basic.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.brivitor.basic.data.db.room.constant.DbTblName;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;

/**
 * <p/>
 * for test
 */
public class TestUserDBHelper extends SQLiteOpenHelper {

    /**
     * Shared log text; every callback and scan step appends to it, and nothing here resets it.
     */
    private String updownInfo = "TestUserDBHelper... ";

    public TestUserDBHelper(@Nullable Context context) {
        // Version 5 is compared with the file's stored version when the database is first opened,
        // which decides whether onCreate, onUpgrade or onDowngrade runs.
        super(context, DbTblName.DB_USER, null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        updownInfo += "\nonCreate, just for test, so do nothing.";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        updownInfo += "\nonUpgrade from " + oldVersion + " to " + newVersion;
    }

    /**
     * Overriding this stops SQLiteOpenHelper's default downgrade handling, which throws, so a
     * newer file on disk can still be opened here.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        updownInfo = updownInfo + "\nonDowngrade from " + oldVersion + " to " + newVersion;
    }

    public void scanUserDatabase() {
        updownInfo += "\nscanUserDatabase start...";
        // The first call here opens the file and runs the version callbacks above before the
        // query.
        SQLiteDatabase database = getReadableDatabase();
        if (database == null) {
            updownInfo += "\ndatabase == null...return";
            return;
        }
        int version = database.getVersion();
        Cursor dbCursor;
        try {
            updownInfo += "\nquery to get table info:\n";
            // Selects every row and column; if the query throws, for example because the table is
            // missing, the message is printed, the database closed and the scan ends.
            dbCursor = database.query(DbTblName.TABLE_USER_INFO_ROOM, null, null, null, null, null, null);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            database.close();
            return;
        }
        if (dbCursor == null) {
            updownInfo += "\ndbCursor == null...return";
            return;
        }
        String columns[] = dbCursor.getColumnNames();
        updownInfo += "\nUser's data base info is:";

        // Appends the version and then each column name followed by a comma, e.g. "version:5" then
        // "columns: id,username,".
        updownInfo = updownInfo.concat("\nversion:").concat(String.valueOf(version))
                .concat("\ncolumns:\n");
        for (String column : columns) {
            updownInfo = updownInfo.concat(column).concat(",");
        }

        while (dbCursor.moveToNext()) {
            int nameIndex = dbCursor.getColumnIndex("username");
            String name = dbCursor.getString(nameIndex);
        }
        // Both the cursor and the database are closed once the rows have been walked.
        dbCursor.close();
        database.close();
    }
}

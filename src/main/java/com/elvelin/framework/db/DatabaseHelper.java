/*
 * Opens the app's SQLite database through one helper, built lazily with the application context on
 * the first getInstance. On a new database onCreate runs the statements from SQLConstants. The
 * record methods keep search histories in tables with a record column, where _id gives the order.
 */
package com.elvelin.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvelin.framework.common.SQLConstants;
import com.elvelin.framework.db.columns.RecordEntity;
import com.selberix.asdsellerapk.MaisidiApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database (the tables of SQLConstants); here also the search histories: one table per
 * history (record_account, record_order, ...), newest first, each text kept once.
 */
public class DatabaseHelper extends SQLiteOpenHelper implements SQLConstants {
    private static DatabaseHelper instance;

    private DatabaseHelper() {
        super(MaisidiApplication.getContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * synchronized so that two threads cannot build two helpers; the instance is never reset.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet, and runs the
        // listed SQLConstants statements in order.
        for (String sql : new String[]{CREATE_TABLE_RECORD_ACCOUNT, CREATE_TABLE_RECORD_CUSTOMER, CREATE_TABLE_RECORD_ORDER,
                CREATE_TABLE_RECORD_PICKSHOPPING, CREATE_TABLE_MESSAGE, CREATE_TABLE_CONVERSATION, CREATE_TABLE_LOG,
                CREATE_TABLE_GUIDE, CREATE_TABLE_SELLER_INFO, CREATE_TABLE_LOGINFO, CREATE_TABLE_TROLLEY}) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deleting the equal text and inserting it again gives it a higher _id, so a repeated search
     * moves to the top instead of appearing twice.
     */
    public void insertRecord(String table, String record) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(table, "record = ?", new String[]{record});
        ContentValues values = new ContentValues();
        values.put("record", record);
        db.insert(table, null, values);
    }

    /** The records that start with the keyword, newest first. */
    public List<RecordEntity> queryRecords(String table, String keyword) {
        List<RecordEntity> records = new ArrayList<>();
        // keyword% matches the records that begin with keyword, and a null or empty keyword gives
        // % and so returns all of them. Any % or _ inside the keyword acts as a wildcard, and
        // SQLite's LIKE ignores ASCII case.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"record"}, "record LIKE ?",
                new String[]{(keyword == null ? "" : keyword) + "%"}, null, null, _ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                RecordEntity entity = new RecordEntity();
                entity.record = cursor.getString(0);
                records.add(entity);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Empties the whole history table named.
     */
    public void deleteRecords(String table) {
        getWritableDatabase().delete(table, null, null);
    }
}

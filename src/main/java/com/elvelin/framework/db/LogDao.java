/*
 * Reads every row of the log table into LogEntity objects. delete removes only the rows of the
 * given entities, by their _id, so rows added after queryAll stay, while deleteAll empties the
 * table.
 */
package com.elvelin.framework.db;

import android.database.Cursor;

import com.elvelin.framework.entry.LogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device logs waiting for upload (table log).
 */
public class LogDao {
    private static final LogDao INSTANCE = new LogDao();

    public static LogDao getInstance() {
        return INSTANCE;
    }

    public List<LogEntity> queryAll() {
        List<LogEntity> logs = new ArrayList<>();
        // A null column list selects every column, and each value is fetched by name, so column
        // order does not matter; a missing column makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query("log", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                LogEntity log = new LogEntity();
                // _id is kept so that delete can find the row again.
                log._id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                log.user_id = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
                log.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                log.code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                log.manufacturer = cursor.getString(cursor.getColumnIndexOrThrow("manufacturer"));
                log.brand = cursor.getString(cursor.getColumnIndexOrThrow("brand"));
                log.model = cursor.getString(cursor.getColumnIndexOrThrow("model"));
                log.createdate = cursor.getString(cursor.getColumnIndexOrThrow("createdate"));
                log.isdebug = cursor.getString(cursor.getColumnIndexOrThrow("isdebug"));
                log.system_version = cursor.getString(cursor.getColumnIndexOrThrow("system_version"));
                log.apptype = cursor.getString(cursor.getColumnIndexOrThrow("apptype"));
                log.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                log.cpu = cursor.getString(cursor.getColumnIndexOrThrow("cpu"));
                logs.add(log);
            }
        } finally {
            cursor.close();
        }
        return logs;
    }

    public void deleteAll() {
        DatabaseHelper.getInstance().getWritableDatabase().delete("log", null, null);
    }

    /**
     * Issues one DELETE per entity by its _id; an entity whose row is already gone matches
     * nothing, and an empty list deletes nothing.
     */
    public void delete(List<LogEntity> logs) {
        for (LogEntity log : logs) {
            DatabaseHelper.getInstance().getWritableDatabase().delete("log", "_id = ?", new String[]{String.valueOf(log._id)});
        }
    }
}

/*
 * Reads every row of the loginfo table into LogInfoEntity objects, and deletes the given entries
 * by seller_id and logon_time, the pair that identifies a row here since no _id is read.
 */
package com.elvelin.framework.db;

import android.database.Cursor;

import com.elvelin.framework.entry.LogInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller info logs waiting for upload (table loginfo).
 */
public class LogInfoDao {
    private static final LogInfoDao INSTANCE = new LogInfoDao();

    public static LogInfoDao getInstance() {
        return INSTANCE;
    }

    public List<LogInfoEntity> queryAll() {
        List<LogInfoEntity> logs = new ArrayList<>();
        // Columns are looked up by name in the full row, and a missing column throws.
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query("loginfo", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                LogInfoEntity log = new LogInfoEntity();
                log.seller_id = cursor.getString(cursor.getColumnIndexOrThrow("seller_id"));
                log.logon_time = cursor.getLong(cursor.getColumnIndexOrThrow("logon_time"));
                log.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                log.value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                log.page = cursor.getString(cursor.getColumnIndexOrThrow("page"));
                logs.add(log);
            }
        } finally {
            cursor.close();
        }
        return logs;
    }

    /**
     * Every row with the same seller_id and logon_time is removed, so two entries at the same time
     * go together.
     */
    public void delete(List<LogInfoEntity> logs) {
        for (LogInfoEntity log : logs) {
            DatabaseHelper.getInstance().getWritableDatabase().delete("loginfo", "seller_id = ? AND logon_time = ?",
                    new String[]{log.seller_id, String.valueOf(log.logon_time)});
        }
    }
}

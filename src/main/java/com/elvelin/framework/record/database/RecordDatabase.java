/*
 * Keeps request and screen log entries in one SQLite table, reached through a process-wide helper
 * from getInstance. saveRemote and saveActivity write the object with Java serialization into the
 * data blob. markSpecial sets or clears a row's special flag, and clear deletes either the marked
 * rows or all of them. query reads rows back newest first, deserializing each blob and deriving
 * the row's time from the concrete type it finds.
 */
package com.elvelin.framework.record.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The request and screen log, newest first; each record is kept serialized.
 */
public class RecordDatabase extends SQLiteOpenHelper {
    /**
     * Created lazily under the class lock. It is bound to the application context, so no activity
     * is kept alive by it.
     */
    private static RecordDatabase instance;

    private RecordDatabase(Context context) {
        // Opens record.db at version 1, and onUpgrade does nothing at that version.
        super(context, "record.db", null, 1);
    }

    public static synchronized RecordDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new RecordDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id autoincrements, giving the insert order that query sorts on. special defaults to 0,
        // so every new row starts unmarked.
        db.execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY AUTOINCREMENT, special INTEGER NOT NULL DEFAULT 0, data BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveRemote(RemoteRecord record) {
        save(record);
    }

    public void saveActivity(ActivityRecord record) {
        save(record);
    }

    /**
     * Only data is written, and the special column takes its default of 0.
     */
    private void save(Serializable concrete) {
        ContentValues values = new ContentValues();
        values.put("data", serialize(concrete));
        getWritableDatabase().insert("record", null, values);
    }

    /**
     * Matches by record.id alone, so the record should come from query. An id that matches no row
     * changes nothing.
     */
    public void markSpecial(Record record, boolean special) {
        ContentValues values = new ContentValues();
        values.put("special", special ? 1 : 0);
        getWritableDatabase().update("record", values, "id = ?", new String[]{String.valueOf(record.id)});
    }

    /** Clears the marked records, or all of them. */
    public void clear(boolean justSpecial) {
        // A null where clause deletes every row.
        getWritableDatabase().delete("record", justSpecial ? "special = 1" : null, null);
    }

    public List<Record> query(boolean justSpecial) {
        List<Record> records = new ArrayList<>();
        // id DESC puts the most recent insert first.
        Cursor cursor = getReadableDatabase().query("record", new String[]{"id", "special", "data"},
                justSpecial ? "special = 1" : null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                Record record = new Record();
                record.id = cursor.getLong(0);
                record.special = cursor.getInt(1) == 1;
                record.concrete = deserialize(cursor.getBlob(2));
                // A RemoteRecord gives startTimeMillis and an ActivityRecord gives time. Anything
                // else, including null from an unreadable blob, gets 0.
                record.time = record.concrete instanceof RemoteRecord ? ((RemoteRecord) record.concrete).startTimeMillis
                        : record.concrete instanceof ActivityRecord ? ((ActivityRecord) record.concrete).time : 0;
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    private static byte[] serialize(Serializable object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            // Write failures, such as a record holding a non-serializable field, surface as
            // IllegalStateException and abort the save.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static Object deserialize(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // An unreadable blob yields null rather than an exception. The row is still listed,
            // with a null concrete and time 0.
            return null;
        }
    }
}

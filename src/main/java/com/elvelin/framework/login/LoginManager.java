package com.elvelin.framework.login;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selberix.asdsellerapk.MaisidiApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The accounts that have signed in on this device (the record table), which the login screens
 * count against their limit.
 */
public class LoginManager extends SQLiteOpenHelper implements SQLConstants {
    private static LoginManager instance;

    private LoginManager() {
        super(MaisidiApplication.getContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_RECORD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** How many accounts have signed in here. */
    public int getAccountCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "record");
    }

    /** 1 when the account has signed in here before, else 0. */
    public int countAccount(String account) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "record", "account = ?", new String[]{account});
    }

    /** Keeps the account, once. */
    public void addAccount(String account) {
        if (countAccount(account) > 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("dateStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        getWritableDatabase().insert("record", null, values);
    }
}

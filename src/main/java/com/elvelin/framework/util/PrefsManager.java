/*
 * One lazily created instance wraps a single private preferences file opened with the application
 * context. Every setter alias ends in one of the typed put overloads, which write with apply. Text
 * reads return an empty string for a missing key, and getDouble turns stored text into a number.
 */
package com.elvelin.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selberix.asdsellerapk.MaisidiApplication;

/**
 * The app's key-value settings (login data, switches, cached values) in one SharedPreferences
 * file. Numbers read through {@link #getDouble} are stored as text.
 */
public class PrefsManager {

    /**
     * Renaming the file leaves values saved under the old name unread.
     */
    private static final String NAME = "elvelin_prefs";

    private static PrefsManager instance;

    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot each create an instance and open the file twice.
     */
    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager(MaisidiApplication.getContext());
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences getPrefs() {
        return preferences;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Java picks the overload from the argument's static type, so an int value is stored as an int
     * and a long value as a long. Reading a key back with a getter of a different type throws
     * ClassCastException.
     */
    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void saveString(String key, String value) {
        put(key, value);
    }

    public void setValue(String key, String value) {
        put(key, value);
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public String get(String key) {
        // A missing key gives an empty string rather than null.
        return preferences.getString(key, "");
    }

    /** A stored text number, 0 when it is missing or not a number. */
    public double getDouble(String key) {
        try {
            // A missing key falls back to "0" and gives 0.0. The catch also turns a key stored as
            // a number rather than text, which throws ClassCastException, into 0; "abc" gives 0,
            // and "12.5" gives 12.5.
            return Double.parseDouble(preferences.getString(key, "0"));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

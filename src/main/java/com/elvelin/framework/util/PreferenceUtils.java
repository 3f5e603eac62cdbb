package com.elvelin.framework.util;

import android.content.SharedPreferences;

/** The annual-meeting settings, kept in the app's preferences as {@link PrefsManager} keeps them. */
public class PreferenceUtils {

    private static PreferenceUtils instance;

    private final SharedPreferences preferences;

    private PreferenceUtils() {
        preferences = PrefsManager.getInstance().getPreferences();
    }

    /** Creates the instance ahead of its first use. */
    public static synchronized void init() {
        if (instance == null) {
            instance = new PreferenceUtils();
        }
    }

    public static synchronized PreferenceUtils getInstance() {
        init();
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

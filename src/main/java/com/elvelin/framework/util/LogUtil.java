/*
 * Each method passes the tag unchanged to Log.d, Log.i, Log.w or Log.e, with several names sharing
 * one level, and turns the message into text first.
 */
package com.elvelin.framework.util;

import android.util.Log;

/** The app's log lines, through android.util.Log under the caller's tag. */
public class LogUtil {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable error) {
        // Log.e adds the throwable's stack trace after the message.
        Log.e(tag, String.valueOf(msg), error);
    }
}

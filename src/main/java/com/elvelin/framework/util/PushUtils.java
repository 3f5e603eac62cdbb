package com.elvelin.framework.util;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

/** Applies the push settings of the settings screen (stored in the preferences) to the push service. */
public class PushUtils {

    private static final long HOUR = 60L * 60L * 1000L;

    public static void registerPush(Context context) {
        JPushInterface.resumePush(context);
        updatePushSchedule(context);
        updateNotification(context);
    }

    public static void unregisterPush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * With "push_time" on, pushes arrive only between the stored start and end (offsets from
     * midnight, e.g. 8:00 to 22:00); otherwise at any hour.
     */
    public static void updatePushSchedule(Context context) {
        SharedPreferences prefs = PrefsManager.getInstance().getPreferences();
        if (prefs.getBoolean("push_time", false)) {
            int start = (int) (prefs.getLong("push_start_time", 0) / HOUR);
            int end = (int) (prefs.getLong("push_end_time", 23 * HOUR) / HOUR);
            Set<Integer> days = new HashSet<Integer>();
            for (int day = 0; day < 7; day++) {
                days.add(day);
            }
            JPushInterface.setPushTime(context, days, start, end);
        } else {
            JPushInterface.setPushTime(context, null, 0, 23);
        }
    }

    /** A push notification sounds and vibrates as "notification_sound" and "notification_vibrate" say. */
    public static void updateNotification(Context context) {
        SharedPreferences prefs = PrefsManager.getInstance().getPreferences();
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_LIGHTS
                | (prefs.getBoolean("notification_sound", true) ? Notification.DEFAULT_SOUND : 0)
                | (prefs.getBoolean("notification_vibrate", true) ? Notification.DEFAULT_VIBRATE : 0);
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
}

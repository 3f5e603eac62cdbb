// Stand-in for the JPush SDK (push notifications), which no package registry serves: there is no push
// service here; it keeps whether the app stopped pushes, and takes the push hours and the
// notification builder without a service to hand them to.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    private static boolean stopped;

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Pushes would arrive only on the week days within the hours (null: at any time, the hours ignored). */
    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }
}

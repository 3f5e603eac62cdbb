// Stand-in for the JPush SDK (push notifications), which no package registry serves: how a push is
// shown as a notification; notificationDefaults takes android.app.Notification.DEFAULT_* flags.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationDefaults;
    public int notificationFlags;

    public BasicPushNotificationBuilder(Context context) {
    }
}

// Stand-in for the JPush SDK (push notifications), which no package registry serves: there is no push
// service here; the receiver base hands the intents it gets to the callbacks, as the SDK does.
package cn.jpush.android.api;

import android.content.Intent;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    public NotificationMessage(Intent intent) {
        notificationTitle = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        notificationContent = intent.getStringExtra("cn.jpush.android.ALERT");
        notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
    }

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent
                + ", extras=" + notificationExtras + "}";
    }
}

// Stand-in for the JPush SDK (push notifications), which no package registry serves: there is no push
// service here; the receiver base hands the intents it gets to the callbacks, as the SDK does.
package cn.jpush.android.api;

import android.content.Intent;

public class CustomMessage {
    public String message;
    public String extra;

    public CustomMessage(Intent intent) {
        message = intent.getStringExtra("cn.jpush.android.MESSAGE");
        extra = intent.getStringExtra("cn.jpush.android.EXTRA");
    }

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + ", extra=" + extra + "}";
    }
}

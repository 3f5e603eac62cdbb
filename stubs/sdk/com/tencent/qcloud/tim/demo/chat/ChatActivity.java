// Stand-in for TUIKit (the Tencent IM UI kit and its demo screens), which no package registry serves:
// there is no IM service here, so a chat can't be opened and says so.
package com.tencent.qcloud.tim.demo.chat;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/** The demo's one-to-one chat screen. */
public class ChatActivity extends Activity {
    public static void startC2C(Context context, String userId, String chatName) {
        Toast.makeText(context, "No IM service: can't chat with " + userId, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows ChatMyShopActivity and presses two buttons. The copy button must put the service account
 * into the clipboard, read back through ClipboardManager's primary clip. The phone button must
 * start an ACTION_DIAL intent with a tel: URI, which Robolectric records rather than opening a
 * dialer.
 */
package com.elvelin.framework.chat;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatMyShopActivityTest {

    /** The service's WeChat account is copied; the service line is handed to the dialer. */
    @Test
    public void copiesTheAccountAndDialsTheServiceLine() throws Exception {
        signIn();
        ChatMyShopActivity chat = Robolectric.buildActivity(ChatMyShopActivity.class).setup().get();
        chat.findViewById(R.id.copy_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("EXAMPLESHOP", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        chat.findViewById(R.id.sendphone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL only fills in the number in the dialer and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());
    }
}

/*
 * Signs a seller in, seeds a QQ authorisation row for him in the backend store, then goes from the
 * account screen to the authorisation screen. It builds that screen from the intent the account
 * row started, so it gets the extras the app would send. The nickname loads asynchronously, so the
 * test polls for it before checking which rows are visible. It then resets toasts and clicks the
 * WeChat row to read the message it shows.
 */
package com.elvelin.framework.myself.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MySetSQAccountActivityTest {

    /**
     * My account's authorisations show the QQ account the seller bound, with its name, and offer
     * WeChat; binding WeChat on a phone without WeChat only says so (the sign-in services are outside).
     */
    @Test
    public void showsTheBoundAccounts() throws Exception {
        String seller = signIn();
        // Seeding holds the store's monitor, as every store access in these tests does, so the row
        // is complete before the screen asks the backend for it.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("auths").put(new JSONObject().put("seller_id", seller).put("kind", "qq")
                    .put("nick_name", "小店主").put("time", 1767571200000L));
        }
        ActivityController<MyUserActivity> account = Robolectric.buildActivity(MyUserActivity.class).setup();
        account.get().findViewById(R.id.llyt_setting_accound).performClick();
        // nextStarted hands back the intent the row click started; replaying it below opens the
        // screen exactly as the click asked.
        Intent auths = nextStarted(account.get());
        assertEquals(MySetSQAccountActivity.class.getName(), auths.getComponent().getClassName());
        ActivityController<MySetSQAccountActivity> controller = Robolectric.buildActivity(MySetSQAccountActivity.class, auths).setup();
        MySetSQAccountActivity screen = controller.get();
        // The nickname comes back from the backend after setup, so it is polled; the visibility
        // checks that follow only hold once the load has finished.
        assertTrue(waitFor(() -> "小店主".equals(((TextView) screen.findViewById(R.id.qqname)).getText().toString())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lineraqq).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linerawx).getVisibility());
        // The QQ row is already bound, so it is expected to be disabled.
        assertTrue(!screen.findViewById(R.id.llyt_qqacount).isEnabled());

        // Reset first so the toast read afterwards can only be the one from the WeChat click.
        ShadowToast.reset();
        controller.get().findViewById(R.id.llyt_wxaccount).performClick();
        assertEquals(screen.getString(R.string.noweixin), ShadowToast.getTextOfLatestToast());
        controller.destroy();
        account.destroy();
    }
}

/*
 * Checks the screen that confirms a bound WeChat account with a code sent to the seller's mobile.
 * open() stores a Type 3 account for the seller, starts the screen with the signed-in user under
 * "UserEntity" and waits for the account's name to load. Each test then asks for a code, waits
 * until the backend has recorded one for the seller's mobile, types it or a wrong one, and
 * confirms. A right code starts the success screen and sets the seller's real_name_state to 1 in
 * the backend; a wrong one shows a toast and starts nothing.
 */
package com.elvelin.framework.myself.guide.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.util.UserUtils;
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
public class NewWXAccountActivityTest {

    /** A seller with his mobile whose WeChat account the backend has bound; the confirmation screen opened for him. */
    private static ActivityController<NewWXAccountActivity> open(String seller) throws Exception {
        synchronized (BackendServer.store()) {
            // The account is keyed by "wx-"+seller, has an empty bind_time, and keeps its name
            // percent-encoded.
            BackendServer.store().list("accounts").put(new JSONObject().put("seller_id", seller).put("Type", 3)
                    .put("name", "%E5%B0%8F%E6%98%9F").put("keyid", "wx-" + seller).put("bind_time", ""));
        }
        // UserUtils.getUser() is read here, so open() must be called with the seller already
        // signed in.
        ActivityController<NewWXAccountActivity> controller = Robolectric.buildActivity(NewWXAccountActivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUser())).setup();
        final NewWXAccountActivity account = controller.get();
        // Waiting for the displayed name also ensures the account load has finished before any
        // tap.
        assertTrue(waitFor(() -> "小星".equals(((TextView) account.findViewById(R.id.weiname)).getText().toString())));
        return controller;
    }

    /** The bound WeChat account is confirmed by the code sent to the seller's mobile; the success screen follows. */
    @Test
    public void confirmsTheRealNameByTheMobileCode() throws Exception {
        final String seller = signIn();
        ActivityController<NewWXAccountActivity> controller = open(seller);
        NewWXAccountActivity account = controller.get();
        account.findViewById(R.id.band_get_code).performClick();
        // smsCode reads the code the backend keeps for a mobile and stays null until the request
        // has been handled.
        assertTrue(waitFor(() -> BackendServer.store().smsCode(mobile(seller)) != null));
        ((EditText) account.findViewById(R.id.band_code)).setText(BackendServer.store().smsCode(mobile(seller)));
        account.findViewById(R.id.btn_bandphone).performClick();
        // Only the start request is checked; the success screen itself is never built.
        assertEquals(NewRealNameSuccessActivity.class.getName(), nextStarted(account).getComponent().getClassName());
        synchronized (BackendServer.store()) {
            // The store is read under its lock because the backend writes to it.
            assertEquals(1, BackendServer.store().seller(seller).optInt("real_name_state"));
        }
        controller.destroy();
    }

    /** A wrong code is refused and the confirmation stays open. */
    @Test
    public void aWrongCodeIsRefused() throws Exception {
        final String seller = signIn();
        ActivityController<NewWXAccountActivity> controller = open(seller);
        final NewWXAccountActivity account = controller.get();
        account.findViewById(R.id.band_get_code).performClick();
        assertTrue(waitFor(() -> BackendServer.store().smsCode(mobile(seller)) != null));
        ((EditText) account.findViewById(R.id.band_code)).setText("wrong");
        account.findViewById(R.id.btn_bandphone).performClick();
        // The toast text is polled because the backend's refusal arrives asynchronously.
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // No activity was requested, so the confirmation screen stays where it was.
        assertNull(shadowOf(account).getNextStartedActivity());
        controller.destroy();
    }
}

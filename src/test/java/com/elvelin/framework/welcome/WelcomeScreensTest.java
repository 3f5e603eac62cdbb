/*
 * Drives the registration screen and the password-reset screen end to end against BackendServer.
 * typeSmsCode types the mobile, taps for a code, polls the store until it holds a code for that
 * mobile, and types it back. Each test then submits and checks two things: which screen the app
 * starts next, and the password the store now holds under encryptPassword.
 */
package com.elvelin.framework.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The welcome screens of the login: registration and a new password by SMS code, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeScreensTest {

    /**
     * The backend is started once for the class, so its store is shared by both tests, while the
     * device is reset before each one.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @org.junit.Before
    public void newDevice() {
        StartTestSupport.newDevice();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for the SMS code on the screen and types in the one the stand-in sent. */
    private static void typeSmsCode(Activity activity, final String mobile) throws Exception {
        // The mobile has to be typed before the request, since the store keys the sent code by it
        // and the wait below looks it up that way.
        type(activity, R.id.register_phone, mobile);
        activity.findViewById(R.id.register_get_code).performClick();
        // If no code ever appears for the mobile, waitFor reports false and the assertion fails
        // the test here.
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().smsCode(mobile) != null));
        type(activity, R.id.register_code, BackendServer.store().smsCode(mobile));
    }

    @Test
    public void registrationCreatesTheSellerAndOpensTheTabs() throws Exception {
        // Each test uses its own mobile so that find("sellers", "mobile", …) in the shared store
        // returns that test's seller.
        String mobile = "13900000301";
        ResginActivity activity = Robolectric.buildActivity(ResginActivity.class).setup().get();
        typeSmsCode(activity, mobile);
        type(activity, R.id.register_password, "first1");
        activity.findViewById(R.id.btn_register).performClick();

        Intent next = StartTestSupport.nextStarted(activity);
        assertEquals(TabTransitionActivity.class.getName(), next.getComponent().getClassName());
        JSONObject seller = BackendServer.store().find("sellers", "mobile", mobile);
        // The store keeps the password as encryptPassword of the typed text, so the expected value
        // goes through the same transform.
        assertEquals(NetworkUtil.encryptPassword("first1"), seller.getString("password"));
    }

    @Test
    public void newPasswordBySmsCodeReplacesTheOldOne() throws Exception {
        String mobile = "13900000302";
        // The seller is seeded under the store's lock, with an id from nextId, before the screen
        // can look the mobile up.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("sellers").put(new JSONObject().put("seller_id", BackendServer.store().nextId("seller"))
                    .put("mobile", mobile).put("password", NetworkUtil.encryptPassword("old111")));
        }
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        typeSmsCode(activity, mobile);
        type(activity, R.id.register_password, "new222");
        activity.findViewById(R.id.btn_register).performClick();

        Intent next = StartTestSupport.nextStarted(activity);
        // After a reset the app returns to the login screen rather than the tabs.
        assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NetworkUtil.encryptPassword("new222"), BackendServer.store().find("sellers", "mobile", mobile).getString("password"));
    }
}

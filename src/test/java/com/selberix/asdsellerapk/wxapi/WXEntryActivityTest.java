/*
 * Robolectric tests for the account login screen. The backend is started once for the class. Each
 * test fills mobile and password through SignInTestSupport and clicks the login button. It then
 * checks what followed: the next started activity, the "euserId" preference and the latest toast.
 * The three cases cover a matching password, a wrong one and an empty mobile.
 */
package com.selberix.asdsellerapk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.welcome.SignInTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Elvelin's login screen: the account login against the backend stand-in, which checks the password. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Static and run once before any test, so accounts registered by the tests are kept by the
     * same backend.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Runs before each test.
     */
    @org.junit.Before
    public void newDevice() {
        StartTestSupport.newDevice();
    }

    /**
     * Returns right after the click, while the login request may still be pending, so callers wait
     * for its effect through nextStarted or waitFor.
     */
    private static WXEntryActivity loginWith(String mobile, String password) {
        WXEntryActivity activity = SignInTestSupport.loginScreen(mobile, password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void accountLoginSignsInAndOpensTheTabs() throws Exception {
        // The id returned by register is expected back in the preferences as its decimal string,
        // for example 17 becomes "17".
        long id = SignInTestSupport.register("13900000201", "secret1");
        WXEntryActivity activity = loginWith("13900000201", "secret1");
        Intent next = StartTestSupport.nextStarted(activity);
        assertEquals(TabTransitionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id), PrefsManager.getInstance().getPreferences().getString("euserId", ""));
    }

    @Test
    public void anotherPasswordIsRefused() throws Exception {
        SignInTestSupport.register("13900000202", "secret1");
        WXEntryActivity activity = loginWith("13900000202", "secret2");
        // The toast only shows once the backend's refusal arrives, so the test waits for it. The
        // text is the one AccountActions.login refuses a mismatched password with.
        StartTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals("", PrefsManager.getInstance().getPreferences().getString("euserId", ""));
    }

    @Test
    public void emptyMobileIsRefusedBeforeAnyRequest() throws Exception {
        // The toast is read without waiting, so the empty mobile must be refused during the click
        // itself, before any request is sent.
        WXEntryActivity activity = loginWith("", "secret1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phoneerr), ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}

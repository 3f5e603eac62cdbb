package com.elvelin.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elvelin.framework.login.LoginManager;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;

import java.util.concurrent.Callable;

/**
 * What the elvelin start tests share: the answers of the backend stand-in arrive on background
 * threads and reach the screens through the main looper, so the tests run the looper until what
 * they wait for has happened.
 */
public final class StartTestSupport {

    private StartTestSupport() {
    }

    /**
     * A device no seller used yet: the settings, the saved seller and the accounts that signed in here
     * (LoginManager's records, which the logins count against the device's limit of five) are static in
     * the app and outlive a test's application, so each test that relies on them starts from none.
     */
    public static void newDevice() {
        PrefsManager.getInstance().getPreferences().edit().clear().commit();
        UserUtils.saveUser(null);
        LoginManager.getInstance().getWritableDatabase().delete("record", null, null);
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** Runs the main looper until the condition holds (at most 15 s); false when it never did. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The next screen the activity starts, waited for; null when it starts none. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}

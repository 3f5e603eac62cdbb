/*
 * Robolectric tests for how BootActivity reacts to the agreement value. Each test builds and sets
 * up the activity, then sets App.instance.agreedProtocolData. The activity must finish and start
 * the next screen. Agreement together with a stored "user" account leads to MainActivity and fills
 * App.instance.requestBuilder from that account. Otherwise LoginActivity follows.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.boot.BootActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;
import com.selberix.asdsellerapk.v3.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What the boot screen does with the agreement value it observes (behind the signature check, which
 * refuses here: the value is set as App's start would set it).
 */
@RunWith(RobolectricTestRunner.class)
public class BootStateCallbackTest {

    /**
     * The activity is set up before the value is set, and it is expected to be finishing right
     * after setValue, so its reaction completes within that call.
     */
    private static Intent bootWith(boolean agreed) {
        BootActivity activity = Robolectric.buildActivity(BootActivity.class).setup().get();
        App.instance.agreedProtocolData.setValue(agreed);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * commit writes synchronously, so the account is stored before the boot screen reads it.
     */
    private static void storeAccount() {
        App.instance.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userId", "42").putString("eUserName", "13800000000")
                .putString("ePwd", "e14fcd72fc01736928c70c08a0328de5").putString("userType", "0").commit();
    }

    @Test
    public void agreedWithStoredAccountOpensMainScreenWithTheAccount() {
        storeAccount();

        Intent next = bootWith(true);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // requestBuilder takes userId as value, eUserName as userName and ePwd as password,
        // unchanged.
        assertEquals("42", App.instance.requestBuilder.value);
        assertEquals("13800000000", App.instance.requestBuilder.userName);
        assertEquals("e14fcd72fc01736928c70c08a0328de5", App.instance.requestBuilder.password);
    }

    @Test
    public void withoutAgreementOrAccountTheLoginScreenFollows() {
        storeAccount();
        assertEquals(LoginActivity.class.getName(), bootWith(false).getComponent().getClassName());
        // Refusing the agreement leaves requestBuilder unset even though an account is stored.
        assertNull(App.instance.requestBuilder);

        // Clearing the stored account makes the second case agreement without an account, which
        // must still lead to LoginActivity.
        App.instance.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(LoginActivity.class.getName(), bootWith(true).getComponent().getClassName());
    }
}

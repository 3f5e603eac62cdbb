/*
 * Tests the card's modify screens, each hosted in a bare FragmentActivity. open() adds a fragment
 * with commitNow and fills its text field. The tests click save, poll isFinishing, and then read
 * the seller's business_cards row from the store under its monitor. Each test first calls
 * freshClicks, so that a click guard depending on the clock cannot drop its first click. The
 * portrait test answers the gallery request through the shadow activity, and the last test checks
 * that blank and refused values leave no card.
 */
package com.elvelin.framework.myself.custom.info.info_modify;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.picked;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyCustomerInfoTest {

    /**
     * The gallery drops a pick within 800 ms of the last (on Robolectric's clock, which these tests
     * don't move): a new test starts with it free.
     */
    private static void freshClicks() throws Exception {
        // Advancing the main looper's clock by a minute puts any earlier pick far beyond the 800
        // ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    /** The modify screen in its host, its text field set to the value given. */
    private static FragmentActivity open(Fragment fragment, String value) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the view exist immediately, so the text field can be set on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ((EditText) fragment.getView().findViewById(R.id.et)).setText(value);
        return host;
    }

    private static JSONObject card(String seller) throws Exception {
        synchronized (BackendServer.store()) {
            // find returns the row whose seller_id matches, or null when there is none, as the
            // last test relies on.
            return BackendServer.store().find("business_cards", "seller_id", seller);
        }
    }

    /** Each text screen of the card saves its own field and closes with RESULT_OK; the others stay. */
    @Test
    public void eachScreenSavesItsField() throws Exception {
        String seller = signIn();
        freshClicks();
        // Each entry is the screen, the value typed into it, and the card field it must be saved
        // under; for example, the phone screen must store "13800000000" under "mobile".
        Object[][] screens = {
                {ModifyCustomerNameFragment.newInstance("张"), "张三", "name"},
                {ModifyCustomerPhoneFragment.newInstance(""), "13800000000", "mobile"},
                {ModifyCustomerEmailFragment.newInstance(""), "zs@example.cn", "email"},
                {ModifyCustomerWXFragment.newInstance(""), "zs_wx", "weixin"},
                {ModifyCustomerSignFragment.newInstance(""), "用心服务", "describe"},
        };
        for (Object[] screen : screens) {
            Fragment fragment = (Fragment) screen[0];
            // Each screen gets its own host, so each isFinishing and result code belongs to that
            // screen alone.
            final FragmentActivity host = open(fragment, (String) screen[1]);
            fragment.getView().findViewById(R.id.save).performClick();
            assertTrue(waitFor(host::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        }
        // The card is read after all five saves: every field must still hold its value, so no
        // screen's save may clear another's field.
        JSONObject card = card(seller);
        for (Object[] screen : screens) {
            assertEquals(screen[1], card.getString((String) screen[2]));
        }
    }

    /** A new portrait picked from the gallery is uploaded as the seller's picture and the screen closes. */
    @Test
    public void savesANewPortrait() throws Exception {
        String seller = signIn();
        freshClicks();
        ModifyCustomerPortraitFragment portrait = ModifyCustomerPortraitFragment.newInstance("");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, portrait).commitNow();
        portrait.getView().findViewById(R.id.more).performClick();
        // The "more" click starts an activity for result; the test answers it with RESULT_OK and
        // the picked() intent, as the gallery would.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(host));
        // Idling delivers the result to the fragment before confirm is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        portrait.getView().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(host::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        synchronized (BackendServer.store()) {
            // The upload is evidenced by a files row stored for the seller.
            assertEquals(seller, BackendServer.store().find("files", "seller_id", seller).getString("seller_id"));
        }
    }

    /** A blank value is not sent; a value the backend refuses leaves the screen open with its reason. */
    @Test
    public void blankAndRefusedValuesAreNotSaved() throws Exception {
        String seller = signIn();
        freshClicks();
        Fragment name = ModifyCustomerNameFragment.newInstance("");
        FragmentActivity host = open(name, "   ");
        name.getView().findViewById(R.id.save).performClick();
        // A name of only spaces is rejected on the spot with the tip_name toast, so no wait is
        // needed.
        assertEquals(host.getString(R.string.tip_name), ShadowToast.getTextOfLatestToast());

        Fragment email = ModifyCustomerEmailFragment.newInstance("");
        host = open(email, "not-an-address");
        email.getView().findViewById(R.id.save).performClick();
        // The email refusal comes from the backend after the request, so its toast is polled.
        assertTrue(waitFor(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(host.isFinishing());
        // Neither the blank name nor the refused email created a card row for the seller.
        assertEquals(null, card(seller));
    }
}

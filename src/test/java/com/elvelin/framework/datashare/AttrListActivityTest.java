/*
 * Tests the data-share screen: it signs in through CoUserTestSupport, waits until the offered
 * amounts show, picks one, and follows the go button to the share page the app starts. The share
 * page must show the amount and a QR code image, and the backend's last data_shares entry must
 * belong to the signed-in seller.
 */
package com.elvelin.framework.datashare;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import backend.BackendServer;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttrListActivityTest {

    /** An amount chosen and shared: its share page shows the amount and the QR code of the seller's link. */
    @Test
    public void sharesTheChosenAmount() throws Exception {
        String me = signIn();
        AttrListActivity offer = Robolectric.buildActivity(AttrListActivity.class).setup().get();
        View screen = offer.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains("500M"));
        // Go stays disabled until an amount is picked.
        assertFalse(offer.findViewById(R.id.go).isEnabled());
        GridView amounts = offer.findViewById(android.R.id.list);
        // Picks position 1, the second amount; the share page is then expected to show 500M.
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        assertTrue(offer.findViewById(R.id.go).isEnabled());
        offer.findViewById(R.id.go).performClick();
        // The share page starts only after the backend answers, so the test waits for a started
        // activity on the application before building it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        ShareInfoActivity page = startNext(ShareInfoActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains("500M"));
        assertTrue(((ImageView) page.findViewById(R.id.qrcode)).getDrawable() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.share).getVisibility());
        // Read under the store's lock, because the backend writes the store on other threads.
        synchronized (BackendServer.store()) {
            assertEquals(me, BackendServer.store().list("data_shares").getJSONObject(
                    BackendServer.store().list("data_shares").length() - 1).optString("seller_id"));
        }
    }
}

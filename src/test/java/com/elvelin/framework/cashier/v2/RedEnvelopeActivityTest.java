/*
 * Drives the red-envelope screens under Robolectric against the in-process BackendServer store.
 * Tapping the 5 envelope starts the code screen with a value extra of 5; that screen asks the
 * store for a batch of five codes, shows them one at a time on a timer, and its list button opens
 * the receptions screen. codesOf counts the stored codes of one seller, so each test compares the
 * count before and after to see how many codes were requested. Every test calls
 * CashierTests.signIn first, and seller "9001" is the one whose codes grow.
 */
package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeActivityTest {

    /**
     * Counts the entries in "redep_codes" whose "dxm" field equals the seller; optString keeps an
     * entry that lacks the field from throwing, and that entry is simply not counted.
     */
    private static int codesOf(String seller) throws Exception {
        JSONArray codes = BackendServer.store().list("redep_codes");
        int count = 0;
        for (int i = 0; i < codes.length(); i++) {
            if (codes.getJSONObject(i).optString("dxm").equals(seller)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Goes through a real tap instead of building the code screen directly, so the intent carries
     * the extras RedEnvelopeActivity itself sets; the start happens after the tap, hence the await
     * before reading it.
     */
    private static RedEnvelopeCodeActivity openFiveYuanCodes() {
        RedEnvelopeActivity envelopes = Robolectric.buildActivity(RedEnvelopeActivity.class).setup().get();
        envelopes.findViewById(R.id.red_envelope_5).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        CashierTests.await(() -> shadowOf(envelopes).peekNextStartedActivity() != null);
        Intent code = shadowOf(envelopes).getNextStartedActivity();
        assertEquals(RedEnvelopeCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals(5, code.getIntExtra("value", 0));
        return Robolectric.buildActivity(RedEnvelopeCodeActivity.class, code).setup().get();
    }

    /** An envelope turned over shows its codes one by one; the list shows the envelopes customers took of the seller's, not another's. */
    @Test
    public void turnedEnvelopeShowsCodesAndTheListTheReceptions() throws Exception {
        CashierTests.signIn();
        // Holds the store's monitor while seeding, so these additions don't interleave with other
        // code that synchronises on the store.
        synchronized (BackendServer.store()) {
            // Two receptions belong to seller 9001 and one to 9002, so the list must show exactly
            // the first two names.
            for (String[] taken : new String[][]{{"9001", "顾客小张"}, {"9001", "顾客小李"}, {"9002", "别家顾客"}}) {
                BackendServer.store().list("redep_receptions").put(new org.json.JSONObject().put("dxm", taken[0]).put("name", taken[1])
                        .put("value", 5).put("time", "2026-03-01 12:00:00"));
            }
        }
        int before = codesOf("9001");
        RedEnvelopeCodeActivity codes = openFiveYuanCodes();
        TextView count = codes.findViewById(R.id.tv_count);
        // The count ends with a full-width colon and the codes left: a batch of 5 with one on
        // screen leaves 4.
        CashierTests.await(() -> count.getText().toString().endsWith("：4"));
        assertNotNull(((ImageView) codes.findViewById(R.id.qrcode)).getDrawable());
        // Opening the screen requested exactly one batch of five codes.
        assertEquals(before + 5, codesOf("9001"));

        codes.findViewById(R.id.list).performClick();
        Intent list = shadowOf(codes).getNextStartedActivity();
        RedEnvelopeReceptionActivity receptions = Robolectric.buildActivity(RedEnvelopeReceptionActivity.class, list).setup().get();
        CashierTests.await(() -> CashierTests.texts(receptions.findViewById(R.id.rv)).contains("顾客小张"));
        assertTrue(CashierTests.texts(receptions.findViewById(R.id.rv)).contains("顾客小李"));
        // The other seller's reception must not appear.
        assertTrue(!CashierTests.texts(receptions.findViewById(R.id.rv)).contains("别家顾客"));
    }

    /** Every ten seconds the next code shows; when the batch is used up a new one is asked for. */
    @Test
    public void codesRotateAndANewBatchFollowsTheLast() throws Exception {
        CashierTests.signIn();
        RedEnvelopeCodeActivity codes = openFiveYuanCodes();
        TextView count = codes.findViewById(R.id.tv_count);
        CashierTests.await(() -> count.getText().toString().endsWith("：4"));
        // Taken after the first batch is in, so the assertion at the end sees only the batch that
        // follows.
        int asked = codesOf("9001");

        // idleFor advances the main looper's clock and runs what falls due; after 10 s the second
        // code shows and the count drops from 4 to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(count.getText().toString().endsWith("：3"));
        // At 20, 30 and 40 s the last three codes show (2, 1, 0 left); at 50 s the batch is used
        // up and a new one is requested, which brings the count back to 4 and adds five codes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        CashierTests.await(() -> count.getText().toString().endsWith("：4"));
        assertEquals(asked + 5, codesOf("9001"));
    }

    /** A second tap while the envelope still turns opens its codes once. */
    @Test
    public void aSecondTapWhileTheEnvelopeTurnsOpensItsCodesOnce() {
        CashierTests.signIn();
        RedEnvelopeActivity envelopes = Robolectric.buildActivity(RedEnvelopeActivity.class).setup().get();
        // The second click lands while the first tap's turn is still running.
        CashierTests.click(envelopes.findViewById(R.id.red_envelope_5));
        CashierTests.click(envelopes.findViewById(R.id.red_envelope_5));
        // Two seconds lets the turn finish and the start of the code screen happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RedEnvelopeCodeActivity.class.getName(), shadowOf(envelopes).getNextStartedActivity().getComponent().getClassName());
        // Nothing is left queued, so only one code screen was started.
        assertNull(shadowOf(envelopes).peekNextStartedActivity());
    }
}

/*
 * Seeds a wallet for a new seller in the shared in-memory backend, signs that seller in and opens
 * the balance screen. The total at the top is the sum of the wallet's parts: 80 + 20 + 50.5 =
 * 150.5. The account list is filled later from the backend, so the test waits until it holds four
 * rows before reading any of them.
 */
package com.elvelin.framework.myself.guide.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.TabTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    /** The balance shows what the seller's wallet holds and, from the backend, the accounts it is made of. */
    @Test
    public void listsTheAccountsOfTheBalance() throws Exception {
        String seller = StartTestSupport.newSeller().optString("seller_id");
        // The store is shared with the backend that answers the app's requests, so writes to it
        // hold its lock.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("wallets").put(new JSONObject().put("seller_id", seller).put("revenue_amount", 80)
                    .put("subsidies_amount", 20).put("giving_amount", 50.5));
        }
        // Signing in comes after the wallet is stored and before the activity is built, so the
        // screen loads this seller's data.
        StartTestSupport.signIn(seller);
        ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class).setup();
        BalanceActivity balance = controller.get();
        assertEquals("150.5", ((TextView) balance.findViewById(R.id.amount)).getText().toString());
        final ListView list = balance.findViewById(android.R.id.list);
        // waitFor polls until the adapter has four rows and returns false if that never happens;
        // reading rows any earlier would race the load.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        // the accounts' rows as the list lays them out, swiped to where they show whole
        View first = TabTestSupport.shownRow(list, 0);
        assertEquals("营业收入", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("￥80", ((TextView) first.findViewById(R.id.amount)).getText().toString());
        // Row 2 is the gift account, and its 50.5 is shown unrounded with the yuan sign.
        View gift = TabTestSupport.shownRow(list, 2);
        assertEquals("￥50.5", ((TextView) gift.findViewById(R.id.amount)).getText().toString());
        controller.destroy();
    }
}

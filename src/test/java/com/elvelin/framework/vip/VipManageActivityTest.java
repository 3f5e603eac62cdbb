/*
 * Drives the VIP membership screen against the backend store. The first test waits for the default
 * type's price, picks another row of the type list and checks that the price changes. It then
 * checks that the pay button starts PayActivity with an order that the backend recorded at that
 * price. The second test swaps the seeded VIP note for a different text, checks the screen, and
 * puts the old note back afterwards.
 */
package com.elvelin.framework.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.pay.PayActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The VIP membership: its types, the one chosen ordered at its price, and paid on the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class VipManageActivityTest {

    @Test
    public void theChosenTypeIsOrderedAndPaidOnThePayScreen() throws Exception {
        CashierTests.signIn();
        VipManageActivity vip = Robolectric.buildActivity(VipManageActivity.class).setup().get();
        TextView price = vip.findViewById(R.id.price);
        // The price is read only once it is non-empty, because the screen fills it in after setup.
        CashierTests.await(() -> price.getText().length() > 0);
        assertEquals("30", price.getText().toString());
        assertEquals("会员期内每单返佣金", ((TextView) vip.findViewById(R.id.desc2)).getText().toString());
        ListView types = vip.findViewById(android.R.id.list);
        // Position 1 is the second row, and its id argument is also 1. Choosing it moves the shown
        // price from 30 to 298.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("298", price.getText().toString());

        CashierTests.click(vip.findViewById(R.id.pay));
        // Peeking leaves the started intent queued, so getNextStartedActivity on the next line
        // still returns it.
        CashierTests.await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("ordertype", 0));
        assertEquals(298.0, pay.getDoubleExtra("pay_amount", 0), 0.001);
        // The order number carried in the intent is looked up in vip_orders under pay_id. The
        // stored amount must equal the 298 shown, and seller_id must be 9001.
        JSONObject order = BackendServer.store().find("vip_orders", "pay_id", pay.getStringExtra("orderNo"));
        assertEquals(298.0, order.getDouble("amount"), 0.001);
        assertEquals("9001", order.getString("seller_id"));
    }

    /** A note of one part (no '$'): it shows as the first line, and the types are listed. */
    @Test
    public void aNoteOfOnePartStillListsTheTypes() throws Exception {
        CashierTests.signIn();
        JSONObject vipSeed = BackendServer.store().seed.getJSONObject("vip_types");
        String kept = vipSeed.getString("VIP_NOTE");
        // The seed object is shared, so it is changed while holding the store's lock.
        synchronized (BackendServer.store()) {
            vipSeed.put("VIP_NOTE", "开通会员，进货享会员价");
        }
        try {
            VipManageActivity vip = Robolectric.buildActivity(VipManageActivity.class).setup().get();
            ListView types = vip.findViewById(android.R.id.list);
            // A count of two means both types were still listed with the changed note.
            CashierTests.await(() -> types.getAdapter().getCount() == 2);
            assertEquals("开通会员，进货享会员价", ((TextView) vip.findViewById(R.id.desc)).getText().toString());
            assertEquals("30", ((TextView) vip.findViewById(R.id.price)).getText().toString());
        } finally {
            synchronized (BackendServer.store()) {
                vipSeed.put("VIP_NOTE", kept);
            }
        }
    }
}

/*
 * Walks the shop's staff screen from the list to one seller's detail and then to that seller's
 * takings screen. The first test seeds a paid sale order for seller 9002 so that the seller's row
 * has takings today. It picks the seller's row by its texts, reads the entity the tap passes to
 * SellerDetailActivity, and compares the detail screen's fields against it. The second test checks
 * that the header's option text opens the add screen.
 */
package com.elvelin.framework.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.response.entity.ShopInfodyEntity;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.BackendServer;

/** The shop's staff with their takings, a seller's detail and his takings' screen. */
@RunWith(RobolectricTestRunner.class)
public class AdministrationActivityTest {

    @Test
    public void staffListOpensASellerWithHisTakings() throws Exception {
        CashierTests.signIn();
        // State "3" with a sale date of now makes the 120 count among today's takings of seller
        // 9002.
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-ADM1").put("shopkeeperid", "S1")
                .put("seller", "9002").put("state", "3").put("acceptmoney", 120.0).put("saledate", System.currentTimeMillis()));
        AdministrationActivity staff = Robolectric.buildActivity(AdministrationActivity.class).setup().get();
        RecyclerView list = staff.findViewById(android.R.id.list);
        // The two staff rows arrive after the list's load, so this waits for them before picking
        // one.
        CashierTests.await(() -> list.getChildCount() == 2);
        // The rows may come in either order, so the clerk's row is whichever of the two has the
        // clerk's name among its texts.
        View clerk = list.getChildAt(CashierTests.texts(list.getChildAt(0)).contains("刘导购") ? 0 : 1);
        assertTrue(CashierTests.texts(clerk).contains("店员"));
        CashierTests.click(clerk.findViewById(R.id.content));

        Intent detailIntent = shadowOf(staff).getNextStartedActivity();
        assertEquals(SellerDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ShopInfodyEntity entity = (ShopInfodyEntity) detailIntent.getSerializableExtra("entity");
        // income is a string compared as a BigDecimal; it must be at least 120, since other paid
        // orders in the shared store may add to it.
        assertTrue(new BigDecimal(entity.income).compareTo(new BigDecimal("120")) >= 0);
        SellerDetailActivity detail = Robolectric.buildActivity(SellerDetailActivity.class, detailIntent).setup().get();
        // The detail screen shows income as passed and the month's count followed by 笔, so both
        // are checked against the entity rather than fixed values.
        assertEquals(entity.income, ((TextView) detail.findViewById(R.id.day_amount)).getText().toString());
        assertEquals(entity.monthlynum + "笔", ((TextView) detail.findViewById(R.id.month_count)).getText().toString());

        CashierTests.click(detail.findViewById(R.id.steam));
        // The steam tap starts the takings screen, which is built from the intent it produced; its
        // title is the clerk's name followed by the takings label.
        StreamActivity stream = Robolectric.buildActivity(StreamActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("刘导购的收款流水", ((TextView) stream.findViewById(R.id.actionbar_title)).getText().toString());
    }

    @Test
    public void optionTextOpensTheAddScreen() {
        CashierTests.signIn();
        AdministrationActivity staff = Robolectric.buildActivity(AdministrationActivity.class).setup().get();
        CashierTests.click(staff.findViewById(R.id.option_text));
        assertEquals(AddActivity.class.getName(), shadowOf(staff).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Follows a single code from the cart's option button to the scanner and on to settlement. The
 * cart starts with SettlementTest.goods, one line of two G-CASE1; the scanner is given
 * 6901234567890, and the intent it sends to settlement is checked line by line.
 */
package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.List;

/**
 * The goods scanner opened from the cart by a seller signed in through the program's start (his
 * shop and its storage loaded there): a code read adds its goods to the cart, which goes to the settlement.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanSNActivityTest {

    @Test
    public void aCodeAddsItsGoodsToTheCart() {
        CashierTests.signIn();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent()
                .putExtra("list", (Serializable) SettlementTest.goods()).putExtra("orderid", "").putExtra("memberid", "")).setup().get();
        CashierTests.click(cart.findViewById(R.id.option_text));
        // The cart starts the scanner right away on the click, so no await is needed here.
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(ScanSNActivity.class.getName(), intent.getComponent().getClassName());

        ScanSNActivity scan = Robolectric.buildActivity(ScanSNActivity.class, intent).setup().get();
        ((EditText) scan.findViewById(R.id.input)).setText("6901234567890");
        CashierTests.click(scan.findViewById(R.id.confirm));
        TextView count = scan.findViewById(R.id.total_count);
        // The total is 3: the cart's two cases plus the one scanned item.
        CashierTests.await(() -> count.getText().toString().contains("3"));
        CashierTests.click(scan.findViewById(R.id.settlement));
        // Settlement receives the cart's lines as the "list" extra, in cart order.
        List<?> goods = (List<?>) shadowOf(scan).getNextStartedActivity().getSerializableExtra("list");
        // The seeded line stays first and the scanned goods come second, as G1001 priced at 39.0
        // by the store.
        assertEquals(2, goods.size());
        assertEquals("G1001", ((ProductEntity) goods.get(1)).goodsid);
        assertEquals(39.0, ((ProductEntity) goods.get(1)).saleprice, 0.001);
    }
}

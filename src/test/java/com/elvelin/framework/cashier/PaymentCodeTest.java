package com.elvelin.framework.cashier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seller's own payment code (no screen of the tree opens it: started by its intent). */
@RunWith(RobolectricTestRunner.class)
public class PaymentCodeTest {

    /** The code the backend gives the seller, with his number, name and shop; collect opens the keypad. */
    @Test
    public void showsTheSellersPaymentCode() throws Exception {
        String seller = StartTestSupport.signInNew(new JSONObject().put("seller_name", "周收银").put("shopname", "一号店"));
        CodeActivity screen = Robolectric.buildActivity(CodeActivity.class).setup().get();
        assertEquals("编号：" + seller, ((TextView) screen.findViewById(R.id.seller_id)).getText().toString());
        assertEquals("收银员：周收银", ((TextView) screen.findViewById(R.id.seller_name)).getText().toString());
        ImageView code = screen.findViewById(R.id.code);
        CashierTests.await(() -> code.getDrawable() instanceof BitmapDrawable);

        CashierTests.click(screen.findViewById(R.id.collect));
        Intent collect = shadowOf(screen).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
    }
}

package com.elvelin.framework.cashier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cashier's shop card (no screen of the tree opens it: started by its intent). */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    /** The shop the seller collects for: its name, keeper and address; its telephone dials. */
    @Test
    public void showsTheShopAndDialsItsTelephone() {
        CashierTests.signIn();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        TextView name = shop.findViewById(R.id.name);
        CashierTests.await(() -> "天河旗舰店".equals(name.getText().toString()));
        assertEquals("陈店长", ((TextView) shop.findViewById(R.id.sellername)).getText().toString());
        assertEquals("广东省广州市天河区天河路100号", ((TextView) shop.findViewById(R.id.address)).getText().toString());
        CashierTests.click(shop.findViewById(R.id.telephone));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-38880001", dial.getDataString());
    }
}

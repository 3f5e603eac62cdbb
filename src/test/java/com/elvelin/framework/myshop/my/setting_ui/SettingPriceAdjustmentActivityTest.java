/*
 * Chooses the third pricing strategy on the settings list and saves it. The test then checks that
 * the choice comes back both as the activity's result extra and in the store's seller_pricing
 * record.
 */
package com.elvelin.framework.myshop.my.setting_ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The shop's pricing strategy chosen and kept at the stand-in, where the goods editors read it. */
@RunWith(RobolectricTestRunner.class)
public class SettingPriceAdjustmentActivityTest {

    @Test
    public void theChosenStrategyIsKept() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // The screen opens with strategy "0" as the current one, so any later "2" comes from the
        // tap.
        Intent intent = new Intent().putExtra("UserEntity", UserUtils.getUserEntity()).putExtra("pricing_strategy", "0");
        SettingPriceAdjustmentActivity setting = Robolectric.buildActivity(SettingPriceAdjustmentActivity.class, intent).setup().get();
        ListView list = setting.findViewById(R.id.setting_price_adjustment_listView);
        // the third strategy: 上架商品售价保持不变, its row as laid out on the screen, tapped; the list clicks it once its pressed look has shown
        waitUntil(() -> list.getChildCount() > 2 && !list.isLayoutRequested());
        // A child index is the adapter position minus the first visible position, so position 2 is
        // found wherever the list has scrolled to.
        GoodsTestSupport.scrollTo(list.getChildAt(2 - list.getFirstVisiblePosition()));
        // Fetched again after scrolling, because scrolling can change the first visible position.
        View row = list.getChildAt(2 - list.getFirstVisiblePosition());
        GoodsTestSupport.tapRow(row);
        setting.findViewById(R.id.option_text).performClick();
        waitUntil(setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // "2" is the tapped row's position, the same value the store keeps for the seller.
        assertEquals("2", shadowOf(setting).getResultIntent().getStringExtra("pricing_strategy"));
        synchronized (BackendServer.store()) {
            assertEquals("2", BackendServer.store().find("seller_pricing", "seller_id", sellerId).getString("pricing_strategy"));
        }
    }
}

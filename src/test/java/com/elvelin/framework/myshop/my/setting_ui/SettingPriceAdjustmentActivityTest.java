package com.elvelin.framework.myshop.my.setting_ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.co_user.CoUserTestSupport;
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
        Intent intent = new Intent().putExtra("UserEntity", UserUtils.getUserEntity()).putExtra("pricing_strategy", "0");
        SettingPriceAdjustmentActivity setting = Robolectric.buildActivity(SettingPriceAdjustmentActivity.class, intent).setup().get();
        ListView list = setting.findViewById(R.id.setting_price_adjustment_listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // the third strategy: 上架商品售价保持不变
        list.performItemClick(list.getChildAt(2), 2, 2);
        setting.findViewById(R.id.option_text).performClick();
        waitUntil(setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals("2", shadowOf(setting).getResultIntent().getStringExtra("pricing_strategy"));
        synchronized (BackendServer.store()) {
            assertEquals("2", BackendServer.store().find("seller_pricing", "seller_id", sellerId).getString("pricing_strategy"));
        }
    }
}

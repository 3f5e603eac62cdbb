package com.elvelin.framework.store;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The brand's stores: listed by province, one opened and collected, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    @Test
    public void aStoreListedByProvinceIsOpenedAndCollected() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // as the goods page's store line opens it
        StoreMainActivity main = Robolectric.buildActivity(StoreMainActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", StoreMainActivity.class.getName())).setup().get();
        ExpandableListView stores = main.findViewById(android.R.id.list);
        waitUntil(() -> {
            stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            stores.layout(0, 0, 1080, 6000);
            return texts(stores).containsAll(java.util.Arrays.asList("广东省", "星辰深圳福田店", "北京市", "星辰北京朝阳店"));
        });

        int at = stores.getPositionForView(CoUserTestSupport.withText(stores, "星辰深圳福田店"));
        stores.performItemClick(stores.getChildAt(at - stores.getFirstVisiblePosition()), at, stores.getItemIdAtPosition(at));
        StoreDetailActivity detail = startNext(StoreDetailActivity.class);
        waitUntil(() -> "0755-83000002".equals(((TextView) detail.findViewById(R.id.tel)).getText().toString()));
        assertEquals("深圳市福田区华强北路8号", ((TextView) detail.findViewById(R.id.address)).getText().toString());

        detail.findViewById(R.id.option_icon).performClick();
        waitUntil(() -> Integer.valueOf(1).equals(detail.findViewById(R.id.option_icon).getTag()));
        synchronized (BackendServer.store()) {
            org.json.JSONArray kept = BackendServer.store().list("store_collections");
            boolean collected = false;
            for (int i = 0; i < kept.length(); i++) {
                collected |= kept.getJSONObject(i).optString("seller_id").equals(sellerId)
                        && kept.getJSONObject(i).optString("store_id").equals("502");
            }
            assertTrue(ShadowToast.getTextOfLatestToast(), collected);
        }
    }
}

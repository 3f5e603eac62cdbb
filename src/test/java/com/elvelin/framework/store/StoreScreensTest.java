/*
 * Signs a seller in, opens the store page and checks its expandable list of stores grouped by
 * province. It swipes the list to its end, gathering every text shown on the way, then swipes back
 * until one store's row shows whole, taps it and reads the detail screen. It then taps the collect
 * icon and looks in the BackendServer's store_collections table for a row that pairs this seller
 * with store 502.
 */
package com.elvelin.framework.store;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The brand's stores: listed by province, one opened and collected, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    /**
     * True only when the view exists and its visible rectangle on screen is as tall as the view,
     * so a row cut off by the list's top or bottom edge does not count, and is not tapped.
     */
    private static boolean whole(View view) {
        Rect shown = new Rect();
        return view != null && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    @Test
    public void aStoreListedByProvinceIsOpenedAndCollected() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        StoreMainActivity main = GoodsTestSupport.storePage(sellerId);
        ExpandableListView stores = main.findViewById(android.R.id.list);
        // The list fills asynchronously, so the first province must be shown before any swipe.
        waitUntil(() -> texts(stores).contains("广东省"));
        // what the list shows as a finger swipes it to its end
        List<String> seen = new ArrayList<>(texts(stores));
        // At most 20 swipes, ending early once the list can't scroll further down. Dragging from
        // three quarters to one quarter of the height moves content up. Texts are gathered after
        // each swipe because rows that scroll away no longer report theirs.
        for (int i = 0; i < 20 && stores.canScrollVertically(1); i++) {
            GoodsTestSupport.swipe(stores, 3 / 4f, 1 / 4f);
            seen.addAll(texts(stores));
        }
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("广东省", "星辰深圳福田店", "北京市", "星辰北京朝阳店")));

        // swiped back down to the store, which is tapped
        for (int i = 0; i < 20 && !whole(CoUserTestSupport.withText(stores, "星辰深圳福田店")); i++) {
            // Dragging from 3/8 to 5/8 moves content down by a smaller step, so the row is less
            // likely to be passed over.
            GoodsTestSupport.swipe(stores, 3 / 8f, 5 / 8f);
        }
        GoodsTestSupport.tapRow(CoUserTestSupport.withText(stores, "星辰深圳福田店"));
        StoreDetailActivity detail = startNext(StoreDetailActivity.class);
        // The phone number is awaited, so the address read next has come with it.
        waitUntil(() -> "0755-83000002".equals(((TextView) detail.findViewById(R.id.tel)).getText().toString()));
        assertEquals("深圳市福田区华强北路8号", ((TextView) detail.findViewById(R.id.address)).getText().toString());

        detail.findViewById(R.id.option_icon).performClick();
        // The icon's tag becomes Integer 1 once the collect has been answered, so the table read
        // below can't run ahead of the request.
        waitUntil(() -> Integer.valueOf(1).equals(detail.findViewById(R.id.option_icon).getTag()));
        // The table is read holding the store's lock, the same object the other tests lock around
        // store access.
        synchronized (BackendServer.store()) {
            org.json.JSONArray kept = BackendServer.store().list("store_collections");
            boolean collected = false;
            for (int i = 0; i < kept.length(); i++) {
                // ORed across all rows, so any matching row is enough; on failure the latest toast
                // shows what the app reported.
                collected |= kept.getJSONObject(i).optString("seller_id").equals(sellerId)
                        && kept.getJSONObject(i).optString("store_id").equals("502");
            }
            assertTrue(ShadowToast.getTextOfLatestToast(), collected);
        }
    }
}

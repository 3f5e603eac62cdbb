package com.elvelin.framework.store;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The brand's stores: listed by province, one opened and collected, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    /** A finger's swipe up the list by dy (down when negative), held still before it lifts: no fling. */
    private static void swipe(View list, float dy) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + list.getHeight() / 2f + dy / 2;
        long down = SystemClock.uptimeMillis();
        View screen = list.getRootView();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, from - step * dy / 10, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, x, from - dy, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, from - dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean whole(View view) {
        Rect shown = new Rect();
        return view != null && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    @Test
    public void aStoreListedByProvinceIsOpenedAndCollected() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // as the goods page's store line opens it
        StoreMainActivity main = Robolectric.buildActivity(StoreMainActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", StoreMainActivity.class.getName())).setup().get();
        ExpandableListView stores = main.findViewById(android.R.id.list);
        waitUntil(() -> texts(stores).contains("广东省"));
        // what the list shows as a finger swipes it to its end
        List<String> seen = new ArrayList<>(texts(stores));
        for (int i = 0; i < 20 && stores.canScrollVertically(1); i++) {
            swipe(stores, stores.getHeight() / 2f);
            seen.addAll(texts(stores));
        }
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("广东省", "星辰深圳福田店", "北京市", "星辰北京朝阳店")));

        // swiped back down to the store, which is tapped
        for (int i = 0; i < 20 && !whole(CoUserTestSupport.withText(stores, "星辰深圳福田店")); i++) {
            swipe(stores, -stores.getHeight() / 4f);
        }
        GoodsTestSupport.tap(CoUserTestSupport.withText(stores, "星辰深圳福田店"));
        // the list clicks its row once the row's pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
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

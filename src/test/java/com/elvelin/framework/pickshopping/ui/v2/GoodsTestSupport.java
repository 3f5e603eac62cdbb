package com.elvelin.framework.pickshopping.ui.v2;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.store.StoreMainActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** What the pick shopping v2 goods and store tests share: a signed-in seller of the stand-in and what it keeps for him. */
public final class GoodsTestSupport {

    private GoodsTestSupport() {
    }

    /** A new seller of the stand-in, signed in through the program's login: his id. */
    static String signIn() throws Exception {
        return CoUserTestSupport.signIn();
    }

    /** An address the seller saved before (the stand-in keeps it), in 深圳市南山区. */
    static JSONObject savedAddress(String sellerId, boolean isDefault) throws Exception {
        synchronized (BackendServer.store()) {
            long id = BackendServer.store().nextId("address");
            JSONObject address = new JSONObject().put("id", id).put("user_id", sellerId).put("accept_name", "张三")
                    .put("mobile", "13800000001").put("province", 440000).put("city", 440300).put("area", 440305)
                    .put("province_name", "广东省").put("city_name", "深圳市").put("area_name", "南山区")
                    .put("address", "科技园路1号").put("isDefault", isDefault ? 1 : 0);
            BackendServer.store().list("addresses").put(address);
            return address;
        }
    }

    /**
     * The store list as the goods page opens it: the seller's address moved to 广州市, where no store is, the page's store
     * line offers 查看全部门店, swiped to and tapped.
     */
    public static StoreMainActivity storePage(String sellerId) throws Exception {
        savedAddress(sellerId, true).put("city_name", "广州市");
        View all = GoodsBuyTest.detail("数据线", "数据线 1米").findViewById(R.id.location_layout);
        CoUserTestSupport.waitUntil(() -> CoUserTestSupport.texts(all).contains("查看全部门店"));
        scrollTo(all);
        tap(all);
        return CoUserTestSupport.startNext(StoreMainActivity.class);
    }

    /** The seller's addresses kept at the stand-in. */
    static org.json.JSONArray kept(String list, String field, String value) throws Exception {
        synchronized (BackendServer.store()) {
            org.json.JSONArray found = new org.json.JSONArray();
            org.json.JSONArray all = BackendServer.store().list(list);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString(field).equals(value)) {
                    found.put(all.getJSONObject(i));
                }
            }
            return found;
        }
    }

    /** The screen's frames drawn (a pager slides on them) until the view shows across its whole width. */
    public static void waitShown(View view) throws Exception {
        View screen = view.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        Rect shown = new Rect();
        CoUserTestSupport.waitUntil(() -> {
            screen.draw(frame);
            return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth();
        });
    }

    /** Taps the rows of the region picker just opened (a province, a city, a county), each where it shows. */
    public static void pickRegion(String... rows) throws Exception {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String row : rows) {
            CoUserTestSupport.waitUntil(() -> CoUserTestSupport.withText(picker, row) != null && CoUserTestSupport.withText(picker, row).getWidth() > 0);
            tap(CoUserTestSupport.withText(picker, row));
        }
    }

    /** Swipes the page (or list) the row is on up, as a finger does, until the row shows whole on the screen. */
    public static void scrollTo(View row) {
        View page = row;
        while (!(page instanceof ScrollView || page instanceof AbsListView || page instanceof RecyclerView || page instanceof NestedScrollView)) {
            if (!(page.getParent() instanceof View)) {
                throw new AssertionError("on no page that scrolls");
            }
            page = (View) page.getParent();
        }
        Rect shown = new Rect();
        for (int i = 0; i < 20 && !(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); i++) {
            swipe(page, 3 / 4f, 1 / 4f);
        }
        if (!row.getGlobalVisibleRect(shown) || shown.height() != row.getHeight()) {
            throw new AssertionError("not reached by scrolling");
        }
    }

    /**
     * A finger's swipe down the middle of the page, from one height of it to another (fractions of its height from its
     * top: from 3/4 to 1/4 shows what is below), held still before it lifts: no fling.
     */
    public static void swipe(View page, float from, float to) {
        int[] at = new int[2];
        page.getLocationInWindow(at);
        float x = at[0] + page.getWidth() / 2f;
        float y = at[1] + page.getHeight() * from;
        float by = page.getHeight() * (to - from);
        long down = SystemClock.uptimeMillis();
        View screen = page.getRootView();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y + step * by / 10, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, x, y + by, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, y + by, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on a list's row (or a view in it): the list clicks the row once its pressed look has shown. */
    public static void tapRow(View row) throws Exception {
        tap(row);
        CoUserTestSupport.waitUntil(() -> !row.isPressed());
    }

    /** A finger's tap on the middle of the view where it shows on the screen. */
    public static void tap(View view) {
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) {
            throw new AssertionError("not on the screen");
        }
        View screen = view.getRootView();
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

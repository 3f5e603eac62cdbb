/*
 * Tests of the windows pushed to the seller's tab screen. push() writes a window record for the
 * seller into the backend store. Signing in gives the intent the tab screen is built with. shown()
 * reads the latest popup window from the application. The first test closes a message window,
 * waits for the backend to record that, and expects a new tab screen to show only a newer window.
 * The second taps a coupon window and expects the coupon among the seller's usable ones. Each test
 * destroys every tab screen it builds.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.welcome.SignInTestSupport.register;
import static com.elvelin.framework.welcome.SignInTestSupport.signIn;
import static com.elvelin.framework.welcome.SignInTestSupport.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.mycoupon.activity.MyCouPonActivity;
import com.elvelin.framework.mycoupon.activity.MyCouPonUsableActivity;
import com.elvelin.framework.mycoupon.adapter.MyCouponAdapter;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.welcome.SignInTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.Store;

/** The windows the backend pushes to the seller's tab screen. */
@RunWith(RobolectricTestRunner.class)
public class TabPopupWindowTest {

    /**
     * Runs before each test, so sign-ins start from a fresh device.
     */
    @Before
    public void newDevice() {
        SignInTestSupport.newDevice();
    }

    /** A window the backend's operators pushed to the seller, as the backend holds it. */
    private static void push(long seller, String id, String type, JSONObject entry, String... coupons) throws Exception {
        // The record holds the seller, the window's id and type, a "Data" array holding the one
        // entry, and a "coupons" array of the given ids, empty when none are passed.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("popup_windows").put(new JSONObject().put("seller_id", seller).put("window_type_id", id)
                    .put("window_type", type).put("Data", new JSONArray().put(entry)).put("coupons", new JSONArray(coupons)));
        }
    }

    /**
     * Null when no window was shown or the latest one is dismissed, so waitFor(() -> shown() !=
     * null) waits for a window that is showing now.
     */
    private static PopupWindow shown() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window : null;
    }

    /** A message window shows on the tab screen until the seller closes it; the next time the next window shows, not that one. */
    @Test
    public void aClosedWindowIsNotShownAgain() throws Exception {
        long seller = register("13900004111", "pass11");
        push(seller, "W4111-1", "PW2_2", new JSONObject().put("title", "系统通知").put("content", "收银台新增扫码付款"));
        Intent tabs = signIn("13900004111", "pass11");
        ActivityController<TabActivity> first = Robolectric.buildActivity(TabActivity.class, tabs).setup();
        assertTrue(waitFor(() -> shown() != null));
        // Title and content are expected as one text, joined by a line break.
        assertTrue(texts(shown().getContentView()).contains("系统通知\n收银台新增扫码付款"));
        click(shown().getContentView(), "×");
        Store store = BackendServer.store();
        // Closing with × is reported to the backend, which stores a window state under the
        // window's id; the test waits for that before building the next screen.
        assertTrue(waitFor(() -> store.find("window_states", "window_type_id", "W4111-1") != null));
        // The first screen is destroyed before the second is built with the same sign-in intent.
        first.pause().stop().destroy();

        push(seller, "W4111-2", "PW2_2", new JSONObject().put("title", "活动通知").put("content", "周末满减"));
        ActivityController<TabActivity> second = Robolectric.buildActivity(TabActivity.class, tabs).setup();
        assertTrue(waitFor(() -> shown() != null && texts(shown().getContentView()).contains("活动通知\n周末满减")));
        // The second screen shows the newer window and not the closed one.
        assertFalse(texts(shown().getContentView()).contains("系统通知\n收银台新增扫码付款"));
        second.pause().stop().destroy();
    }

    /** Tapping the new seller's window gives him its coupon and opens his coupons, where it is usable. */
    @Test
    public void theNewSellerWindowGivesItsCoupons() throws Exception {
        long seller = register("13900004112", "pass11");
        // A window of type "PW5" with a picture and coupon "C701".
        push(seller, "W4112", "PW5", new JSONObject().put("img", "https://img.seller.example/popup/newuser.png"), "C701");
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class, signIn("13900004112", "pass11")).setup();
        assertTrue(waitFor(() -> shown() != null));
        PopupWindow window = shown();
        // its × shows once its picture has loaded; the seller taps the picture
        assertTrue(waitFor(() -> window.getContentView().findViewById(R.id.close).getVisibility() == View.VISIBLE));
        // Tapping the picture must dismiss the window and start the coupon screen, which is built
        // from the started intent.
        GoodsTestSupport.tap(window.getContentView().findViewById(R.id.imguser));
        MyCouPonActivity mine = Robolectric.buildActivity(MyCouPonActivity.class, started(MyCouPonActivity.class)).setup().get();
        assertFalse(window.isShowing());
        // The usable-coupons fragment is searched among the screen's fragments; its list adapter
        // is wrapped in a HeaderViewListAdapter and is unwrapped to read the coupons.
        assertTrue(waitFor(() -> {
            for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyCouPonUsableActivity && fragment.getView() != null) {
                    ListView list = fragment.getView().findViewById(R.id.myfriend_listView);
                    MyCouponAdapter coupons = (MyCouponAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
                    // Passes only when exactly one coupon is listed and its goods scope is "手机配件".
                    return coupons.getList().size() == 1 && "手机配件".equals(coupons.getList().get(0).goods_scope);
                }
            }
            // False until the fragment has its view, so waitFor keeps polling.
            return false;
        }));
        tabs.pause().stop().destroy();
    }
}

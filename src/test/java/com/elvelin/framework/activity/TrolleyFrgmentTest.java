/*
 * Drives the cart tab under Robolectric against BackendServer's in-memory store. Each test signs
 * in and seeds cart lines for that seller under a lock on the store, then opens the tab and waits
 * until its ExpandableListView has shown the expected vendor and goods texts. Only then does it
 * tap rows, the select-all view (trolley_parent) or the checkout view (trolley_count). Results are
 * checked through the next started activity's intent and extras, the checkout choice dialog's
 * rows, or the store itself once SubmitActivity is built from the captured intent. The promotion
 * test changes seed goods in place and restores them in finally, so tests that run after it see
 * the unchanged seed.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.SubmitActivity;
import com.elvelin.framework.pickshopping.ui.v2.SubmitGoodsActivity;
import com.elvelin.framework.pickshopping.ui.v2.dialog.TrolleyDialogFragment;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

/** The cart tab (购物车): the seller's cart by vendor under the goods it may like; settling overseas goods apart. */
@RunWith(RobolectricTestRunner.class)
public class TrolleyFrgmentTest {

    /** What the goods detail's "add to cart" leaves at the stand-in. */
    private static void inCart(String sellerId, long id, long goodsId, String vendorId) throws Exception {
        // Every read and write of the store in these tests locks the same store object, so a list
        // is never read while it is being changed.
        synchronized (BackendServer.store()) {
            // products_id is derived as goodsId * 10; for example, goods 1002 gives 10020, which
            // is the product_id the submit test expects in the placed order. Each line holds a
            // quantity of 1.
            BackendServer.store().list("cart").put(new JSONObject().put("Id", id).put("user_id", sellerId)
                    .put("goods_id", goodsId).put("products_id", goodsId * 10).put("vendor_id", vendorId).put("number", 1));
        }
    }

    /** Waits for these texts, the first the cart's first vendor, read as a finger swipes down the list: the cart's vendors among them, as the goods it may like show the same goods' names. */
    private static TrolleyFrgment cartTab(String... shown) throws Exception {
        TrolleyFrgment cart = TabTestSupport.select(TabTestSupport.startTabs(), TrolleyFrgment.class);
        // R.id.list is looked up on the fragment's own view, so the tab must already be selected
        // and laid out.
        ExpandableListView list = cart.getView().findViewById(R.id.list);
        GoodsTestSupport.waitShown(list);
        // The first text is awaited on screen before any swiping, so the list has loaded its data
        // and the read-down below does not scroll an empty list.
        waitUntil(() -> texts(list).contains(shown[0]));
        // Texts accumulate across polls, so rows seen on earlier swipes still count after the list
        // scrolls them away and recycles their views; the expected texts never need to be on
        // screen together.
        Set<String> read = new HashSet<>();
        waitUntil(() -> {
            read.addAll(TabTestSupport.readDown(list));
            return read.containsAll(Arrays.asList(shown));
        });
        return cart;
    }

    /** The cart's row (a vendor's or a line's, not the goods it may like below) whose view of this id shows whole, swiped to as a finger does. */
    private static View cartRow(ExpandableListView list, String text, int id) {
        // This one Rect is reused as the out-parameter of getGlobalVisibleRect for every candidate
        // view.
        Rect shown = new Rect();
        // The list is searched downward first, with at most 40 swipes, and then upward with at
        // most 40 more. A row above the starting scroll position is still found.
        for (int direction : new int[] {1, -1}) {
            for (int i = 0; i < 40; i++) {
                // found anew after each swipe: the list recycles its rows
                for (int row = 0; row < list.getChildCount(); row++) {
                    View child = list.getChildAt(row);
                    // The child's flat position is converted to a packed position. Rows that are
                    // neither a group nor a child, such as footer rows, pack to
                    // PACKED_POSITION_TYPE_NULL and are skipped.
                    long at = list.getExpandableListPosition(list.getFirstVisiblePosition() + row);
                    View part = child.findViewById(id);
                    if (ExpandableListView.getPackedPositionType(at) != ExpandableListView.PACKED_POSITION_TYPE_NULL && texts(child).contains(text)
                            && part != null && part.getGlobalVisibleRect(shown) && shown.height() == part.getHeight()) {
                        return child;
                    }
                }
                // A direction ends when the list cannot scroll further that way or the swipe
                // reports that it did not move the list.
                if (!list.canScrollVertically(direction) || !TabTestSupport.swipe(list, direction)) {
                    break;
                }
            }
        }
        // fail throws, so the null return below exists only to satisfy the compiler.
        fail("no cart row shows " + text);
        return null;
    }

    @Test
    public void showsTheCartByVendorAndOpensItsGoods() throws Exception {
        String sellerId = TabTestSupport.signIn("店员");
        // The two lines belong to different vendors (101 and 102), so the cart shows two groups.
        inCart(sellerId, 90001, 1001, "101");
        inCart(sellerId, 90002, 2001, "102");
        TrolleyFrgment cart = cartTab("星辰配件旗舰店", "手机壳", "星辰手机官方店", "智能手机 X1", "进口蓝牙耳机");

        ExpandableListView list = cart.getView().findViewById(R.id.list);
        // The X1 row's image is tapped. The assertions below expect the detail for goods 2001,
        // which is the line seeded under vendor 102.
        GoodsTestSupport.tap(cartRow(list, "智能手机 X1", R.id.img).findViewById(R.id.img));
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // the same intent.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2001, ((GoodsEntity) detail.getSerializableExtra("entity")).good_id);
    }

    @Test
    public void overseasGoodsAreSettledApartFromTheOthers() throws Exception {
        String sellerId = TabTestSupport.signIn("店员");
        inCart(sellerId, 90011, 1001, "101");
        // This line's vendor, 109, is the one the choice dialog lists as overseas.
        inCart(sellerId, 90012, 3001, "109");
        TrolleyFrgment cart = cartTab("星辰配件旗舰店", "手机壳", "海外直邮馆", "进口蓝牙耳机");

        // Tapping trolley_parent ticks every line, and tapping trolley_count then asks to settle
        // them.
        cart.getView().findViewById(R.id.trolley_parent).performClick();
        cart.getView().findViewById(R.id.trolley_count).performClick();
        // Idling the main looper lets the dialog fragment's transaction commit, so
        // findFragmentByTag can find it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TrolleyDialogFragment choice = (TrolleyDialogFragment) cart.getActivity().getSupportFragmentManager()
                .findFragmentByTag(TrolleyDialogFragment.class.getName());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) choice.getDialog();
        // The dialog offers two ways to settle: item 0 is the overseas vendor's group, and item 1
        // covers the others.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("海外商品：海外直邮馆", dialog.getListView().getAdapter().getItem(0));
        // Choosing item 1 means the submit intent should carry only vendor 101's line, as the
        // assertions below check.
        TabTestSupport.tapRow(dialog.getListView(), (String) dialog.getListView().getAdapter().getItem(1));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent submit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), submit.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<TrolleyV2Entity> part = (List<TrolleyV2Entity>) submit.getSerializableExtra("list");
        assertEquals(1, part.size());
        assertEquals("星辰配件旗舰店", part.get(0).PostageInfo.vendor_name);
        // istrolley marks the submit as coming from the cart.
        assertTrue(submit.getBooleanExtra("istrolley", false));
    }

    /** A gone line deleted with its delete icon (not in edit mode): the checkout button stays, the toggle still reads 编辑. */
    @Test
    public void deletingAGoneLineKeepsTheCheckoutButton() throws Exception {
        String sellerId = TabTestSupport.signIn("店员");
        inCart(sellerId, 90031, 1001, "101");
        // This line's goods shows as 商品已失效 in the cart, making it the gone line.
        inCart(sellerId, 90032, 9999, "101");
        TrolleyFrgment cart = cartTab("星辰配件旗舰店", "手机壳", "商品已失效");
        ExpandableListView list = cart.getView().findViewById(R.id.list);
        // The delete icon is tapped directly on the row, without switching the toggle into edit
        // mode.
        GoodsTestSupport.tap(cartRow(list, "商品已失效", R.id.trolley_sub_item_delete).findViewById(R.id.trolley_sub_item_delete));
        waitUntil(() -> !texts(list).contains("商品已失效"));

        assertTrue(cart.getView().findViewById(R.id.trolley_count).isShown());
        assertEquals("编辑", ((TextView) cart.getView().findViewById(R.id.option_text)).getText().toString());
    }

    /** All ticked: a gone line is not counted for checkout. */
    @Test
    public void allTickedCountsNoGoneLine() throws Exception {
        String sellerId = TabTestSupport.signIn("店员");
        inCart(sellerId, 90041, 1001, "101");
        inCart(sellerId, 90042, 9999, "101");
        TrolleyFrgment cart = cartTab("星辰配件旗舰店", "手机壳", "商品已失效");
        // Ticking all with one live line and one gone line should count only the live one, giving
        // 结算(1).
        cart.getView().findViewById(R.id.trolley_parent).performClick();

        assertEquals("结算(1)", ((TextView) cart.getView().findViewById(R.id.trolley_count)).getText().toString());
    }

    @Test
    public void aCartSubmittedBecomesAnOrderAndLeavesTheCart() throws Exception {
        String sellerId = TabTestSupport.signIn("店员");
        // With goods 1002, the products_id is 10020, which is the product_id checked in the order.
        inCart(sellerId, 90021, 1002, "101");
        synchronized (BackendServer.store()) {
            // A default address is seeded so SubmitActivity can fill its address block. The wait
            // below matches this entry's accept_name.
            BackendServer.store().list("addresses").put(new JSONObject().put("id", BackendServer.store().nextId("address"))
                    .put("user_id", sellerId).put("accept_name", "张三").put("mobile", "13800000001").put("province", 440000)
                    .put("city", 440300).put("area", 440305).put("province_name", "广东省").put("city_name", "深圳市")
                    .put("area_name", "南山区").put("address", "科技园路1号").put("isDefault", 1));
        }
        TrolleyFrgment cart = cartTab("星辰配件旗舰店", "数据线 1米");
        cart.getView().findViewById(R.id.trolley_parent).performClick();
        cart.getView().findViewById(R.id.trolley_count).performClick();
        Intent settled = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric records activity starts without launching them, so SubmitActivity is built
        // from the recorded intent.
        SubmitActivity submit = org.robolectric.Robolectric.buildActivity(SubmitActivity.class, settled).setup().get();
        waitUntil(() -> "张三".equals(((TextView) submit.findViewById(R.id.address_added_name)).getText().toString()));
        submit.findViewById(R.id.submit_pay).performClick();
        // Paying finishes the activity, which marks the order as placed.
        waitUntil(submit::isFinishing);

        JSONObject order = null;
        synchronized (BackendServer.store()) {
            JSONArray orders = BackendServer.store().list("orders");
            for (int i = 0; i < orders.length(); i++) {
                // The last order in the store for this seller is kept. If there is none, order
                // stays null and the assertion below throws.
                order = orders.getJSONObject(i).optString("seller_id").equals(sellerId) ? orders.getJSONObject(i) : order;
            }
        }
        assertEquals("10020", order.getJSONArray("goods").getJSONObject(0).getString("product_id"));
        waitUntil(() -> {
            synchronized (BackendServer.store()) {
                // The cart line is looked up by its Id as a string, and the wait ends once it has
                // left the store.
                return BackendServer.store().find("cart", "Id", "90021") == null;
            }
        });
    }

    /** A vendor's two lines, one on promotion, settled: the list its item count opens shows the promotion's end date in the promotion row. */
    @Test
    public void theSettledGoodsListShowsAPromotionsEndDateInItsRow() throws Exception {
        String sellerId = TabTestSupport.signIn("店员");
        inCart(sellerId, 90051, 1001, "101");
        inCart(sellerId, 90052, 1003, "101");
        // the stand-in's goods 1003 on promotion until mid June
        JSONObject promoted = null;
        synchronized (BackendServer.store()) {
            // This changes the seed's mall_goods entry for good_id 1003 in place. If there is no
            // such entry, promoted stays null and the put below throws.
            JSONArray seeded = BackendServer.store().seed.getJSONArray("mall_goods");
            for (int i = 0; i < seeded.length(); i++) {
                promoted = seeded.getJSONObject(i).optInt("good_id") == 1003 ? seeded.getJSONObject(i) : promoted;
            }
            promoted.put("zis_special_price", 2).put("zend_date", "/Date(1781524800000)/");
        }
        // The finally block removes both added keys even when an assertion fails, so the seed
        // goods stays without a promotion for later tests.
        try {
            TrolleyFrgment cart = cartTab("星辰配件旗舰店", "手机壳", "数据线 2米");
            cart.getView().findViewById(R.id.trolley_parent).performClick();
            cart.getView().findViewById(R.id.trolley_count).performClick();
            SubmitActivity submit = org.robolectric.Robolectric.buildActivity(SubmitActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            View count = submit.findViewById(R.id.submit_item_count);
            waitUntil(count::isShown);
            // The item count view may sit below the fold, so it is scrolled into view before it is
            // tapped.
            GoodsTestSupport.scrollTo(count);
            GoodsTestSupport.tap(count);
            // SubmitGoodsActivity is built from the intent that SubmitActivity recorded when the
            // count was tapped.
            SubmitGoodsActivity goods = org.robolectric.Robolectric.buildActivity(SubmitGoodsActivity.class,
                    shadowOf(submit).getNextStartedActivity()).setup().get();
            View row = TabTestSupport.shownRow((android.widget.ListView) goods.findViewById(android.R.id.list), "数据线 2米");

            assertTrue(row.findViewById(R.id.promotions_date).isShown());
            assertEquals("06/15截止", ((TextView) row.findViewById(R.id.promotions_date)).getText().toString());
            // Only the promotion's date view shows on this row; the special-price date view stays
            // hidden.
            assertTrue(!row.findViewById(R.id.special_price_date).isShown());
        } finally {
            synchronized (BackendServer.store()) {
                promoted.remove("zis_special_price");
                promoted.remove("zend_date");
            }
        }
    }
}

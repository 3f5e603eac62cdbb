package com.elvelin.framework.myshop.customer.management.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.PickShoppingTestSupport;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.myshop.shopping.manage.ui.ShoppingManageTest;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The shop's customers (the receivers of the seller's orders): listed, sorted, searched, one opened with its orders and a note kept. */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagementTest {

    /** An order the seller placed for a receiver (as the order submit keeps it), paid when asked. */
    private static void placed(String sellerId, String receiver, String mobile, double amount, boolean paid) throws Exception {
        synchronized (BackendServer.store()) {
            long id = BackendServer.store().nextId("order");
            BackendServer.store().list("orders").put(new JSONObject().put("order_no", "P" + id).put("pay_orderId", "PAY" + id)
                    .put("seller_id", sellerId).put("accept_name", receiver).put("mobile", mobile).put("province", "广东省")
                    .put("city", "深圳市").put("area", "南山区").put("address", "科技园路1号").put("order_amount", amount)
                    .put("status", paid ? 2 : 1).put("pay_status", paid ? 1 : 0).put("distribution_status", 0)
                    .put("goods", new JSONArray().put(new JSONObject().put("product_id", 10020).put("goods_id", 1002)
                            .put("real_price", amount).put("goods_nums", 1)))
                    .put("create_time", System.currentTimeMillis()));
        }
    }

    /** The customer management as the 我的 tab's 访客管理 opens it. */
    private static CustomerMangaerFragmentActivity management() {
        return Robolectric.buildActivity(CustomerMangaerFragmentActivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUserEntity())).setup().get();
    }

    /** The list of a tab (0 latest, 1 amount, 2 number of orders), its tab tapped as a finger does and the list slid on the screen. */
    private static ListView tab(CustomerMangaerFragmentActivity activity, int page) throws Exception {
        GoodsTestSupport.tap(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(page));
        ListView list = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
                .getView().findViewById(android.R.id.list);
        GoodsTestSupport.waitShown(list);
        return list;
    }

    /** The texts of the list's rows as laid out on the screen. */
    private static List<String> shown(ListView list) {
        return list.isLayoutRequested() ? java.util.Collections.emptyList() : texts(list);
    }

    /** The row of the list showing the text, swiped on the screen and tapped as a finger does: the list clicks it once its pressed look has shown. */
    private static void tapRow(ListView list, String text) throws Exception {
        GoodsTestSupport.scrollTo(row(list, text));
        View row = row(list, text);
        GoodsTestSupport.tapRow(row);
    }

    /** Every text the list shows as a finger swipes it up from where it is to its end (its rows are taller than it). */
    private static List<String> swipedThrough(ListView list) {
        List<String> seen = new ArrayList<>(texts(list));
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) {
            GoodsTestSupport.swipe(list, 2 / 3f, 1 / 3f);
            seen.addAll(texts(list));
        }
        return seen;
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (CoUserTestSupport.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + text + " in " + texts(list));
    }

    private static String sellerWithTwoCustomers() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "张三", "13800000001", 19.9, true);
        placed(sellerId, "张三", "13800000001", 25, false);
        placed(sellerId, "李四", "13800000002", 59, true);
        return sellerId;
    }

    @Test
    public void aCustomerOpensWithItsOrdersAndKeepsTheNote() throws Exception {
        String sellerId = sellerWithTwoCustomers();
        // the older 我的 page's 访客管理
        ShoppingManageTest.fromMyPage(R.id.fragment_myshop_vistor_manager_rl);
        CustomerMangaerFragmentActivity management = startNext(CustomerMangaerFragmentActivity.class);
        ListView latest = tab(management, 0);
        waitUntil(() -> shown(latest).contains("张三"));
        // the latest customer first
        assertEquals("李四", shown(latest).get(0));

        tapRow(latest, "张三");
        CustomerManagerDetailActivity detail = startNext(CustomerManagerDetailActivity.class);
        ListView orders = detail.findViewById(android.R.id.list);
        // his two orders (and the list's footer), unpaid and paid, as a finger swipes through them
        waitUntil(() -> orders.getAdapter().getCount() == 3 && !orders.isLayoutRequested());
        List<String> seen = swipedThrough(orders);
        assertTrue(seen.toString(), seen.contains("待付款") && seen.contains("待发货"));
        assertEquals("张三", ((TextView) detail.findViewById(R.id.customer_manager_customer_detail_user_name)).getText().toString());

        detail.findViewById(R.id.customer_manager_customer_detail_user_adduser_remark).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        CustomerManagerDetailRemarkActivity remark = Robolectric.buildActivity(CustomerManagerDetailRemarkActivity.class, edit).setup().get();
        ((EditText) remark.findViewById(R.id.customer_manager_detail_remark_et)).setText("老客户");
        remark.findViewById(R.id.option_text).performClick();
        waitUntil(remark::isFinishing);
        shadowOf(detail).receiveResult(edit, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("老客户", ((TextView) detail.findViewById(R.id.customer_manager_customer_detail_user_remark)).getText().toString());
        synchronized (BackendServer.store()) {
            assertEquals("老客户", BackendServer.store().find("shop_customer_notes", "key", sellerId + "/13800000001").getString("note"));
        }
        // the list reloads on the saved note
        waitUntil(() -> shown(latest).contains("老客户"));
    }

    @Test
    public void theTabsSortByAmountAndByNumberOfOrders() throws Exception {
        sellerWithTwoCustomers();
        CustomerMangaerFragmentActivity management = management();
        ListView byAmount = tab(management, 1);
        waitUntil(() -> shown(byAmount).contains("张三"));
        // 59 against 44.9
        assertEquals("李四", shown(byAmount).get(0));
        ListView byNumber = tab(management, 2);
        waitUntil(() -> shown(byNumber).contains("李四"));
        // two orders against one
        assertEquals("张三", shown(byNumber).get(0));
    }

    @Test
    public void theSearchFindsACustomerByMobile() throws Exception {
        sellerWithTwoCustomers();
        CustomerMangaerFragmentActivity management = management();
        management.findViewById(R.id.option_icon).performClick();
        CustomerSearchActivity search = startNext(CustomerSearchActivity.class);
        PickShoppingTestSupport.type(search.findViewById(R.id.option_search), "0002");
        search.findViewById(R.id.option_search_icon).performClick();
        ListView found = search.findViewById(android.R.id.list);
        waitUntil(() -> shown(found).contains("李四"));
        assertFalse(shown(found).contains("张三"));
        // the found customer opens with his address, province and city each once
        tapRow(found, "李四");
        CustomerManagerDetailActivity detail = startNext(CustomerManagerDetailActivity.class);
        assertEquals("广东省深圳市南山区科技园路1号", ((TextView) detail.findViewById(R.id.customer_manager_customer_detail_user_adress)).getText().toString());
    }
}

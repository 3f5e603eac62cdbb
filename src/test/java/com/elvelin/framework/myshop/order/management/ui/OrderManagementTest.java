/*
 * Drives the seller app's order screens under Robolectric against the data kept in BackendServer's
 * store. Each test signs a seller in, writes orders into the store with placed and with, then
 * opens a screen, waits for its lists to load and taps as a user would. It then checks the views,
 * the next started activity or the stored order. Store access holds the store's monitor because
 * the backend serving the screens' requests reads and changes the same store. The list helpers
 * count adapter items, and each list ends in a footer, so n orders show as n + 1 items. Orders
 * must be placed before the screen opens, because the lists load when they are shown.
 */
package com.elvelin.framework.myshop.order.management.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.PickShoppingTestSupport;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.myshop.customer.management.ui.CustomerMangaerFragmentActivity;
import com.elvelin.framework.myshop.entity.OrderDetailEntity;
import com.elvelin.framework.myshop.order.management.rebate.OrderDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The shop's order management: its orders listed, one opened and cancelled, orders searched, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementTest {

    /**
     * An order the seller placed, as the submit sends it (a case of the mall's accessories vendor to
     * this receiver, at an address the seller saved: its region's codes, the names before the street)
     * and the stand-in keeps it, in this state.
     */
    private static JSONObject placed(String sellerId, String receiver, int status, int payStatus) throws Exception {
        // Holding the store's lock keeps the id draw and the append together while the backend may
        // be reading or writing the same lists.
        synchronized (BackendServer.store()) {
            // order_no and pay_orderId are built from this id (id 7 gives P7 and PAY7). Later
            // lookups by order_no, in kept and in the cancel test, rely on this.
            long id = BackendServer.store().nextId("order");
            // Only status and pay_status vary between tests; the amounts are fixed at 39.0 for one
            // goods line of quantity 1. Further fields such as distribution_status, order_type or
            // zusertype are changed afterwards through with.
            JSONObject order = new JSONObject().put("usertype", "0").put("user_id", sellerId).put("accept_name", receiver)
                    .put("pay_type", "1").put("postcode", "").put("province", 440000).put("city", 440300).put("area", 440305)
                    .put("address", "广东省深圳市南山区科技园路1号").put("mobile", "13800000001").put("postscript", "")
                    .put("real_freight", "0").put("zseller_id", sellerId).put("integral_type", 0).put("zorder_profits", "").put("invoice", "0")
                    .put("distribution", "1").put("takeself", "0").put("share_id", 0).put("channel_type", 1).put("groupon_id", "")
                    .put("recharge_mobile", "")
                    .put("order_no", "P" + id).put("pay_orderId", "PAY" + id).put("seller_id", sellerId)
                    .put("status", status).put("pay_status", payStatus).put("distribution_status", 0)
                    .put("goods_amount", 39.0).put("zgoods_cost_amount", 39.0).put("payable_freight", 0.0).put("payable_amount", 39.0)
                    .put("real_amount", 39.0).put("order_amount", 39.0).put("integral_used", 0).put("invoice_list", new JSONArray())
                    .put("goods", new JSONArray().put(new JSONObject().put("product_id", 10010).put("goods_id", 1001)
                            .put("goods_price", 39.0).put("real_price", 39.0).put("goods_nums", 1)))
                    .put("pay", new JSONObject()).put("create_time", System.currentTimeMillis());
            // The same JSONObject instance goes into the store's list and is returned, so later
            // with calls on it change the kept order directly.
            BackendServer.store().list("orders").put(order);
            return order;
        }
    }

    /**
     * setup() runs create, start and resume, so the pager's first tab already exists and has
     * started loading when this returns.
     */
    private static OrderManagementFragmentActivity management() {
        // as the 我的 tab opens it
        return Robolectric.buildActivity(OrderManagementFragmentActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", OrderManagementFragmentActivity.class.getName())).setup().get();
    }

    /** The order list of a tab (its fragment, as FragmentPagerAdapter tags it). */
    private static ListView rows(OrderManagementFragmentActivity activity, int page) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so page 1
        // is found under "android:switcher:" + R.id.pager + ":1". The page must already have been
        // created by the pager; otherwise findFragmentByTag gives null and getView throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
                .getView().findViewById(android.R.id.list);
    }

    /** A list once it shows this many rows (its footer among them), laid out on the screen. */
    private static void shows(ListView list, int count) throws Exception {
        // Waiting for the layout pass as well as the count means that later child lookups and
        // visible-rect checks see rows that are actually placed on screen.
        waitUntil(() -> list.getAdapter().getCount() == count && !list.isLayoutRequested());
    }

    /**
     * The goods of the list's first order (low in its row, which is taller than the list), the list
     * swiped up until they show whole, tapped as a finger does: the goods list clicks them once their
     * pressed look has shown.
     */
    private static void tapGoods(ListView list) throws Exception {
        // Gets up to 20 swipes, each from two thirds to one third of the list's height. The loop
        // stops once the goods row's visible rect is as tall as the row itself. After 20 swipes it
        // taps anyway.
        Rect shown = new Rect();
        // goods(list) is looked up again on every pass because scrolling can rebind or move the
        // first order's row view.
        for (int i = 0; i < 20 && !(goods(list).getGlobalVisibleRect(shown) && shown.height() == goods(list).getHeight()); i++) {
            GoodsTestSupport.swipe(list, 2 / 3f, 1 / 3f);
        }
        // The view is fetched once more after the last swipe, so the tap lands on the row that is
        // currently laid out.
        View row = goods(list);
        GoodsTestSupport.tapRow(row);
    }

    /**
     * The first order sits at adapter position 0, and its child index is 0 minus
     * getFirstVisiblePosition(): with position 0 visible this gives child 0. Inside that row, the
     * nested orderlist ListView's first child is the first goods line.
     */
    private static View goods(ListView list) {
        return ((ListView) list.getChildAt(-list.getFirstVisiblePosition()).findViewById(R.id.orderlist)).getChildAt(0);
    }

    @Test
    public void anUnpaidOrderOpenedFromTheListIsCancelled() throws Exception {
        // Signing in comes first, because placed takes the seller id it returns and the lists load
        // that seller's orders.
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "李四", 2, 1);
        // The unpaid order is placed last, so as the newest it heads the all-orders list that
        // tapGoods taps into.
        JSONObject unpaid = placed(sellerId, "张三", 1, 0);
        OrderManagementFragmentActivity management = management();
        // Page 0 lists both orders, so it waits for 3 items: 2 orders and the footer.
        ListView all = listed(management, 0, 2);
        waitUntil(() -> texts(all).contains("星辰配件旗舰店"));
        // the 待付款 tab holds the unpaid order only (its list and the footer)
        ListView toPay = rows(management, 1);
        // Two items here are the one unpaid order and the footer, so the paid order placed above
        // is excluded from this tab.
        waitUntil(() -> toPay.getAdapter().getCount() == 2);

        // the newest order first: its goods open the order's page
        tapGoods(all);
        OrderManagerDetailActivity detail = startNext(OrderManagerDetailActivity.class);
        TextView state = detail.findViewById(R.id.order_detail_state);
        // The detail loads asynchronously; its state text turns to the order_payno string once the
        // unpaid order's detail has arrived.
        waitUntil(() -> detail.getString(R.string.order_payno).equals(state.getText().toString()));
        assertEquals("星辰配件旗舰店", ((TextView) detail.findViewById(R.id.hf_stylename)).getText().toString());

        // Cancelling asks for confirmation first; only the dialog's positive button sends the
        // cancel.
        detail.findViewById(R.id.order_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> detail.getString(R.string.order_cancelo).equals(state.getText().toString()));
        synchronized (BackendServer.store()) {
            // The stored order's status must read 3 after the cancel; the lookup is by the
            // order_no that placed generated.
            assertEquals(3, BackendServer.store().find("orders", "order_no", unpaid.getString("order_no")).getInt("status"));
        }
    }

    @Test
    public void theSearchFindsTheOrdersOfAReceiver() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "李四", 2, 1);
        JSONObject wanted = placed(sellerId, "王五", 1, 0);
        OrderManagementFragmentActivity management = management();
        // The toolbar's option_icon opens the order search screen, which startNext picks up as the
        // next started activity.
        management.findViewById(R.id.option_icon).performClick();
        OrderSearchActivity search = startNext(OrderSearchActivity.class);

        PickShoppingTestSupport.type(search.findViewById(R.id.option_search), "王五");
        search.findViewById(R.id.option_search_icon).performClick();
        ListView found = search.findViewById(android.R.id.list);
        // A count of 2 is one matching order plus the footer; the next two asserts show it is the
        // searched receiver's order and not the other one.
        shows(found, 2);
        assertTrue(texts(found).contains("星辰配件旗舰店"));
        assertFalse(texts(found).toString().contains("李四"));
    }

    /** The customer icon left of the toolbar's search, tapped, opens the customer management. */
    @Test
    public void theCustomerIconOpensTheCustomerManagement() throws Exception {
        CoUserTestSupport.signIn();
        // Tapping through GoodsTestSupport.tap rather than performClick goes through the view's
        // touch handling.
        GoodsTestSupport.tap(management().findViewById(R.id.option_icon_left));
        CustomerMangaerFragmentActivity customers = startNext(CustomerMangaerFragmentActivity.class);
        assertEquals("客户管理", ((TextView) customers.findViewById(R.id.actionbar_title)).getText().toString());
    }

    /** The kept order, changed as the backend's own side (shipping, rebates) changes it. */
    private static JSONObject with(JSONObject order, String key, Object value) throws Exception {
        // Changes the very object that placed put in the store, under the store's lock, and
        // returns it so that calls nest: with(with(o, a, x), b, y) sets both keys.
        synchronized (BackendServer.store()) {
            return order.put(key, value);
        }
    }

    /**
     * Looks the order up afresh by order_no, so it reflects changes the backend made. The delete
     * test expects null here once the order is gone.
     */
    private static JSONObject kept(JSONObject order) throws Exception {
        synchronized (BackendServer.store()) {
            return BackendServer.store().find("orders", "order_no", order.getString("order_no"));
        }
    }

    /** A tab's list once it shows this many orders (and its footer), its tab tapped as a finger does and the list slid on the screen. */
    private static ListView listed(OrderManagementFragmentActivity management, int page, int orders) throws Exception {
        // Taps the tab's indicator so that the pager creates and selects the page; rows can only
        // find the page's fragment after that.
        GoodsTestSupport.tap(((TabWidget) management.findViewById(android.R.id.tabs)).getChildTabViewAt(page));
        ListView list = rows(management, page);
        // Waits for the list to be shown on screen before counting, then expects orders + 1 items
        // for the footer; listed(m, 3, 0) therefore waits for the footer alone.
        GoodsTestSupport.waitShown(list);
        shows(list, orders + 1);
        return list;
    }

    /** The button of the list's first order, swiped on the screen and tapped as a finger does. */
    private static void tapButton(ListView list, int id) {
        // Scrolls the first order's button into view, then looks it up again before tapping, since
        // scrolling can rebind the row views. The index trick is the same as in goods.
        GoodsTestSupport.scrollTo(list.getChildAt(-list.getFirstVisiblePosition()).findViewById(id));
        GoodsTestSupport.tap(list.getChildAt(-list.getFirstVisiblePosition()).findViewById(id));
    }

    @Test
    public void aPaidOrderWaitsToBeSentAndItsExpressIsLookedUp() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "张三", 1, 0);
        JSONObject paid = placed(sellerId, "李四", 2, 1);
        // The freight code, freight name and delivery code set here are the values that the
        // express query URL must carry.
        with(with(with(paid, "freight_code", "SF"), "freight_name", "顺丰速运"), "delivery_code", "SF1001");
        OrderManagementFragmentActivity management = management();
        // the 待发货 tab holds the paid order only; its logistics button asks for the express query
        ListView toSend = listed(management, 2, 1);
        assertTrue(texts(toSend).contains("黑色"));
        tapButton(toSend, R.id.order_manager_order_item_consignee_orderState_order_statebtn);
        // The logistics button starts its activity asynchronously, so the test polls for a started
        // activity before taking it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent express = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), express.getComponent().getClassName());
        // The express URL carries freight_code as com, delivery_code as nu and freight_name as
        // name, taken from the fields set above.
        assertEquals("https://www.express.example/query.html?com=SF&nu=SF1001&name=顺丰速运", express.getStringExtra("url"));
    }

    @Test
    public void aSentOrderIsReceivedAndMovesToTheFinishedTab() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // A paid order with distribution_status 1 is what page 3 lists in this test.
        JSONObject sent = with(placed(sellerId, "王五", 2, 1), "distribution_status", 1);
        OrderManagementFragmentActivity management = management();
        ListView sentList = listed(management, 3, 1);
        // On this tab the payMoneybtn button is the one whose confirm dialog marks the order as
        // received.
        tapButton(sentList, R.id.order_manager_order_item_consignee_orderState_order_payMoneybtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // received at the stand-in, every tab reloads: the order has left 已发货 for 已完成
        listed(management, 4, 1);
        // Waiting for page 4 to show the order and page 3 to show only its footer proves that both
        // tabs reloaded after the receipt.
        listed(management, 3, 0);
        // The stored status must be 5 after the receipt, the same status the finished-tab delete
        // test starts from.
        assertEquals(5, kept(sent).getInt("status"));
    }

    @Test
    public void aFinishedOrderIsDeleted() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // Status 5 with distribution_status 1 is what page 4 lists.
        JSONObject done = with(placed(sellerId, "赵六", 5, 1), "distribution_status", 1);
        OrderManagementFragmentActivity management = management();
        ListView finished = listed(management, 4, 1);
        // This screen's confirm dialog is an androidx AlertDialog, not android.app.AlertDialog as
        // elsewhere, so the cast below must use that class or it fails.
        tapButton(finished, R.id.img_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tab reloads after the delete and waits for the footer alone.
        listed(management, 4, 0);
        // kept returning null shows the order was removed from the store, not just hidden from the
        // list.
        assertNull(kept(done));
    }

    @Test
    public void theRebateOrdersChosenFromTheTitleOpenTheirRebateDetail() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "张三", 1, 0);
        // order_type 12 and a commission of 3.9 are what the rebate filter and the rebate detail
        // read.
        JSONObject rebate = with(with(placed(sellerId, "孙八", 2, 1), "order_type", 12), "commission", 3.9);
        OrderManagementFragmentActivity management = management();
        // Before filtering, page 0 lists both orders.
        ListView all = listed(management, 0, 2);
        management.findViewById(R.id.actionbar_title).performClick();
        // The title opens a popup window, and the choice is clicked by its visible text, the
        // order_rebate string.
        CoUserTestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), management.getString(R.string.order_rebate));
        assertEquals(management.getString(R.string.order_rebate), ((TextView) management.findViewById(R.id.actionbar_title)).getText().toString());
        // After the filter the same page 0 list shows only the rebate order, which is why tapGoods
        // below can reuse the all list.
        listed(management, 0, 1);

        tapGoods(all);
        OrderDetailActivity detail = startNext(OrderDetailActivity.class);
        TextView commission = detail.findViewById(R.id.rebateTotal);
        // The commission 3.9 shows with two decimals and the yuan sign as "￥3.90".
        waitUntil(() -> "￥3.90".equals(commission.getText().toString()));
        assertEquals(rebate.getString("order_no"), ((TextView) detail.findViewById(R.id.order_detail_order_no)).getText().toString());
        assertEquals("未结算", ((TextView) detail.findViewById(R.id.rebateOrderDetailState)).getText().toString());
        assertEquals("星辰配件旗舰店", ((TextView) detail.findViewById(R.id.hf_stylename)).getText().toString());
    }

    @Test
    public void theRemarkIsCutAtFiftyAndSavedOnTheOrder() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // Status 2 with pay_status 1 matches the paid order used in the other tests; the remark
        // screen is opened directly, without the detail screen.
        JSONObject order = placed(sellerId, "周九", 2, 1);
        // as the order's detail opens it, with the remark it shows
        ActivityController<OrderRemarkActivity> controller = Robolectric.buildActivity(OrderRemarkActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", OrderRemarkActivity.class.getName())
                        .putExtra("remark", "").putExtra("order_no", order.getString("order_no"))
                        .putExtra("UserEntity", UserUtils.getUser())).setup();
        OrderRemarkActivity remark = controller.get();
        EditText note = remark.findViewById(R.id.myshop_set_shop_name_et);
        TextView size = remark.findViewById(R.id.myshop_set_shop_name_tv);
        // Builds 60 copies of one character by replacing the NUL chars of a fresh char[60]. The
        // field keeps only 50 of them, and the counter shows "50/50".
        note.setText(new String(new char[60]).replace('\0', '备'));
        assertEquals(50, note.getText().length());
        assertEquals("50/50", size.getText().toString());

        note.setText("下午三点后送货");
        // option_text saves the remark. The screen finishes only after the save, so the result and
        // the stored note are checked after isFinishing turns true.
        remark.findViewById(R.id.option_text).performClick();
        waitUntil(remark::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        assertEquals("下午三点后送货", shadowOf(remark).getResultIntent().getStringExtra("remark"));
        // The saved text appears both as the result extra "remark" and as the order's "note" field
        // in the store.
        assertEquals("下午三点后送货", kept(order).getString("note"));
    }

    /** The device's active network: Wi-Fi or mobile data. */
    private static void network(int type) {
        // Sets the shadow ConnectivityManager's active network to a connected one of the given
        // type, so code that reads getActiveNetworkInfo sees it.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static OrderFollowUpActivity followUp() {
        // The entity carries only the three freight fields, which are all the follow-up screen
        // needs to build its express query URL.
        OrderDetailEntity order = JsonUtils.fromJson("{\"delivery_code\":\"YT2002\",\"freight_code\":\"YTO\",\"freight_name\":\"圆通速递\"}", OrderDetailEntity.class);
        return Robolectric.buildActivity(OrderFollowUpActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", OrderFollowUpActivity.class.getName())
                        .putExtra("orderDetailEntity", order).putExtra("UserEntity", UserUtils.getUser())).setup().get();
    }

    @Test
    public void theFollowUpShowsTheExpressQueryOnWifiAndOnMobileData() throws Exception {
        CoUserTestSupport.signIn();
        // The network type is set before the screen is built, so the type the screen reads on
        // creation is the one set here.
        network(ConnectivityManager.TYPE_WIFI);
        WebView page = followUp().findViewById(R.id.pickshopping_putaway_detail_webView);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://www.express.example/query.html?com=YTO&nu=YT2002&name=圆通速递", shadowOf(page).getLastLoadedUrl());

        network(ConnectivityManager.TYPE_MOBILE);
        // A new follow-up screen is built after switching to mobile data; the first one would not
        // reread the network.
        WebView onMobile = followUp().findViewById(R.id.pickshopping_putaway_detail_webView);
        waitUntil(() -> shadowOf(onMobile).getLastLoadedUrl() != null);
        // The same URL is expected on mobile data as on Wi-Fi, so the page loads on both network
        // types.
        assertEquals("https://www.express.example/query.html?com=YTO&nu=YT2002&name=圆通速递", shadowOf(onMobile).getLastLoadedUrl());
    }

    /** A tab page that no screen hosts yet, in the order screen (its IUserData), made visible as a pager makes it. */
    private static void hosted(OrderManagementFragmentActivity management, androidx.fragment.app.Fragment tab) {
        // commitNow attaches the fragment at once, so getView() is non-null right after this call.
        management.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // A pager marks a page visible through setUserVisibleHint(true) when the page is selected;
        // calling it here imitates that for a fragment no pager hosts.
        tab.setUserVisibleHint(true);
    }

    @Test
    public void theClosedOrdersTabListsTheCancelledOrders() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "张三", 1, 0);
        placed(sellerId, "吴十", 3, 0);
        OrderManagementFragmentActivity management = management();
        OrderSampleFragment6 closed = new OrderSampleFragment6();
        hosted(management, closed);
        ListView list = closed.getView().findViewById(android.R.id.list);
        // Two items are the one status 3 order and the footer, so the status 1 order is left out
        // of this list.
        shows(list, 2);
        // The cancelled order's row shows the order_cancelo string as its state.
        assertTrue(texts(list).contains(management.getString(R.string.order_cancelo)));
    }

    @Test
    public void theSixthTabListsTheOrdersInState6() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "张三", 1, 0);
        // A status 6 order with distribution_status 1 is the one this tab should list.
        with(placed(sellerId, "郑一", 6, 1), "distribution_status", 1);
        OrderManagementFragmentActivity management = management();
        OrderSampleFragment7 tab = new OrderSampleFragment7();
        hosted(management, tab);
        ListView list = tab.getView().findViewById(android.R.id.list);
        shows(list, 2);
        // That order's row shows the order_manager_finishGoods string.
        assertTrue(texts(list).contains(management.getString(R.string.order_manager_finishGoods)));
    }

    /** A choice of the order screen's title menu. */
    private static void menu(OrderManagementFragmentActivity management, int choice) {
        // The title opens the popup menu. The choice is then found by its text in the latest
        // popup's content view, so the resource text must match the menu item exactly.
        management.findViewById(R.id.actionbar_title).performClick();
        CoUserTestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), management.getString(choice));
    }

    @Test
    public void theClosedOrdersOpenFromTheTitleMenu() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "张三", 1, 0);
        // Here a status 4 order is the one expected in the closed orders screen, while the status
        // 1 order is not; two items are one order and the footer.
        placed(sellerId, "冯二", 4, 0);
        menu(management(), R.string.order_closeorder);
        OrderClosedActivity closed = startNext(OrderClosedActivity.class);
        ListView list = closed.findViewById(android.R.id.list);
        shows(list, 2);
        // The closed order's row shows the same order_cancelo string that the cancelled orders
        // show.
        assertTrue(texts(list).contains(closed.getString(R.string.order_cancelo)));
    }

    @Test
    public void theCustomersOrdersOpenFromTheTitleMenu() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // zusertype "1" marks the order as one that the customers' orders screen lists.
        with(placed(sellerId, "陈三", 1, 0), "zusertype", "1");
        menu(management(), R.string.myshop_order);
        OrderActivity orders = startNext(OrderActivity.class);
        // The screen's title repeats the menu choice it was opened from.
        assertEquals(orders.getString(R.string.myshop_order), ((TextView) orders.findViewById(R.id.actionbar_title)).getText().toString());
        ListView list = orders.findViewById(android.R.id.list);
        shows(list, 2);
        assertTrue(texts(list).contains("星辰配件旗舰店"));
        // The unpaid order's row shows the order_payno state.
        assertTrue(texts(list).contains(orders.getString(R.string.order_payno)));
    }

    @Test
    public void aSentOrderOfTheCustomersIsReceivedFromItsReceiptButton() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // A sent order of the customers: paid, distribution_status 1, zusertype "1".
        JSONObject sent = with(with(placed(sellerId, "陈三", 2, 1), "distribution_status", 1), "zusertype", "1");
        menu(management(), R.string.myshop_order);
        OrderActivity orders = startNext(OrderActivity.class);
        ListView list = orders.findViewById(android.R.id.list);
        shows(list, 2);
        tapButton(list, R.id.order_manager_order_item_consignee_orderState_order_payMoneybtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // kept takes the store lock on each poll, so the check never reads the order while the
        // backend is changing it.
        waitUntil(() -> kept(sent).getInt("status") == 5);
    }

    @Test
    public void theServicePageDialsItsTelephoneLinks() throws Exception {
        // The service page is opened directly with its url extra; no sign-in is needed for this
        // test.
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", CustomServiceActivity.class.getName())
                        .putExtra("url", "https://www.shop.example/service.html")).setup().get();
        WebView page = service.findViewById(R.id.webview);
        assertEquals("https://www.shop.example/service.html", shadowOf(page).getLastLoadedUrl());
        // An upper-case "TEL:" link is still handled: the client returns true, so the WebView does
        // not load it, and a dial intent is started instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "TEL:400-000-0000"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data uses the lower-case "tel:" scheme with the same number.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void aSentRebateOrderShowsTheSellersSubsidiesAndTheirDetail() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // putRevenues stores the seller's revenue entries that the subsidy screens list below.
        CoUserTestSupport.putRevenues(sellerId);
        with(with(placed(sellerId, "孙八", 2, 1), "order_type", 12), "distribution_status", 1);
        OrderManagementFragmentActivity management = management();
        ListView sent = listed(management, 3, 1);
        // On a sent rebate order, the payMoneybtn button opens the subsidies screen instead of a
        // receipt dialog.
        tapButton(sent, R.id.order_manager_order_item_consignee_orderState_order_payMoneybtn);
        com.elvelin.framework.income.activity.MyIncomeWealthFragment subsidies = startNext(com.elvelin.framework.income.activity.MyIncomeWealthFragment.class);
        View kinds = subsidies.findViewById(R.id.linera_newbt);
        // the seller's subsidies summed by kind
        waitUntil(() -> texts(kinds).contains("平台补贴"));
        // The kinds show as name then amount, each amount with two decimals: 10.00 for one kind
        // and 15.50 for the other.
        assertEquals(java.util.Arrays.asList("赏金任务补贴", "10.00", "平台补贴", "15.50"), texts(kinds));

        // option_text opens the detail list of the subsidies.
        subsidies.findViewById(R.id.option_text).performClick();
        com.elvelin.framework.income.activity.MyIncomeWealthListActivity detail = startNext(com.elvelin.framework.income.activity.MyIncomeWealthListActivity.class);
        View list = detail.findViewById(R.id.list);
        // Each detail row joins the subsidy kind and its description with "- ".
        waitUntil(() -> texts(list).contains("平台补贴- 星辰数码的店铺交易成功"));
        assertTrue(texts(list).contains("赏金任务补贴- 亲密伙伴李雷完成赏金任务"));
        assertTrue(texts(list).contains("￥15.50"));
    }
}

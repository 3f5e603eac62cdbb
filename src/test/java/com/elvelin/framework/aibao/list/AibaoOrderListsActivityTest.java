/*
 * Tests the AiBao orders list screen and the order detail screen against BackendServer's store.
 * sellerWithOrders signs in and seeds three orders tied to the seller's mobile, with statuses 1, 2
 * and 4 and creation days 1 to 3, so a list ordered newest first reads ids[2], ids[1], ids[0]. The
 * detail screen is opened with the order id in the "data" extra. Both tests keep the list activity
 * alive while they act on the detail screen, then wait until the list's loaded orders reflect the
 * change.
 */
package com.elvelin.framework.aibao.list;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.aibao.detail.AiBaoOrderDetailActivity;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The AiBao orders the seller's customers placed: the list by status and an order's detail with its actions. */
@RunWith(RobolectricTestRunner.class)
public class AibaoOrderListsActivityTest {

    /** A seller with three orders of his customers (to pay, to take effect, cancelled); their ids. */
    private String[] sellerWithOrders() throws Exception {
        String seller = CoUserTestSupport.signIn();
        String mobile = UserUtils.getUser().mobile;
        // The ids embed the seller's id, so orders from different sign-ins never share an OrderId.
        String[] ids = {"AB" + seller + "1", "AB" + seller + "2", "AB" + seller + "3"};
        synchronized (BackendServer.store()) {
            for (int i = 0; i < 3; i++) {
                // seller_mobile is what ties these orders to the signed-in seller. The status for
                // order i is taken from {1, 2, 4}.
                BackendServer.store().list("aibao_orders").put(new JSONObject().put("OrderId", ids[i]).put("seller_mobile", mobile)
                        .put("ProductName", "碎屏保障" + (i + 1)).put("GoodsName", "星辰 X" + (i + 1)).put("GoodsSerialno", "86000000000000" + i)
                        .put("UserName", "顾客" + (i + 1)).put("UserMobile", "1390000000" + i).put("SalePrice", "99.00")
                        .put("commission", "10.00").put("CreateTime", "2026-12-0" + (i + 1) + " 10:00:00").put("status", new int[]{1, 2, 4}[i]));
            }
        }
        return ids;
    }

    private static String texts(ActivityController<?> controller) {
        return CashierTests.texts(controller.get().getWindow().getDecorView());
    }

    /** The ids of the orders the list holds, in its order. */
    private static String orderIds(ActivityController<AibaoOrderListsActivity> list) {
        // data may still be null before the first load, so the loop guards against it and returns
        // an empty string.
        AibaoOrderListsActivity.AiBaoOrdersData data = list.get().data;
        StringBuilder ids = new StringBuilder();
        for (int i = 0; data != null && data.orders != null && i < data.orders.size(); i++) {
            // The ids are joined with commas in list order, for example ids[2] + "," + ids[1] +
            // "," + ids[0] when all three are loaded.
            ids.append(i == 0 ? "" : ",").append(data.orders.get(i).orderId);
        }
        return ids.toString();
    }

    private static void confirm() {
        // The latest dialog is taken to be the AlertDialog opened by the action tapped just
        // before.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static TextView action(ActivityController<AiBaoOrderDetailActivity> detail, String name) {
        ViewGroup actions = detail.get().findViewById(R.id.actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Every child of actions is cast to TextView and matched on its exact label.
            if (name.equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                return (TextView) actions.getChildAt(i);
            }
        }
        // The failure message includes the detail screen's texts, which shows which actions were
        // present.
        throw new AssertionError("no action " + name + " in " + texts(detail));
    }

    /** The orders newest first, the to-pay tab only the unpaid one, whose detail cancels it; the list follows. */
    @Test
    public void cancelsAnUnpaidOrderFromItsDetail() throws Exception {
        String[] ids = sellerWithOrders();
        ActivityController<AibaoOrderListsActivity> list = Robolectric.buildActivity(AibaoOrderListsActivity.class).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv);
        assertTrue(waitFor(() -> orderIds(list).equals(ids[2] + "," + ids[1] + "," + ids[0])));

        // The to_pay tab narrows the list to the status 1 order, ids[0].
        list.get().findViewById(R.id.to_pay).performClick();
        assertTrue(waitFor(() -> orderIds(list).equals(ids[0])));
        assertTrue(texts(list).contains("碎屏保障1\n待支付"));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(list.get());
        // The clicked row starts the detail screen with its order id in the "data" extra.
        assertEquals(ids[0], open.getStringExtra("data"));

        ActivityController<AiBaoOrderDetailActivity> detail = Robolectric.buildActivity(AiBaoOrderDetailActivity.class, open).setup();
        assertTrue(waitFor(() -> texts(detail).contains("订单状态\n待支付")));
        assertTrue(texts(detail).contains("产品名称\n碎屏保障1"));
        // The remove control stays hidden while the order is unpaid, and becomes visible once the
        // order is cancelled.
        assertEquals(View.GONE, detail.get().findViewById(R.id.remove).getVisibility());
        // Calling action here asserts that 去支付 is offered, because action throws if it is missing.
        action(detail, "去支付");
        action(detail, "取消").performClick();
        confirm();
        assertTrue(waitFor(() -> texts(detail).contains("订单状态\n已取消")));
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.remove).getVisibility());
        // A cancelled order offers no actions at all.
        assertEquals(0, ((ViewGroup) detail.get().findViewById(R.id.actions)).getChildCount());
        // The to_pay tab is still selected, so the list becomes empty once its only unpaid order
        // is cancelled.
        assertTrue(waitFor(() -> orderIds(list).isEmpty()));
        detail.destroy();
        list.destroy();
    }

    /** An order taking effect is refunded (its refund time shown); the closed order is then deleted and leaves the list. */
    @Test
    public void refundsAPaidOrderThenDeletesIt() throws Exception {
        String[] ids = sellerWithOrders();
        ActivityController<AibaoOrderListsActivity> list = Robolectric.buildActivity(AibaoOrderListsActivity.class).setup();
        // The list is opened only so it can be checked after the delete; the detail screen is
        // started directly with ids[1].
        assertTrue(waitFor(() -> orderIds(list).contains(ids[1])));
        ActivityController<AiBaoOrderDetailActivity> detail = Robolectric.buildActivity(AiBaoOrderDetailActivity.class,
                new Intent().putExtra("data", ids[1])).setup();
        assertTrue(waitFor(() -> texts(detail).contains("订单状态\n待生效")));
        // The refund time row is absent before the refund and appears after it.
        assertTrue(!texts(detail).contains("退款时间"));
        action(detail, "申请退款").performClick();
        confirm();
        assertTrue(waitFor(() -> texts(detail).contains("订单状态\n已退款")));
        assertTrue(texts(detail).contains("退款时间"));

        detail.get().findViewById(R.id.remove).performClick();
        confirm();
        // Deleting the refunded order leaves the other two orders, still newest first.
        assertTrue(waitFor(() -> orderIds(list).equals(ids[2] + "," + ids[0])));
        detail.destroy();
        list.destroy();
    }
}

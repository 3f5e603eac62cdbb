/*
 * Opens the pick-up order screen by a customer's exchange code, signed in as sellers of different
 * shops. The shop the seller works at decides whether that order may be handed out there. The
 * first test confirms the handover through two dialogs, checks the hand-out and sale records in
 * the backend store, and closes the screen from the success dialog. The second expects a refusal
 * toast and no order shown.
 */
package com.elvelin.framework.order.detail.take_by_self;

import static com.elvelin.framework.StartTestSupport.signInAt;
import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TakeBySelfOrderDetailActivityTest {

    /**
     * Unlike the other screens' helpers this does not wait for content, because the refused case
     * never shows the order; each test waits for its own outcome.
     */
    private static TakeBySelfOrderDetailActivity open(String code) throws Exception {
        TakeBySelfOrderDetailActivity.open(host(), code);
        return startNext(TakeBySelfOrderDetailActivity.class);
    }

    /** The customer's exchange code shows the pick-up order; confirmed, it is handed out as a sale of the shop. */
    @Test
    public void handsAPickUpOrderOut() throws Exception {
        // seller 9001 works at S1, where the order is picked up
        signInAt("9001");
        TakeBySelfOrderDetailActivity activity = open("886512");
        waitUntil(() -> texts(activity.findViewById(R.id.rv)).contains("Y20260108001"));
        assertTrue(texts(activity.findViewById(R.id.rv)).contains("已服务于128位顾客"));

        click(activity.getWindow().getDecorView(), "确认提货");
        // The right button of the confirmation dialog submits the handover.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Success is reported in a new dialog rather than a toast.
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提货成功"));
        // The hand-out record, found by the order number, links to its sale through sale_orderid.
        JSONObject handedOut = BackendServer.store().find("handed_out", "yngorderno", "Y20260108001");
        assertEquals("S1", handedOut.getString("shopkeeperid"));
        JSONObject sale = BackendServer.store().find("sale_orders", "orderid", handedOut.getString("sale_orderid"));
        assertEquals("3", sale.getString("state"));
        // sold by him from the shop's storage
        assertEquals("9001 K1", sale.getString("seller") + " " + sale.getString("storageid"));

        // The right button of the success dialog closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Another shop's pick-up order is not shown there. */
    @Test
    public void anotherShopsOrderIsRefused() throws Exception {
        // seller 9003 works at S2
        signInAt("9003");
        TakeBySelfOrderDetailActivity activity = open("886512");
        // Refusal comes as a toast, and the order's rows never appear.
        waitUntil(() -> "该订单不在本店提货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!texts(activity.findViewById(R.id.rv)).contains("Y20260108001"));
    }
}

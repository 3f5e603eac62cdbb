/*
 * Drives the order price-change screen through its own buttons and dialogs. Each test signs a
 * seller in, stores a mall order for that seller, opens the screen by order number and enters a
 * new line price in a dialog. It then confirms on the screen and again in a second dialog, and
 * checks the toast, whether the screen closes, and the order_amount read back from the stored
 * order. The two tests differ only in the paid flag passed to putMallOrder, so one sees the new
 * amount stored and the other sees it refused with the old amount kept.
 */
package com.elvelin.framework.order.change_price;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.mallOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.putMallOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ChangePriceActivityTest {

    /**
     * Waits until the products list shows the 修改价格 button, so the order's lines have loaded and
     * the clicks in each test find something to press; callers get the screen only in that loaded
     * state.
     */
    private static ChangePriceActivity open(String orderNo) throws Exception {
        ChangePriceActivity.start(host(), orderNo);
        ChangePriceActivity activity = startNext(ChangePriceActivity.class);
        waitUntil(() -> texts(activity.findViewById(R.id.products)).contains("修改价格"));
        return activity;
    }

    /** An unpaid order's line gets a new price; confirmed twice, the order's amounts follow it. */
    @Test
    public void changesThePriceOfAnUnpaidOrder() throws Exception {
        // The returned seller id is the key the order is stored and later read back under.
        String seller = signIn();
        putMallOrder(seller, "M20260105001", false, 1);
        ChangePriceActivity activity = open("M20260105001");
        assertTrue(texts(activity.getWindow().getDecorView()).contains("订单编号：M20260105001"));

        // Editing in the dialog only changes what the screen shows; nothing is sent until 确认修改 is
        // pressed and confirmed.
        click(activity.findViewById(R.id.products), "修改价格");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.price2)).setText("1899");
        click(dialog.getWindow().getDecorView(), "确定");
        // The line then shows both prices, the old 1999.00 and the typed 1899 formatted with two
        // decimals, each with its count of x1.
        assertTrue(texts(activity.findViewById(R.id.products)).contains("原价格：1999.00    x1\n改后价格：1899.00    x1"));

        // Sending takes two presses: the screen's 确认修改, then 确定 in the dialog it opens.
        click(activity.getWindow().getDecorView(), "确认修改");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The screen closes only once the request has succeeded, so the waits come before the
        // toast and amount checks.
        waitUntil(activity::isFinishing);
        assertEquals("价格修改成功", ShadowToast.getTextOfLatestToast());
        // With one unit, the new amount is simply 1899 x 1 = 1899.00.
        assertEquals("1899.00", mallOrder(seller, "M20260105001").getString("order_amount"));
    }

    /** A paid order keeps its prices: the stand-in refuses and the screen stays. */
    @Test
    public void aPaidOrderKeepsItsPrices() throws Exception {
        String seller = signIn();
        putMallOrder(seller, "M20260106002", true, 2);
        ChangePriceActivity activity = open("M20260106002");
        click(activity.findViewById(R.id.products), "修改价格");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.price2)).setText("1");
        click(dialog.getWindow().getDecorView(), "确定");
        click(activity.getWindow().getDecorView(), "确认修改");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The refusal comes back as a toast, and the screen does not close.
        waitUntil(() -> "订单已支付，不能修改价格".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        // 3998.00 is twice the 1999.00 line price seen in the first test, so the stored amount is
        // unchanged.
        assertEquals("3998.00", mallOrder(seller, "M20260106002").getString("order_amount"));
    }
}

/*
 * Shows the card numbers and passwords of a game card order in a popup opened from its pay result
 * screen. payResult seeds one order per seller in cardrecharge_orders, with two cards whose
 * numbers end in the seller id, and marks it paid or not. It then opens PayResultActivity for
 * order type 13 and taps the button that asks for the cards. The paid test checks the window's
 * list, its expand link, copying a password and the use link. The unpaid test checks that the
 * backend's refusal toast shows and no window is created.
 */
package com.elvelin.framework.cardpwd;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pay.PayResultActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The cards of a game card order, shown from its pay result. */
@RunWith(RobolectricTestRunner.class)
public class CardPwdPopupWindowTest {

    private static ActivityController<PayResultActivity> payResult(String seller, boolean paid) throws Exception {
        synchronized (BackendServer.store()) {
            // The order number and card numbers embed the seller id, so orders from other tests in
            // the shared store never match this one; the row is added under the store's lock.
            BackendServer.store().list("cardrecharge_orders").put(new JSONObject().put("order_no", "CR" + seller)
                    .put("seller_id", seller).put("paid", paid).put("cardbuy_url", "https://m.shop.example/cards/use.html")
                    .put("cards", new JSONArray().put(new JSONObject().put("card_no", "8800" + seller).put("card_pwd", "PW1"))
                            .put(new JSONObject().put("card_no", "8801" + seller).put("card_pwd", "PW2"))));
        }
        ActivityController<PayResultActivity> result = Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("ordertype", 13).putExtra("orderNo", "CR" + seller)).setup();
        result.get().findViewById(R.id.btn_right).performClick();
        return result;
    }

    /** The first card, then all of them; a password copied; the link opens the page to use them. */
    @Test
    public void showsTheCardsOfAPaidOrder() throws Exception {
        String seller = CoUserTestSupport.signIn();
        ActivityController<PayResultActivity> controller = payResult(seller, true);
        PayResultActivity result = controller.get();
        // The cards load asynchronously, so this polls until the activity's popup field is set and
        // the window is showing.
        assertTrue(waitFor(() -> result.cardPwdPopupWindow != null && result.cardPwdPopupWindow.isShowing()));
        ListView list = result.cardPwdPopupWindow.getContentView().findViewById(R.id.cardpwd_list);
        // Before expansion the list shows only the first card; the linearmore tap shows both.
        assertEquals(1, count(list));
        GoodsTestSupport.tap(result.cardPwdPopupWindow.getContentView().findViewById(R.id.linearmore));
        assertEquals(2, count(list));
        // the second card's row where the window's list shows it: its password's 复制
        View card = (View) SelberixTestSupport.swipeTo(list, "8801" + seller).getParent().getParent();
        // The clipboard must then hold PW2, the second card's password, which shows that the copy
        // button takes the password from its own row.
        GoodsTestSupport.tap(card.findViewById(R.id.cp_jh_cardpwd_copy));
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PW2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        result.cardPwdPopupWindow.getContentView().findViewById(R.id.start_cardpwd).performClick();
        Intent use = shadowOf(result).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), use.getComponent().getClassName());
        // The use link opens WebViewActivity with the order's cardbuy_url passed unchanged as the
        // "url" extra.
        assertEquals("https://m.shop.example/cards/use.html", use.getStringExtra("url"));
        // The popup is dismissed before the activity is destroyed, so it is not left attached to a
        // gone window.
        result.cardPwdPopupWindow.dismiss();
        controller.destroy();
    }

    /** An order not paid has no cards: the backend's word, no window. */
    @Test
    public void anUnpaidOrderHasNoCards() throws Exception {
        String seller = CoUserTestSupport.signIn();
        ActivityController<PayResultActivity> controller = payResult(seller, false);
        assertTrue(waitFor(() -> ShadowToast.showedToast("订单未支付，暂无卡密")));
        // The refusal leaves the popup field null, so no window was ever built for the unpaid
        // order.
        assertEquals(null, controller.get().cardPwdPopupWindow);
        controller.destroy();
    }

    /** The count of the list's own adapter (the list wraps it with its footer). */
    private static int count(ListView list) {
        // The list wraps its adapter in a HeaderViewListAdapter because of its footer, whose own
        // count would include the footer row; the wrapped adapter counts only cards.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}

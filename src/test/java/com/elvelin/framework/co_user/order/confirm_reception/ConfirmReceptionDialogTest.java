/*
 * Exercises the dialog that confirms an order's receipt with a code sent by SMS. Each test puts an
 * order in state "101" into the backend, opens its detail screen and clicks the receipt action,
 * then finds the dialog by its fragment tag. The code is requested from the dialog, read from the
 * backend store by the buyer's mobile, and typed one digit at a time on the dialog's own keypad. A
 * right code moves the order to state "3" and closes the dialog. A wrong one is refused, clears
 * the input and leaves the state unchanged.
 */
package com.elvelin.framework.co_user.order.confirm_reception;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.keptOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static com.elvelin.framework.co_user.CoUserTestSupport.putOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvelin.framework.co_user.order.detail.OrderDetailActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmReceptionDialogTest {

    /**
     * Both waits are needed. The order's actions arrive only after the screen is set up, and the
     * dialog is shown through the fragment manager, so it cannot be found right after the click.
     */
    private static ConfirmReceptionDialog open(String orderId) throws Exception {
        Intent intent = new Intent(host(), OrderDetailActivity.class).putExtra("orderNo", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> texts(detail.findViewById(R.id.action_layout)).contains("确认收货"));
        click(detail.findViewById(R.id.action_layout), "确认收货");
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("ConfirmReceptionDialog") != null);
        return (ConfirmReceptionDialog) detail.getSupportFragmentManager().findFragmentByTag("ConfirmReceptionDialog");
    }

    /**
     * Types digits by clicking, for each character, the view under root labelled with that
     * character; for example, "123" clicks "1", then "2", then "3".
     */
    private static void type(View root, String digits) {
        for (char digit : digits.toCharArray()) {
            click(root, String.valueOf(digit));
        }
    }

    /** A delivered order is received with the code the stand-in sends to the buyer's phone. */
    @Test
    public void receivesTheOrderWithTheCodeSentToTheBuyer() throws Exception {
        String seller = signIn();
        String mobile = mobile(seller);
        putOrder(seller, "CO-R1", "101");
        ConfirmReceptionDialog dialog = open("CO-R1");
        View view = dialog.getView();
        view.findViewById(R.id.get_code).performClick();
        // The code shows in the backend store once the request is handled. The button label
        // starting with "重新获取" then shows that the dialog has handled the answer.
        waitUntil(() -> BackendServer.store().smsCode(mobile) != null);
        waitUntil(() -> ((android.widget.TextView) view.findViewById(R.id.get_code)).getText().toString().startsWith("重新获取"));

        type(view, BackendServer.store().smsCode(mobile));
        // substring(7) takes the mobile from index 7 to its end, the tail the dialog's prompt
        // names.
        assertTrue(texts(view).contains("确认收货验证码（手机尾号" + mobile.substring(7) + "）"));
        click(view, "确认\n收货");
        // The dialog leaving its fragment manager marks a confirmed receipt; only then is the
        // stored state checked.
        waitUntil(() -> !dialog.isAdded());
        assertEquals("3", keptOrder("CO-R1").getString("state"));
    }

    /** A wrong code is refused: the typed code is cleared and the order stays delivered. */
    @Test
    public void aWrongCodeIsClearedAndTheOrderStays() throws Exception {
        String seller = signIn();
        String mobile = mobile(seller);
        putOrder(seller, "CO-R2", "101");
        ConfirmReceptionDialog dialog = open("CO-R2");
        View view = dialog.getView();
        // Remembers the toast count, so the wait below sees only toasts shown after the code
        // request.
        int toasts = ShadowToast.shownToastCount();
        view.findViewById(R.id.get_code).performClick();
        waitUntil(() -> BackendServer.store().smsCode(mobile) != null);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts); // the request's own answer, toasted
        // Picks a code that cannot match: "000000", unless the sent code happens to be exactly
        // that, in which case "111111".
        String wrong = "000000".equals(BackendServer.store().smsCode(mobile)) ? "111111" : "000000";
        // Only five digits are typed at first, so the length message "请输入6位验证码" is checked before
        // the full wrong code is tried.
        type(view, wrong.substring(0, 5));
        click(view, "确认\n收货");
        waitUntil(() -> "请输入6位验证码".equals(ShadowToast.getTextOfLatestToast()));

        // The sixth digit completes the wrong code, which is then refused with "验证码错误".
        type(view, wrong.substring(5));
        click(view, "确认\n收货");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the code field is empty and the order keeps state "101".
        assertEquals("", ((android.widget.TextView) view.findViewById(R.id.code)).getText().toString());
        assertEquals("101", keptOrder("CO-R2").getString("state"));
    }
}

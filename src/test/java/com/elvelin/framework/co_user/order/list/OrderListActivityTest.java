/*
 * Checks that the order list opened with state "0" shows only orders in that state, with the
 * card's state label and its upload action. It also checks that switching to the "全部" tab reloads
 * the list so that the order in state "101", whose card offers confirming receipt, shows alongside
 * the first.
 */
package com.elvelin.framework.co_user.order.list;

import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.putOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** The orders of the tab the program asks for (待付款, state 0), with each card's actions. */
    @Test
    public void showsTheOrdersOfTheRequestedState() throws Exception {
        String sellerId = signIn();
        putOrder(sellerId, "CO-A", "0");
        putOrder(sellerId, "CO-B", "101");
        // Asks for state "0" only, so "CO-B" in state "101" must stay out of the first load.
        OrderListActivity.start(host(), "0");
        OrderListActivity activity = startNext(OrderListActivity.class);
        RecyclerView content = activity.findViewById(R.id.content);

        // Loading is asynchronous; the checks below run only after the requested order shows.
        waitUntil(() -> texts(content).contains("CO-A"));
        assertTrue(texts(content).contains("待付款"));
        assertTrue(texts(content).contains("上传付款凭证"));
        assertTrue(!texts(content).contains("CO-B"));

        click(activity.findViewById(R.id.tabs), "全部");
        // The tab switch triggers a new load, so the test again waits for the order that was
        // missing.
        waitUntil(() -> texts(content).contains("CO-B"));
        assertTrue(texts(content).contains("CO-A"));
        assertTrue(texts(content).contains("确认收货"));
    }
}

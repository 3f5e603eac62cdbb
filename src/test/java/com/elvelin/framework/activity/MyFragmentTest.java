/*
 * Robolectric tests host the older "my" page and seed the backend store directly before it loads.
 * Each test signs in through seller(), writes rows such as red packets, punches or authentications
 * for that seller, then hosts the page. It waits with waitFor until the asynchronous answers are
 * on screen, then clicks rows and checks which activity, if any, Robolectric recorded as started.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvelin.framework.myself.custom.customer.CustomerActivity;
import com.elvelin.framework.myself.custom.order.list.PayOffOrderListActivity;
import com.elvelin.framework.punchcard.PunchCardActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;

/** The older "my" page (activity.MyFragment: no tab shows it, the role's 我的 is my.MyFragment; the test hosts it). */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * The id of the newly signed-in seller, which the rows written into the store must carry.
     */
    private static String seller() throws Exception {
        return TabTestSupport.signIn();
    }

    /**
     * The page shows the seller, his unopened red packets and his authentication from the backend;
     * 我的客户 opens his customers, 买单订单 the payoff orders.
     */
    @Test
    public void showsTheSellerAndOpensHisCustomersAndPayoffOrders() throws Exception {
        String sellerId = seller();
        // Direct writes to the backend store are made while holding the store's lock.
        synchronized (BackendServer.store()) {
            // The unused packet (is_use 0) with an end date far ahead counts as unopened, so the
            // badge below must read "1".
            BackendServer.store().list("red_packets").put(new JSONObject().put("Id", 950).put("seller_id", sellerId).put("amount", 5)
                    .put("is_use", 0).put("end_date", "2999-01-01 00:00:00"));
        }
        MyFragment page = TabTestSupport.host(new MyFragment());
        View root = page.getView();
        TextView userAuth = root.findViewById(R.id.userauth_state);
        // waitFor returns whether the condition came true; asserting it turns a timeout into a
        // failure.
        assertTrue(waitFor(() -> "1".equals(((TextView) root.findViewById(R.id.red_no_open)).getText().toString())
                && "未认证".equals(userAuth.getText().toString())));
        assertTrue(texts(root).containsAll(Arrays.asList("ID：" + sellerId, "我的客户", "买单订单")));

        // Each row click is checked right after it, so the next started activity belongs to that
        // click.
        root.findViewById(R.id.llyt_customers).performClick();
        assertEquals(CustomerActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.llyt_payoff_orders).performClick();
        assertEquals(PayOffOrderListActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Punched in today: clocking in is done, clocking out opens the punch screen to punch; a seller
     * to authenticate again (state 6) has no authentication row and the coupon row opens nothing.
     */
    @Test
    public void punchAndAuthenticationStatesDecideWhatTheRowsOpen() throws Exception {
        String sellerId = seller();
        synchronized (BackendServer.store()) {
            // A punch of type 1 at the current time makes today's clock-in done.
            BackendServer.store().list("punches").put(new JSONObject().put("seller_id", sellerId).put("time", System.currentTimeMillis()).put("type", 1));
            // State 6 is the authenticate-again state the checks below cover.
            BackendServer.store().list("authentications").put(new JSONObject().put("Sellerid", sellerId).put("State", 6));
        }
        MyFragment page = TabTestSupport.host(new MyFragment());
        View root = page.getView();
        // Both rows get a tag once their state is set, so the test waits on the tags rather than
        // on texts.
        assertTrue(waitFor(() -> root.findViewById(R.id.llyt_xiaban).getTag() != null && root.findViewById(R.id.yhj_state).getTag() != null));
        assertEquals(page.getString(R.string.punchcard_state_yes), ((TextView) root.findViewById(R.id.shangban_state)).getText().toString());
        assertEquals(page.getString(R.string.punchcard_state_no), ((TextView) root.findViewById(R.id.xiaban_state)).getText().toString());
        // With clock-in done, the clock-out row opens the punch screen with type 2 and the flag
        // tag set to true.
        root.findViewById(R.id.llyt_xiaban).performClick();
        Intent punch = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(PunchCardActivity.class.getName(), punch.getComponent().getClassName());
        assertEquals(2, punch.getIntExtra("type", 0));
        assertTrue(punch.getBooleanExtra("tag", false));

        assertEquals(View.GONE, root.findViewById(R.id.llyt_userauth).getVisibility());
        assertEquals("已认证(优惠券)", ((TextView) root.findViewById(R.id.yhj_state)).getText().toString());
        root.findViewById(R.id.llyt_yhj).performClick();
        // In state 6 the coupon row starts nothing, so the next started activity is null.
        assertNull(shadowOf(page.getActivity()).getNextStartedActivity());
    }

    /** 切换界面 opens the interface switch: a row other than the current one (正式接口 by default) switches to it. */
    @Test
    public void theInterfaceSwitchTakesAnotherRow() throws Exception {
        seller();
        MyFragment page = TabTestSupport.host(new MyFragment());
        View row = page.getView().findViewById(R.id.llyt_switch_interface);
        // The row lies low in the page, so it is scrolled into view before the tap.
        com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport.scrollTo(row);
        com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport.tap(row);
        Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
        // The recorded intent is used to build and set up the switch screen itself, as the app
        // would show it.
        SwitchInterfaceActivity screen = org.robolectric.Robolectric.buildActivity(SwitchInterfaceActivity.class, open).setup().get();
        com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport.tap(screen.findViewById(R.id.test_txt));
        // test_txt is a row other than the default 正式接口, so tapping it switches and shows this
        // toast.
        assertEquals("测试接口切换成功，请稍后手动重启", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}

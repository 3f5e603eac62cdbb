package com.elvelin.framework.privatemonery.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PrivateMoneyTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The seller's private money, credited by the backend: usable 8.5 with a bill entry, frozen 1.5. */
    private static String sellerWithPrivateMoney() throws Exception {
        StartTestSupport.newDevice();
        String seller = signIn();
        Store store = BackendServer.store();
        synchronized (store) {
            store.list("virtual_accounts").put(new JSONObject().put("seller_id", seller).put("usable", 8.5).put("frozen", 1.5).put("used", 0));
            store.list("virtual_water").put(new JSONObject().put("id", store.nextId("virtual_water")).put("seller_id", seller)
                    .put("activity_type", "2").put("type_txt", "津贴发放").put("amount", 8.5).put("time", System.currentTimeMillis()));
        }
        return seller;
    }

    /** Today's round is open: the seller's private money and the pool are shown; catching no coin before the tick gets nothing. */
    @Test
    public void aRoundWithoutCaughtCoinsGetsNothing() throws Exception {
        sellerWithPrivateMoney();
        ActivityController<PrivateMoneyActivity> controller = Robolectric.buildActivity(PrivateMoneyActivity.class).setup();
        PrivateMoneyActivity screen = controller.get();
        assertTrue(waitFor(() -> text(screen, R.id.virtual_amount).endsWith("8.5")));
        assertTrue(text(screen, R.id.balance).endsWith("100.0"));
        View rob = screen.findViewById(R.id.rob);
        assertEquals(View.VISIBLE, rob.getVisibility());
        assertTrue(rob.isEnabled());
        // the coins fall without end: left to Robolectric, each frame moves the main looper's clock itself and
        // the looper may never be idle; here the frames come as the test moves the clock, one at a time
        ShadowChoreographer.setPaused(true);
        rob.performClick();
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            return screen.findViewById(R.id.privatemonery_msg) != null && "本次什么都没有抢到".equals(text(screen, R.id.privatemonery_msg));
        }));
        controller.destroy();
    }

    /** The wallet shows the private money as its detail does; its bill lists what was credited. */
    @Test
    public void theWalletShowsThePrivateMoneyAndItsBill() throws Exception {
        String seller = sellerWithPrivateMoney();
        ActivityController<MySelfWalletActivity> wallet = Robolectric.buildActivity(MySelfWalletActivity.class).setup();
        assertTrue(waitFor(() -> "￥8.50".equals(text(wallet.get(), R.id.pmonery_txt))));
        wallet.get().findViewById(R.id.llyt_pmonery).performClick();
        Intent detail = nextStarted(wallet.get());
        assertEquals(MyPrivateMoneryDetalActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<MyPrivateMoneryDetalActivity> money = Robolectric.buildActivity(MyPrivateMoneryDetalActivity.class, detail).setup();
        assertTrue(waitFor(() -> "￥10.00".equals(text(money.get(), R.id.BuTie))));
        assertEquals("￥8.50", text(money.get(), R.id.Available_BT));
        money.get().findViewById(R.id.option_text).performClick();
        Intent billIntent = nextStarted(money.get());
        ActivityController<MyPrivateMoneryDetalListActivity> bill = Robolectric.buildActivity(MyPrivateMoneryDetalListActivity.class, billIntent).setup();
        assertTrue(waitFor(() -> {
            ListAdapter rows = ((StickyListHeadersListView) bill.get().findViewById(R.id.list)).getWrappedList().getAdapter();
            return rows != null && rows.getCount() == 2;
        }));
        bill.destroy();
        money.destroy();
        wallet.destroy();
    }
}

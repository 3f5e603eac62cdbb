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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.myself.wallet.activity.MySelfWalletActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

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
        String seller = signIn();
        Store store = BackendServer.store();
        synchronized (store) {
            store.list("virtual_accounts").put(new JSONObject().put("seller_id", seller).put("usable", 8.5).put("frozen", 1.5).put("used", 0));
            store.list("virtual_water").put(new JSONObject().put("id", store.nextId("virtual_water")).put("seller_id", seller)
                    .put("activity_type", "2").put("type_txt", "津贴发放").put("amount", 8.5).put("time", System.currentTimeMillis()));
        }
        return seller;
    }

    /** A coin falling in the rob window: shown, its fall under way. */
    private static boolean falling(View coin) {
        Animation fall = coin.getAnimation();
        return coin.getVisibility() == View.VISIBLE && fall != null && fall.hasStarted() && !fall.hasEnded();
    }

    /** The main looper's clock moved on by one frame, as a screen's is. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /**
     * Today's round is open: the seller's private money and the pool are shown; the coins he catches in
     * the rob window (valid_num of them, before the round's timer ticks) rob, and what he got is shown
     * and added to his private money.
     */
    @Test
    public void catchingTheCoinsRobsPrivateMoney() throws Exception {
        String seller = sellerWithPrivateMoney();
        ActivityController<PrivateMoneyActivity> controller = Robolectric.buildActivity(PrivateMoneyActivity.class).setup();
        PrivateMoneyActivity screen = controller.get();
        assertTrue(waitFor(() -> text(screen, R.id.virtual_amount).endsWith("8.5")));
        assertTrue(text(screen, R.id.balance).endsWith("100.0"));
        View rob = screen.findViewById(R.id.rob);
        assertEquals(View.VISIBLE, rob.getVisibility());
        assertTrue(rob.isEnabled());
        // 抢 lies below the day's boards: the page is swiped up to it
        GoodsTestSupport.scrollTo(rob);
        // the coins fall without end: left to Robolectric, each frame moves the main looper's clock itself and
        // the looper may never be idle; here the frames come as the test moves the clock, one at a time
        ShadowChoreographer.setPaused(true);
        GoodsTestSupport.tap(rob);
        Field window = PrivateMoneyActivity.class.getDeclaredField("popupWindow");
        window.setAccessible(true);
        assertTrue(waitFor(() -> window.get(screen) != null && ((PopupWindow) window.get(screen)).isShowing()));
        ViewGroup gold = ((PopupWindow) window.get(screen)).getContentView().findViewById(R.id.gold_layout);
        Field needed = PrivateMoneyActivity.class.getDeclaredField("valid_num");
        needed.setAccessible(true);
        Set<View> tapped = new HashSet<>();
        while (tapped.size() < needed.getInt(screen)) {
            frame();
            for (int coin = 0; coin < gold.getChildCount() && tapped.size() < needed.getInt(screen); coin++) {
                if (falling(gold.getChildAt(coin)) && tapped.add(gold.getChildAt(coin))) {
                    gold.getChildAt(coin).performClick();
                }
            }
        }
        // the caught coins fly down (250 ms each) and the round's timer ticks: the rob is sent
        assertTrue(waitFor(() -> {
            frame();
            return screen.findViewById(R.id.privatemonery_msg) != null && "本次抢到".equals(text(screen, R.id.privatemonery_msg));
        }));
        JSONObject robbed = null;
        synchronized (BackendServer.store()) {
            JSONArray bill = BackendServer.store().list("virtual_water");
            for (int i = 0; i < bill.length(); i++) {
                if (seller.equals(bill.getJSONObject(i).optString("seller_id")) && "1".equals(bill.getJSONObject(i).optString("activity_type"))) {
                    robbed = bill.getJSONObject(i);
                }
            }
            assertEquals(8.5 + robbed.getDouble("amount"), BackendServer.store().find("virtual_accounts", "seller_id", seller).getDouble("usable"), 0.001);
        }
        assertEquals(String.format(java.util.Locale.ROOT, "￥%.2f", robbed.getDouble("amount")), text(screen, R.id.privatemonery_txt));
        ((PopupWindow) window.get(screen)).dismiss();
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

package com.elvelin.framework.customer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

/** For the tests of the customer and statistics screens: the backend stand-in, a signed-in seller, waiting. */
public final class CustomerTestSupport {

    /** A seller of shop S1 in the seed. */
    public static final int SELLER = 9002;

    private CustomerTestSupport() {
    }

    /**
     * Starts the stand-in with no kept customer data or orders, and signs the seller in (with what
     * the start behind the signature check leaves: the saved user, Fresco).
     */
    public static Store signIn() throws Exception {
        BackendServer.start();
        // ButterKnife drops a click until its handler posts "enabled" back; a test that ended before
        // that post ran leaves the clicks of the next test dropped
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Store store = BackendServer.store();
        for (String list : new String[]{"customer_notes", "customer_labels", "sale_orders"}) {
            JSONArray kept = store.list(list);
            while (kept.length() > 0) {
                kept.remove(0);
            }
        }
        if (store.find("sellers", "seller_id", String.valueOf(SELLER)) == null) {
            store.list("sellers").put(new JSONObject().put("seller_id", SELLER).put("seller_name", "刘导购").put("seller_type", "1"));
        }
        UserEntity user = new UserEntity();
        user.seller_id = SELLER;
        user.sellertype = "1";
        UserUtils.saveUser(user);
        return store;
    }

    /**
     * A paid order as the cashier keeps it (what its set_shopsaleorder and payment leave), made the
     * given days ago: the member card, the shop, the seller, one payment line and pieces of one goods (cases, G1001).
     */
    public static JSONObject order(Store store, String orderId, String memberCard, String shop, String seller, String payWay,
                                   double amount, int pieces, int daysAgo) throws JSONException {
        JSONObject order = new JSONObject().put("orderid", orderId).put("memberid", memberCard).put("shopkeeperid", shop)
                .put("shopkeepername", "天河旗舰店").put("seller", seller).put("shopseller", seller).put("state", "3")
                .put("saledate", System.currentTimeMillis() - daysAgo * 86400000L).put("acceptmoney", amount)
                .put("goods", new JSONArray().put(new JSONObject().put("goodsid", "G1001").put("goodsname", "手机壳").put("count", pieces)))
                .put("paylines", new JSONArray().put(new JSONObject().put("paytype", payWay).put("payname", payWay.equals("wx") ? "微信" : "支付宝")
                        .put("amount", amount).put("state", 1)));
        store.list("sale_orders").put(order);
        return order;
    }

    /**
     * Runs the main looper until the condition holds (answers of the stand-in come on other
     * threads). The screen's clock moves on 50 ms a round, and a round runs at most 500 tasks, so a
     * scroll or refresh animation that posts itself again and again ends too; with nothing
     * left to run, the idle handlers run.
     */
    public static void await(BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            for (int i = 0; i < 500 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            if (main.isIdle()) {
                main.idle();
            }
        }
    }

    /** Whether a visible text view under the view shows the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

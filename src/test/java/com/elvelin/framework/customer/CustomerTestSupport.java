package com.elvelin.framework.customer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.cashier.v2.req.CombinePayReq;
import com.elvelin.framework.cashier.v2.response.PayResponse;
import com.elvelin.framework.cashier.v2.viewmodel.PayRepository;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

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

    /** Starts the stand-in with no kept customer data or orders, and signs the seller in through the program's login and transition. */
    public static Store signIn() throws Exception {
        Store store = cleared();
        StartTestSupport.signIn(String.valueOf(SELLER));
        return store;
    }

    /** The stand-in started, with no kept customer data or orders (the seller as the seed's shops know him). */
    public static Store cleared() throws Exception {
        BackendServer.start();
        Store store = BackendServer.store();
        synchronized (store) {
            for (String list : new String[]{"customer_notes", "customer_labels", "sale_orders"}) {
                JSONArray kept = store.list(list);
                while (kept.length() > 0) {
                    kept.remove(0);
                }
            }
            if (store.find("sellers", "seller_id", String.valueOf(SELLER)) == null) {
                store.list("sellers").put(new JSONObject().put("seller_id", SELLER).put("seller_name", "刘导购").put("seller_type", "1"));
            }
        }
        return store;
    }

    /**
     * A sale at a shop's cashier for the seller, as the app sends it: the goods its scan of the code
     * finds (get_salegoods), settled at their price on the member card (none: "") (set_shopsaleorder,
     * as SettlementFragment sends it) and paid by a way taken at the counter, cash "5" or card "6"
     * (CombinePayReq): its order id.
     */
    public static String sold(String seller, String shop, String shopName, String storage, String code, int count,
                              String memberCard, String payWay) throws Exception {
        JsonObject scan = new JsonObject();
        scan.addProperty("RetailAction", "get_salegoods");
        scan.addProperty("imeisn", code);
        scan.addProperty("shopkeeperid", shop);
        scan.addProperty("storageid", storage);
        JSONObject goods = answer(scan, ApiConstants.SERVICE_URL).getJSONArray("Data").getJSONObject(0);
        double amount = goods.getDouble("saleprice") * count;
        JsonObject order = new JsonObject();
        order.addProperty("RetailAction", "set_shopsaleorder");
        order.addProperty("ordersource", "erdj");
        order.addProperty("orderid", "");
        order.addProperty("storageid", storage);
        order.addProperty("shopseller", seller);
        order.addProperty("shopkeeperid", shop);
        order.addProperty("shopkeepername", shopName);
        order.addProperty("memberid", memberCard);
        order.addProperty("totalmoney", amount);
        order.addProperty("agiomoney", 0);
        order.addProperty("inceptmoney", amount);
        order.addProperty("acceptmoney", amount);
        order.addProperty("changemoney", 0);
        order.addProperty("score", 0);
        order.addProperty("seller", seller);
        order.addProperty("remark", "");
        JsonObject line = new JsonObject();
        line.addProperty("imei", goods.getInt("type") == 1 ? code : "");
        line.addProperty("goodsid", goods.getString("goodsid"));
        line.addProperty("goodsname", goods.getString("goodsname"));
        line.addProperty("lotnumber", goods.getString("lotnumber"));
        line.addProperty("count", count);
        line.addProperty("adviceprice", goods.getDouble("price"));
        line.addProperty("agiomoney", goods.getDouble("price") - goods.getDouble("saleprice"));
        line.addProperty("saleprice", goods.getDouble("saleprice"));
        JsonArray lines = new JsonArray();
        lines.add(line);
        order.add("goods", lines);
        order.addProperty("payamount", amount);
        order.add("payments", new JsonArray());
        order.addProperty("usedaccount_id", "");
        String orderId = answer(order, ApiConstants.BASE_URL).getJSONObject("Data").getString("orderid");
        LiveData<PayResponse> paid = PayRepository.combinePay(new CombinePayReq(orderId, payWay, PriceFormatter.format(amount)));
        paid.observeForever(response -> { });
        await(() -> paid.getValue() != null && paid.getValue().isSuccess());
        return orderId;
    }

    /** The backend's answer to the request, sent by the app's client (RetailMainService of the url). */
    private static JSONObject answer(JsonObject request, String url) throws JSONException {
        String[] body = new String[1];
        new AsyncHttpUtils().request2(request.toString(), "RetailMainService", url, (code, content, error) -> body[0] = String.valueOf(content));
        await(() -> body[0] != null);
        return new JSONObject(body[0]);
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

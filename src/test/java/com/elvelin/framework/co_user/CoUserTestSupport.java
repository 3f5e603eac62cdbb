package com.elvelin.framework.co_user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * What the co-user and order tests share: the backend stand-in with a signed-in seller of its own, and waiting for
 * the answers, which arrive on the main looper.
 */
public final class CoUserTestSupport {

    private CoUserTestSupport() {
    }

    /** A new seller of the stand-in, signed in through the program's login and transition: his id. */
    public static String signIn() throws Exception {
        return StartTestSupport.signInNew();
    }

    /**
     * A new seller the backend holds as an agent (its seed role 代理商, providing prices for two
     * clients), signed in through the login and transition, which confirm him for the first client: his id.
     */
    public static String signInAsAgent() throws Exception {
        JSONObject seller = StartTestSupport.newSeller();
        org.json.JSONArray clients = new org.json.JSONArray();
        for (String[] c : new String[][]{{"C01", "南山旗舰店", "王经理"}, {"C02", "福田体验店", "赵经理"}}) {
            clients.put(new JSONObject().put("client_id", c[0]).put("client_name", c[1]).put("Legal_person_name", c[2])
                    .put("Legal_person_mobile", "13800000000"));
        }
        synchronized (BackendServer.store()) {
            seller.put("client_state", "20").put("clients", clients);
        }
        String sellerId = seller.optString("seller_id");
        StartTestSupport.giveRole(sellerId, "代理商");
        StartTestSupport.signIn(sellerId);
        return sellerId;
    }

    /** The mobile of the seller signIn registered. */
    public static String mobile(String sellerId) {
        return "139" + (10000000 + Long.parseLong(sellerId));
    }

    /** A co-user order kept at the stand-in: one brand, one product of two, to the seller's mobile. */
    public static JSONObject putOrder(String sellerId, String orderId, String state) throws Exception {
        org.json.JSONArray products = new org.json.JSONArray().put(new JSONObject().put("id", "B1").put("name", "星辰")
                .put("productList", new org.json.JSONArray().put(new JSONObject().put("id", "P1").put("name", "星辰手机 X1")
                        .put("price", "1999").put("num", "2"))));
        JSONObject order = new JSONObject().put("orderid", orderId).put("seller_id", sellerId).put("state", state)
                .put("createTime", "2026-01-05 10:00:00").put("allGoodsCount", "2").put("orderAmount", "3998")
                .put("accept_name", "张三").put("telphone", mobile(sellerId)).put("address", "深圳").put("product", products);
        synchronized (BackendServer.store()) {
            BackendServer.store().list("co_user_orders").put(order);
        }
        return order;
    }

    /** The co-user order kept at the stand-in. */
    public static JSONObject keptOrder(String orderId) throws Exception {
        synchronized (BackendServer.store()) {
            return BackendServer.store().find("co_user_orders", "orderid", orderId);
        }
    }

    /**
     * The seller's income records as the backend's settlement made them: order income used, usable
     * (from order M20260106002) and frozen, a bounty subsidy used and a platform subsidy usable.
     */
    public static void putRevenues(String sellerId) throws Exception {
        String[][] records = {{"income", "used", "200", "订单收入", ""}, {"commission", "used", "10", "赏金任务补贴", "31,1,李雷"},
                {"income", "usable", "120.5", "订单收入", "M20260106002"}, {"commission", "usable", "15.5", "平台补贴", "12,0,星辰数码"},
                {"income", "frozen", "30", "订单收入", ""}};
        synchronized (BackendServer.store()) {
            for (int i = 0; i < records.length; i++) {
                String[] r = records[i];
                JSONObject revenue = new JSONObject().put("seller_id", sellerId).put("kind", r[0]).put("state", r[1])
                        .put("amount", Double.parseDouble(r[2])).put("time", 1767571200000L + i * 86400000L).put("name", r[3]);
                String[] by = r[4].split(",");
                BackendServer.store().list("revenues").put(by.length == 3 ? revenue.put("order_type", by[0]).put("downlevel", by[1]).put("downname", by[2])
                        : revenue.putOpt("order_no", r[4].isEmpty() ? null : r[4]));
            }
        }
    }

    /** A customer's order in the seller's mall as the backend holds it: phones to 李四, unpaid or paid and waiting to be sent by express. */
    public static JSONObject putMallOrder(String sellerId, String orderNo, boolean paid, int phones) throws Exception {
        String amount = String.format(java.util.Locale.ROOT, "%.2f", 1999.0 * phones);
        JSONObject order = new JSONObject().put("seller_id", sellerId).put("order_no", orderNo).put("order_status", paid ? 2 : 1)
                .put("pay_status", paid ? 1 : 0).put("distribution_status", 0).put("can_changprice", paid ? "0" : "1")
                .put("can_delivery", paid ? "1" : "0").put("delivery", "0").put("delivery_type", "快递").put("order_amount", amount)
                .put("payable_amount", amount).put("ordered_type", "商城下单").put("create_time", "2026-01-06 09:30:00")
                .put("accept_name", "李四").put("accept_mobile", "13900000002").put("accept_address", "北京市海淀区中关村大街2号")
                .put("note", "").put("paylist", new org.json.JSONArray()).put("goodslist", new org.json.JSONArray().put(new JSONObject()
                        .put("goods_id", "G1001").put("goodsname", "星辰手机 X1").put("spec", "8G+128G 白色").put("nums", phones).put("price", 1999.0)));
        synchronized (BackendServer.store()) {
            BackendServer.store().list("mall_orders").put(order);
        }
        return order;
    }

    /** The seller's mall order at the stand-in. */
    public static JSONObject mallOrder(String sellerId, String orderNo) throws Exception {
        synchronized (BackendServer.store()) {
            org.json.JSONArray all = BackendServer.store().list("mall_orders");
            for (int i = 0; i < all.length(); i++) {
                JSONObject order = all.getJSONObject(i);
                if (order.optString("seller_id").equals(sellerId) && order.optString("order_no").equals(orderNo)) {
                    return order;
                }
            }
            return null;
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * The screen's phone shaken: at rest, then jerked. ShakeListener reads the wall clock, takes a
     * reading only 70 ms after the last, and takes it for a shake when the change reaches a fifth of
     * the milliseconds between: the jerk's change of about 173000 counts at any gap under 14 minutes,
     * however slow the machine is between readings.
     */
    public static void shake(Context screen) throws InterruptedException {
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float[] reading : new float[][]{{0, 0, 9.8f}, {100000, 100000, -100000}}) {
            Thread.sleep(100);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, reading).build());
        }
    }

    /** The picture the gallery hands back: a small JPEG in the cache. */
    public static Intent picked(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "pay.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** A screen to start the co-user and order screens from, where the program's own starter is not in the build. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The activity the last startActivity asked for, created and resumed. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("not started: " + type.getName() + " (" + intent + ")");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Clicks the shown text under root, or the first clickable view around it (a list row, a tab),
     * and lets the main looper run (ButterKnife takes the next click only after that).
     */
    public static void click(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            fail("no " + text + " in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root with this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

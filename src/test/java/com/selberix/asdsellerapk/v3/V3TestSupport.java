package com.selberix.asdsellerapk.v3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.selberix.asdsellerapk.App;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import a3.RequestBuilder;

/**
 * What the v3 screen tests share: a seller the backend stand-in knows, signed in on the app as the
 * boot screen leaves the stored account, the records the backend holds for him, and the main
 * looper run until the stand-in's answers have arrived.
 */
public final class V3TestSupport {

    private static int next;

    private V3TestSupport() {
    }

    /** A new seller registered on the stand-in and signed in on the app; his id. */
    public static synchronized String signedIn() throws Exception {
        BackendServer.start();
        String id = String.valueOf(BackendServer.store().nextId("seller"));
        String mobile = String.format("137%04d%04d", System.nanoTime() % 10000, ++next);
        BackendServer.store().list("sellers").put(new JSONObject().put("seller_id", Long.parseLong(id))
                .put("mobile", mobile).put("password", "e10adc3949ba59abbe56e057f20f883e").put("seller_type", "0")
                .put("is_pass", "0"));
        RequestBuilder account = new RequestBuilder();
        account.value = id;
        account.userName = mobile;
        account.password = "e10adc3949ba59abbe56e057f20f883e";
        account.userType = "0";
        App.instance.requestBuilder = account;
        return id;
    }

    /** A task join the backend holds for the seller (as his submit left it, reviewed to this state); its id. */
    public static long join(String sellerId, String title, String amount, int state, String submitDate) throws Exception {
        long id = BackendServer.store().nextId("task_join");
        BackendServer.store().list("task_joins").put(new JSONObject().put("id", id).put("seller_id", sellerId)
                .put("t_id", 7).put("title", title).put("amount", amount).put("amount_type", 1).put("state", state)
                .put("submit_content", "销量 " + amount).put("submit_date", submitDate));
        return id;
    }

    /** Runs the main looper until the condition holds (at most 15 s); false when it never did. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}

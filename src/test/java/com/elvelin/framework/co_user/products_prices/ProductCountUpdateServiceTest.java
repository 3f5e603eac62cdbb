/*
 * Tests the service that batches cart count changes. Each change is made through
 * updateProductCount. Its start intent is picked out of the application's started services and fed
 * to one service built with buildService, then the main looper is advanced by 500 ms. The test
 * then waits until the cart row exists with the last count. Finally it clears the product through
 * clearProductCount and waits until the row is gone and the service has stopped itself.
 */
package com.elvelin.framework.co_user.products_prices;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvelin.framework.co_user.CoUserTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProductCountUpdateServiceTest {

    /**
     * Scans the whole cart table for the row with this seller and goods id. It returns null when
     * there is none, which the test reads as the product being absent from the cart.
     */
    private static JSONObject cartItem(String seller, String goodsId) throws Exception {
        org.json.JSONArray cart = BackendServer.store().list("cart");
        for (int i = 0; i < cart.length(); i++) {
            if (cart.getJSONObject(i).optString("seller_id").equals(seller) && cart.getJSONObject(i).optString("goodsid").equals(goodsId)) {
                return cart.getJSONObject(i);
            }
        }
        return null;
    }

    /** The last start of this service (the request log starts a service of its own too). */
    private static Intent started() {
        Intent intent;
        // Skips services started by other code. getNextStartedService returns null once none are
        // left, so a missing start of this service ends in a NullPointerException here.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!ProductCountUpdateService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Changes of a count within 2 s go out once, with the last count; clearing takes the products out. */
    @Test
    public void sendsTheLastCountOfEachProductOnce() throws Exception {
        String seller = signIn();
        ServiceController<ProductCountUpdateService> service = Robolectric.buildService(ProductCountUpdateService.class).create();
        for (String count : new String[]{"1", "2", "3"}) {
            ProductCountUpdateService.updateProductCount(RuntimeEnvironment.getApplication(), "P1", count);
            // Delivers the service's own start intent to the single service instance, as the
            // system would.
            service.withIntent(started()).startCommand(0, 1);
            // Advances the main looper clock by 500 ms. Three rounds make 1.5 s, which is inside
            // the 2 s window, so nothing should have gone out yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // No cart row yet: the three changes are still held.
        assertNull(cartItem(seller, "P1"));
        // isLoading being false means the send has finished, so the count read next is final.
        CoUserTestSupport.waitUntil(() -> cartItem(seller, "P1") != null && !service.get().isLoading());
        // Only the last count, "3", is stored; "1" and "2" were replaced before anything was sent.
        assertEquals("3", cartItem(seller, "P1").getString("num"));

        ProductCountUpdateService.clearProductCount(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList("P1")));
        service.withIntent(started()).startCommand(0, 2);
        CoUserTestSupport.waitUntil(() -> cartItem(seller, "P1") == null);
        // The service is expected to stop itself once the clearing request is handled.
        CoUserTestSupport.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
    }
}

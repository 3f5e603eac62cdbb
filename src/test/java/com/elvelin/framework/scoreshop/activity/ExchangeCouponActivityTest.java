/*
 * Tests the score shop's coupon exchange, in which a seller spends points on a coupon sent to a
 * mobile number. A new seller starts with 100 points, so a 50-point coupon succeeds and a
 * 500-point one is refused. kept and got read the seller's record and coupons back from the store
 * under its lock to prove what was or wasn't written. The coupon screen opens the exchange for a
 * result, and the test hands that result back to it by hand.
 */
package com.elvelin.framework.scoreshop.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.scoreshop.entry.ScoreShopCouponEntry;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Points exchanged for a coupon of the score shop (seed score_coupons; a new seller has 100 points). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCouponActivityTest {

    /**
     * Builds the offer that is passed in the intent; point is a string, shown on the exchange
     * screen followed by 积分.
     */
    private static ScoreShopCouponEntry offer(String id, String title, String point) {
        ScoreShopCouponEntry entry = new ScoreShopCouponEntry();
        entry.id = id;
        entry.title = title;
        entry.point = point;
        return entry;
    }

    /**
     * Takes a copy of the seller's record while holding the lock, so later reads see a fixed
     * snapshot.
     */
    private static JSONObject kept(String seller) throws Exception {
        synchronized (BackendServer.store()) {
            return new JSONObject(BackendServer.store().seller(seller).toString());
        }
    }

    /**
     * Collects the coupons whose seller_id is this seller; an empty array means none were given.
     */
    private static JSONArray got(String seller) throws Exception {
        JSONArray mine = new JSONArray();
        synchronized (BackendServer.store()) {
            JSONArray all = BackendServer.store().list("coupons_got");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("seller_id").equals(seller)) {
                    mine.put(all.getJSONObject(i));
                }
            }
        }
        return mine;
    }

    /** The coupon's screen opens its exchange: the points are spent on it for the number typed; confirming closes both. */
    @Test
    public void pointsAreSpentOnTheCouponForTheNumberTyped() throws Exception {
        String seller = signIn();
        ActivityController<ScoreShopExchangeCouponActivity> shop = Robolectric.buildActivity(ScoreShopExchangeCouponActivity.class,
                new Intent().putExtra("ScoreShopCouponEntry", offer("SC1", "满99减10元优惠券", "50"))).setup();
        assertEquals("满99减10元优惠券", ((TextView) shop.get().findViewById(R.id.name)).getText().toString());
        shop.get().findViewById(R.id.scoreshop_coupon_btn).performClick();
        // The exchange is started for a result, which is what lets the coupon screen close after
        // it.
        Intent open = shadowOf(shop.get()).getNextStartedActivityForResult().intent;
        assertEquals(ExchangeCouponActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<ExchangeCouponActivity> controller = Robolectric.buildActivity(ExchangeCouponActivity.class, open).setup();
        ExchangeCouponActivity screen = controller.get();
        assertEquals("50积分", ((TextView) screen.findViewById(R.id.scoreshow)).getText().toString());
        ((EditText) screen.findViewById(R.id.scoreshop_coupon)).setText("13900001234");
        screen.findViewById(R.id.scoreshop_coupon_btn).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && screen.getString(R.string.scoreshop_coupontoast).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Pressing the dialog's negative button finishes the exchange with result code 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        // 100 points minus the coupon's 50 leaves 50.
        assertEquals(50, kept(seller).getInt("integral"));
        // The coupon record carries the backend's content id and the number that was typed.
        assertEquals("C701", got(seller).getJSONObject(0).getString("content_id"));
        assertEquals("13900001234", got(seller).getJSONObject(0).getString("mobile"));

        // The exchange's result code and intent are passed back to the coupon screen by hand; with
        // result 1 it finishes too.
        shadowOf(shop.get()).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shop.get().isFinishing());
        controller.destroy();
        shop.destroy();
    }

    /** A number that is no mobile is not sent; too few points are refused with the backend's reason, nothing spent. */
    @Test
    public void aWrongNumberIsNotSentAndTooFewPointsAreRefused() throws Exception {
        String seller = signIn();
        ActivityController<ExchangeCouponActivity> controller = Robolectric.buildActivity(ExchangeCouponActivity.class,
                new Intent().putExtra("ScoreShopCouponEntry", offer("SC2", "配件主题馆15元优惠券", "500"))).setup();
        ExchangeCouponActivity screen = controller.get();
        EditText mobile = screen.findViewById(R.id.scoreshop_coupon);
        // "12345" is not a mobile number, so the phoneerr toast shows and nothing is sent.
        mobile.setText("12345");
        screen.findViewById(R.id.scoreshop_coupon_btn).performClick();
        assertEquals(screen.getString(R.string.phoneerr), ShadowToast.getTextOfLatestToast());

        mobile.setText("13900001234");
        screen.findViewById(R.id.scoreshop_coupon_btn).performClick();
        // 500 points exceed the new seller's 100, so the backend refuses with 积分不足 and the screen
        // stays open.
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // No integral field was written and no coupon was given, so nothing was spent.
        assertFalse(kept(seller).has("integral"));
        assertEquals(0, got(seller).length());
        controller.destroy();
    }
}

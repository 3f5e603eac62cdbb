/*
 * Opens the coupon grid for the signed-in user and waits until both seeded coupons load. It then
 * checks one cell's name and points price, and taps another coupon. Finally it checks that the
 * exchange screen receives that coupon's entry as a serializable extra.
 */
package com.elvelin.framework.scoreshop.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.scoreshop.entry.ScoreShopCouponEntry;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The score shop's coupons (its entry button's screen): the coupons offered for points; one opens its exchange. */
@RunWith(RobolectricTestRunner.class)
public class ScoreShopCouponListAcitivityTest {

    @Test
    public void listsTheCouponsForPointsAndOneOpensItsExchange() throws Exception {
        TabTestSupport.signIn();
        // The screen loads coupons for the UserEntity passed in its intent.
        ScoreShopCouponListAcitivity coupons = Robolectric.buildActivity(ScoreShopCouponListAcitivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUserEntity())).setup().get();
        GridView grid = coupons.findViewById(R.id.scoreshop_coupon_grid);
        // Coupons load asynchronously, so this polls until the grid holds both seeded coupons.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2));
        // swipeTo returns the matching text view, and its parent is the whole grid cell holding
        // name and points.
        assertTrue(texts((View) SelberixTestSupport.swipeTo(grid, "满99减10元优惠券").getParent()).containsAll(Arrays.asList("满99减10元优惠券", "50积分")));

        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(grid, "配件主题馆15元优惠券"));
        // startNext builds the exchange activity from the intent the tap started.
        ScoreShopExchangeCouponActivity exchange = CoUserTestSupport.startNext(ScoreShopExchangeCouponActivity.class);
        // SC2 is the id of the tapped 配件主题馆15元优惠券, which shows the entry passed is that cell's
        // coupon.
        assertEquals("SC2", ((ScoreShopCouponEntry) exchange.getIntent().getSerializableExtra("ScoreShopCouponEntry")).id);
    }
}

package com.elvelin.framework.pickshopping.ui.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The coupons of a goods on its detail (seed goods_coupons: C701 applies to 数据线 1米). */
@RunWith(RobolectricTestRunner.class)
public class GoodsCouponPopTest {

    private static PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The pop's first coupon row, as it shows. */
    private static View row(PopupWindow pop) throws Exception {
        ListView list = pop.getContentView().findViewById(android.R.id.list);
        waitUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static String state(PopupWindow pop) throws Exception {
        return ((TextView) row(pop).findViewById(R.id.couponstate_txt)).getText().toString();
    }

    /** The goods' coupon pop offers its coupon to get; once got at the stand-in, the pop comes back showing it got. */
    @Test
    public void theGoodsCouponIsGotFromItsPop() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        GoodsDetailActivity detail = couponsOfDetail();
        PopupWindow offered = pop();
        assertEquals(detail.getString(R.string.couponcenter_lq), state(offered));

        GoodsTestSupport.tap(row(offered).findViewById(R.id.relat_click));
        waitUntil(() -> pop() != offered && pop().isShowing());
        assertEquals(detail.getString(R.string.couponcenter_sy), state(pop()));
        assertEquals("C701", GoodsTestSupport.kept("coupons_got", "seller_id", sellerId).getJSONObject(0).getString("content_id"));
    }

    /** A coupon 40% taken shows 40% on its bar and its label. */
    @Test
    public void theCouponsBarShowsHowMuchOfItIsTaken() throws Exception {
        GoodsTestSupport.signIn();
        // the seed's first coupon, C701
        JSONObject coupon = BackendServer.store().seed.getJSONArray("goods_coupons").getJSONObject(0);
        synchronized (BackendServer.store()) {
            coupon.put("process", 40);
        }
        try {
            couponsOfDetail();
            View row = row(pop());
            assertEquals("已抢40%", ((TextView) row.findViewById(R.id.progress_txt)).getText().toString());
            assertEquals(40, ((ProgressBar) row.findViewById(R.id.progress)).getProgress());
        } finally {
            synchronized (BackendServer.store()) {
                coupon.remove("process");
            }
        }
    }

    /** The detail of goods 1002 (数据线 1米), as the goods list opens it, its coupon row tapped. */
    private static GoodsDetailActivity couponsOfDetail() throws Exception {
        GoodsEntity goods = new GoodsEntity();
        goods.good_id = 1002;
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("entity", goods)).setup().get();
        waitUntil(() -> ((LinearLayout) detail.findViewById(R.id.coupon_content_layout)).getChildCount() > 0);
        // the coupon row, below the goods' pictures, reached by scrolling
        GoodsTestSupport.scrollTo(detail.findViewById(R.id.coupon_layout));
        GoodsTestSupport.tap(detail.findViewById(R.id.coupon_layout));
        return detail;
    }
}

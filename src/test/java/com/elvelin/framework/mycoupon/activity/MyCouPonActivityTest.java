package com.elvelin.framework.mycoupon.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.mycoupon.adapter.MyCouponAdapter;
import com.elvelin.framework.mycoupon.entiy.MyCouponEntity;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyCouPonActivityTest {

    /** The coupons a tab of the coupons screen lists, null before it shows (the wheel's test reads them too). */
    public static List<?> coupons(MyCouPonActivity screen, Class<?> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                ListView list = fragment.getView().findViewById(R.id.myfriend_listView);
                return ((MyCouponAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
            }
        }
        return null;
    }

    /** The wallet's coupon row opens the seller's coupons: the usable one first, the expired and the used one when their tab is chosen. */
    @Test
    public void theWalletOpensTheCouponsSortedIntoTheirTabs() throws Exception {
        String seller = signIn();
        synchronized (BackendServer.store()) {
            BackendServer.store().list("coupons_got").put(new JSONObject().put("seller_id", "1").put("content_id", "C701"))
                    .put(new JSONObject().put("seller_id", seller).put("content_id", "C701"))
                    .put(new JSONObject().put("seller_id", seller).put("content_id", "C702"))
                    .put(new JSONObject().put("seller_id", seller).put("content_id", "C701").put("order_no", "O1"));
        }
        ActivityController<MySelfWalletActivity> wallet = Robolectric.buildActivity(MySelfWalletActivity.class).setup();
        wallet.get().findViewById(R.id.llyt_coupon).performClick();
        Intent open = nextStarted(wallet.get());
        assertEquals(MyCouPonActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MyCouPonActivity> controller = Robolectric.buildActivity(MyCouPonActivity.class, open).setup();
        final MyCouPonActivity screen = controller.get();
        assertTrue(waitFor(() -> coupons(screen, MyCouPonUsableActivity.class) != null
                && coupons(screen, MyCouPonUsableActivity.class).size() == 1));
        assertEquals("手机配件", ((MyCouponEntity) coupons(screen, MyCouPonUsableActivity.class).get(0)).goods_scope);
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        assertTrue(waitFor(() -> coupons(screen, MyCouPonUnusedActivity.class).size() == 1));
        assertEquals("全场通用", ((MyCouponEntity) coupons(screen, MyCouPonUnusedActivity.class).get(0)).goods_scope);
        tabs.setCurrentTab(2);
        assertTrue(waitFor(() -> coupons(screen, MyCouPonUsedActivity.class).size() == 1));
        assertEquals("0", ((MyCouponEntity) coupons(screen, MyCouPonUsedActivity.class).get(0)).overdue);
        controller.destroy();
        wallet.destroy();
    }
}

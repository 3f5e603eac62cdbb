package com.elvelin.framework.mycoupon.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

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

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyCouPonActivityTest {

    /** The page of a tab of the coupons screen, null before it shows. */
    private static View page(MyCouPonActivity screen, Class<?> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The coupons a tab of the coupons screen lists, null before it shows (the wheel's test reads them too). */
    public static List<?> coupons(MyCouPonActivity screen, Class<?> tab) {
        View page = page(screen, tab);
        ListView list = page == null ? null : page.findViewById(R.id.myfriend_listView);
        return list == null ? null : ((MyCouponAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
    }

    /** The seller's coupons, opened from the wallet's coupon row as the program opens them. */
    private static ActivityController<MyCouPonActivity> fromTheWallet() throws Exception {
        ActivityController<MySelfWalletActivity> wallet = Robolectric.buildActivity(MySelfWalletActivity.class).setup();
        tap(wallet.get().findViewById(R.id.llyt_coupon));
        Intent open = nextStarted(wallet.get());
        assertEquals(MyCouPonActivity.class.getName(), open.getComponent().getClassName());
        wallet.destroy();
        return Robolectric.buildActivity(MyCouPonActivity.class, open).setup();
    }

    /** A finger's tap on the coupons screen's tab at this place (0 可使用, 1 已过期, 2 已使用). */
    private static void tapTab(MyCouPonActivity screen, int place) {
        tap(((TabHost) screen.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(place));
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
        ActivityController<MyCouPonActivity> controller = fromTheWallet();
        final MyCouPonActivity screen = controller.get();
        assertTrue(waitFor(() -> coupons(screen, MyCouPonUsableActivity.class) != null
                && coupons(screen, MyCouPonUsableActivity.class).size() == 1));
        assertEquals("手机配件", ((MyCouponEntity) coupons(screen, MyCouPonUsableActivity.class).get(0)).goods_scope);
        tapTab(screen, 1);
        assertTrue(waitFor(() -> coupons(screen, MyCouPonUnusedActivity.class).size() == 1));
        assertEquals("全场通用", ((MyCouponEntity) coupons(screen, MyCouPonUnusedActivity.class).get(0)).goods_scope);
        tapTab(screen, 2);
        assertTrue(waitFor(() -> coupons(screen, MyCouPonUsedActivity.class).size() == 1));
        assertEquals("0", ((MyCouponEntity) coupons(screen, MyCouPonUsedActivity.class).get(0)).overdue);
        controller.destroy();
    }

    /** A seller with no used coupon reads so on 已使用, with its icon. */
    @Test
    public void noUsedCouponIsSaid() throws Exception {
        signIn();
        ActivityController<MyCouPonActivity> controller = fromTheWallet();
        MyCouPonActivity screen = controller.get();
        tapTab(screen, 2);
        assertTrue(waitFor(() -> page(screen, MyCouPonUsedActivity.class) != null
                && texts(page(screen, MyCouPonUsedActivity.class)).contains("暂无已使用优惠券哦～")));
        assertNotNull(((TextView) page(screen, MyCouPonUsedActivity.class).findViewById(R.id.emptyview_text)).getCompoundDrawables()[1]);
        controller.destroy();
    }

    /** A seller who exchanged a handed-out code for a coupon past its end sees it on 已过期, and that there are no more. */
    @Test
    public void anExpiredCouponIsListedWithNoMore() throws Exception {
        signIn();
        MyDuanHuanActivityTest.exchange("DH2025A", "成功").destroy();
        ActivityController<MyCouPonActivity> controller = fromTheWallet();
        MyCouPonActivity screen = controller.get();
        tapTab(screen, 1);
        assertTrue(waitFor(() -> page(screen, MyCouPonUnusedActivity.class) != null
                && texts(page(screen, MyCouPonUnusedActivity.class)).containsAll(Arrays.asList("全场通用", "没有更多了"))));
        controller.destroy();
    }
}

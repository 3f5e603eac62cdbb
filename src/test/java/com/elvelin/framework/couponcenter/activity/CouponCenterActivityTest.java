/*
 * Reaches the coupon center the way a seller does, through the "more" link in the last row of
 * MyCouPonActivity's usable list. It then checks the catalog tabs, the states of the first
 * catalog's coupons, getting one coupon, and the list footer after a recreate. The helpers find
 * the on-screen page's ListView among the fragments and scroll a row into view as a touch would.
 * They also read a row's entity from the adapter, so the assertions cover both the drawn rows and
 * the data behind them.
 */
package com.elvelin.framework.couponcenter.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.couponcenter.entity.CouponCenterSubEntity;
import com.elvelin.framework.mycoupon.activity.MyCouPonActivity;
import com.elvelin.framework.mycoupon.activity.MyCouPonUsableActivity;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CouponCenterActivityTest {

    /**
     * Returns the list of the first fragment of the given type that is menu-visible and has a
     * view; hidden pages of the same type are skipped. The result is null until such a page
     * exists, so callers wait on it.
     */
    private static ListView coupons(androidx.fragment.app.FragmentActivity screen, Class<? extends Fragment> type, int id) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isMenuVisible() && fragment.getView() != null) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    /** The list's row at the position as the screen shows it, the list scrolled to it as a finger does. */
    private static View row(ListView list, int position) {
        // A ListView has child views only for rows on screen, so a row outside the visible range
        // is scrolled to first and the looper idled so the list lays it out.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Children are indexed from the first visible position: with rows 3 to 7 shown, position 5
        // is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Reads the entity from the adapter, which answers for every position whether its row is drawn
     * or not.
     */
    private static CouponCenterSubEntity coupon(ListView list, int position) {
        return (CouponCenterSubEntity) list.getAdapter().getItem(position);
    }

    /**
     * My coupons' "more" opens the coupon center: its catalogs as tabs, the first catalog's coupons
     * in their states (one to get, one past its end); the one to get is got and shows as got.
     */
    @Test
    public void myCouponsOpenTheCouponCenterWhereACouponIsGot() throws Exception {
        // The returned seller id is kept to count this seller's got coupons in the store at the
        // end.
        String seller = signIn();
        ActivityController<MyCouPonActivity> mine = Robolectric.buildActivity(MyCouPonActivity.class).setup();
        waitUntil(() -> coupons(mine.get(), MyCouPonUsableActivity.class, R.id.myfriend_listView) != null);
        ListView usable = coupons(mine.get(), MyCouPonUsableActivity.class, R.id.myfriend_listView);
        // The more link sits in the last row of the usable list, at adapter count minus one.
        row(usable, usable.getAdapter().getCount() - 1).findViewById(R.id.linear_more).performClick();
        Intent open = nextStarted(mine.get());
        assertEquals(CouponCenterActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<CouponCenterActivity> controller = Robolectric.buildActivity(CouponCenterActivity.class, open).setup();
        CouponCenterActivity center = controller.get();
        TabLayout tabs = center.findViewById(R.id.tabLayout);
        // Tabs come from catalogs loaded after setup, so their count is awaited before titles are
        // read from each tab's custom view.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("热门", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.top_title)).getText().toString());
        assertEquals("配件", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.top_title)).getText().toString());
        waitUntil(() -> {
            ListView list = coupons(center, CouponSubFragment.class, R.id.listView);
            return list != null && list.getAdapter().getCount() == 3;
        });
        ListView list = coupons(center, CouponSubFragment.class, R.id.listView);
        // The first coupon is C701 with state 1, the one to get; the second has state 3, past its
        // end. After the get, state 2 marks the first coupon as got.
        assertEquals("C701", coupon(list, 0).content_Id);
        assertEquals(1, coupon(list, 0).state);
        assertEquals(3, coupon(list, 1).state);

        row(list, 0).findViewById(R.id.relat_click).performClick();
        // The list is looked up afresh on each check, and both the count and the first coupon's
        // new state must hold, so a reloaded list is read rather than the old one.
        waitUntil(() -> coupons(center, CouponSubFragment.class, R.id.listView).getAdapter().getCount() == 3
                && coupon(coupons(center, CouponSubFragment.class, R.id.listView), 0).state == 2);
        int got = 0;
        // Counting runs under the store's lock and only rows with this seller's id count, so one
        // got coupon gives 1 even with other sellers' rows present.
        synchronized (BackendServer.store()) {
            JSONArray kept = BackendServer.store().list("coupons_got");
            for (int i = 0; i < kept.length(); i++) {
                got += kept.getJSONObject(i).optString("seller_id").equals(seller) ? 1 : 0;
            }
        }
        assertEquals(1, got);
        // Both activities are destroyed here, ending their lifecycles within this test.
        controller.destroy();
        mine.destroy();
    }

    /** The coupon center turned: the first catalog's coupons show again, and their end is still told at the footer. */
    @Test
    public void turnedTheCouponCenterStillEndsItsList() throws Exception {
        signIn();
        ActivityController<MyCouPonActivity> mine = Robolectric.buildActivity(MyCouPonActivity.class).setup();
        waitUntil(() -> coupons(mine.get(), MyCouPonUsableActivity.class, R.id.myfriend_listView) != null);
        ListView usable = coupons(mine.get(), MyCouPonUsableActivity.class, R.id.myfriend_listView);
        row(usable, usable.getAdapter().getCount() - 1).findViewById(R.id.linear_more).performClick();
        ActivityController<CouponCenterActivity> controller = Robolectric.buildActivity(CouponCenterActivity.class, nextStarted(mine.get())).setup();
        waitUntil(() -> ((TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabCount() == 2);

        // recreate saves state, destroys the activity and builds a new one from that state, so the
        // pages come back through restoring rather than the first build.
        controller.recreate();
        // controller.get() after recreate returns the new instance; the center from before is not
        // reused.
        CouponCenterActivity center = controller.get();
        waitUntil(() -> {
            ListView list = coupons(center, CouponSubFragment.class, R.id.listView);
            return list != null && list.getAdapter().getCount() == 3
                    && center.getString(R.string.footerview_nomore).equals(((TextView) list.findViewById(R.id.more_text)).getText().toString());
        });
        ListView list = coupons(center, CouponSubFragment.class, R.id.listView);
        TextView more = list.findViewById(R.id.more_text);
        // Tapping the footer after the list has ended must leave the no-more text in place.
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(center.getString(R.string.footerview_nomore), more.getText().toString());
        controller.destroy();
        mine.destroy();
    }
}

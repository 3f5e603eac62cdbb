/*
 * Tests the theme street screen, whose RecyclerView wraps ThemeStreetAdapter in a
 * header-and-footer adapter; the header holds the class grid, the price and filter tabs and a sort
 * bar. goods unwraps the inner adapter, name reads a shown goods row by offsetting past the
 * header, and theme44 opens theme 44 for a signed-in seller and waits for its three goods. The
 * tests cover opening the street from a usable theme coupon, the sort bar moving between the
 * header and the screen while scrolling, price ordering, narrowing by a class picked in the side
 * drawer, and the class cells' size.
 */
package com.elvelin.framework.themestreet;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.mycoupon.activity.MyCouPonActivity;
import com.elvelin.framework.mycoupon.activity.MyCouPonUsableActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.widget.recycler_view_util_cundong_header_footer.HeaderAndFooterRecyclerViewAdapter;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeStreetActivityTest {

    private static ThemeStreetAdapter goods(ThemeStreetActivity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Null until the list and its adapter exist. The result is the unwrapped inner adapter, so
        // its item count leaves out the header.
        return rv == null || rv.getAdapter() == null ? null : (ThemeStreetAdapter) ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter();
    }

    /**
     * A usable theme coupon of my coupons opens its theme street: the theme's classes above its goods,
     * as the theme orders them.
     */
    @Test
    public void aThemeCouponOpensItsThemeStreet() throws Exception {
        String seller = signIn();
        synchronized (BackendServer.store()) {
            // Gives the seller coupon C703 by adding a row to coupons_got, under the store's lock.
            BackendServer.store().list("coupons_got").put(new JSONObject().put("seller_id", seller).put("content_id", "C703"));
        }
        ActivityController<MyCouPonActivity> mine = Robolectric.buildActivity(MyCouPonActivity.class).setup();
        ListView[] usable = new ListView[1];
        // The fragments are searched on each poll because the usable fragment's view may not exist
        // yet; a one-element array carries the list out of the lambda.
        waitUntil(() -> {
            for (Fragment fragment : mine.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyCouPonUsableActivity && fragment.getView() != null) {
                    usable[0] = fragment.getView().findViewById(R.id.myfriend_listView);
                }
            }
            // Two usable coupons are expected before the first is clicked.
            return usable[0] != null && usable[0].getAdapter().getCount() == 2;
        });
        // Acts as a tap on the first coupon's row.
        usable[0].performItemClick(usable[0].getChildAt(0), 0, usable[0].getAdapter().getItemId(0));
        Intent open = nextStarted(mine.get());
        assertEquals(ThemeStreetActivity.class.getName(), open.getComponent().getClassName());
        // The coupon opens the theme street with STATE set to "44".
        assertEquals("44", open.getStringExtra(ThemeStreetActivity.STATE));

        ActivityController<ThemeStreetActivity> controller = Robolectric.buildActivity(ThemeStreetActivity.class, open).setup();
        ThemeStreetActivity street = controller.get();
        // The street is built from the coupon's own intent, and waits until its three goods are
        // listed.
        waitUntil(() -> goods(street) != null && goods(street).getItemCount() == 3);
        RecyclerView rv = street.findViewById(R.id.rv);
        GridView classes = header(rv).findViewById(R.id.classGrdv);
        // Two classes show in the header's grid.
        assertEquals(2, classes.getAdapter().getCount());
        // the goods show below the header; scrolled past it, the sort bar floats over the list, and back in the header
        waitUntil(() -> "手机壳".equals(name(street, 0)));
        View sortBar = header(rv).findViewById(R.id.floatHeader);
        rv.scrollBy(0, 300);
        // After scrolling 300 pixels down, the sort bar has moved out of the header into the
        // RecyclerView's grandparent; scrolling back up returns it to floatHeaderLayout inside the
        // header.
        assertEquals(rv.getParent().getParent(), sortBar.getParent());
        rv.scrollBy(0, -300);
        assertEquals(header(rv).findViewById(R.id.floatHeaderLayout), sortBar.getParent());
        // Both screens are destroyed so neither outlives the test.
        controller.destroy();
        mine.destroy();
    }

    private static View header(RecyclerView rv) {
        return ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getHeaderView();
    }

    /** The name the goods' row at the position shows on the screen (below the header), or null while it shows none. */
    private static String name(ThemeStreetActivity street, int position) {
        RecyclerView rv = street.findViewById(R.id.rv);
        // Adapter positions count the header views first, so position 0 of the goods is offset by
        // getHeaderViewsCount. findViewHolderForAdapterPosition gives null for a row that isn't
        // laid out, and that null is returned as is.
        RecyclerView.ViewHolder shown = rv.findViewHolderForAdapterPosition(((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getHeaderViewsCount() + position);
        return shown == null ? null : ((ThemeStreetAdapter.ViewHolder) shown).tvName.getText().toString();
    }

    /** The theme street 44 opened for a seller signed in, once its three goods are listed. */
    private static ActivityController<ThemeStreetActivity> theme44() throws Exception {
        // Signed in before the screen is built, so its requests go out as this seller.
        signIn();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ThemeStreetActivity.class)
                .putExtra(ThemeStreetActivity.STATE, "44");
        ActivityController<ThemeStreetActivity> controller = Robolectric.buildActivity(ThemeStreetActivity.class, open).setup();
        ThemeStreetActivity street = controller.get();
        waitUntil(() -> goods(street) != null && goods(street).getItemCount() == 3);
        return controller;
    }

    /** The price tab orders the theme's goods by price, falling first, then rising. */
    @Test
    public void thePriceTabOrdersTheGoodsByPrice() throws Exception {
        ActivityController<ThemeStreetActivity> controller = theme44();
        ThemeStreetActivity street = controller.get();
        RecyclerView rv = street.findViewById(R.id.rv);
        View header = header(rv);
        // The first click orders by price falling, so the earphones come first; the second click
        // orders it rising, so the cable comes first.
        header.findViewById(R.id.header_price).performClick();
        // isLoading must be false so the check does not read the old list while a request is still
        // in flight; all three goods remain.
        waitUntil(() -> !street.isLoading() && goods(street).getItemCount() == 3 && "进口蓝牙耳机".equals(name(street, 0)));
        header.findViewById(R.id.header_price).performClick();
        waitUntil(() -> !street.isLoading() && goods(street).getItemCount() == 3 && "数据线 1米".equals(name(street, 0)));
        controller.destroy();
    }

    /** A class ticked in the side's 筛选 and 确定 narrow the theme's goods to that class. */
    @Test
    public void aClassTickedInTheSideNarrowsTheGoods() throws Exception {
        ActivityController<ThemeStreetActivity> controller = theme44();
        ThemeStreetActivity street = controller.get();
        View filter = header(street.findViewById(R.id.rv)).findViewById(R.id.header_filter);
        // The filter tab sits in the header and is scrolled into view whole before the tap.
        GoodsTestSupport.scrollTo(filter);
        GoodsTestSupport.tap(filter);
        ViewGroup classes = street.findViewById(R.id.filter_grid);
        // The drawer's class grid has three cells, the third being 海外直邮.
        waitUntil(() -> classes.getChildCount() == 3);
        TextView overseas = (TextView) classes.getChildAt(2);
        assertEquals("海外直邮", overseas.getText().toString());
        // the side slides on with the frames drawn, and is open once it stops
        GoodsTestSupport.waitShown(street.findViewById(R.id.drawerFrame));
        waitUntil(() -> street.drawerLayout.isDrawerOpen(Gravity.END));
        GoodsTestSupport.tap(overseas);
        GoodsTestSupport.tap(street.findViewById(R.id.confirm));
        // Only one of the three goods belongs to the class picked.
        waitUntil(() -> !street.isLoading() && goods(street).getItemCount() == 1 && "进口蓝牙耳机".equals(name(street, 0)));
        controller.destroy();
    }

    /** The theme's classes show as cells a grid column wide and less tall than wide. */
    @Test
    public void theClassCellsFillTheirColumn() throws Exception {
        ActivityController<ThemeStreetActivity> controller = theme44();
        GridView classes = header(controller.get().findViewById(R.id.rv)).findViewById(R.id.classGrdv);
        // A width above zero shows the grid has been laid out, so the sizes read below are real.
        waitUntil(() -> classes.getChildCount() == 2 && classes.getChildAt(0).findViewById(R.id.img).getWidth() > 0);
        View img = classes.getChildAt(0).findViewById(R.id.img);
        // Each cell's image is as wide as a grid column and less tall than it is wide.
        assertEquals(classes.getColumnWidth(), img.getWidth());
        assertTrue(img.getHeight() < img.getWidth());
        controller.destroy();
    }
}

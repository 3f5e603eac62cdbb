/*
 * A Robolectric test moves the score shop's pager to its second page and checks that this class
 * page lists its own class's goods: 蓝牙音箱 must be absent.
 */
package com.elvelin.framework.activity;

import static org.junit.Assert.assertFalse;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** A class's page of the score shop: shown, it lists that class's goods under the entry buttons. */
@RunWith(RobolectricTestRunner.class)
public class ScoreShopSingleFragmentTest {

    @Test
    public void aClassTabListsThatClassesGoods() throws Exception {
        ScoreshoppingFragment shop = ScoreshoppingFragmentTest.shown();
        ViewPager pager = shop.getView().findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // Idling lets the pager create and load the page it moved to.
        shadowOf(Looper.getMainLooper()).idle();
        ScoreShopSingleFragment page = ScoreshoppingFragmentTest.page(shop, ScoreShopSingleFragment.class, "快充数据线", "积分商城");
        // readDown reads the whole list, so the goods must be missing from every row, not only the
        // visible ones.
        assertFalse(TabTestSupport.readDown(page.getView().findViewById(android.R.id.list)).contains("蓝牙音箱"));
    }
}

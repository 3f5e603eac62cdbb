/*
 * Hosts the overseas goods page on the tab screen of a signed-in seller, waits for its list to
 * fill from the backend, checks which goods it holds and taps one. The started detail activity is
 * then built, to read the goods it was given.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.elvelin.framework.bogal.activity.BogalPutawayDetailActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The overseas goods page: the mall's overseas goods listed, a goods opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class GlobalFragmentTest {

    @Test
    public void listsTheOverseasGoodsAndOpensOne() throws Exception {
        TabTestSupport.signIn();
        GlobalFragment page = TabTestSupport.host(new GlobalFragment());
        page.setMenuVisibility(true); // as a pager shows it
        ListView list = (ListView) page.getView().findViewById(R.id.gobal_list);
        waitUntil(() -> texts(list).contains("进口蓝牙耳机"));
        // 手机壳 is a goods of the mall but not an overseas one, so it must be absent from the list
        // as TabTestSupport.readDown reads it.
        assertEquals(false, TabTestSupport.readDown(list).contains("手机壳"));
        TabTestSupport.tapRow(list, "进口蓝牙耳机");
        // The tap's start can come after the tap returns, so it is waited for before startNext
        // builds the detail.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BogalPutawayDetailActivity detail = CoUserTestSupport.startNext(BogalPutawayDetailActivity.class);
        // The tapped goods reach the detail as the GlobalEnty extra, whose good_id is 3001.
        assertEquals("3001", ((GlobalEnty) detail.getIntent().getSerializableExtra("GlobalEnty")).good_id);
    }
}

/*
 * Robolectric tests host the pick-shopping page after sign-in and check what it lists and opens.
 * The helper shown() sends the broadcast the pick/score header sends and waits for the class tabs.
 * One test taps a goods of the main business and starts the detail screen from the recorded
 * intent. The other sends the header's search broadcast and follows a hot keyword to the goods
 * list.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.pickshopping.ui.SearchActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The pick-shopping page: the mall's classes as tabs, the main business listing the mall goods, a goods opening its detail, the search. */
@RunWith(RobolectricTestRunner.class)
public class NewPickshoppingFragmentTest {

    /** The page with its class tabs, as the pick/score header's first showing leaves it. */
    private static NewPickshoppingFragment shown() throws Exception {
        TabTestSupport.signIn();
        // host attaches the page, but its data is requested only by the broadcast below.
        NewPickshoppingFragment page = TabTestSupport.host(new NewPickshoppingFragment());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GET_PICK_DATA"));
        // The waited-for texts are the main-business tab and two class tabs; they show that the
        // class list arrived.
        waitUntil(() -> texts(page.getView()).containsAll(Arrays.asList("主营业务", "手机配件", "数码")));
        return page;
    }

    @Test
    public void theClassesAreTabsAndAGoodsOfTheMainBusinessOpensItsDetail() throws Exception {
        NewPickshoppingFragment page = shown();

        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        // The first row is awaited before reading down, because the goods come after the tabs.
        waitUntil(() -> texts(list).contains("手机壳"));
        // readDown collects texts while moving down the list, so rows not yet on screen count too.
        assertTrue(TabTestSupport.readDown(list).containsAll(Arrays.asList("手机壳", "智能手机 X1", "进口蓝牙耳机")));
        TabTestSupport.tapRow(list, "手机壳");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // startNext builds the recorded next activity as the given class.
        PickShoppingPutawayDetailActivity detail = CoUserTestSupport.startNext(PickShoppingPutawayDetailActivity.class);
        // The detail receives the goods as a serialized entity; its goods id must be 1001.
        assertEquals("1001", ((GlobalEnty) detail.getIntent().getSerializableExtra("MerchandiseEntity")).getGoods_id());
    }

    @Test
    public void theHeadersSearchOpensTheSearchWhoseHotKeywordOpensTheGoodsList() throws Exception {
        // The return value is not needed; the page only has to be shown and listening.
        shown();
        // what the pick/score header's search sends
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.selberix.asdsellerapk.SEARCH_ACTIVITY"));
        // Idling delivers the broadcast, and the page answers it by starting the search screen.
        shadowOf(Looper.getMainLooper()).idle();
        SearchActivity search = CoUserTestSupport.startNext(SearchActivity.class);
        View screen = search.getWindow().getDecorView();
        // The hot keywords load after the search screen starts, hence the wait.
        waitUntil(() -> texts(screen).containsAll(Arrays.asList("手机壳", "数据线", "蓝牙耳机")));
        GoodsTestSupport.tap(withText(screen, "数据线"));
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        // The goods list receives the keyword in its "name" extra.
        assertEquals("数据线", goods.getStringExtra("name"));
    }
}

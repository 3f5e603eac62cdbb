package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.welcome.SignInTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/** The score shop's page: its classes as tabs, the first the page of all its goods, the others a class's goods. */
@RunWith(RobolectricTestRunner.class)
public class ScoreshoppingFragmentTest {

    /** The score shop as the pick/score header's first showing leaves it (it asks for the score data). */
    static ScoreshoppingFragment shown() throws Exception {
        TabTestSupport.signIn();
        ScoreshoppingFragment shop = TabTestSupport.host(new ScoreshoppingFragment());
        TabTestSupport.host(new PickScoreFragment()).setMenuVisibility(true);
        waitUntil(() -> texts(shop.getView()).containsAll(Arrays.asList("主营业务", "手机配件", "数码")));
        return shop;
    }

    /** The page of this class the score shop's pager shows, once its list, read from the entry buttons at its top as a finger swipes it up, lists these goods. */
    static <T extends Fragment> T page(ScoreshoppingFragment shop, Class<T> type, String... goods) throws Exception {
        Fragment[] found = new Fragment[1];
        // the entry buttons come in their own answer, into the list's first row: the list is read from there
        waitUntil(() -> {
            for (Fragment fragment : shop.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isMenuVisible() && fragment.getView() != null
                        && texts(fragment.getView().findViewById(android.R.id.list)).contains("积分商城")) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        });
        RecyclerView list = found[0].getView().findViewById(android.R.id.list);
        GoodsTestSupport.waitShown(list);
        Set<String> read = new HashSet<>();
        waitUntil(() -> {
            read.addAll(texts(list));
            if (!read.containsAll(Arrays.asList(goods)) && list.canScrollVertically(1)) {
                TabTestSupport.swipe(list, 1);
                read.addAll(texts(list));
            }
            return read.containsAll(Arrays.asList(goods));
        });
        return type.cast(found[0]);
    }

    @Test
    public void theClassesAreTabsOverTheAllGoodsPageWhichTheSwitchTurnsToAGrid() throws Exception {
        ScoreshoppingFragment shop = shown();
        ViewPager pager = shop.getView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        ScoreShopAllFragment all = page(shop, ScoreShopAllFragment.class, "快充数据线", "蓝牙音箱", "去赚积分", "积分商城", "积分抽奖", "优惠券");
        RecyclerView list = all.getView().findViewById(android.R.id.list);
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));

        shop.getView().findViewById(R.id.sliding_tabs_imgBtn).performClick();
        waitUntil(() -> list.getLayoutManager() instanceof GridLayoutManager);
        shop.getView().findViewById(R.id.sliding_tabs_imgBtn).performClick();
        waitUntil(() -> !(list.getLayoutManager() instanceof GridLayoutManager));
    }

    @Test
    public void aRefusedReloadLeavesTheTabsTheirClasses() throws Exception {
        ScoreshoppingFragment shop = shown();
        RecyclerView list = page(shop, ScoreShopAllFragment.class, "快充数据线").getView().findViewById(android.R.id.list);
        // the stand-in no longer knows the seller when the next pick/score header's first showing asks again
        synchronized (BackendServer.store()) {
            BackendServer.store().seller(SignInTestSupport.signedIn()).put("seller_id", "gone");
        }
        TabTestSupport.host(new PickScoreFragment()).setMenuVisibility(true);
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        shop.getView().findViewById(R.id.sliding_tabs_imgBtn).performClick();
        waitUntil(() -> list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, ((ViewPager) shop.getView().findViewById(R.id.pager)).getAdapter().getCount());
    }
}

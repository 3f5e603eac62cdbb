package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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

    /** The page of this class the score shop's pager shows, once it lists these goods. */
    static <T extends Fragment> T page(ScoreshoppingFragment shop, Class<T> type, String... goods) throws Exception {
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment fragment : shop.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isMenuVisible() && fragment.getView() != null) {
                    RecyclerView list = fragment.getView().findViewById(android.R.id.list);
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 8000);
                    if (texts(list).containsAll(Arrays.asList(goods))) {
                        found[0] = fragment;
                        return true;
                    }
                }
            }
            return false;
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
}

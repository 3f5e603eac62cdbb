package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.bogal.activity.BogalPutawayDetailActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The overseas goods page: the mall's overseas goods listed, a goods opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class GlobalFragmentTest {

    @Test
    public void listsTheOverseasGoodsAndOpensOne() throws Exception {
        TabTestSupport.signIn();
        PrefsManager.getInstance().putString("produbasecturl", "https://m.shop.example/goods/detail?id=");
        GlobalFragment page = TabTestSupport.host(new GlobalFragment());
        page.setMenuVisibility(true); // as a pager shows it
        ListView list = (ListView) page.getView().findViewById(R.id.gobal_list);
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 8000);
            return texts(list).contains("进口蓝牙耳机");
        });
        assertEquals(false, texts(list).contains("手机壳"));
        View row = TabTestSupport.rowWith(list, "进口蓝牙耳机");
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        BogalPutawayDetailActivity detail = CoUserTestSupport.startNext(BogalPutawayDetailActivity.class);
        assertEquals("3001", ((GlobalEnty) detail.getIntent().getSerializableExtra("GlobalEnty")).good_id);
    }
}

package com.elvelin.framework.bogal.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The overseas goods (海外购): the mall goods of the overseas catalog, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GlobalActivityTest {

    @Test
    public void listsTheGoodsOfTheOverseasCatalog() throws Exception {
        CoUserTestSupport.signIn();
        // as the square page opens it
        GlobalActivity global = Robolectric.buildActivity(GlobalActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", GlobalActivity.class.getName())).setup().get();
        ListView goods = global.findViewById(R.id.gobal_list);
        waitUntil(() -> texts(goods).contains("进口蓝牙耳机"));
        assertFalse(texts(goods).contains("手机壳"));
    }

    /** A seller of type 1 whose review has not passed sees the goods' prices masked, as the goods hide them. */
    @Test
    public void pricesAreMaskedForASellerNotYetPassed() throws Exception {
        StartTestSupport.signInNew(new JSONObject().put("seller_type", "1").put("is_pass", "0"));
        GlobalActivity global = Robolectric.buildActivity(GlobalActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", GlobalActivity.class.getName())).setup().get();
        ListView goods = global.findViewById(R.id.gobal_list);
        waitUntil(() -> texts(goods).contains("进口蓝牙耳机"));
        assertTrue(texts(goods).contains("￥***"));
        assertFalse(texts(goods).contains("￥299.0"));
    }
}

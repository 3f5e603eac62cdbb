package com.elvelin.framework.reward2;

import static com.elvelin.framework.StartTestSupport.signInAt;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SellerRewardActivityTest {

    /** A paid sale of the seller at the shop, made at this time: a phone and two cases. */
    private static void sold(String seller, long time) throws Exception {
        JSONArray goods = new JSONArray()
                .put(new JSONObject().put("goodsid", "G2001").put("type", 1).put("count", 1).put("saleprice", 1999.0).put("singleprice", 1800.0))
                .put(new JSONObject().put("goodsid", "G1001").put("type", 0).put("count", 2).put("saleprice", 39.0).put("singleprice", 30.0));
        synchronized (BackendServer.store()) {
            BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS" + time).put("state", "3")
                    .put("seller", seller).put("shopkeeperid", "S1").put("saledate", time).put("acceptmoney", 2077.0).put("goods", goods));
        }
    }

    /**
     * The seller's reward of this month (opened by the my tab's reward row, started by its intent):
     * what each kind of goods sold brought; its history lists the months, and a month opens its reward.
     */
    @Test
    public void showsTheMonthsRewardAndItsHistory() throws Exception {
        // seller 9001 of shop S1, none of whose sales the backend holds yet
        String me = "9001";
        signInAt(me);
        synchronized (BackendServer.store()) {
            JSONArray kept = BackendServer.store().list("sale_orders");
            for (int i = kept.length() - 1; i >= 0; i--) {
                if (me.equals(kept.getJSONObject(i).optString("seller"))) {
                    kept.remove(i);
                }
            }
        }
        sold(me, System.currentTimeMillis());
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -2);
        sold(me, before.getTimeInMillis());
        SellerRewardActivity reward = Robolectric.buildActivity(SellerRewardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellerRewardActivity.class)).setup().get();
        waitUntil(() -> "13.55".equals(reward.amount.getText().toString()));
        assertEquals("我的奖金", reward.title.getText().toString());
        assertEquals("27.10", reward.total.getText().toString());
        RecyclerView rows = reward.rv;
        rows.layout(0, 0, 720, 4000);
        assertTrue(texts(rows).containsAll(java.util.Arrays.asList("9.95", "3.60", "199.00", "5%")));

        reward.findViewById(R.id.more).performClick();
        RewardHistoryActivity history = startNext(RewardHistoryActivity.class);
        RecyclerView months = history.findViewById(R.id.rv);
        waitUntil(() -> months.getAdapter().getItemCount() == 3);
        months.layout(0, 0, 720, 4000);
        String earlier = before.get(Calendar.YEAR) + "-" + (before.get(Calendar.MONTH) + 1);
        TextView second = months.getChildAt(1).findViewById(R.id.date);
        assertEquals(earlier, second.getText().toString());
        months.getChildAt(1).performClick();
        SellerRewardActivity month = startNext(SellerRewardActivity.class);
        waitUntil(() -> "13.55".equals(month.amount.getText().toString()));
        assertEquals(before.get(Calendar.YEAR) + "年" + (before.get(Calendar.MONTH) + 1) + "月", month.title.getText().toString());
    }
}

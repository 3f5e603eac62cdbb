package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.myself.activity.MyFriendsActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The older "my" page (no tab shows it: the role's 我的 is my.MyFragment; the test hosts it, as a pager would show it). */
@RunWith(RobolectricTestRunner.class)
public class MyselfFragmentTest {

    /**
     * The page shows the seller the start loaded, his orders waiting in each state (none: no count)
     * and the review of the store he created; his friends' row opens his friends once the backend answered.
     */
    @Test
    public void showsTheSellerAndOpensHisFriends() throws Exception {
        String seller = StartTestSupport.signInNew(new JSONObject().put("seller_name", "李店长"));
        synchronized (BackendServer.store()) {
            BackendServer.store().seller(seller).put("Shopid", "MS" + seller);
            BackendServer.store().list("shops").put(new JSONObject().put("Id", "MS" + seller).put("seller_id", seller).put("state", 2)
                    .put("store_name", "我的门店" + seller).put("Latitude", 39.9).put("Longitude", 116.4));
            JSONArray orders = BackendServer.store().list("orders");
            orders.put(new JSONObject().put("order_no", "A" + seller).put("seller_id", seller).put("status", 1).put("pay_status", 0));
            orders.put(new JSONObject().put("order_no", "B" + seller).put("seller_id", seller).put("status", 1).put("pay_status", 0));
            orders.put(new JSONObject().put("order_no", "C" + seller).put("seller_id", seller).put("status", 2).put("pay_status", 1)
                    .put("distribution_status", 0));
        }
        MyselfFragment page = TabTestSupport.host(new MyselfFragment());
        page.setMenuVisibility(true);
        View root = page.getView();
        TextView name = root.findViewById(R.id.myself_name);
        waitUntil(() -> "李店长".equals(name.getText().toString()));
        TextView toPay = root.findViewById(R.id.daifukuan_num);
        TextView status = root.findViewById(R.id.shanghu_status);
        waitUntil(() -> "2".equals(toPay.getText().toString()) && "审核中".equals(status.getText().toString()));
        assertEquals("1", ((TextView) root.findViewById(R.id.daifahuo_num)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.daishouhuo_num).getVisibility());
        root.findViewById(R.id.llyt_myfriends).performClick();
        Intent friends = StartTestSupport.nextStarted(page.getActivity());
        assertEquals(MyFriendsActivity.class.getName(), friends.getComponent().getClassName());
    }
}

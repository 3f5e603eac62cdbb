/*
 * Seeds two days of share profits for the signed-in seller, then opens the profit screen from the
 * share-earn main screen's option icon. It checks the newest day's profit, and the month's total
 * on the period tab, and then follows the profit link to the list of days and opens one day's
 * detail. The values checked are sums or fields of the two seeded rows.
 */
package com.elvelin.framework.shareearn.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvelin.framework.shareearn.activity.ProfitRecordActivity;
import com.elvelin.framework.shareearn.activity.ProfitRecordItemActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfitInfoActivityTest {

    /** From the share-earn screen: the profit of the newest day and its month, the days' profits, one day's detail. */
    @Test
    public void showsTheProfitsByPeriodAndByDay() throws Exception {
        String seller = signIn();
        // what the seller's shares earned on two days, as the backend reckoned it
        synchronized (BackendServer.store()) {
            // Two days' rows with profits 12.5 and 8.0. seller_id is added to each row so that the
            // backend attributes them to the signed-in seller.
            for (String day : new String[]{"{'dates':'2026-01-03','profit':12.5,'share_count':3,'pay_count':1,'receive_coupon':2,'visitors':20,"
                    + "'new_customers':2,'cps':1,'again':0,'click':15,'share':3}", "{'dates':'2026-01-04','profit':8.0,'share_count':2,"
                    + "'pay_count':1,'receive_coupon':1,'visitors':11,'new_customers':1,'cps':1,'again':1,'click':9,'share':2}"}) {
                BackendServer.store().list("share_profits").put(new JSONObject(day).put("seller_id", seller));
            }
        }
        Activity host = host();
        host.startActivity(new Intent(host, MainActivity.class));
        MainActivity main = startNext(MainActivity.class);
        main.findViewById(R.id.option_icon).performClick();
        ProfitInfoActivity info = startNext(ProfitInfoActivity.class);
        View screen = info.getWindow().getDecorView();
        // The newest day's profit is 8.0, shown after the money sign as 8.
        waitUntil(() -> texts(screen).contains(info.getString(R.string.money) + "8"));
        // 12.5 + 8.0 = 20.5, the total of both days in the same month.
        assertTrue(texts(screen).contains(info.getString(R.string.money) + "20.5"));
        click(screen, info.getString(R.string.share_earn_v2_profit_info_tab_month));
        // After the month tab is chosen, 20.5 appears at least twice: the first and last indexes
        // of the text differ.
        assertTrue(texts(screen).contains(info.getString(R.string.money) + "20.5")
                && texts(screen).indexOf(info.getString(R.string.money) + "20.5") != texts(screen).lastIndexOf(info.getString(R.string.money) + "20.5"));

        info.findViewById(R.id.profit).performClick();
        ProfitRecordActivity records = startNext(ProfitRecordActivity.class);
        View list = records.findViewById(R.id.profit_list);
        // The older day's row shows that the list has loaded. The newer day's row is then tapped.
        waitUntil(() -> texts(list).contains("2026-01-03"));
        click(list, "2026-01-04");
        ProfitRecordItemActivity day = startNext(ProfitRecordItemActivity.class);
        // 11 is the visitors count of the tapped day's row.
        waitUntil(() -> texts(day.getWindow().getDecorView()).contains("11"));
    }
}

/*
 * Starts StatisticsDetailActivity with the extras the statistics list passes: type codes, a
 * section name and a BrowseStatisticsReq. It follows the top list into ProductDetailActivity or
 * ServiceDetailActivity. The date tests work out from the wall clock how many seeded visits fall
 * on today, so their expected counts follow the time of day the test runs. A TextWatcher on
 * count_text records each answer shown after a date chip is tapped.
 */
package com.elvelin.framework.custom;

import static com.elvelin.framework.customer.CustomerTestSupport.await;
import static com.elvelin.framework.customer.CustomerTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.custom.req.BrowseStatisticsReq;
import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.dateselect.DateSelectActivity;
import com.elvelin.framework.util.DateUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The statistics detail (started by the statistics list's intent) and the product and service details it opens. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsDetailActivityTest {

    @Before
    public void signIn() throws Exception {
        CustomerTestSupport.signIn();
    }

    /**
     * Builds the intent the statistics list would send: a request for the signed-in seller with
     * empty begin and end times, the range left to the interval code passed in.
     */
    private static Intent statistics(String type, String name, String interval) {
        BrowseStatisticsReq req = new BrowseStatisticsReq();
        req.seller_id = CustomerTestSupport.SELLER;
        req.begin_time = "";
        req.end_time = "";
        req.interval = interval;
        return new Intent().putExtra("type", type).putExtra("name", name).putExtra("browseStatisticsReq", req);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Products customers looked at in 30 days, the customers behind them, and one product's customers. */
    @Test
    public void productsAndTheCustomersOfOneProduct() {
        StatisticsDetailActivity activity = Robolectric.buildActivity(StatisticsDetailActivity.class,
                statistics("TE47,TE48", "查看商品", "4")).setup().get();
        // Two products on top and three customers below are awaited together, as the seed gives
        // them for TE47,TE48.
        await(() -> list(activity, R.id.topList).getChildCount() == 2 && list(activity, R.id.detailList).getChildCount() == 3);
        assertTrue(shows(list(activity, R.id.topList).getChildAt(0), "智能手机 X1"));
        // count_text reads 2 formatted through times_param.
        assertEquals(activity.getString(R.string.times_param, "2"), ((TextView) activity.findViewById(R.id.count_text)).getText().toString());

        list(activity, R.id.topList).getChildAt(0).findViewById(R.id.llyt_content).performClick();
        // Tapping the first product starts its detail, which is then built from that very intent.
        Intent product = shadowOf(activity).getNextStartedActivity();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, product).setup().get();
        // The product's detail lists two customers and keeps 查看商品 as title, which arrives through
        // the name extra.
        await(() -> list(detail, R.id.detailList).getChildCount() == 2);
        assertTrue(shows(list(detail, R.id.topList), "智能手机 X1"));
        assertEquals("查看商品", ((TextView) detail.findViewById(R.id.actionbar_title)).getText().toString());
    }

    @Test
    public void servicesAndTheCustomersOfOneService() {
        StatisticsDetailActivity activity = Robolectric.buildActivity(StatisticsDetailActivity.class,
                statistics("TE32,TE33", "店铺服务", "3")).setup().get();
        // The service codes give one service on top, whose row opens ServiceDetailActivity.
        await(() -> list(activity, R.id.topList).getChildCount() == 1);
        list(activity, R.id.topList).getChildAt(0).findViewById(R.id.llyt_content).performClick();
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> list(detail, R.id.detailList).getChildCount() == 1);
        assertTrue(shows(list(detail, R.id.detailList), "查看了服务 手机贴膜"));
    }

    /** A date chip tapped on a loaded service: every answer the screen shows after it is of the chip's day. */
    @Test
    public void aServiceDateChipShowsOnlyItsDay() {
        StatisticsDetailActivity activity = Robolectric.buildActivity(StatisticsDetailActivity.class,
                statistics("TE32,TE33", "店铺服务", "3")).setup().get();
        await(() -> list(activity, R.id.topList).getChildCount() == 1);
        list(activity, R.id.topList).getChildAt(0).findViewById(R.id.llyt_content).performClick();
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> list(detail, R.id.detailList).getChildCount() == 1);
        List<String> shown = new ArrayList<>();
        ((TextView) detail.findViewById(R.id.count_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // the seed's service visit was 200 minutes ago: the chip of the day without it (two answers come)
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // If more than 200 minutes have passed since midnight, the visit was today and yesterday
        // is the empty day. Otherwise, for example at 02:00 (120 minutes), the visit fell
        // yesterday and today is picked.
        boolean visitToday = System.currentTimeMillis() - midnight.getTimeInMillis() > 200 * 60000L;
        detail.findViewById(visitToday ? R.id.yesterday : R.id.today).performClick();
        // Both recorded answers must read the zero-times text, so an answer carrying the visit
        // fails the comparison.
        await(() -> shown.size() == 2);
        String none = detail.getString(R.string.times_param, "0");
        assertEquals(Arrays.asList(none, none), shown);
    }

    /** The picked range narrows the list; today alone leaves the older visits out. */
    @Test
    public void aPickedRangeAndTodayNarrowTheList() {
        StatisticsDetailActivity activity = Robolectric.buildActivity(StatisticsDetailActivity.class,
                statistics("TE47,TE48", "查看商品", "4")).setup().get();
        await(() -> list(activity, R.id.detailList).getChildCount() == 3);

        activity.findViewById(R.id.date_select).performClick();
        // The range picker is started for a result; the reply is fed back with the picked dates as
        // extras, months made one-based because Calendar.MONTH counts from 0.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DateSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        Calendar start = Calendar.getInstance();
        // Five days ago to yesterday leaves today out but keeps the visit of about 3 days ago.
        start.add(Calendar.DAY_OF_MONTH, -5);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, -1);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("START_YEAR", start.get(Calendar.YEAR)).putExtra("START_MONTH", start.get(Calendar.MONTH) + 1)
                .putExtra("START_DAY", start.get(Calendar.DAY_OF_MONTH))
                .putExtra("END_YEAR", end.get(Calendar.YEAR)).putExtra("END_MONTH", end.get(Calendar.MONTH) + 1)
                .putExtra("END_DAY", end.get(Calendar.DAY_OF_MONTH)));
        // The filter label joins both dates as yyyy-MM-dd with 至 between them.
        String range = DateUtils.format("yyyy-MM-dd", start.getTimeInMillis()) + "至" + DateUtils.format("yyyy-MM-dd", end.getTimeInMillis());
        assertEquals(range, ((TextView) activity.findViewById(R.id.date_filter)).getText().toString());
        // the seed's product visits were 10 and 90 minutes and about 3 days ago
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // Minutes since midnight decide how many of the 10- and 90-minute visits fall today. At
        // 00:45 (45 minutes) only the 10-minute one does, so today is 1 and the range keeps 3 - 1
        // = 2.
        long minutesToday = (System.currentTimeMillis() - midnight.getTimeInMillis()) / 60000;
        int today = (minutesToday > 10 ? 1 : 0) + (minutesToday > 90 ? 1 : 0);
        await(() -> list(activity, R.id.detailList).getAdapter().getItemCount() == 3 - today);

        // the range's answer may already match the count: let ButterKnife's click debounce pass first
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        activity.findViewById(R.id.today).performClick();
        // Today alone keeps only the visits counted as today's, which is 0 if the test runs in the
        // first 10 minutes after midnight.
        await(() -> list(activity, R.id.detailList).getAdapter().getItemCount() == today);
    }
}

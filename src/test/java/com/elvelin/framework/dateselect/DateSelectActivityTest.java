/*
 * Tests the date-range picker: a month list, each month holding a nested grid of day views, and
 * the result it hands back. A helper finds a day in the current month's grid by its text after
 * running pending main-looper work. The tests click days, confirm, and then read the result. One
 * test starts the picker from the statistics detail screen and passes the result back by hand,
 * then checks the range text that screen shows. The other tests check two clicks in reverse order
 * and a confirm with no day picked.
 */
package com.elvelin.framework.dateselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.custom.StatisticsDetailActivity;
import com.elvelin.framework.custom.req.BrowseStatisticsReq;
import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.util.DateUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DateSelectActivityTest {

    /** The day view with this text in this month's grid, once the screen has drawn. */
    private static View day(Activity activity, String text) {
        // Runs pending main-looper work so the month and day rows exist as children before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar now = Calendar.getInstance(Locale.CHINA);
        // Built as the month header shows it: the year, "年", the month counted from 1
        // (Calendar.MONTH counts from 0), then "月".
        String title = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        RecyclerView months = activity.findViewById(R.id.mRecyclerView);
        // Only laid-out months are searched, so the current month must be among them.
        for (int m = 0; m < months.getChildCount(); m++) {
            View month = months.getChildAt(m);
            if (!title.equals(((TextView) month.findViewById(R.id.tv_year_month)).getText().toString())) {
                continue;
            }
            RecyclerView days = month.findViewById(R.id.mRecyclerView);
            for (int i = 0; i < days.getChildCount(); i++) {
                TextView day = days.getChildAt(i).findViewById(R.id.tv_day);
                if (text.equals(day.getText().toString())) {
                    return day;
                }
            }
        }
        // Reached when the current month is not laid out or has no day with this text.
        throw new AssertionError("no day " + text + " in " + title);
    }

    /** The statistics detail asks for a range; the first of this month to today comes back and is shown. */
    @Test
    public void picksARangeForTheStatisticsDetail() throws Exception {
        CustomerTestSupport.signIn();
        BrowseStatisticsReq req = new BrowseStatisticsReq();
        req.seller_id = CustomerTestSupport.SELLER;
        req.interval = "3";
        StatisticsDetailActivity statistics = Robolectric.buildActivity(StatisticsDetailActivity.class, new Intent()
                .putExtra("type", "TE47,TE48").putExtra("browseStatisticsReq", req)).setup().get();
        statistics.findViewById(R.id.date_select).performClick();
        // The statistics screen starts the picker for a result; its intent is reused to build the
        // picker, so the picker gets the same extras.
        ShadowActivity.IntentForResult pick = shadowOf(statistics).getNextStartedActivityForResult();

        Activity activity = Robolectric.buildActivity(DateSelectActivity.class, pick.intent).setup().get();
        int today = Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH);
        // The 1st, then today; on the 1st of a month both clicks hit the same day, and the
        // expected text still holds.
        day(activity, "1").performClick();
        day(activity, String.valueOf(today)).performClick();
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Delivered by hand; the statistics screen then shows the start date, "至", and the end
        // date.
        shadowOf(statistics).receiveResult(pick.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The first of the month is the year-month prefix followed by "01".
        String first = DateUtils.format("yyyy-MM-", System.currentTimeMillis()) + "01";
        assertEquals(first + "至" + DateUtils.format("yyyy-MM-dd", System.currentTimeMillis()),
                ((TextView) statistics.findViewById(R.id.date_filter)).getText().toString());
    }

    @Test
    public void anEarlierSecondDayStartsAgainAndOneDayIsItsOwnRange() {
        Activity activity = Robolectric.buildActivity(DateSelectActivity.class).setup().get();
        int today = Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH);
        // Today first, then the 1st: the earlier second click starts the range over, and
        // confirming then gives the 1st alone, so start and end day are both 1.
        day(activity, String.valueOf(today)).performClick();
        day(activity, "1").performClick();
        activity.findViewById(R.id.confirm).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        // The default of 0 makes a missing extra fail the check.
        assertEquals(1, result.getIntExtra("START_DAY", 0));
        assertEquals(1, result.getIntExtra("END_DAY", 0));
    }

    @Test
    public void confirmWithoutADayKeepsTheScreen() {
        Activity activity = Robolectric.buildActivity(DateSelectActivity.class).setup().get();
        // With no day picked, confirm must not finish the screen.
        activity.findViewById(R.id.confirm).performClick();
        assertFalse(activity.isFinishing());
    }
}

/*
 * Opens the calendar from the punch card's record link and checks its month grid and its single
 * selection. The punch card has to be built first, because the calendar is started with the exact
 * intent its link click produces. ValueAnimator's frame delay is global, so it is raised before
 * each test and restored after from a value captured when the test instance is created. day finds
 * a day cell among the RecyclerView's attached children by its text.
 */
package com.elvelin.framework.calendarselect;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.dateselect.model.CalendarDay;
import com.elvelin.framework.dateselect.model.CalendarMonth;
import com.elvelin.framework.punchcard.PunchCardActivity;
import com.nineoldandroids.animation.ValueAnimator;
import com.selberix.asdsellerapk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Locale;

/** The punch card's calendar, opened from its record link. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSelectActivityTest {

    /**
     * Read when the instance is constructed, before slowFrames changes it, so restoreFrames can
     * put back the library's own value and later tests are not slowed.
     */
    private final long frameDelay = ValueAnimator.getFrameDelay();

    /** The punch card's rings animate without end at the library's 10 ms under the looper. */
    @Before
    public void slowFrames() {
        ValueAnimator.setFrameDelay(60000);
    }

    @After
    public void restoreFrames() {
        ValueAnimator.setFrameDelay(frameDelay);
    }

    /**
     * Only the views the RecyclerView has laid out are searched, so a day must be on screen. A
     * missing day fails with an AssertionError naming its text rather than returning null.
     */
    private static TextView day(RecyclerView days, String text) {
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.tv_day);
            if (text.equals(day.getText().toString())) {
                return day;
            }
        }
        throw new AssertionError("no day " + text);
    }

    /** This month's days, the first on its weekday; the day tapped is the one selected, the one before no longer. */
    @Test
    public void theDayTappedIsTheOneSelected() throws Exception {
        signIn();
        ActivityController<PunchCardActivity> punch = Robolectric.buildActivity(PunchCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PunchCardActivity.class).putExtra("type", 1).putExtra("tag", true)).setup();
        punch.get().findViewById(R.id.option_text).performClick();
        // The intent the record link started is captured and reused below, so the calendar gets
        // exactly the extras the punch card passes.
        Intent next = shadowOf(punch.get()).getNextStartedActivity();
        assertEquals(CalendarSelectActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CalendarSelectActivity> controller = Robolectric.buildActivity(CalendarSelectActivity.class, next).setup();
        CalendarSelectActivity calendar = controller.get();
        Calendar now = Calendar.getInstance(Locale.CHINA);
        // The title is the year, a dash and the month without padding; Calendar.MONTH is
        // zero-based, so month index 2 shows as 3.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), ((TextView) calendar.findViewById(R.id.title)).getText().toString());
        CalendarMonth month = calendar.months.get(0);
        // Cells with a day of 0 or less are the blanks that shift the first day onto its weekday;
        // only the real days are counted against the month's length.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), month.getDays().stream().filter(d -> d.getDay() > 0).count());

        RecyclerView days = calendar.findViewById(R.id.rv);
        day(days, "12").performClick();
        // Idling the main looper runs what the click posted, so the first selection is applied
        // before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        day(days, "15").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (CalendarDay d : month.getDays()) {
            assertEquals(d.getDay() == 15, d.isSelected());
        }
        assertTrue(day(days, "15").getBackground() != null);
        // The 12th is only checked for an empty background when it is not today, since today's
        // cell may carry a background of its own.
        if (now.get(Calendar.DAY_OF_MONTH) != 12) {
            assertEquals(null, day(days, "12").getBackground());
        }
        controller.destroy();
        punch.destroy();
    }
}

/*
 * Checks that the Beijing time screen shows China's time whatever the default time zone is. The
 * test sets the default zone to London, parses the shown text as GMT+08:00 and compares the result
 * with the clock, then closes the screen. The default zone is restored in finally so later tests
 * are not affected.
 */
package com.selberix.asdsellerapk.v3.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** The Beijing time (opened from the person tab): China's time to the second, in any time zone of the phone. */
@RunWith(RobolectricTestRunner.class)
public class BeijingTimeActivityTest {

    @Test
    public void showsTheTimeInChinaWhateverThePhonesZone() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        // London is 7 or 8 hours from +08:00, so a screen formatting in the default zone would
        // miss the 5-second margin by hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            SelberixTestSupport.signedIn();
            Intent intent = SelberixTestSupport.fromPersonTab(R.id.bj_time);
            assertEquals(BeijingTimeActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<BeijingTimeActivity> controller = Robolectric.buildActivity(BeijingTimeActivity.class, intent).setup();
            BeijingTimeActivity activity = controller.get();
            SimpleDateFormat china = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            china.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            // Parsing in +08:00 turns the shown wall time into an instant, so the comparison does
            // not depend on the default zone.
            long shown = china.parse(activity.time.getText().toString()).getTime();
            assertTrue(Math.abs(System.currentTimeMillis() - shown) < 5000);

            // The close view must finish the activity.
            activity.findViewById(R.id.close).performClick();
            assertTrue(activity.isFinishing());
            controller.pause().stop().destroy();
        } finally {
            TimeZone.setDefault(phone);
        }
    }
}

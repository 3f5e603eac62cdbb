/*
 * Checks that the offline payment screen hosts its page fragment in the content frame, with a
 * PayOfflinePresenter behind it, and that tapping the page's close button finishes the hosting
 * activity.
 */
package com.elvelin.framework.myself.custom.payoff;

import static org.junit.Assert.assertTrue;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayOfflineActivityTest {

    /** The offline payment screen holds its page with the payee's code; closing it ends the screen. */
    @Test
    public void showsThePageAndCloses() {
        ActivityController<PayOfflineActivity> controller = Robolectric.buildActivity(PayOfflineActivity.class).setup();
        PayOfflineActivity pay = controller.get();
        // The fragment is looked up by its container id, so it must already be committed when
        // setup() returns; the cast fails if another fragment type sits there.
        PayOfflineFragment page = (PayOfflineFragment) pay.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(page.currentPresenter() instanceof PayOfflinePresenter);
        page.getView().findViewById(R.id.close).performClick();
        assertTrue(pay.isFinishing());
        controller.destroy();
    }
}

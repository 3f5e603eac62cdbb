/*
 * Drives the appeal screen and the appealing screen it starts, under Robolectric, in one test. The
 * appeal screen is built from a plain intent, its submit click is caught as the next started
 * activity, and that same intent builds the appealing screen, so the second screen sees exactly
 * what the first sends. Both controllers are destroyed at the end, the appealing screen first.
 */
package com.elvelin.framework.bountytask.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BountyAppealActivityTest {

    /**
     * The appeal (started by its intent: the task screens' 申诉 entry stays hidden) shows only its
     * submit; submitting opens the appealing screen, which shows only its appealing section.
     */
    @Test
    public void submittingTheAppealShowsItAppealing() {
        ActivityController<BountyAppealActivity> appeal = Robolectric.buildActivity(BountyAppealActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BountyAppealActivity.class)).setup();
        // The same layout ids are checked on both screens: before submit, the appealing section is
        // GONE on the appeal screen.
        assertEquals(View.GONE, appeal.get().findViewById(R.id.linear_appealing).getVisibility());
        appeal.get().findViewById(R.id.appeal_submit).performClick();
        Intent next = shadowOf(appeal.get()).getNextStartedActivity();
        assertEquals(BountyAppealingActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<BountyAppealingActivity> appealing = Robolectric.buildActivity(BountyAppealingActivity.class, next).setup();
        assertEquals(View.VISIBLE, appealing.get().findViewById(R.id.linear_appealing).getVisibility());
        assertEquals(View.GONE, appealing.get().findViewById(R.id.appeal_submit).getVisibility());
        // The action bar's back only has to leave the activity finishing. Robolectric does not
        // tear the activity down on its own, hence the explicit destroy calls.
        appealing.get().findViewById(R.id.actionbar_back).performClick();
        assertEquals(true, appealing.get().isFinishing());
        appealing.destroy();
        appeal.destroy();
    }
}

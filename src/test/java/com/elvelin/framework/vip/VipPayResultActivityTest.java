/*
 * Follows one VIP payment from the membership screen through the pay screen to its result screen,
 * first failing and then succeeding. The helper replays a pay intent into PayActivity and
 * broadcasts the outcome action. It then builds the result screen from the intent the pay screen
 * starts. The retry intent taken from the failed result is fed back into the helper for the
 * success case, so the same order is carried through both outcomes.
 */
package com.elvelin.framework.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.pay.PayActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The VIP payment's result: a failed one is paid again (重新支付), a paid one shows the members' rank (查看会员等级). */
@RunWith(RobolectricTestRunner.class)
public class VipPayResultActivityTest {

    /** The result screen the pay screen of this intent opens when the payment's outcome comes. */
    private static VipPayResultActivity result(Intent payIntent, String outcome) {
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        // The outcome is sent as a broadcast whose action is the outcome string itself. The pay
        // screen answers it by starting the result screen.
        pay.get().sendBroadcast(new Intent(outcome));
        CashierTests.await(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay.get()).getNextStartedActivity();
        // The pay screen is taken through pause, stop and destroy before the result screen is
        // built, so no pay screen from this call stays alive.
        pay.pause().stop().destroy();
        return Robolectric.buildActivity(VipPayResultActivity.class, result).setup().get();
    }

    @Test
    public void aFailedPaymentIsPaidAgainAndAPaidOneShowsTheRank() throws Exception {
        CashierTests.signIn();
        // as the VIP page starts the pay screen for the membership ordered there
        VipManageActivity vip = Robolectric.buildActivity(VipManageActivity.class).setup().get();
        CashierTests.await(() -> ((TextView) vip.findViewById(R.id.price)).getText().length() > 0);
        CashierTests.click(vip.findViewById(R.id.pay));
        CashierTests.await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(vip).getNextStartedActivity();

        VipPayResultActivity failed = result(payIntent, "com.selberix.asdsellerapk.ACTION_FAIL");
        CashierTests.click(failed.findViewById(R.id.pay));
        // No wait comes before this read, so the retry is expected to start the pay screen at once
        // on the click.
        Intent again = shadowOf(failed).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), again.getComponent().getClassName());
        // The retry must carry the same order number and order type 5, so it pays the order
        // already made.
        assertEquals(payIntent.getStringExtra("orderNo"), again.getStringExtra("orderNo"));
        assertEquals(5, again.getIntExtra("ordertype", 0));

        // Passing the retry intent on checks that it alone is enough for PayActivity to reach a
        // result.
        VipPayResultActivity paid = result(again, "com.selberix.asdsellerapk.ACTION_SUCCESS");
        CashierTests.click(paid.findViewById(R.id.look));
        assertEquals(VipRankActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }
}

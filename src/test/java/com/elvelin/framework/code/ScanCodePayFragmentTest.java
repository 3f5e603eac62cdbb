/*
 * Checks ScanCodePayFragment on a plain SuperOldActivity, given pay type, amount and order number
 * as arguments. With pay_type 31, the huabei case of the test's name, the fragment opens a
 * StageBottomDialogFragment, and the plan picked there changes the amount shown. With pay_type 20,
 * back finishes the host.
 */
package com.elvelin.framework.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.cashier.StageBottomDialogFragment;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scanner's pay fragment (nothing in the tree hosts it: a plain SuperOldActivity does). */
@RunWith(RobolectricTestRunner.class)
public class ScanCodePayFragmentTest {

    /**
     * Arguments are set before the commit so the fragment has them when it is created; commitNow
     * plus an idle leave its view built and its posted work run.
     */
    private static ScanCodePayFragment show(SuperOldActivity host, Bundle args) {
        ScanCodePayFragment fragment = new ScanCodePayFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Huabei takes a plan first: its fee is added to the amount shown. */
    @Test
    public void huabeiAddsThePlansFee() {
        CashierTests.signIn();
        SuperOldActivity host = Robolectric.buildActivity(SuperOldActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("pay_type", "31");
        args.putDouble("amount", 200.0);
        args.putString("orderNo", "XS-SCP1");
        ScanCodePayFragment fragment = show(host, args);
        // The plan sheet is shown by the fragment itself once it starts, so the test waits for it
        // under its class-name tag before touching it.
        CashierTests.await(() -> fragment.getChildFragmentManager().findFragmentByTag(StageBottomDialogFragment.class.getName()) != null);
        StageBottomDialogFragment stages = (StageBottomDialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(StageBottomDialogFragment.class.getName());
        // Idling after the sheet appears lets its RecyclerView lay out rows, so getChildCount
        // counts drawn plans.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = stages.getView().findViewById(android.R.id.list);
        View sixMonths = null;
        // The loop keeps the last drawn row whose texts contain 6期; if none matches, sixMonths
        // stays null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (CashierTests.texts(list.getChildAt(i)).contains("6期")) {
                sixMonths = list.getChildAt(i);
            }
        }
        CashierTests.click(sixMonths);
        CashierTests.click(stages.getView().findViewById(R.id.confirm));
        // With 200.0 passed in, the expected ￥209.0 means the six-month plan added 9.0; the icon's
        // tag holding a StageEntity shows the picked plan is kept on the fragment's view.
        assertEquals("￥209.0", ((TextView) fragment.getView().findViewById(R.id.amount)).getText().toString());
        assertTrue(fragment.getView().findViewById(R.id.icon).getTag() instanceof com.elvelin.framework.cashier.response.entity.StageEntity);
    }

    /** Back without a payment under way closes the scanner at once. */
    @Test
    public void backClosesTheScanner() {
        CashierTests.signIn();
        SuperOldActivity host = Robolectric.buildActivity(SuperOldActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("pay_type", "20");
        args.putDouble("amount", 35.5);
        args.putString("orderNo", "XS-SCP2");
        ScanCodePayFragment fragment = show(host, args);
        // 35.5 is matched as 35.50, so the amount is shown with two decimals.
        assertTrue(((TextView) fragment.getView().findViewById(R.id.amount)).getText().toString().contains("35.50"));
        CashierTests.click(fragment.getView().findViewById(R.id.back));
        // No payment was started, so back alone has to finish the host activity.
        assertTrue(host.isFinishing());
    }
}

/*
 * Exercises the two e-coupon dialogs. SelectECouponFragment gets a card, the member's e-coupons
 * and the ones chosen before, and hands the ticked ones to its select listener. Its get button
 * opens GetECouponFragment, which looks up the e-coupons handed out to a mobile, moves the ticked
 * ones onto the card in the store's "member_ecoupons" list, and sends the refresh broadcast the
 * test listens for.
 */
package com.elvelin.framework.cashier.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.response.entity.ECouponEntity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ECouponDialogsTest {

    /**
     * Builds an e-coupon with the same amount and total, valid between two fixed dates, named
     * after its cid.
     */
    private static ECouponEntity ecoupon(long cid, double amount) {
        ECouponEntity ecoupon = new ECouponEntity();
        ecoupon.cid = cid;
        ecoupon.show_name = "电子券" + cid;
        ecoupon.amount = amount;
        ecoupon.totalamount = amount;
        ecoupon.begindate = new ECouponEntity.DateValue();
        ecoupon.begindate.Value = "2026-01-01 00:00:00";
        ecoupon.closedate = new ECouponEntity.DateValue();
        ecoupon.closedate.Value = "2030-12-31 23:59:59";
        return ecoupon;
    }

    /** The member's e-coupons ticked are the ones chosen; one chosen before stays ticked. */
    @Test
    public void tickedECouponsAreChosen() {
        CashierTests.signIn();
        List<ECouponEntity> ecoupons = new ArrayList<>();
        ecoupons.add(ecoupon(1, 10));
        ecoupons.add(ecoupon(2, 5));
        ecoupons.add(ecoupon(3, 8));
        List<ECouponEntity> before = new ArrayList<>();
        // A separate object with cid 3, marked as already chosen with 8 used.
        before.add(ecoupon(3, 8));
        before.get(0).useamount = 8;
        SelectECouponFragment fragment = SelectECouponFragment.newInstance("88000001", ecoupons, before);
        List<ECouponEntity> chosen = new ArrayList<>();
        fragment.setOnSelectListener(chosen::addAll);
        Dialog dialog = CashierTests.show(CashierTests.host(), fragment).getDialog();
        RecyclerView list = dialog.findViewById(android.R.id.list);
        // Ticks row 0, the e-coupon with cid 1.
        CashierTests.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        CashierTests.click(dialog.findViewById(R.id.select));

        // Only cid 1 and the earlier cid 3 are chosen, in that order; cid 2 was never ticked.
        assertEquals(2, chosen.size());
        assertEquals(1, chosen.get(0).cid);
        assertEquals(3, chosen.get(1).cid);
        assertFalse(dialog.isShowing());
    }

    /** E-coupons handed out to a mobile go on the member's card, and the settlement is told to reload them. */
    @Test
    public void eCouponsOfAMobileGoOnTheCard() throws Exception {
        CashierTests.signIn();
        FragmentActivity host = CashierTests.host();
        boolean[] refreshed = new boolean[1];
        // The test waits on this flag, set when the refresh action arrives.
        host.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0] = true;
            }
        }, new IntentFilter("com.selberix.asdsellerapk.ACTION_ECOUPON_REFRESH"));
        // Null lists open the dialog for a card with no e-coupons and none chosen.
        SelectECouponFragment select = CashierTests.show(host, SelectECouponFragment.newInstance("88000003", null, null));
        CashierTests.click(select.getDialog().findViewById(R.id.get));
        GetECouponFragment get = (GetECouponFragment) host.getSupportFragmentManager().findFragmentByTag(GetECouponFragment.class.getName());
        Dialog dialog = get.getDialog();

        RecyclerView list = dialog.findViewById(android.R.id.list);
        // With no mobile typed, asking leaves the list hidden.
        CashierTests.click(dialog.findViewById(R.id.get));
        assertEquals(View.GONE, list.getVisibility());
        ((EditText) dialog.findViewById(R.id.mobile)).setText("13900000001");
        CashierTests.click(dialog.findViewById(R.id.get));
        // The store holds two e-coupons for this mobile; the test also waits until row 0 is laid
        // out, so it can be clicked.
        CashierTests.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        // Asking again with nothing ticked only shows the tip toast.
        CashierTests.click(dialog.findViewById(R.id.get));
        assertEquals(dialog.getContext().getString(R.string.cashier_v2_settlement_dialog_ecoupon_get_tip), ShadowToast.getTextOfLatestToast());

        // Ticks only the first row, so EL001 moves to the card and EL002 stays off it.
        CashierTests.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        CashierTests.click(dialog.findViewById(R.id.get));
        CashierTests.await(() -> refreshed[0]);
        assertFalse(dialog.isShowing());
        assertEquals("88000003", BackendServer.store().find("member_ecoupons", "logid", "EL001").getString("card"));
        assertTrue(BackendServer.store().find("member_ecoupons", "logid", "EL002") == null);
    }
}

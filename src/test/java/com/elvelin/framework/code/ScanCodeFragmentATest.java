/*
 * Drives the goods scanner fragment under Robolectric, hosted on a plain SuperOldActivity. A code
 * typed into the input and sent with the request button updates the total count. The settlement
 * button starts SettlementActivity with the cart as its "list" extra, and back with goods in the
 * cart asks to hold them. Each test signs in through CashierTests, then reads its results from the
 * views, the started intents and the BackendServer store. It waits on the count text instead of
 * asserting straight after a click.
 */
package com.elvelin.framework.code;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.SettlementActivity;
import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The goods scanner as a fragment (nothing in the tree hosts it: a plain SuperOldActivity does). */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeFragmentATest {

    /** The scanner with an empty cart, on a plain host. */
    private static ScanCodeFragmentA scanner() {
        // The seller is signed in before the host and fragment exist, so nothing they start runs
        // signed out.
        CashierTests.signIn();
        SuperOldActivity host = Robolectric.buildActivity(SuperOldActivity.class).setup().get();
        // A null cart and two empty strings give the empty cart these tests start from;
        // aCartHandedInIsCounted passes a filled list here instead.
        ScanCodeFragmentA fragment = ScanCodeFragmentA.newInstance(null, "", "");
        // commitNow attaches the fragment synchronously, so getView is usable on return; the idle
        // then runs main-looper work posted while it was created.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** A goods code typed adds the goods to the cart, a second time its count; the cart goes to the settlement. */
    @Test
    public void aCodeAddsItsGoodsAndGoesToTheSettlement() {
        ScanCodeFragmentA fragment = scanner();
        SuperOldActivity host = (SuperOldActivity) fragment.getActivity();
        TextView count = fragment.getView().findViewById(R.id.total_count);
        ((EditText) fragment.getView().findViewById(R.id.input)).setText("6901234567890");
        // The first request with 6901234567890 puts the goods in the cart at count 1; sending the
        // same code again must raise the count to 2, not add a second row.
        CashierTests.click(fragment.getView().findViewById(R.id.request));
        CashierTests.await(() -> "1".equals(count.getText().toString()));
        CashierTests.click(fragment.getView().findViewById(R.id.request));
        CashierTests.await(() -> "2".equals(count.getText().toString()));

        CashierTests.click(fragment.getView().findViewById(R.id.settlement));
        // getNextStartedActivity takes the intent the settlement button started; one product with
        // count 2 in its list shows the two scans merged into one entry.
        Intent settlement = shadowOf(host).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        List<?> goods = (List<?>) settlement.getSerializableExtra("list");
        assertEquals(1, goods.size());
        assertEquals(2, ((ProductEntity) goods.get(0)).count);
    }

    /** A serial sold (its sale saved for the cashier) is not found again. */
    @Test
    public void aSerialIsSoldOnce() throws Exception {
        ScanCodeFragmentA fragment = scanner();
        TextView count = fragment.getView().findViewById(R.id.total_count);
        EditText input = fragment.getView().findViewById(R.id.input);
        // The serial stays in the input, and the same text is sent again after the sale, so the
        // second lookup is of the very serial that was sold.
        input.setText("860000000000002");
        CashierTests.click(fragment.getView().findViewById(R.id.request));
        CashierTests.await(() -> "1".equals(count.getText().toString()));
        CashierTests.click(fragment.getView().findViewById(R.id.settlement));
        // The settlement is built from the intent the scanner started, so it works on the cart the
        // scanner handed over.
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class,
                shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
        CashierTests.click(settlement.findViewById(R.id.pay));
        // peek, not get, leaves the intent in place for the store lookup that follows, which reads
        // its orderId extra.
        CashierTests.await(() -> shadowOf(settlement).peekNextStartedActivity() != null);
        // The saved sale's first goods row carries the serial as imei, so the sale is recorded
        // before the serial is tried again.
        JSONObject sale = BackendServer.store().find("sale_orders", "orderid", shadowOf(settlement).getNextStartedActivity().getStringExtra("orderId"));
        assertEquals("860000000000002", sale.getJSONArray("goods").getJSONObject(0).getString("imei"));

        // Sent again, the sold serial must bring the not-found toast, and the count staying at 1
        // shows nothing was added.
        input.setText("860000000000002");
        CashierTests.click(fragment.getView().findViewById(R.id.request));
        CashierTests.await(() -> "未找到该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", count.getText().toString());
    }

    /** Back with goods in the cart asks to hold them: held, they are kept as an order of the shop. */
    @Test
    public void backHoldsTheCartAsAnOrder() throws Exception {
        ScanCodeFragmentA fragment = scanner();
        TextView count = fragment.getView().findViewById(R.id.total_count);
        ((EditText) fragment.getView().findViewById(R.id.input)).setText("6901234567890");
        CashierTests.click(fragment.getView().findViewById(R.id.request));
        CashierTests.await(() -> "1".equals(count.getText().toString()));
        // The list taken from the store is held and checked for growth without listing again;
        // before records its length, which is also the index the held order will take.
        JSONArray orders = BackendServer.store().list("sale_orders");
        int before = orders.length();
        CashierTests.click(fragment.getView().findViewById(R.id.back));
        // The hold question is a ConfirmDialog tagged with its class name in the child fragment
        // manager, so back must have shown it there.
        DialogFragment hold = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        ((AlertDialog) hold.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // read under the stand-in's lock: it puts the order in the list before it writes the order's goods
        CashierTests.await(() -> {
            synchronized (BackendServer.store()) {
                return orders.length() == before + 1;
            }
        });
        // The held order sits at the old length as index, since it is appended after the orders
        // that were there.
        JSONObject held = orders.getJSONObject(before);
        assertEquals("erdj", held.getString("ordersource"));
        assertEquals("G1001", held.getJSONArray("goods").getJSONObject(0).getString("goodsid"));
    }

    /** A cart handed to the scanner is counted when the scanner shows. */
    @Test
    public void aCartHandedInIsCounted() {
        CashierTests.signIn();
        SuperOldActivity host = Robolectric.buildActivity(SuperOldActivity.class).setup().get();
        // One product with count 2, so the total shown is the product's count, not the number of
        // rows.
        ProductEntity goods = new ProductEntity();
        goods.goodsid = "G1001";
        goods.price = 19.9;
        goods.saleprice = 19.9;
        goods.count = 2;
        List<ProductEntity> cart = new ArrayList<>();
        cart.add(goods);
        ScanCodeFragmentA fragment = ScanCodeFragmentA.newInstance(cart, "", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is read straight after commitNow and the idle, with no wait, so the handed-in
        // cart is counted while the scanner is first shown.
        assertEquals("2", ((TextView) fragment.getView().findViewById(R.id.total_count)).getText().toString());
    }
}

/*
 * Exercises four settlement dialogs under Robolectric: choosing a coupon, picking a product,
 * editing a price and count, and editing a remark. Each test signs in through CashierTests and
 * builds its fragment with newInstance. A local list or one-element array records whatever the
 * confirm or select listener hands back. The fragment is then shown on a CashierTests host and its
 * views are clicked through CashierTests.click. Assertions check the listener output, any toast,
 * and whether the dialog stayed open or was dismissed.
 */
package com.elvelin.framework.cashier.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.response.entity.CouponDataEntity;
import com.elvelin.framework.cashier.v2.response.entity.CouponEntity;
import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.base.SuperActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs of the settlement: coupon, product, price and count, remark. */
@RunWith(RobolectricTestRunner.class)
public class SettlementDialogsTest {

    /**
     * Sets only the code, the title and the two yuan amounts. The title is built from doubles, so
     * coupon("C1", 5, 30) gets "满30.0减5.0", with the decimals that double concatenation adds.
     */
    private static CouponEntity coupon(String code, double reduce, double least) {
        CouponEntity coupon = new CouponEntity();
        coupon.card_code = code;
        coupon.card_title = "满" + least + "减" + reduce;
        coupon.reduce_cost_yuan = reduce;
        coupon.least_cost_yuan = least;
        return coupon;
    }

    /**
     * Price and saleprice both take the price, and singleprice takes the lowest. The price test
     * passes 30 as the lowest and expects 29.9 to be refused.
     */
    private static ProductEntity product(String id, double price, double lowest) {
        ProductEntity product = new ProductEntity();
        product.goodsid = id;
        product.goodsname = "商品" + id;
        product.price = price;
        product.saleprice = price;
        product.singleprice = lowest;
        return product;
    }

    /**
     * findViewHolderForAdapterPosition returns null when no holder is bound at that position, and
     * then this throws NullPointerException. Callers use it only after the list has been shown and
     * the looper idled.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The coupon chosen before starts ticked; ticking another chooses it, unticking chooses none; unavailable ones can't be ticked. */
    @Test
    public void couponIsChosenAmongTheAvailableOnes() {
        CashierTests.signIn();
        CouponDataEntity data = new CouponDataEntity();
        // Two coupons are usable and one is not. The lists are wrapped in ArrayList so the entity
        // holds mutable lists.
        data.available = new ArrayList<>(Arrays.asList(coupon("C1", 5, 30), coupon("C2", 20, 100)));
        data.unavailable = new ArrayList<>(Arrays.asList(coupon("C3", 300, 3000)));
        // The preselected coupon is a separate object that carries the same code as the first
        // available one. The test expects row 0 to start ticked.
        SelectCouponFragment fragment = SelectCouponFragment.newInstance(data, coupon("C1", 5, 30));
        List<CouponEntity> chosen = new ArrayList<>();
        // Every selection is appended. The list stays empty if tapping an unusable coupon selects
        // nothing.
        fragment.setOnSelectListener(chosen::add);
        SuperActivity host = CashierTests.host();
        CashierTests.show(host, fragment);
        // Idling the main looper lets the child pages be created and their lists laid out before
        // the lookups below.
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0 holds the usable coupons and page 1 the unusable ones, in the order the child
        // fragment manager keeps them.
        List<Fragment> pages = fragment.getChildFragmentManager().getFragments();
        RecyclerView available = pages.get(0).getView().findViewById(android.R.id.list);
        RecyclerView unavailable = pages.get(1).getView().findViewById(android.R.id.list);
        assertTrue(((android.widget.CheckBox) row(available, 0).findViewById(R.id.choose)).isChecked());
        // INVISIBLE rather than GONE, so the unusable row keeps the check box's space but shows no
        // box to tick.
        assertEquals(View.INVISIBLE, row(unavailable, 0).findViewById(R.id.choose).getVisibility());
        // A tap on an unusable coupon's content must not reach the listener.
        CashierTests.click(row(unavailable, 0).findViewById(R.id.content));
        assertTrue(chosen.isEmpty());

        // Tapping the second usable row hands C2 to the listener and also closes the fragment, so
        // isAdded turns false.
        CashierTests.click(row(available, 1).findViewById(R.id.content));
        assertEquals("C2", chosen.get(0).card_code);
        assertFalse(fragment.isAdded());
    }

    /** Confirming needs a product picked; the picked one is handed on. */
    @Test
    public void productMustBePicked() {
        CashierTests.signIn();
        SelectProductFragment fragment = SelectProductFragment.newInstance("选择商品",
                Arrays.asList(product("G1", 19.9, 15), product("G2", 25, 20)), "确定", "取消");
        List<ProductEntity> picked = new ArrayList<>();
        fragment.setOnConfirmListener(picked::add);
        Dialog dialog = CashierTests.show(CashierTests.host(), fragment).getDialog();
        // With nothing picked, confirm only shows the hint toast and the dialog stays open.
        CashierTests.click(dialog.findViewById(R.id.confirm));
        assertEquals(dialog.getContext().getString(R.string.cashier_v2_scansn_dialog_select_product_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        RecyclerView list = dialog.findViewById(android.R.id.list);
        // Tapping row 1's content picks G2. The second confirm then hands that product on and
        // dismisses the dialog.
        CashierTests.click(row(list, 1).findViewById(R.id.content));
        CashierTests.click(dialog.findViewById(R.id.confirm));
        assertEquals("G2", picked.get(0).goodsid);
        assertFalse(dialog.isShowing());
    }

    /** A price below the goods' lowest is refused; count and price go back together. */
    @Test
    public void editedPriceMayNotFallBelowTheLowest() {
        CashierTests.signIn();
        // Price 39 and lowest 30, so 29.9 falls below the floor and 32.5 lies between the two.
        ProductEntity product = product("G1", 39, 30);
        product.count = 2;
        // Position 3 is passed in and is expected back unchanged in the listener's first argument.
        EditProductFragment fragment = EditProductFragment.newInstance("修改", 3, product, "确定", "取消");
        // One-element arrays let the lambda write results, since it may only capture effectively
        // final locals.
        int[] position = {-1};
        ProductEntity[] edited = new ProductEntity[1];
        fragment.setOnConfirmListener((p, e) -> {
            position[0] = p;
            edited[0] = e;
        });
        Dialog dialog = CashierTests.show(CashierTests.host(), fragment).getDialog();
        EditText price = dialog.findViewById(R.id.input);
        TextView count = dialog.findViewById(R.id.count);
        assertEquals("2", count.getText().toString());
        // One tap takes the count from 2 to 1, where reduce becomes disabled. Two taps on add then
        // give 1, 2, 3.
        CashierTests.click(dialog.findViewById(R.id.reduce));
        assertFalse(dialog.findViewById(R.id.reduce).isEnabled());
        CashierTests.click(dialog.findViewById(R.id.add));
        CashierTests.click(dialog.findViewById(R.id.add));
        assertEquals("3", count.getText().toString());

        // 29.9 is below the lowest of 30, so confirm shows the edit tip and never calls the
        // listener, leaving edited[0] null.
        price.setText("29.9");
        CashierTests.click(dialog.findViewById(R.id.confirm));
        assertEquals(dialog.getContext().getString(R.string.cashier_v2_settlement_dialog_edit_product_tip), ShadowToast.getTextOfLatestToast());
        assertNull(edited[0]);

        // 32.5 is accepted. The listener gets position 3, saleprice 32.5 and the count of 3 set
        // above.
        price.setText("32.5");
        CashierTests.click(dialog.findViewById(R.id.confirm));
        assertEquals(3, position[0]);
        assertEquals(32.5, edited[0].saleprice, 0.001);
        assertEquals(3, edited[0].count);
    }

    /** The remark goes back trimmed. */
    @Test
    public void remarkIsTrimmed() {
        CashierTests.signIn();
        // The remark passed to newInstance is expected to be prefilled in the input.
        RemarkFragment fragment = RemarkFragment.newInstance("老顾客");
        String[] remark = new String[1];
        fragment.setOnConfirmListener(text -> remark[0] = text);
        Dialog dialog = CashierTests.show(CashierTests.host(), fragment).getDialog();
        EditText input = dialog.findViewById(R.id.input);
        assertEquals("老顾客", input.getText().toString());
        // Leading and trailing spaces are added so the check below shows the listener receives the
        // text trimmed.
        input.setText("  送货上门  ");
        CashierTests.click(dialog.findViewById(R.id.confirm));
        assertEquals("送货上门", remark[0]);
    }
}

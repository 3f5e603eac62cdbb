/*
 * Tests the cart tab's goods and the submit screen with real touch events from GoodsTestSupport.
 * Each test signs in a seller with the 店员 role, opens the tab activity and selects the cart
 * fragment. It then taps a goods row offered in its list and follows the screens. Every activity
 * after the tabs is built from the intent SignInTestSupport.started returns for that class.
 * confirmSpec taps whichever spec-popup button is shown. One test adds the goods to the cart and
 * settles the cart; the other buys with no address and adds the first one from the submit screen.
 */
package com.elvelin.framework.pickshopping.ui.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.activity.TrolleyFrgment;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.welcome.SignInTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The goods the 购物车 tab offers under the cart, opened: put in the cart and settled from its 购物车, bought by a seller with no address. */
@RunWith(RobolectricTestRunner.class)
public class TrolleyActivityTest {

    /**
     * A new seller (no cart, no address) given the seed's 店员 role, whose tabs have 购物车, signed in; the
     * goods the tab offers below his cart, scrolled to and tapped: its detail.
     */
    private static GoodsDetailActivity offered(String goods) throws Exception {
        TabTestSupport.signIn("店员");
        TabActivity tabs = TabTestSupport.startTabs();
        // The cart fragment's list is where the offered goods rows appear.
        View list = TabTestSupport.select(tabs, TrolleyFrgment.class).getView().findViewById(R.id.list);
        // the tabs' pager slides to the cart on the frames drawn
        GoodsTestSupport.waitShown(list);
        // A one-element array lets the waitUntil lambda store the row it found, since the lambda
        // can only capture effectively final locals.
        View[] row = new View[1];
        waitUntil(() -> (row[0] = withText(list, goods)) != null);
        GoodsTestSupport.scrollTo(row[0]);
        GoodsTestSupport.tap(row[0]);
        GoodsDetailActivity detail = started(GoodsDetailActivity.class);
        // Specs load after the detail opens; its buttons are used only once spec_layout has a tag.
        waitUntil(() -> detail.findViewById(R.id.spec_layout).getTag() != null);
        return detail;
    }

    private static <T extends Activity> T started(Class<T> type) throws Exception {
        // The intent the signed-in flow started for this type is replayed into a freshly built
        // activity.
        return Robolectric.buildActivity(type, SignInTestSupport.started(type)).setup().get();
    }

    /** The button of the spec popup the detail's button opened that shows, tapped. */
    private static void confirmSpec(int... ids) {
        // The latest popup is the spec popup opened by the detail's button just tapped.
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : ids) {
            // The ids are tried in the order given, and the first one shown is tapped; if none is
            // shown, the AssertionError below is thrown.
            if (root.findViewById(id).isShown()) {
                GoodsTestSupport.tap(root.findViewById(id));
                return;
            }
        }
        throw new AssertionError("none shown");
    }

    @Test
    public void theGoodsDetailsCartShowsTheCartAndSettlesIt() throws Exception {
        GoodsDetailActivity detail = offered("数据线 1米");
        GoodsTestSupport.tap(detail.findViewById(R.id.add_trolley));
        confirmSpec(R.id.confirm, R.id.add_trolley);
        // The add-to-cart success toast confirms the line was added before the cart is opened.
        waitUntil(() -> detail.getString(R.string.goods_detail_add_trolley_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        View cartLink = detail.findViewById(R.id.trolley_layout);
        GoodsTestSupport.scrollTo(cartLink);
        GoodsTestSupport.tap(cartLink);
        TrolleyActivity trolley = started(TrolleyActivity.class);
        waitUntil(() -> texts(trolley.findViewById(R.id.list)).containsAll(Arrays.asList("星辰配件旗舰店", "数据线 1米")));
        // After trolley_parent is tapped, the total reads 19.9 for the one piece.
        GoodsTestSupport.tap(trolley.findViewById(R.id.trolley_parent));
        assertEquals("合计：￥19.9", ((TextView) trolley.findViewById(R.id.trolley_total)).getText().toString());
        // trolley_count leads to the submit screen, whose intent carries the cart lines as the
        // list extra.
        GoodsTestSupport.tap(trolley.findViewById(R.id.trolley_count));

        @SuppressWarnings("unchecked")
        List<TrolleyV2Entity> lines = (List<TrolleyV2Entity>) SignInTestSupport.started(SubmitActivity.class).getSerializableExtra("list");
        // The settled line is goods id 1002.
        assertEquals(1002, lines.get(0).ProductCartInfo.get(0).goods_id);
    }

    @Test
    public void aFirstAddressAddedFromTheSubmitScreenIsTheOrders() throws Exception {
        GoodsDetailActivity detail = offered("数据线 1米");
        GoodsTestSupport.tap(detail.findViewById(R.id.buy));
        confirmSpec(R.id.confirm, R.id.buy);
        SubmitActivity submit = started(SubmitActivity.class);
        // The new seller has no address, so the empty-address view shows.
        waitUntil(() -> submit.findViewById(R.id.address_null).isShown());

        GoodsTestSupport.tap(submit.findViewById(R.id.address_layout));
        // The address screen is started for a result, which is fed back to submit below.
        org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(submit).getNextStartedActivityForResult();
        AddressSaveActivity save = Robolectric.buildActivity(AddressSaveActivity.class, add.intent).setup().get();
        ((EditText) save.findViewById(R.id.accept_name)).setText("李四");
        ((EditText) save.findViewById(R.id.mobile)).setText("13900000002");
        // The area tap opens the region dialog, whose positive button accepts the region already
        // selected.
        GoodsTestSupport.tap(save.findViewById(R.id.area));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the chosen region is applied before the street is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) save.findViewById(R.id.address)).setText("华强北路8号");
        GoodsTestSupport.tap(save.findViewById(R.id.save));
        waitUntil(save::isFinishing);
        // The save screen's result code and intent are handed back to submit by hand, since it is
        // a separately built activity.
        shadowOf(submit).receiveResult(add.intent, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());

        waitUntil(() -> "广东省深圳市福田区华强北路8号".equals(((TextView) submit.findViewById(R.id.address_added_addr)).getText().toString()));
        View pay = submit.findViewById(R.id.submit_pay);
        // The pay button may be below the visible part of the page, so it is scrolled into full
        // view before the tap.
        GoodsTestSupport.scrollTo(pay);
        GoodsTestSupport.tap(pay);
        waitUntil(submit::isFinishing);
        String sellerId = SignInTestSupport.signedIn();
        // The order keeps the full address composed on the submit screen.
        assertEquals("广东省深圳市福田区华强北路8号", GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0).getString("address"));
    }
}

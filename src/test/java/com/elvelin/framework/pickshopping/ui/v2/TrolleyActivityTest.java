package com.elvelin.framework.pickshopping.ui.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.activity.TrolleyFrgment;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

/** The goods the 购物车 tab offers under the cart, opened: put in the cart and settled from its 购物车, bought by a seller with no address. */
@RunWith(RobolectricTestRunner.class)
public class TrolleyActivityTest {

    private static final String SELLER = "9001";

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 8000);
    }

    /** The seller signed in with the 购物车 tab, the goods it offers tapped: its detail. */
    private static GoodsDetailActivity offered(String goods) throws Exception {
        TabActivity tabs = StartTestSupport.startTabs(SELLER, "首页", "购物车").get();
        TabTestSupport.select(tabs, 1);
        TrolleyFrgment cart = TabTestSupport.tab(tabs, TrolleyFrgment.class);
        View list = cart.getView().findViewById(R.id.list);
        waitUntil(() -> {
            layout(list);
            return texts(list).contains(goods);
        });
        click(list, goods);
        GoodsDetailActivity detail = started(GoodsDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.spec_layout).getTag() != null);
        return detail;
    }

    private static <T extends android.app.Activity> T started(Class<T> type) throws Exception {
        return org.robolectric.Robolectric.buildActivity(type, StartTestSupport.started(type)).setup().get();
    }

    /** The spec popup's button that shows. */
    private static View shown(View root, int... ids) {
        for (int id : ids) {
            if (root.findViewById(id).isShown()) {
                return root.findViewById(id);
            }
        }
        throw new AssertionError("none shown");
    }

    /** What the seller left at the stand-in: his cart, addresses and orders go. */
    @After
    public void leavesNothing() throws Exception {
        synchronized (BackendServer.store()) {
            for (String kept : new String[]{"cart:user_id", "addresses:user_id", "orders:seller_id"}) {
                JSONArray list = BackendServer.store().list(kept.split(":")[0]);
                for (int i = list.length() - 1; i >= 0; i--) {
                    if (SELLER.equals(list.getJSONObject(i).optString(kept.split(":")[1]))) {
                        list.remove(i);
                    }
                }
            }
        }
    }

    @Test
    public void theGoodsDetailsCartShowsTheCartAndSettlesIt() throws Exception {
        GoodsDetailActivity detail = offered("数据线 1米");
        detail.findViewById(R.id.add_trolley).performClick();
        shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.confirm, R.id.add_trolley).performClick();
        waitUntil(() -> detail.getString(R.string.goods_detail_add_trolley_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.trolley_layout).performClick();
        TrolleyActivity trolley = started(TrolleyActivity.class);
        View screen = trolley.getWindow().getDecorView();
        waitUntil(() -> {
            layout(screen);
            return texts(trolley.findViewById(R.id.list)).containsAll(java.util.Arrays.asList("星辰配件旗舰店", "数据线 1米"));
        });
        trolley.findViewById(R.id.trolley_parent).performClick();
        assertEquals("合计：￥19.9", ((TextView) trolley.findViewById(R.id.trolley_total)).getText().toString());
        trolley.findViewById(R.id.trolley_count).performClick();

        Intent settled = StartTestSupport.started(SubmitActivity.class);
        @SuppressWarnings("unchecked")
        List<TrolleyV2Entity> lines = (List<TrolleyV2Entity>) settled.getSerializableExtra("list");
        assertEquals(1002, lines.get(0).ProductCartInfo.get(0).goods_id);
    }

    @Test
    public void aFirstAddressAddedFromTheSubmitScreenIsTheOrders() throws Exception {
        leavesNothing();
        GoodsDetailActivity detail = offered("数据线 1米");
        detail.findViewById(R.id.buy).performClick();
        shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.confirm, R.id.buy).performClick();
        SubmitActivity submit = started(SubmitActivity.class);
        waitUntil(() -> submit.findViewById(R.id.address_null).isShown());

        submit.findViewById(R.id.address_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(submit).getNextStartedActivityForResult();
        AddressSaveActivity save = org.robolectric.Robolectric.buildActivity(AddressSaveActivity.class, add.intent).setup().get();
        ((EditText) save.findViewById(R.id.accept_name)).setText("李四");
        ((EditText) save.findViewById(R.id.mobile)).setText("13900000002");
        save.findViewById(R.id.area).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) save.findViewById(R.id.address)).setText("华强北路8号");
        save.findViewById(R.id.save).performClick();
        waitUntil(save::isFinishing);
        shadowOf(submit).receiveResult(add.intent, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());

        waitUntil(() -> "广东省深圳市福田区华强北路8号".equals(((TextView) submit.findViewById(R.id.address_added_addr)).getText().toString()));
        submit.findViewById(R.id.submit_pay).performClick();
        waitUntil(submit::isFinishing);
        assertEquals("广东省深圳市福田区华强北路8号", GoodsTestSupport.kept("orders", "seller_id", SELLER).getJSONObject(0).getString("address"));
    }
}

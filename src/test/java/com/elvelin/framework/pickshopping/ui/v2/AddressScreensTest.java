/*
 * Robolectric tests drive the seller's address screens end to end: the manager list, the save form
 * and its area picker dialog. Each test signs a seller in through GoodsTestSupport, works the
 * views, and then reads the backend store's rows with kept() to check what the save sent.
 * startNext picks up the activity the last tap launched, and waitUntil polls until the background
 * loads and saves land on the screen. Order matters: a save is checked only after the form
 * finishes, and the list only after its rows are laid out.
 */
package com.elvelin.framework.pickshopping.ui.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address screens: the seller's addresses managed, added and edited against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    /**
     * setup() runs create, start and resume, so the list request starts as it would when the
     * screen opens normally.
     */
    private static AddressManagerActivity manager() {
        // as the 我的 tab opens it
        return Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", AddressManagerActivity.class.getName())).setup().get();
    }

    @Test
    public void aNewAddressIsKeptAsTheDefaultAndListed() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        AddressManagerActivity manager = manager();
        // A newly signed-in seller has no addresses, so the empty view showing means the first
        // load is done before add is tapped.
        waitUntil(() -> manager.findViewById(R.id.empty_view).getVisibility() == android.view.View.VISIBLE);

        manager.findViewById(R.id.add).performClick();
        AddressSaveActivity save = startNext(AddressSaveActivity.class);
        ((EditText) save.findViewById(R.id.accept_name)).setText("李四");
        ((EditText) save.findViewById(R.id.mobile)).setText("13900000002");
        save.findViewById(R.id.area).performClick();
        // Tapping the area opens an AlertDialog; accepting it unchanged yields 广东省深圳市福田区, as the
        // assertion below shows.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's posted callbacks before the area text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广东省深圳市福田区", ((android.widget.TextView) save.findViewById(R.id.area)).getText().toString());
        ((EditText) save.findViewById(R.id.address)).setText("华强北路8号");
        save.findViewById(R.id.save).performClick();

        // The form finishes only after its save returns, so the store is read after that point.
        waitUntil(save::isFinishing);
        JSONArray kept = GoodsTestSupport.kept("addresses", "user_id", sellerId);
        assertEquals(1, kept.length());
        assertEquals("福田区", kept.getJSONObject(0).getString("area_name"));
        // No default switch was touched, yet the seller's first address is kept as the default.
        assertEquals(1, kept.getJSONObject(0).getInt("isDefault"));
        RecyclerView list = manager.findViewById(android.R.id.list);
        // A row shows the area and street joined as one text.
        waitUntil(() -> texts(list).contains("广东省深圳市福田区华强北路8号"));
        assertTrue(texts(list).contains("李四"));
    }

    @Test
    public void anAddressEditedFromTheManagerIsChangedAtTheStandIn() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        // This seeds one default address for 张三 in 南山区; only the street is edited, so the area
        // must come back unchanged.
        JSONObject address = GoodsTestSupport.savedAddress(sellerId, true);
        AddressManagerActivity manager = manager();
        RecyclerView list = manager.findViewById(android.R.id.list);
        // the address's row as it is laid out on the screen, its edit tapped
        waitUntil(() -> list.getChildCount() == 1);
        GoodsTestSupport.scrollTo(list.getChildAt(0));
        GoodsTestSupport.tap(list.getChildAt(0).findViewById(R.id.edit));
        AddressSaveActivity save = startNext(AddressSaveActivity.class);
        assertEquals("张三", ((EditText) save.findViewById(R.id.accept_name)).getText().toString());
        ((EditText) save.findViewById(R.id.address)).setText("科技园路2号");
        save.findViewById(R.id.save).performClick();

        waitUntil(save::isFinishing);
        JSONObject kept = GoodsTestSupport.kept("addresses", "id", address.getString("id")).getJSONObject(0);
        assertEquals("科技园路2号", kept.getString("address"));
        assertEquals("南山区", kept.getString("area_name"));
    }

    @Test
    public void anAddressWithoutItsAreaIsNotSent() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        // This opens the form directly, without the manager, so no area is ever picked.
        AddressSaveActivity save = Robolectric.buildActivity(AddressSaveActivity.class).setup().get();
        ((EditText) save.findViewById(R.id.accept_name)).setText("李四");
        ((EditText) save.findViewById(R.id.mobile)).setText("13900000002");
        ((EditText) save.findViewById(R.id.address)).setText("华强北路8号");
        save.findViewById(R.id.save).performClick();

        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to reach the store, so a count of zero shows nothing
        // was sent.
        Thread.sleep(200);
        assertEquals(0, GoodsTestSupport.kept("addresses", "user_id", sellerId).length());
    }
}

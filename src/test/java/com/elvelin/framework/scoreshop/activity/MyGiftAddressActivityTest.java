/*
 * Tests the screen that picks a delivery address for a prize, reading the seller's addresses from
 * the BackendServer store. The first test adds an address through the add form, hands the form's
 * result back by hand, and picks the new row. The picked address and the prize then go back in the
 * result intent. The second test starts with no addresses and checks the empty view and where its
 * button leads.
 */
package com.elvelin.framework.scoreshop.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.ui.v2.AddressSaveActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.scoreshop.entry.MyGiftEntry;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A prize's delivery address: the seller's addresses, a new one added, one picked for the prize. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftAddressActivityTest {

    /** The list shows the seller's address; its add button saves a new one, listed on return; the row picked goes back with the prize. */
    @Test
    public void aNewAddressIsAddedAndThePickedOneGoesBackWithThePrize() throws Exception {
        String seller = signIn();
        // One default address for this seller, so the list first shows one row.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("addresses").put(new JSONObject().put("id", BackendServer.store().nextId("address"))
                    .put("user_id", seller).put("accept_name", "张三").put("mobile", "13800000001").put("province", 440000)
                    .put("city", 440300).put("area", 440305).put("address", "科技园路1号").put("isDefault", 1));
        }
        MyGiftEntry prize = new MyGiftEntry();
        prize.name = "蓝牙耳机";
        ActivityController<MyGiftAddressActivity> controller = Robolectric.buildActivity(MyGiftAddressActivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUser()).putExtra("MyGiftEntry", prize)).setup();
        MyGiftAddressActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.addressee_list_activity_listView);
        // Addresses load asynchronously; one row means the seeded address has arrived.
        waitUntil(() -> list.getAdapter().getCount() == 1);

        screen.findViewById(R.id.addressee_list_activity_button).performClick();
        // The add form is opened for a result, and the list reloads when that result comes back.
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MyGiftEdtAddAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        MyGiftEdtAddAddressActivity form = Robolectric.buildActivity(MyGiftEdtAddAddressActivity.class, add.intent).setup().get();
        ((EditText) form.findViewById(R.id.edt_address_activity_addressee_nameEv)).setText("李四");
        ((EditText) form.findViewById(R.id.edt_address_activity_addressee_phoneEv)).setText("13900000002");
        // The province picker opens a dialog; its positive button accepts the choice, and the idle
        // lets that choice reach the form.
        form.findViewById(R.id.edt_address_activity_address_province).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.edt_address_activity_addressee_detailadressEv)).setText("华强北路8号");
        form.findViewById(R.id.edt_address_activity_addressee_submitBtn).performClick();
        // Submitting saves asynchronously and finishes the form when the save is done.
        waitUntil(form::isFinishing);

        // The form's result is handed to the list by hand, after which it must show both
        // addresses.
        shadowOf(screen).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Scrolls to the row for 李四 and taps it, which finishes the screen with result code 1.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(list, "李四"));
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        // The result carries the picked address and the prize that came in, unchanged.
        AddressEntity picked = (AddressEntity) shadowOf(screen).getResultIntent().getSerializableExtra("AddressEntity");
        assertEquals("李四", picked.accept_name);
        assertEquals("华强北路8号", picked.address);
        assertEquals("蓝牙耳机", ((MyGiftEntry) shadowOf(screen).getResultIntent().getSerializableExtra("MyGiftEntry")).name);
        controller.destroy();
    }

    /** Without addresses the list gives way to the empty view, whose button opens the address book's form. */
    @Test
    public void withoutAddressesTheEmptyViewOpensTheAddressForm() throws Exception {
        signIn();
        ActivityController<MyGiftAddressActivity> controller = Robolectric.buildActivity(MyGiftAddressActivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUser()).putExtra("MyGiftEntry", new MyGiftEntry())).setup();
        MyGiftAddressActivity screen = controller.get();
        // With no addresses, the empty view shows and the list's container is gone.
        waitUntil(() -> screen.findViewById(R.id.addressee_list_activity_no_addressee_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.addressee_list_activity_rl).getVisibility());
        screen.findViewById(R.id.addressee_list_activity_no_addresseeBtn).performClick();
        // The empty view's button opens AddressSaveActivity, while the list's add button opens
        // MyGiftEdtAddAddressActivity.
        assertEquals(AddressSaveActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        controller.destroy();
    }
}

/*
 * Covers creating a store from the store list: a full form that ends in a stored shop, and an
 * empty one that is refused. The form is filled through its own pickers, each found by its tag in
 * the fragment manager: the photo chooser's album result, the company search and the three-level
 * place picker. The stored shop is then checked in BackendServer's store for its owner, its state,
 * client and area values, an uploaded logo file and the seller's Shopid link.
 */
package com.selberix.asdsellerapk.store.create;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.store.list.StoreListAcitivity;
import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;

import app.places.PlacePickerDialog;
import backend.BackendServer;
import photo.chooser.ChoosePhotoFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateStoreActivityTest {

    /** The store form opened from the store list's action, for a seller whose auth record has arrived. */
    private static ActivityController<CreateStoreActivity> form() throws Exception {
        SelberixTestSupport.recordLoaded();
        ActivityController<StoreListAcitivity> list = Robolectric.buildActivity(StoreListAcitivity.class).setup();
        list.get().findViewById(R.id.action).performClick();
        Intent intent = nextStarted(list.get());
        // The list is destroyed once the intent has been taken, so the form is built from that
        // intent alone.
        list.destroy();
        assertEquals(CreateStoreActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CreateStoreActivity.class, intent).setup();
    }

    /** Taps the row of the list that shows this text, where the screen's frames have laid it out. */
    private static void tap(RecyclerView list, String text) throws Exception {
        // The row is looked up again for each step because rows may arrive late and be rebound
        // when the list scrolls.
        CoUserTestSupport.waitUntil(() -> CoUserTestSupport.withText(list, text) != null);
        GoodsTestSupport.scrollTo(CoUserTestSupport.withText(list, text));
        GoodsTestSupport.tap(CoUserTestSupport.withText(list, text));
    }

    /** A seller creates a store: photo, name, company found by search, phone, region, address; it is kept under review as his. */
    @Test
    public void aSellerCreatesAStoreUnderReview() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        ActivityController<CreateStoreActivity> controller = form();
        CreateStoreActivity activity = controller.get();

        activity.img.performClick();
        StartTestSupport.waitFor(() -> true);
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ChoosePhotoFragment.class.getCanonicalName());
        chooser.requireView().findViewById(R.id.tab2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Uri photo = SelberixTestSupport.photo("storefront");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The view model's loadingData gets a value once the picked photo has been handled.
        assertTrue(StartTestSupport.waitFor(() -> activity.viewModel.loadingData.getValue() != null));

        activity.name.setText("星辰科技园店");
        activity.findViewById(R.id.search).performClick();
        StartTestSupport.waitFor(() -> true);
        SearchCompanyFragment search = (SearchCompanyFragment) activity.getSupportFragmentManager().findFragmentByTag(SearchCompanyFragment.class.getName());
        search.search.setText("星辰");
        search.requireView().findViewById(R.id.go).performClick();
        // The query must return exactly two rows, and one of them is chosen by its text.
        assertTrue(StartTestSupport.waitFor(() -> search.rv.getChildCount() == 2));
        tap(search.rv, "华北星辰");
        // The chosen company reaches the form only after confirm.
        search.requireView().findViewById(R.id.confirm).performClick();
        assertTrue(StartTestSupport.waitFor(() -> "华北星辰".equals(activity.company.getText().toString())));

        activity.phone.setText("0755-26000001");
        // the region's row, below the form's fold, swiped up to and tapped
        GoodsTestSupport.scrollTo(activity.findViewById(R.id.layout));
        GoodsTestSupport.tap(activity.findViewById(R.id.layout));
        StartTestSupport.waitFor(() -> true);
        PlacePickerDialog picker = (PlacePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(PlacePickerDialog.class.getName());
        // Province, city and district are tapped in that order, and each row is awaited because
        // its level's list must be shown before the row can be found.
        tap(picker.recyclerView, "广东省");
        tap(picker.recyclerView, "深圳市");
        tap(picker.recyclerView, "南山区");
        // pcd joins the three names without separators.
        assertTrue(StartTestSupport.waitFor(() -> "广东省深圳市南山区".equals(activity.pcd.getText().toString())));
        activity.address.setText("科技园南路18号");

        activity.confirm.performClick();
        // The latest toast is the assertion message, so a rejected form reports why.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), StartTestSupport.waitFor(activity::isFinishing));
        JSONObject store = BackendServer.store().find("shops", "store_name", "星辰科技园店");
        assertNotNull(store);
        assertEquals(seller, store.getString("seller_id"));
        // The exact values are required: state 2, clientid 3 and areaid 440305.
        assertEquals(2, store.getInt("state"));
        assertEquals(3, store.getInt("clientid"));
        assertEquals(440305, store.getInt("areaid"));
        // logourl's path must be an entry in the files list, so the logo was stored and not only
        // named.
        assertTrue(store.getString("logourl"), BackendServer.store().find("files", "path", Uri.parse(store.getString("logourl")).getPath()) != null);
        // The new shop's Id is written back as the seller's Shopid.
        assertEquals(store.getString("Id"), BackendServer.store().seller(seller).getString("Shopid"));
        controller.destroy();
    }

    /** The form names the first thing missing and sends nothing. */
    @Test
    public void anIncompleteFormIsNotSent() throws Exception {
        SelberixTestSupport.signedIn();
        ActivityController<CreateStoreActivity> controller = form();
        controller.get().confirm.performClick();
        // On an empty form the photo is checked first, so its message is the one shown.
        assertEquals("请选择门店照片", ShadowToast.getTextOfLatestToast());
        // The form stays open after a refused submit.
        assertTrue(!controller.get().isFinishing());
        controller.destroy();
    }
}

/*
 * Drives the store search screen under Robolectric. Each test seeds a shop row straight into the
 * in-process backend, types part of its name into the search box, taps go and waits for the
 * RecyclerView's first row. The first test checks that row's name and address, and that tapping it
 * starts the detail with the store id. The second renames the backend row and searches again to
 * confirm the list shows the new data, not the earlier result.
 */
package com.selberix.asdsellerapk.store.list;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.SelberixTestSupport;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoreListAcitivityTest {

    /** A store a seller created is found by its name and opens its detail. */
    @Test
    public void searchFindsACreatedStoreAndOpensIt() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        String id = String.valueOf(BackendServer.store().nextId("seller_store"));
        // Only a prefix of the name is typed later, so the search must match part of a name. The
        // row also carries coordinates and state 2, a store under review.
        BackendServer.store().list("shops").put(new JSONObject().put("Id", id).put("seller_id", seller)
                .put("store_name", "星辰南山体验店").put("address", "南山大道1号").put("Latitude", 22.53).put("Longitude", 113.93).put("telphone", "0755-26000000")
                .put("busibtime", "09:00").put("busietime", "21:00").put("state", 2));
        ActivityController<StoreListAcitivity> controller = Robolectric.buildActivity(StoreListAcitivity.class).setup();
        StoreListAcitivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.search)).setText("星辰南山体验");
        // The list is read only after go is tapped, which sends the typed text as the query.
        activity.findViewById(R.id.go).performClick();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Requiring the name view as well keeps a placeholder row without that view from ending
        // the wait.
        assertTrue(StartTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name) != null));
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals("星辰南山体验店", name.getText().toString());
        assertEquals("南山大道1号", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address)).getText().toString());

        // Tapping the row starts the detail. nextStarted returns that intent, which must carry the
        // store id as the "id" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(activity);
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));
        controller.destroy();
    }

    /** A store renamed since the seller's search shows its new name when he searches again. */
    @Test
    public void searchAgainShowsARenamedStore() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        String id = String.valueOf(BackendServer.store().nextId("seller_store"));
        BackendServer.store().list("shops").put(new JSONObject().put("Id", id).put("seller_id", seller)
                .put("store_name", "星辰西丽体验店").put("address", "西丽路2号").put("Latitude", 22.58).put("Longitude", 113.95).put("telphone", "0755-26000001")
                .put("busibtime", "09:00").put("busietime", "21:00").put("state", 2));
        ActivityController<StoreListAcitivity> controller = Robolectric.buildActivity(StoreListAcitivity.class).setup();
        StoreListAcitivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.search)).setText("星辰西丽体验");
        activity.findViewById(R.id.go).performClick();
        RecyclerView list = activity.findViewById(R.id.rv);
        assertTrue(StartTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name) != null));
        // The rename is made while holding the store's monitor, so it does not interleave with
        // other code that synchronizes on the same store.
        synchronized (BackendServer.store()) {
            BackendServer.store().find("shops", "Id", id).put("store_name", "星辰西丽体验旗舰店");
        }
        activity.findViewById(R.id.go).performClick();
        // The wait ends only when row 0 shows the new name, so a list still showing the first
        // result keeps it polling.
        assertTrue(StartTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && "星辰西丽体验旗舰店".equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString())));
        controller.destroy();
    }
}

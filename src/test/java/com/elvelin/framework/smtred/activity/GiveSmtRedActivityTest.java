/*
 * Tests the password red packet from the seller's side. One test opens it from the play page's
 * link, gives a packet under a password, adds a taker to the backend's store and follows the
 * records list into the packet's detail. One test seeds a packet that is still running and checks
 * that the screen shows its password locked. One test seeds twelve ended packets and checks that
 * the records list loads its second page when scrolled.
 */
package com.elvelin.framework.smtred.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.elvelin.framework.activity.PlayFragment;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.smtred.adapter.GiveSmtRedRecordAdapter;
import com.elvelin.framework.smtred.adapter.GiveSmtRedRecordDetailAdapter;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GiveSmtRedActivityTest {

    /**
     * The play page opens the password red packet; the seller gives one under his password, which is then locked; his records list
     * it, and its detail lists the customers who took parts of it.
     */
    @Test
    public void givesAPacketUnderAPasswordAndSeesWhoTookIt() throws Exception {
        String seller = TabTestSupport.signIn();
        // the play page's link of page type 16 opens it
        PlayFragment page = TabTestSupport.host(new PlayFragment());
        page.setMenuVisibility(true);
        WebView web = page.getView().findViewById(R.id.webview);
        // True means the web client handles the link itself and starts a screen instead of loading
        // the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/red.html?page_type=16"));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GiveSmtRedActivity.class.getName(), open.getComponent().getClassName());
        // The activity is built from the started intent so that the link's page type reaches it.
        ActivityController<GiveSmtRedActivity> controller = Robolectric.buildActivity(GiveSmtRedActivity.class, open).setup();
        GiveSmtRedActivity screen = controller.get();
        EditText password = screen.findViewById(R.id.givesmtred_edit);
        // Waiting for the count field to show 10 makes sure the screen's data has loaded before
        // the password is typed.
        waitUntil(() -> ((android.widget.TextView) screen.findViewById(R.id.givesmtred_num)).getText().toString().equals("10"));
        password.setText("恭喜发财");
        screen.findViewById(R.id.givesmtren_but).performClick();
        // The give button shows a confirmation, and only its positive button sends the packet.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The password field is disabled once the packet has been given, which marks the request
        // as done.
        waitUntil(() -> !password.isEnabled());
        JSONObject share;
        synchronized (BackendServer.store()) {
            share = BackendServer.store().find("red_shares", "seller_id", seller);
            assertEquals("恭喜发财", share.getString("contents"));
            // A taker row carries the packet's share_id, which links it to the packet. This gives
            // the detail list one entry to show.
            BackendServer.store().list("red_receivers").put(new JSONObject().put("share_id", share.getString("share_id"))
                    .put("mobile", "138****0001").put("amount", "8.8").put("time", "2026-12-14 10:00:00").put("is_new", "1"));
        }

        screen.findViewById(R.id.option_text).performClick();
        Intent records = nextStarted(screen);
        ActivityController<GiveSmtRedRecerdActivity> recordController = Robolectric.buildActivity(GiveSmtRedRecerdActivity.class, records).setup();
        GiveSmtRedRecerdActivity record = recordController.get();
        ListView list = record.findViewById(R.id.list);
        // The list has a header or footer, so its adapter is a HeaderViewListAdapter, and the
        // records adapter is unwrapped from it.
        GiveSmtRedRecordAdapter given = (GiveSmtRedRecordAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil(() -> given.getList().size() == 1);
        // receive_count is 1 because exactly one taker row was added above.
        assertEquals("1", given.getList().get(0).receive_count);
        assertEquals("0", given.getList().get(0).type);
        // The row is found by the password label followed by the password, scrolled into view, and
        // tapped to open the detail.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(list, record.getString(R.string.givesmtred_kls) + "恭喜发财"));
        Intent detail = nextStarted(record);
        ActivityController<GiveSmtRedRecerdDetailActivity> detailController = Robolectric.buildActivity(GiveSmtRedRecerdDetailActivity.class, detail).setup();
        GiveSmtRedRecerdDetailActivity takers = detailController.get();
        ListView takerList = takers.findViewById(R.id.list);
        // This list's adapter is used directly, without unwrapping, because here it is not
        // wrapped.
        GiveSmtRedRecordDetailAdapter taken = (GiveSmtRedRecordDetailAdapter) takerList.getAdapter();
        waitUntil(() -> taken.getList().size() == 1);
        assertEquals("138****0001", taken.getList().get(0).mobile);
        detailController.destroy();
        recordController.destroy();
        controller.destroy();
    }

    /** A second packet while the first runs is refused: the running one's password stays. */
    @Test
    public void aSecondPacketWhileOneRunsIsRefused() throws Exception {
        String seller = signIn();
        synchronized (BackendServer.store()) {
            // The endtime lies far ahead, so the backend treats this packet as still running. Its
            // share_id is prefixed with the seller's id, which keeps it distinct from other
            // sellers' packets.
            BackendServer.store().list("red_shares").put(new JSONObject().put("share_id", "7" + seller).put("seller_id", seller)
                    .put("contents", "新年快乐").put("total_count", "10").put("endtime", "2099-01-01 00:00:00"));
        }
        ActivityController<GiveSmtRedActivity> controller = Robolectric.buildActivity(GiveSmtRedActivity.class).setup();
        GiveSmtRedActivity screen = controller.get();
        EditText password = screen.findViewById(R.id.givesmtred_edit);
        // The running packet's password fills the field, and the field stays disabled, so no
        // second packet can be given.
        waitUntil(() -> password.getText().toString().equals("新年快乐"));
        assertFalse(password.isEnabled());
        controller.destroy();
    }

    /** Twelve packets: the records list shows ten, and swiped to its end it loads the next page with the oldest two. */
    @Test
    public void theRecordsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        String seller = signIn();
        synchronized (BackendServer.store()) {
            for (int i = 1; i <= 12; i++) {
                // Twelve ended packets, i from 1 to 12, each with its own share_id and password
                // text.
                BackendServer.store().list("red_shares").put(new JSONObject().put("share_id", i + "p" + seller).put("seller_id", seller)
                        .put("contents", "口令" + i).put("total_count", "10").put("endtime", "2020-01-01 00:00:00"));
            }
        }
        ActivityController<GiveSmtRedActivity> controller = Robolectric.buildActivity(GiveSmtRedActivity.class).setup();
        GiveSmtRedActivity screen = controller.get();
        GoodsTestSupport.tap(screen.findViewById(R.id.option_text));
        Intent records = nextStarted(screen);
        ActivityController<GiveSmtRedRecerdActivity> recordController = Robolectric.buildActivity(GiveSmtRedRecerdActivity.class, records).setup();
        GiveSmtRedRecerdActivity record = recordController.get();
        ListView list = record.findViewById(R.id.list);
        GiveSmtRedRecordAdapter given = (GiveSmtRedRecordAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds ten of the twelve.
        waitUntil(() -> given.getList().size() == 10);
        // The row with i = 1 is reached only after scrolling to the end of the list, which loads
        // the next page: 10 + 2 = 12.
        SelberixTestSupport.swipeTo(list, record.getString(R.string.givesmtred_kls) + "口令1");
        assertEquals(12, given.getList().size());
        recordController.destroy();
        controller.destroy();
    }
}

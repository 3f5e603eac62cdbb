/*
 * Tests the real-name form against authentication records seeded in BackendServer's store.
 * sellerWithRecord signs in a new seller, stores a record in a chosen State with photo addresses
 * under the server's upload path, and has the app load it. Each test then builds
 * RealNameAuthActivity, possibly edits idNumberInput, and taps summaryText, which submits when the
 * form allows it. The returned JSONObject is the one the store holds, so the backend's changes are
 * read straight from it.
 */
package com.selberix.asdsellerapk.personal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.store.list.StoreListAcitivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameAuthActivityTest {

    /** A signed-in seller whose record the backend holds in this state, loaded into the app as its start does. */
    private static JSONObject sellerWithRecord(int state) throws Exception {
        String url = BackendServer.start();
        String id = SelberixTestSupport.signedIn(SelberixTestSupport.newMobile(), "secret1");
        // The photo addresses are built on the address start returned, so they point at the
        // running server.
        JSONObject record = new JSONObject().put("Id", BackendServer.store().nextId("authentication"))
                .put("Sellerid", Long.parseLong(id)).put("Name", "张三").put("Cardid", "110101199003071233")
                .put("Photozm", url + "/upload/" + id + "/zm.jpg").put("Photobm", url + "/upload/" + id + "/bm.jpg")
                .put("State", state).put("Failreason", "照片不清晰");
        BackendServer.store().list("authentications").put(record);
        // The app loads the record only after it is in the store; in the other order it would find
        // none.
        SelberixTestSupport.recordLoaded();
        return record;
    }

    /** The job, from the person tab's state: a refused record shows its name, number and photos; corrected and sent again, it goes under review and the store list opens. */
    @Test
    public void refusedRecordIsSentAgain() throws Exception {
        // State 3 is a refused record: the form is filled, stays editable, and the summary offers
        // to send it again.
        JSONObject record = sellerWithRecord(3);
        ActivityController<RealNameAuthActivity> controller = Robolectric.buildActivity(RealNameAuthActivity.class,
                SelberixTestSupport.fromPersonTab(R.id.state)).setup();
        RealNameAuthActivity activity = controller.get();
        assertEquals("张三", activity.nameInput.getText().toString());
        assertEquals(activity.getString(R.string.redraw_auth), activity.summaryText.getText().toString());
        assertTrue(activity.idNumberInput.isEnabled());

        activity.idNumberInput.setText("440304198512052016");
        // In the refused state, tapping the summary sends the corrected form.
        activity.summaryText.performClick();

        Intent next = StartTestSupport.nextStarted(activity);
        assertEquals(StoreListAcitivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The store changes this same object in place, so its State and Cardid show what the
        // backend saved; the app's cached record also moves to 2.
        assertEquals(2, record.getInt("State"));
        assertEquals("440304198512052016", record.getString("Cardid"));
        assertEquals(2, ((UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.getValue()).State);
        controller.destroy();
    }

    /** The backend refuses a number whose check character is wrong; the record stays as it was. */
    @Test
    public void wrongIdNumberIsRefused() throws Exception {
        JSONObject record = sellerWithRecord(3);
        ActivityController<RealNameAuthActivity> controller = Robolectric.buildActivity(RealNameAuthActivity.class).setup();
        RealNameAuthActivity activity = controller.get();
        // The seeded number with its last character changed.
        activity.idNumberInput.setText("110101199003071234");
        activity.summaryText.performClick();
        assertTrue(StartTestSupport.waitFor(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast())));
        // progressState stays null, the same value as in the locked test, where nothing is sent.
        assertNull(activity.viewModel.progressState.getValue());
        // The store rejects the number without changing the record, so it stays refused and the
        // activity stays open.
        assertEquals(3, record.getInt("State"));
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    /** A record under review locks the form and is not sent again. */
    @Test
    public void recordUnderReviewIsLocked() throws Exception {
        // State 2 is the record under review, shown as pending with the fields disabled.
        sellerWithRecord(2);
        ActivityController<RealNameAuthActivity> controller = Robolectric.buildActivity(RealNameAuthActivity.class).setup();
        RealNameAuthActivity activity = controller.get();
        assertEquals("待审核", activity.summaryText.getText().toString());
        assertFalse(activity.nameInput.isEnabled());
        // In this state the tap sends nothing: no progress value is set and no activity starts.
        activity.summaryText.performClick();
        assertNull(activity.viewModel.progressState.getValue());
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.destroy();
    }
}

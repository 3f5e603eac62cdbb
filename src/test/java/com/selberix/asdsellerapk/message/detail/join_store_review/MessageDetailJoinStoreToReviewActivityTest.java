/*
 * Runs a store owner's review of a join request end to end against BackendServer's in-memory
 * store. requestToJoin writes the shop, the owner's and applicant's seller rows, the applicant's
 * authentication and a message straight into the store. signIn switches the app to one seller.
 * newestMessage opens that seller's message list, taps row 0 and returns the intent the tap
 * started. open builds that intent's screen and waits until its content shows. The tests act
 * through buttons and the confirm dialog, and check the outcome by reading the applicant's
 * Shop_State back from the store.
 */
package com.selberix.asdsellerapk.message.detail.join_store_review;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.message.list.MessageItemViewHolder;
import com.selberix.asdsellerapk.message.list.MessageListActivity;
import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.SelberixTestSupport;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailJoinStoreToReviewActivityTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own pair of mobiles.
     */
    private final String owner = SelberixTestSupport.newMobile();
    private final String applicant = SelberixTestSupport.newMobile();
    /**
     * It is set by requestToJoin, so each test calls that before reading the store by this id.
     */
    private String applicantId;

    /** A store approved for one seller, and another verified seller's request to join it, as his apply left them. */
    private void requestToJoin() throws Exception {
        // The owner is only registered here and signs in later, so the message is seeded before
        // any screen loads.
        String ownerId = SelberixTestSupport.registered(owner, "123456");
        String storeId = String.valueOf(BackendServer.store().nextId("seller_store"));
        BackendServer.store().list("shops").put(new JSONObject().put("Id", storeId).put("seller_id", ownerId).put("store_name", "南油店").put("state", 1));
        BackendServer.store().seller(ownerId).put("Shopid", storeId);
        applicantId = SelberixTestSupport.registered(applicant, "123456");
        BackendServer.store().list("authentications").put(new JSONObject().put("Id", BackendServer.store().nextId("authentication"))
                .put("Sellerid", Long.parseLong(applicantId)).put("Name", "赵六").put("State", 1));
        // The applicant starts with Shop_State 2. Approval moves it to 1, and a refusal with a
        // reason moves it to 3, as the tests assert.
        BackendServer.store().seller(applicantId).put("Shopid", storeId).put("Shop_State", 2).put("Shop_Submittime", "2026-03-01 10:00:00");
        // The message goes from applicant to owner with typeid 1; in these tests such a message
        // opens MessageDetailJoinStoreToReviewActivity, which open() checks.
        BackendServer.store().list("messages").put(new JSONObject().put("id", "m" + BackendServer.store().nextId("message"))
                .put("from_sellerid", applicantId).put("to_sellerid", ownerId).put("typeid", 1).put("createtime", "2026-03-01 10:00:00")
                .put("title", "门店加入申请").put("content", "赵六申请加入南油店"));
    }

    /** The screen the signed-in seller's newest message opens from his message list. */
    private static Intent newestMessage() throws Exception {
        // The list loads from the backend asynchronously, so row 0 is waited for until a
        // MessageItemViewHolder is bound there.
        ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv);
        assertTrue(StartTestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(0) instanceof MessageItemViewHolder));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // This is the intent the tap started; the list is then destroyed, so only the detail
        // screen is live afterwards.
        Intent next = nextStarted(list.get());
        list.destroy();
        return next;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) throws Exception {
        // This fails early if the newest message leads to a screen other than the one the test
        // means to drive.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // If the content never shows, the latest toast text becomes the failure message, which
        // shows the error the screen reported.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), StartTestSupport.waitFor(() -> controller.get().findViewById(R.id.content).getVisibility() == View.VISIBLE));
        return controller;
    }

    /**
     * Submitting asks for confirmation first; this presses the positive button of the latest
     * AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The creator opens the request from his messages and approves it: the applicant works in his store. */
    @Test
    public void theCreatorApprovesARequestToJoin() throws Exception {
        requestToJoin();
        SelberixTestSupport.signIn(owner, "123456");
        ActivityController<MessageDetailJoinStoreToReviewActivity> controller = open(MessageDetailJoinStoreToReviewActivity.class, newestMessage());
        MessageDetailJoinStoreToReviewActivity activity = controller.get();
        TextView info = activity.findViewById(R.id.info);
        // The info text is built from the seeded authentication's Name and the shop's store_name.
        assertTrue(info.getText().toString().startsWith("申请人姓名：赵六\n"));
        assertTrue(info.getText().toString().contains("申请门店：南油店"));
        TextView submit = activity.findViewById(R.id.submit);
        assertEquals(activity.getString(R.string.submit), submit.getText().toString());

        activity.findViewById(R.id.approve).performClick();
        // Choosing approve hides the reason field, since an approval takes no reason.
        assertEquals(View.GONE, activity.findViewById(R.id.reason).getVisibility());
        submit.performClick();
        confirm();
        // The button switches to the reviewed text only after the backend has answered, and is
        // then disabled against a second submit.
        assertTrue(StartTestSupport.waitFor(() -> activity.getString(R.string.reviewed).equals(submit.getText().toString())));
        assertFalse(submit.isEnabled());
        assertEquals(1, BackendServer.store().seller(applicantId).getInt("Shop_State"));
        controller.destroy();
    }

    /** A refusal needs its reason; the applicant reads it on the outcome his message opens and withdraws the request. */
    @Test
    public void aRefusalNeedsItsReasonAndReachesTheApplicant() throws Exception {
        requestToJoin();
        SelberixTestSupport.signIn(owner, "123456");
        ActivityController<MessageDetailJoinStoreToReviewActivity> controller = open(MessageDetailJoinStoreToReviewActivity.class, newestMessage());
        MessageDetailJoinStoreToReviewActivity activity = controller.get();
        // A refusal with an empty reason is stopped by a toast after the confirmation, and the
        // store keeps Shop_State 2.
        activity.findViewById(R.id.reject).performClick();
        activity.findViewById(R.id.submit).performClick();
        confirm();
        assertTrue(StartTestSupport.waitFor(() -> "请输入拒绝原因".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, BackendServer.store().seller(applicantId).getInt("Shop_State"));
        ((EditText) activity.findViewById(R.id.reason)).setText("门店已满员");
        activity.findViewById(R.id.submit).performClick();
        confirm();
        // With a reason the refusal goes through, and the backend writes Shop_State 3
        // asynchronously, so it is polled.
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().seller(applicantId).getInt("Shop_State") == 3));
        controller.destroy();

        // The applicant now signs in; the refusal left him a message whose screen is the review
        // result.
        SelberixTestSupport.signIn(applicant, "123456");
        ActivityController<MessageDetailJoinStoreReviewResultActivity> result = open(MessageDetailJoinStoreReviewResultActivity.class, newestMessage());
        TextView status = result.get().findViewById(R.id.status);
        // The status text ends with the state line and then the reason entered above.
        assertTrue(status.getText().toString().endsWith("状态：审核失败\n原因：门店已满员"));
        result.get().findViewById(R.id.action).performClick();
        // The action button withdraws the request: the backend empties the applicant's Shopid, and
        // the status then refreshes to its other state.
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().seller(applicantId).getString("Shopid").isEmpty()));
        assertTrue(StartTestSupport.waitFor(() -> status.getText().toString().endsWith("状态：其他")));
        result.destroy();
    }
}

/*
 * Checks the message list against BackendServer's store. One typeid-2 message is seeded for a
 * signed-in seller before the list is built. The test then checks that this message sits above one
 * already in the store, and taps it. Tapping must start the review-result detail with the
 * MessageItem under "data", and must leave a read record for that item's id in the store's "reads"
 * list.
 */
package com.selberix.asdsellerapk.message.list;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreReviewResultActivity;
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
public class MessageListActivityTest {

    /** The seller's unread messages, newest first; a review result opens its detail and is read then. */
    @Test
    public void unreadMessagesListAndOpenTheirDetail() throws Exception {
        // signedIn returns the seller id, which becomes the message's to_sellerid.
        String seller = SelberixTestSupport.signedIn();
        // typeid 2 is the kind that opens MessageDetailJoinStoreReviewResultActivity, as checked
        // after the tap.
        BackendServer.store().list("messages").put(new JSONObject().put("id", "m" + BackendServer.store().nextId("message"))
                .put("from_sellerid", "1").put("to_sellerid", seller).put("typeid", 2).put("createtime", "2026-03-01 10:00:00")
                .put("title", "门店加入审核结果").put("content", "南油店已同意您的加入申请"));
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // The test waits for row 1, so both the seeded message and the one below it are bound
        // before either is read.
        assertTrue(StartTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) instanceof MessageItemViewHolder));
        MessageItemViewHolder newest = (MessageItemViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("门店加入审核结果", newest.nameView.getText().toString());
        // This row is a message the test did not add, so it comes from what the store already
        // holds; being older, it sorts below the seeded one.
        assertEquals("系统维护通知", ((MessageItemViewHolder) list.findViewHolderForAdapterPosition(1)).nameView.getText().toString());

        newest.itemView.performClick();
        Intent detail = nextStarted(activity);
        assertEquals(MessageDetailJoinStoreReviewResultActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped item travels as a Serializable MessageItem; its id is the key the read record
        // is looked up by.
        String id = ((MessageItem) detail.getSerializableExtra("data")).id;
        assertEquals("门店加入审核结果", ((MessageItem) detail.getSerializableExtra("data")).title);
        // The read mark reaches the backend after the tap returns, so it is polled.
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().find("reads", "msg_id", id) != null));
        controller.destroy();
    }
}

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
        String seller = SelberixTestSupport.signedIn();
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv);
        assertTrue(StartTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) instanceof MessageItemViewHolder));
        MessageItemViewHolder newest = (MessageItemViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("系统维护通知", newest.nameView.getText().toString());
        assertEquals("欢迎使用", ((MessageItemViewHolder) list.findViewHolderForAdapterPosition(1)).nameView.getText().toString());

        newest.itemView.performClick();
        Intent detail = nextStarted(activity);
        assertEquals(MessageDetailJoinStoreReviewResultActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", ((MessageItem) detail.getSerializableExtra("data")).id);
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().find("reads", "seller_id", seller) != null));
        controller.destroy();
    }
}

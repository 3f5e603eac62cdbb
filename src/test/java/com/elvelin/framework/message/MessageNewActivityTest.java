/*
 * Opens MessageNewActivity from a signed-in host and checks each message class's row: its label
 * from string resources, its newest time, its newest text and its unread count. Tapping the order
 * class then opens the message_v3 MessageListActivity, whose screen must show the order message
 * and the order label.
 */
package com.elvelin.framework.message;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvelin.framework.message_v3.MessageListActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageNewActivityTest {

    /** The message classes with their newest message and unread count; a class shows its messages, read from then on. */
    @Test
    public void showsTheClassesAndTheMessagesOfOne() throws Exception {
        signIn();
        Activity host = host();
        host.startActivity(new Intent(host, MessageNewActivity.class));
        MessageNewActivity center = startNext(MessageNewActivity.class);
        View list = center.findViewById(android.R.id.list);
        // The wait is on the order class's text because that row comes last, so both rows are
        // loaded.
        waitUntil(() -> texts(list).contains("新订单"));
        // Eight texts are two rows of four, each label, time, newest text and unread count; the
        // system class, whose newest message is later, comes first.
        assertEquals(java.util.Arrays.asList(center.getString(R.string.message_type_system), "2026-01-07 08:00:00", "系统维护通知", "2",
                center.getString(R.string.message_type_order), "2026-01-06 11:20:00", "新订单", "1"), texts(list));

        click(list, "新订单");
        MessageListActivity orders = startNext(MessageListActivity.class);
        View screen = orders.getWindow().getDecorView();
        // The whole decor view's texts are joined into one string, so the message is found in
        // whichever view of the screen holds it.
        waitUntil(() -> texts(screen).toString().contains("您有一笔新的商城订单待发货。"));
        // The order label on the new screen shows that the tapped class was carried over.
        assertTrue(texts(screen).contains(center.getString(R.string.message_type_order)));
    }
}

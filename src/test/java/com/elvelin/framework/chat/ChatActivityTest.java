/*
 * Opens ChatActivity on a contact seller added to BackendServer's store. It waits until the action
 * bar shows that seller's name. It then types a message into ChatInputView and sends it. The test
 * passes when the store's chat_messages holds the text with this contact as receiver and the
 * signed-in seller as sender, and the chat list shows it. waitUntil runs the main looper between
 * checks, so asynchronous answers can arrive.
 */
package com.elvelin.framework.chat;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.elvelin.framework.widget.ChatInputView;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** The chat the notification opens: the contact's name, and a message sent through the push server. */
    @Test
    public void sendsAMessageToTheContact() throws Exception {
        String me = signIn();
        String contact;
        // CoUserTestSupport locks the same store, so taking the next id and adding the seller form
        // one step against other code holding that lock.
        synchronized (BackendServer.store()) {
            contact = String.valueOf(BackendServer.store().nextId("seller"));
            BackendServer.store().list("sellers").put(new JSONObject().put("seller_id", contact).put("seller_name", "老李"));
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatId", contact)).setup().get();
        // The title turning to the contact's name shows the chat loaded that seller from the
        // chatId extra.
        waitUntil(() -> "老李".equals(((TextView) chat.findViewById(R.id.actionbar_title)).getText().toString()));

        ChatInputView input = chat.findViewById(R.id.chatInputView);
        input.messageEditText.setText("明天到货吗");
        input.sendButton.performClick();
        // This waits until the sent text has reached the store, since sending completes
        // asynchronously.
        waitUntil(() -> BackendServer.store().list("chat_messages").length() > 0
                && BackendServer.store().list("chat_messages").toString().contains("明天到货吗"));
        // The newest entry is taken as the one just sent. Its receiver and sender must be the
        // contact and the signed-in seller.
        JSONObject sent = BackendServer.store().list("chat_messages").getJSONObject(BackendServer.store().list("chat_messages").length() - 1);
        assertEquals(contact, sent.optString("receiver"));
        assertEquals(me, sent.optString("sender"));
        waitUntil(() -> texts(chat.findViewById(android.R.id.list)).contains("明天到货吗"));
    }
}

/*
 * Opens MessageCenterActivity for a signed-in seller and checks its request through the activity's
 * MessageViewModel instead of the views. Waiting for a LiveData value shows that opening the
 * screen made the request; the response code and each class's type, newest description and unread
 * count are then compared as strings.
 */
package com.elvelin.framework.message;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.lifecycle.ViewModelProviders;

import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.message.response.ConversationNewResponse;
import com.elvelin.framework.message.viewmodel.MessageViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /** The message centre asks the chat service for the seller's message classes when it opens. */
    @Test
    public void asksForTheMessageClassesWhenOpened() throws Exception {
        signIn();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        // Scoped to the activity, ViewModelProviders returns the same MessageViewModel the
        // activity itself uses, so its response is visible here.
        MessageViewModel model = ViewModelProviders.of(center).get(MessageViewModel.class);
        waitUntil(() -> model.getResponse().getValue() != null);
        ConversationNewResponse response = model.getResponse().getValue();
        // The response code must equal the expected "0000" before its data is compared.
        assertEquals("0000", response.Code);
        java.util.List<String> newest = new java.util.ArrayList<>();
        for (ConversationEntity c : response.Data) {
            // Each class is flattened to "type desc unread", for example class 1 with its newest
            // notice and 2 unread, so one list comparison checks order and content together.
            newest.add(c.type + " " + c.desc + " " + c.unread);
        }
        assertEquals(java.util.Arrays.asList("1 系统维护通知 2", "2 新订单 1"), newest);
    }
}

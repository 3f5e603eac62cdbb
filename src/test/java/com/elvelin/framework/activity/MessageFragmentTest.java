/*
 * A single Robolectric test hosts the conversations page on the tab screen and checks it through
 * its local conversation table. The table is emptied first, so the page's first showing has to
 * fill in the default conversations. A new message is saved to the table and announced by
 * broadcast, and the page is expected to reload from it. Main-looper idling after each step lets
 * the fragment and broadcast work run before the checks.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.message.MessageListActivity;
import com.elvelin.framework.message.entity.ConversationEntity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The conversations page (no tab shows it: the role's 消息 is the IM page; the test puts it on the tab screen, its host). */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** The first time the page lists the default conversations and keeps them; a message that arrives shows; a conversation opens its messages. */
    @Test
    public void listsTheConversationsShowsANewMessageAndOpensOne() throws Exception {
        TabTestSupport.signIn();
        // Emptying the table makes this the page's first time, which the later count of 4 relies
        // on.
        DatabaseHelper.getInstance().getWritableDatabase().delete("conversation", null, null);
        TabActivity tabs = TabTestSupport.startTabs();
        MessageFragment page = new MessageFragment();
        // commitNow attaches the page synchronously; the idle after it runs the work the page
        // posted while starting.
        tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getView();
        List<String> shown = texts(root);
        // Order is checked by comparing indexes in the page's texts read top-down; a missing text
        // has index -1 and breaks the comparison.
        assertTrue(shown.indexOf(tabs.getString(R.string.custom_OpenIM)) < shown.indexOf("系统消息"));
        assertTrue(shown.indexOf("订单消息") < shown.indexOf("账户消息"));
        // The first showing stores four default conversations.
        assertEquals(4, AppDbManager.getReadInstance().getConversations().size());

        ConversationEntity message = new ConversationEntity();
        message.type = 2;
        message.title = "系统消息";
        message.desc = "新版本已发布";
        message.timeMillis = System.currentTimeMillis();
        // The saved message carries type 2 and the system conversation's title.
        AppDbManager.getWriteInstance().saveConversation(message, true);
        // The broadcast is the page's cue to reload; idling the main looper delivers it.
        tabs.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(root).contains("新版本已发布"));
        // Still four: the new message changes the existing conversation of its type instead of
        // adding a fifth row.
        assertEquals(4, AppDbManager.getReadInstance().getConversations().size());

        click(root, "新版本已发布");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        // The opened list receives the conversation's type, 2 here, as an int extra.
        assertEquals(2, open.getIntExtra("type", 0));
    }
}

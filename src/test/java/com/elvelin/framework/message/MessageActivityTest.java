/*
 * Drives the message screens under Robolectric on a freshly reset device. newDevice empties the
 * conversation and message tables and then signs in. prizeMessageArrived writes one account
 * message and its conversation through the database writer, as a push would. The home test checks
 * the four conversation rows, announces the new message with a broadcast and follows the row click
 * into MessageListActivity. The list test checks that showing the messages clears the unread count
 * and that the prize action opens the gifts screen. The school test checks the article order and
 * the page an article opens.
 */
package com.elvelin.framework.message;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.scoreshop.activity.MyGiftFragmentActivity;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** A device whose message tables are empty (the database helper outlives a test's application). */
    private static void newDevice() throws Exception {
        StartTestSupport.newDevice();
        // A delete with a null where clause removes every row, so each test starts with no
        // conversations and no messages.
        DatabaseHelper.getInstance().getWritableDatabase().delete("conversation", null, null);
        DatabaseHelper.getInstance().getWritableDatabase().delete("message", null, null);
        signIn();
    }

    /** A prize message to the seller's account conversation, as the push stores it. */
    private static void prizeMessageArrived() {
        MessageEntity message = new MessageEntity();
        message.title = "恭喜您获得一个奖品";
        message.action = "查看奖品";
        // The same 5 is the message type, its flag, saveMessage's second argument and the
        // conversation type below; the tests later open MessageListActivity with type 5 to read
        // this message back.
        message.type = 5;
        message.flag = 5;
        message.timeMillis = System.currentTimeMillis();
        AppDbManager.getWriter().saveMessage(message, 5);
        ConversationEntity account = new ConversationEntity();
        account.type = 5;
        account.title = "账户消息";
        // The conversation copies the message's title and time, so the home row shows the prize
        // title as its latest news.
        account.desc = message.title;
        account.timeMillis = message.timeMillis;
        AppDbManager.getWriter().saveConversation(account, true);
    }

    /** The message home lists the four conversations; a new account message puts its conversation first, unread, and opens its messages. */
    @Test
    public void theConversationsShowTheirNewsAndOpenTheirMessages() throws Exception {
        newDevice();
        MessageActivity home = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View list = home.findViewById(android.R.id.list);
        // Eight texts are four rows of two texts each, a title then its news; the online service
        // row's news is read from the list itself, so the assertion doesn't fix its wording.
        waitUntil(() -> texts(list).size() == 8);
        assertEquals(Arrays.asList("在线客服", texts(list).get(1), "系统消息", "暂无消息", "订单消息", "暂无消息", "账户消息", "暂无消息"), texts(list));

        prizeMessageArrived();
        // This action is sent from the open home screen, and the test relies on it to make the
        // rows reload and reorder from the database.
        home.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE"));
        waitUntil(() -> "账户消息".equals(texts(list).get(0)));
        // Texts 2 and 3 belong to the first row after its title: its news, then an unread badge of
        // 1 for the single prize message.
        assertEquals(Arrays.asList("恭喜您获得一个奖品", "1"), texts(list).subList(2, 4));
        click(list, "账户消息");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        // The row passes its conversation's type and title as extras, matching what
        // prizeMessageArrived saved.
        assertEquals(5, open.getIntExtra("type", 0));
        assertEquals("账户消息", open.getStringExtra("title"));
    }

    /** The account messages are read once shown, and a prize message opens the seller's gifts. */
    @Test
    public void aPrizeMessageOpensTheGifts() throws Exception {
        newDevice();
        prizeMessageArrived();
        UserEntity user = UserUtils.getUser();
        Activity host = host();
        // The list is started the way the home row does it, with the user, type 5 and title
        // extras, from a plain host so that startNext can build the started activity.
        host.startActivity(new Intent(host, MessageListActivity.class).putExtra("UserEntity", user).putExtra("type", 5).putExtra("title", "账户消息"));
        MessageListActivity messages = startNext(MessageListActivity.class);
        View list = messages.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("恭喜您获得一个奖品"));
        // The first conversation read back is expected to be the account conversation written
        // above; an unread count of 0 shows that displaying its messages marked them read.
        assertEquals(0, AppDbManager.getReader().getConversations().get(0).unread);

        // The prize row is found by its action text rather than by its title.
        click(list, "查看奖品");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyGiftFragmentActivity.class.getName(), open.getComponent().getClassName());
        // Seller ids are compared rather than whole objects, which checks that the signed-in user
        // is forwarded as a serializable extra.
        assertEquals(user.getSeller_id(), ((UserEntity) open.getSerializableExtra("UserEntity")).getSeller_id());
    }

    /** The school's messages are the academy's articles, newest first; one opens its page. */
    @Test
    public void theSchoolMessagesOpenTheirArticles() throws Exception {
        newDevice();
        Activity host = host();
        host.startActivity(new Intent(host, SchoolMessageListActivity.class).putExtra("UserEntity", UserUtils.getUser())
                .putExtra("title", "营销学院").putExtra("type", 1));
        SchoolMessageListActivity school = startNext(SchoolMessageListActivity.class);
        View list = school.findViewById(android.R.id.list);
        // The wait is on the older article, so the list has finished loading before the order is
        // checked.
        waitUntil(() -> texts(list).contains("X1 手机卖点速记"));
        // The first three texts are the newer article's title, its read-more label, and then the
        // older article's title, which shows newest first.
        assertEquals(Arrays.asList("春季赏金任务上线", "阅读全文", "X1 手机卖点速记"), texts(list).subList(0, 3));
        click(list, "X1 手机卖点速记");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // The article's page address reaches WebViewActivity as the url extra.
        assertEquals("https://www.shop.example/article/201.html", open.getStringExtra("url"));
    }
}

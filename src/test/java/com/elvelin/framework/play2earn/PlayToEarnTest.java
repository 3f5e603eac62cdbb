/*
 * Robolectric tests that drive the play-to-earn page, a seller's profile and its likes page
 * against the backend's store. Before each screen starts, the tests seed sellers, red packets,
 * likes or a game picture into the store. threeSellers signs a seller in and adds two sellers he
 * invited, with takings just below his, so he ranks first. page() starts the main screen and waits
 * for its rank text and first ranking row. Every activity started through start is torn down after
 * the test, and every read or write of the store is made while holding its lock.
 */
package com.elvelin.framework.play2earn;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.myself.activity.MyFriendsActivity;
import com.elvelin.framework.play2earn.flavour.PlayToEarnFavourDetailActivity;
import com.elvelin.framework.play2earn.info.PlayToEarnPersonInfoActivity;
import com.elvelin.framework.play2earn.info.StrategyDialogFragment;
import com.elvelin.framework.play2earn.main.PlayToEarnActivity;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Play-to-earn (started by its intent: no screen of the tree opens it): the page, a profile, likes. */
@RunWith(RobolectricTestRunner.class)
public class PlayToEarnTest {
    /**
     * Controllers of the activities started by start, kept so that destroyScreens can finish each
     * one after the test, even one whose assertions failed.
     */
    private final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> screen : screens) {
            // Pause, stop and destroy come in lifecycle order, so each activity is taken down as
            // the system would take it down.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Builds the activity with the given intent (null for the main page), takes it through setup
     * to resumed, and records its controller for teardown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A seller as the backend keeps him after sign-up, with what the shake paid him (kept red packets). */
    private static String seller(String name, String invitedBy, double won) throws Exception {
        // Both nextId calls and both puts run under one lock, so the seller row and his red packet
        // are added together.
        Store store = BackendServer.store();
        synchronized (store) {
            long id = store.nextId("seller");
            // up_seller_id links the new seller to his inviter; the own profile's partner count is
            // made of these links.
            store.list("sellers").put(new JSONObject().put("seller_id", id).put("seller_name", name).put("up_seller_id", invitedBy));
            // The red packet's seller_id is stored as a string while the seller row keeps it as a
            // long; the packet is unused (is_use 0) and holds the amount won.
            store.list("red_packets").put(new JSONObject().put("Id", String.valueOf(store.nextId("red_packet"))).put("seller_id", String.valueOf(id))
                    .put("CompanyName", "摇一摇").put("name", "摇一摇").put("amount", won).put("is_use", 0));
            return String.valueOf(id);
        }
    }

    /** The signed-in seller (won most) and two sellers he invited; returns their ids. */
    private static String[] threeSellers() throws Exception {
        String me = TabTestSupport.signIn();
        // With a signed-in id of 42, lead is 100042, and the invited sellers get 100041 and
        // 100040, so the signed-in seller ranks first.
        double lead = 100000 + Long.parseLong(me); // ahead of the sellers of earlier tests
        synchronized (BackendServer.store()) {
            BackendServer.store().find("sellers", "seller_id", me).put("seller_name", "我");
            BackendServer.store().list("red_packets").put(new JSONObject().put("seller_id", me).put("CompanyName", "摇一摇").put("amount", lead));
        }
        // Order of the result: ids[0] is the signed-in seller, ids[1] is 二号 and ids[2] is 三号.
        return new String[]{me, seller("二号", me, lead - 1), seller("三号", me, lead - 2)};
    }

    private PlayToEarnActivity page() throws Exception {
        PlayToEarnActivity page = start(PlayToEarnActivity.class, null);
        TextView rank = page.findViewById(R.id.tvRank);
        // Both conditions are needed, since the rank text and the ranking rows arrive separately;
        // root1 exists only once the ranking list is built.
        waitUntil(() -> rank.getText().length() > 0 && page.findViewById(R.id.root1) != null);
        return page;
    }

    /** The page shows the seller's place, takings and the games; the rank's top three; a tap on one opens his profile. */
    @Test
    public void thePageRanksTheSellersAndOpensAProfile() throws Exception {
        String[] ids = threeSellers();
        PlayToEarnActivity page = page();
        // Rank 1 holds because lead exceeds both invited sellers' takings.
        assertEquals("排名：1", ((TextView) page.findViewById(R.id.tvRank)).getText().toString());
        String won = ((TextView) page.findViewById(R.id.tvIncoming)).getText().toString();
        // Takings show the lead with no decimals; for id 42 the text is 收益：￥100042元.
        assertEquals("收益：￥" + (100000 + Long.parseLong(ids[0])) + "元", won);
        // Three game entries are expected in the page's grid.
        assertEquals(3, ((GridLayout) page.findViewById(R.id.grdvActEntry)).getChildCount());
        assertEquals("赚钱达人榜", ((TextView) page.findViewById(R.id.tvRankTitle)).getText().toString());
        // The second place, name2, is 二号 with lead minus 1.
        assertEquals("二号", ((TextView) page.findViewById(R.id.name2)).getText().toString());
        page.findViewById(R.id.root2).performClick();
        // getNextStartedActivity consumes the intent that the tap on the second row started.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayToEarnPersonInfoActivity.class.getName(), open.getComponent().getClassName());
        // The id extra is read as an int with a default of 0, so a missing extra fails the check.
        assertEquals(Integer.parseInt(ids[1]), open.getIntExtra("id", 0));
    }

    /** A partner's profile: a tap on his likes likes him once a day; a second is refused and counts nothing. */
    @Test
    public void aPartnerIsLikedOnceADay() throws Exception {
        String[] ids = threeSellers();
        // Opens 三号's profile as the signed-in seller sees it; 伙伴信息 marks a partner's profile,
        // where his own shows 个人信息.
        Activity profile = start(PlayToEarnPersonInfoActivity.class, new Intent().putExtra("id", Integer.parseInt(ids[2])));
        View root = profile.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("三号"));
        assertTrue(texts(root).contains("伙伴信息"));
        TextView likes = profile.findViewById(R.id.tvFlavorNum);
        assertEquals("0", likes.getText().toString());
        likes.performClick();
        // The first tap raises the count from 0 to 1 once the backend has recorded the like.
        waitUntil(() -> "1".equals(likes.getText().toString()));
        likes.performClick();
        // The second tap the same day is answered only by this toast, and the count stays at 1.
        waitUntil(() -> "今天已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", likes.getText().toString());
        synchronized (BackendServer.store()) {
            // The like is stored with user_id as the liked seller and seller_id as the one who
            // liked.
            assertEquals(ids[0], BackendServer.store().find("play_likes", "user_id", ids[2]).getString("seller_id"));
        }
    }

    /** His own profile: his likes open the likes page, which lists who liked him; his partners open his friends. */
    @Test
    public void hisOwnProfileOpensHisLikesAndFriends() throws Exception {
        String[] ids = threeSellers();
        synchronized (BackendServer.store()) {
            // Seeds an unread like from 二号 to the signed-in seller, which the page shows as one
            // new like.
            BackendServer.store().list("play_likes").put(new JSONObject().put("seller_id", ids[1]).put("user_id", ids[0])
                    .put("time", "2020-01-02 10:00:00").put("read", false));
        }
        PlayToEarnActivity page = page();
        assertEquals("1", ((TextView) page.findViewById(R.id.tvNewFlavor)).getText().toString());
        page.findViewById(R.id.personInfoLayout).performClick();
        // The profile the tap on the person row started, shown here as his own profile.
        Activity profile = startNext(PlayToEarnPersonInfoActivity.class);
        View root = profile.getWindow().getDecorView();
        // 2人 counts the two sellers that threeSellers made with him as inviter.
        waitUntil(() -> texts(root).contains("亲密伙伴：2人"));
        assertTrue(texts(root).contains("个人信息"));
        profile.findViewById(R.id.tvFlavorNum).performClick();
        Activity liked = startNext(PlayToEarnFavourDetailActivity.class);
        View list = liked.getWindow().getDecorView();
        waitUntil(() -> texts(list).contains("二号"));
        assertTrue(texts(list).contains("收到的赞：1"));
        synchronized (BackendServer.store()) {
            // Opening the likes page marks the like as read in the store.
            assertTrue(BackendServer.store().find("play_likes", "user_id", ids[0]).getBoolean("read"));
        }
        profile.findViewById(R.id.myLayout).performClick();
        waitUntil(() -> {
            // peekNextStartedActivity leaves the intent queued, so the check can be repeated until
            // the friends screen's intent appears.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && MyFriendsActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /** A game of the page opens its screen; a tourist is sent to log in first. */
    @Test
    public void aGameOpensItsScreenButATouristLogsInFirst() throws Exception {
        // Called for the sign-in it performs and for sellers that fill the page.
        threeSellers();
        PlayToEarnActivity page = page();
        GridLayout games = page.findViewById(R.id.grdvActEntry);
        games.getChildAt(0).performClick();
        assertEquals(MyShakeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After sign-out, the same grid sends the tap to the WeChat login entry instead of the
        // game.
        StartTestSupport.signOut();
        games.getChildAt(1).performClick();
        assertEquals(WXEntryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A game of a profile that has a strategy picture shows it first; a tap on the picture opens
     * the game and closes it.
     */
    @Test
    public void aGameWithAStrategyPictureShowsItFirst() throws Exception {
        String[] ids = threeSellers();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A blank 60×30 PNG, encoded in memory, for the backend to serve as the strategy picture.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        JSONObject game;
        synchronized (BackendServer.store()) {
            BackendServer.store().list("files").put(new JSONObject().put("path", "/upload/play/shake.png")
                    .put("data", java.util.Base64.getEncoder().encodeToString(png.toByteArray())));
            // This edits the seed's first game in place and outlives the test, which is why the
            // finally block clears title_img.
            game = BackendServer.store().seed.getJSONObject("play_to_earn").getJSONArray("games").getJSONObject(0);
            game.put("title_img", System.getProperty("backend.url") + "/upload/play/shake.png");
        }
        try {
            PlayToEarnPersonInfoActivity profile = start(PlayToEarnPersonInfoActivity.class, new Intent().putExtra("id", Integer.parseInt(ids[1])));
            android.widget.GridView games = profile.findViewById(R.id.grdvActEntries);
            // Waits until the profile's grid adapter holds all three games.
            waitUntil(() -> games.getAdapter().getCount() == 3);
            games.performItemClick(games.getChildAt(0), 0, 0);
            // A one-element array, so the lambda below can set it.
            androidx.fragment.app.DialogFragment[] strategy = new androidx.fragment.app.DialogFragment[1];
            waitUntil(() -> {
                // The dialog is looked up by its simple class name in the child fragment manager
                // of each top-level fragment.
                for (androidx.fragment.app.Fragment page : profile.getSupportFragmentManager().getFragments()) {
                    androidx.fragment.app.Fragment shown = page.getChildFragmentManager().findFragmentByTag(StrategyDialogFragment.class.getSimpleName());
                    // Keeps an earlier find when a later fragment has no dialog.
                    strategy[0] = shown instanceof StrategyDialogFragment ? (StrategyDialogFragment) shown : strategy[0];
                }
                return strategy[0] != null && strategy[0].getDialog() != null && strategy[0].getDialog().isShowing();
            });
            // Tapping the picture starts the shake screen and dismisses the dialog, which leaves
            // getDialog null.
            strategy[0].getDialog().findViewById(R.id.ivTitle).performClick();
            assertEquals(MyShakeActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            waitUntil(() -> strategy[0].getDialog() == null);
        } finally {
            synchronized (BackendServer.store()) {
                // Clears the picture, so later tests see the first game without a strategy
                // picture.
                game.put("title_img", "");
            }
        }
    }
}

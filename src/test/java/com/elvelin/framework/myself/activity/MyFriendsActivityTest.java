/*
 * Checks MyFriendsActivity's list of invited sellers and the step into MyFriendsItemActivity.
 * invitedBy writes seller rows straight into BackendServer's store, with up_seller_id pointing at
 * the inviter. The test builds a two-level tree from them: the signed-in seller invited 李一 and 李二,
 * and 李一 invited 李三. withUser is shared with MySelfDetailActivityTest for starting screens with
 * the signed-in user attached.
 */
package com.elvelin.framework.myself.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {

    /** Registers a seller invited by another (up_seller_id, as the registration sends it). */
    static String invitedBy(String inviter, String name) throws Exception {
        // Ids come from store.nextId("seller") and the mobile is "139" plus the id padded to 8
        // digits; for example, id 42 gives 13900000042.
        Store store = BackendServer.store();
        synchronized (store) {
            long id = store.nextId("seller");
            store.list("sellers").put(new JSONObject().put("seller_id", id).put("seller_name", name)
                    .put("mobile", "139" + String.format("%08d", id)).put("up_seller_id", inviter)
                    .put("reg_time", 1767571200000L));
            // Returns the id as a String, the form that up_seller_id and the frienditmid extra
            // carry.
            return String.valueOf(id);
        }
    }

    static Intent withUser(Class<?> screen) {
        // Names the component explicitly by package and class. The UserEntity extra is whatever
        // UserUtils.getUser() holds at call time, so it is called after signIn.
        return new Intent().setClassName("com.selberix.asdsellerapk", screen.getName()).putExtra("UserEntity", UserUtils.getUser());
    }

    /**
     * My friends lists the sellers he invited with the two levels' counts; a friend who invited
     * others opens his own friends, one who invited none only says so.
     */
    @Test
    public void listsInvitedSellersAndOpensAFriendsFriends() throws Exception {
        String seller = signIn();
        String first = invitedBy(seller, "李一");
        invitedBy(seller, "李二");
        invitedBy(first, "李三");
        ActivityController<MyFriendsActivity> controller =
                Robolectric.buildActivity(MyFriendsActivity.class, withUser(MyFriendsActivity.class)).setup();
        MyFriendsActivity friends = controller.get();
        ListView list = friends.findViewById(R.id.myfriend_listView);
        // Waits until the adapter holds the seller's two direct invitees.
        assertTrue(waitFor(() -> friends.adapter.getList().size() == 2));
        // downaccount counts the two sellers he invited directly, and downaccound2 counts the one
        // (李三) invited by them.
        assertEquals("2人", ((TextView) friends.findViewById(R.id.downaccount)).getText().toString());
        assertEquals("1人", ((TextView) friends.findViewById(R.id.downaccound2)).getText().toString());

        // 李二 invited nobody, so tapping him shows a toast and must start no activity.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(list, "李二"));
        assertEquals("李二还没有小伙伴哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(friends).getNextStartedActivity());

        // 李一 has an invitee, so his row opens MyFriendsItemActivity with his id as frienditmid.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(list, "李一"));
        Intent next = nextStarted(friends);
        assertEquals(MyFriendsItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getStringExtra("frienditmid"));
        ActivityController<MyFriendsItemActivity> item = Robolectric.buildActivity(MyFriendsItemActivity.class, next).setup();
        ListView theirs = item.get().findViewById(R.id.myfriend_listView);
        assertTrue(waitFor(() -> theirs.getAdapter().getCount() == 2));
        // 李一's own list must start with 李三, the one seller whose up_seller_id is 李一's id.
        assertEquals("李三", ((com.elvelin.framework.myself.activity.entiy.MyFriendsEntity) theirs.getAdapter().getItem(0)).getSeller_name());
        item.destroy();
        controller.destroy();
    }
}

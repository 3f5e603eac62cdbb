/*
 * Runs the moments list for a signed-in seller against moments placed in the BackendServer store
 * through MomentsTestSupport. One test likes and comments on a friend's moment through the popup
 * on its comment button, and checks both the list and the stored moment. The other deletes two of
 * the seller's own moments through each one's delete mark and confirm dialog. kept reads a moment
 * back by its Id under the store lock.
 */
package com.elvelin.framework.moments;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MomentsListActivityTest {

    /** Everyone's moments; a like and a comment given through the item's popup are kept and shown. */
    @Test
    public void likesAndCommentsAMomentOfTheList() throws Exception {
        // The signed-in seller's id is kept to compare with the stored comment's UserId.
        String me = signIn();
        String friend = MomentsTestSupport.seller("老王");
        long moment = MomentsTestSupport.putMoment(friend, "新品到了");
        Activity host = host();
        host.startActivity(new Intent(host, MomentsListActivity.class));
        MomentsListActivity activity = startNext(MomentsListActivity.class);
        RecyclerView list = activity.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("新品到了"));
        assertTrue(texts(list).contains("老王"));

        // Child 1 is taken as the friend's moment row, and the waits below read its views.
        View item = list.getChildAt(1);
        item.findViewById(R.id.comment).performClick();
        // The popup opened by the comment button is taken from the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.llyt_like).performClick();
        // The like shows as the seller's mobile in the row's favour list.
        waitUntil(() -> texts(item.findViewById(R.id.lv_favor)).contains(mobile(me)));
        // The stored moment must hold exactly one like.
        assertEquals(1, kept(moment).getJSONArray("like").length());

        item.findViewById(R.id.comment).performClick();
        // The popup captured after the first click is used again to start writing a comment.
        popup.getContentView().findViewById(R.id.llyt_moment).performClick();
        ((EditText) activity.findViewById(R.id.write_comment_input)).setText("几点开门?");
        // The send button is found by its string resource text anywhere on the screen.
        click(activity.getWindow().getDecorView(), activity.getString(R.string.moments_send));
        // A comment line reads as the writer's mobile, the colon resource and then the comment
        // text.
        waitUntil(() -> texts(item.findViewById(R.id.lv_comment)).contains(mobile(me) + activity.getString(R.string.moments_list_item_colon) + "几点开门?"));
        // The first stored comment must carry the signed-in seller's id.
        assertEquals(me, kept(moment).getJSONArray("comment").getJSONObject(0).optString("UserId"));
    }

    /** His two moments deleted one after the other both leave the list. */
    @Test
    public void deletesTwoOfHisMoments() throws Exception {
        String me = signIn();
        MomentsTestSupport.putMoment(me, "新品到了");
        MomentsTestSupport.putMoment(me, "周末促销");
        Activity host = host();
        host.startActivity(new Intent(host, MomentsListActivity.class));
        MomentsListActivity activity = startNext(MomentsListActivity.class);
        RecyclerView list = activity.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("新品到了"));

        // Each delete waits until its moment has left the list, so the second one starts from a
        // settled list.
        delete(list, "周末促销");
        delete(list, "新品到了");
    }

    /** Taps the delete mark of the moment with this text, confirms, and waits for it to leave the list. */
    private static void delete(RecyclerView list, String content) throws Exception {
        View item = withText(list, content);
        // Climbs from the matched text view to the row that is the list's direct child, where the
        // delete mark is.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        GoodsTestSupport.tap(item.findViewById(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !texts(list).contains(content));
    }

    private static JSONObject kept(long moment) throws Exception {
        synchronized (BackendServer.store()) {
            return BackendServer.store().find("moments", "Id", String.valueOf(moment));
        }
    }
}

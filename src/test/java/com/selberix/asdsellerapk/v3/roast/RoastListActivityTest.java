/*
 * Drives the roast list against the backend store. roast appends entries straight into the store's
 * roasts list, and the activity loads them into its adapter a page at a time. The tests follow the
 * loading and noMoreData flags the activity exposes. One test scrolls to pull the next page and
 * then opens a reply's detail screen from the intent the list started. The other checks the empty
 * view for a seller with no roast.
 */
package com.selberix.asdsellerapk.v3.roast;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.v3.roast.detail.ReplyDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The seller's roasts with their replies (opened from the home menu) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoastListActivityTest {

    private ActivityController<RoastListActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Each roast takes its id from the store's roast counter. Its content is built from the title,
     * the replies are stored as given under roastreply, and the title goes under the key titile,
     * spelled as the data class reads it.
     */
    private static void roast(String seller, String title, JSONArray replies) throws Exception {
        BackendServer.store().list("roasts").put(new JSONObject().put("id", BackendServer.store().nextId("roast"))
                .put("sellerid", seller).put("titile", title).put("content", title + "的内容").put("img", new JSONArray())
                .put("createtime", "2026-01-05 10:00").put("roastreply", replies));
    }

    /** The roasts page by page; a reply tapped shows who replied, the reply, its time and its pictures, and closes. */
    @Test
    public void showsTheRoastsWithTheirRepliesPageByPage() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        roast(seller, "第一条", new JSONArray().put(new JSONObject().put("user_name", "客服").put("content", "已处理")
                .put("createtime", "2026-01-06 09:00").put("img", new JSONArray().put("https://img.seller.example/roast/1.jpg"))));
        // Eleven more roasts bring the total to 12, which is two more than the ten rows the first
        // page holds.
        for (int i = 2; i <= 12; i++) {
            roast(seller, "第" + i + "条", new JSONArray());
        }

        controller = Robolectric.buildActivity(RoastListActivity.class).setup();
        RoastListActivity activity = controller.get();
        assertTrue(waitFor(() -> activity.adapter.items.size() == 10 && !activity.loading));
        // The newest roast comes first: 第12条, seeded last, heads the list.
        assertEquals("第12条", ((RoastListRes.Data) activity.adapter.items.get(0)).titile);

        RecyclerView list = activity.binding.recyclerView;
        // Swiping needs laid-out rows, so this waits until the list has settled and shows at least
        // one child.
        waitUntil(() -> !list.isLayoutRequested() && list.getChildCount() > 0);
        // Scrolling to 第3条 reaches the end of the first page, which makes the screen fetch the
        // second page with the last two roasts.
        SelberixTestSupport.swipeTo(list, "第3条");
        // 12 items and noMoreData together show that the second page was the last one.
        assertTrue(waitFor(() -> activity.adapter.items.size() == 12 && activity.noMoreData && !activity.loading));
        // Position 11 holds the oldest roast, 第一条, the one seeded with a reply.
        assertEquals("第一条", ((RoastListRes.Data) activity.adapter.items.get(11)).titile);

        // the reply where the roast's row shows it, under 第一条
        View reply = SelberixTestSupport.swipeTo(list, "已处理");
        // The swipe returns the reply's content view inside the roast row, and tapping it starts
        // the reply detail screen.
        assertEquals(R.id.content, reply.getId());
        GoodsTestSupport.tap(reply);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is built from the very intent the list started, so it shows the reply that
        // the tap chose.
        ActivityController<ReplyDetailActivity> replyDetail = Robolectric.buildActivity(ReplyDetailActivity.class, detail).setup();
        ReplyDetailActivity shown = replyDetail.get();
        // The name line is the formatted roast_list_item_name string, not the raw user name.
        assertEquals(shown.getString(R.string.roast_list_item_name, "客服"), ((TextView) shown.findViewById(R.id.name)).getText().toString());
        assertEquals("已处理", ((TextView) shown.findViewById(R.id.content)).getText().toString());
        assertEquals("2026-01-06 09:00", ((TextView) shown.findViewById(R.id.time)).getText().toString());
        // One picture URL in the reply gives one image row.
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.image_recyclerView)).getAdapter().getItemCount());
        shown.findViewById(R.id.close).performClick();
        assertTrue(shown.isFinishing());
        // replyDetail is destroyed by hand, since finish only handles controller.
        replyDetail.destroy();
    }

    @Test
    public void noRoastShowsTheEmptyView() throws Exception {
        SelberixTestSupport.signedIn();
        controller = Robolectric.buildActivity(RoastListActivity.class).setup();
        RoastListActivity activity = controller.get();
        // With nothing stored, loading ends with the empty layout shown and noMoreData already
        // set.
        assertTrue(waitFor(() -> !activity.loading && activity.binding.emptyLayout.getVisibility() == View.VISIBLE));
        assertTrue(activity.noMoreData);
    }
}

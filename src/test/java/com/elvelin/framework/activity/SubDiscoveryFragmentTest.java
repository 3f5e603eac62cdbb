/*
 * Tests of the discovery page, hosted on a bare screen with its menu marked visible as a pager
 * does for its current page. shown() waits for the page's list and the header's goods to load. The
 * tests then check the notice, the header's texts, where its pictures lead, and the like button. A
 * like is checked both on screen and in the backend store, and a like seeded in the store
 * beforehand must show on load. Reads and writes of the store hold its lock.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.web.SubWebViewActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The discovery page (no screen of the tree shows it: the test hosts it, as a pager would show it). */
@RunWith(RobolectricTestRunner.class)
public class SubDiscoveryFragmentTest {

    /**
     * Without setMenuVisibility(true) the page is hosted but marked hidden; the wait ends only
     * when the list holds more than one entry and the fourth header picture has its tag, i.e. the
     * header goods are bound.
     */
    private static SubDiscoveryFragment shown() throws Exception {
        SubDiscoveryFragment page = TabTestSupport.host(new SubDiscoveryFragment());
        page.setMenuVisibility(true);
        View root = page.getView();
        waitUntil(() -> ((ListView) root.findViewById(android.R.id.list)).getAdapter().getCount() > 1
                && header(page).findViewById(R.id.header_img4).getTag() != null);
        return page;
    }

    /** The list's header (its detail row shares its view ids with the article rows). */
    private static View header(SubDiscoveryFragment page) throws Exception {
        // The header is read from the private field "headerView" by reflection; renaming that
        // field makes getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field field = SubDiscoveryFragment.class.getDeclaredField("headerView");
        field.setAccessible(true);
        return (View) field.get(page);
    }

    /**
     * Pops the next started activity off the application's queue; null if none was started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page shows the notice, the header goods and the articles; a good opens what its kind names; its like counts once. */
    @Test
    public void thePageShowsItsGoodsWhichOpenTheirPagesAndALikeCountsOnce() throws Exception {
        // The seller's id is kept to find his like record in the store afterwards.
        String seller = TabTestSupport.signIn();
        SubDiscoveryFragment page = shown();
        View root = page.getView();
        assertEquals("本周新品上架，分享赚赏金", ((TextView) root.findViewById(R.id.notice)).getText().toString());
        View header = header(page);
        assertEquals("新品手机限时特惠，分享即赚", ((TextView) header.findViewById(R.id.fragment_discovery_item_desc)).getText().toString());
        assertTrue(texts(root).contains("三句话留住老顾客"));
        // The first header picture opens the sub web screen with the guide link, the second the
        // task screen.
        header.findViewById(R.id.header_img1).performClick();
        Intent web = started();
        assertEquals(SubWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.shop.example/find/guide.html", web.getStringExtra("url"));
        header.findViewById(R.id.header_img2).performClick();
        assertEquals(TaskActivity.class.getName(), started().getComponent().getClassName());

        View like = header.findViewById(R.id.fragment_discovery_item_like);
        TextView likes = header.findViewById(R.id.like_times);
        // The count is read before the tap; the button turning disabled marks the answer, after
        // which the count must be one higher.
        int before = Integer.parseInt(likes.getText().toString());
        like.performClick();
        waitUntil(() -> !like.isEnabled());
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        // The like is stored for this seller with gift id "904"; the lock keeps the read from
        // overlapping the backend's own writes.
        synchronized (BackendServer.store()) {
            assertEquals("904", BackendServer.store().find("gift_likes", "seller_id", seller).getString("gift_id"));
        }
    }

    /** A liked good shows liked when the page loads; the backend refuses a second like. */
    @Test
    public void aGoodIsLikedOncePerSeller() throws Exception {
        String seller = TabTestSupport.signIn();
        // The like is seeded before the page loads, so the page must show it as already liked.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("gift_likes").put(new JSONObject().put("seller_id", seller).put("gift_id", "904"));
        }
        SubDiscoveryFragment page = shown();
        View like = header(page).findViewById(R.id.fragment_discovery_item_like);
        assertFalse(like.isEnabled());
        // The button is re-enabled by hand to force a second like request; the backend's refusal
        // shows a toast and leaves the button disabled.
        like.setEnabled(true);
        like.performClick();
        waitUntil(() -> "您已点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(like.isEnabled());
    }
}

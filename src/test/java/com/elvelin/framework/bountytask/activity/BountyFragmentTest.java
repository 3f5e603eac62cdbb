package com.elvelin.framework.bountytask.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.launch.activity.LaunchItemActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class BountyFragmentTest {

    /** The bounty list (no screen of the program shows its fragments): shown on a screen of the app, its rows laid out. */
    static ListView show(Fragment fragment) throws Exception {
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(android.R.id.content);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > 1 && list.getChildCount() > 0);
        return list;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.hottitle)).getText().toString();
    }

    private static int left(View row) {
        String left = ((TextView) row.findViewById(R.id.overplus_num)).getText().toString();
        return Integer.parseInt(left.substring(row.getContext().getString(R.string.bountytask_item_left_times).length()));
    }

    /** A finger's swipe up across half the list, held still before it lifts (no fling), as GoodsTestSupport.scrollTo swipes. */
    private static void swipe(ListView list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + list.getHeight() * 3 / 4f;
        // on a row's body: the joiners' strip keeps a gesture begun on it to itself
        Rect strip = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.bountytask_users) != null && list.getChildAt(i).findViewById(R.id.bountytask_users)
                    .getGlobalVisibleRect(strip) && strip.contains((int) x, (int) from)) {
                from = strip.top - 10;
            }
        }
        float start = (from - at[1]) / list.getHeight();
        GoodsTestSupport.swipe(list, start, start - 1 / 2f);
    }

    /** Whether the list's last row shows (a row is taller than the list on a small screen: only its title need show). */
    private static boolean atEnd(ListView list) {
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() <= list.getHeight();
    }

    /** Whether the view shows whole, once the list is swiped up as a finger does until it does. */
    static boolean scrollTo(ListView list, View view) {
        Rect shown = new Rect();
        for (int turn = 0; turn < 20 && !(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()); turn++) {
            swipe(list);
        }
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** The task's row, the list swiped up as a finger does until the row's title shows whole on the screen. */
    static View row(ListView list, String title) {
        for (int turn = 0; turn < 20; turn++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.hottitle) != null && title.equals(title(row))) {
                    return scrollTo(list, row.findViewById(R.id.hottitle)) ? row : null;
                }
            }
            if (atEnd(list)) {
                break;
            }
            swipe(list);
        }
        throw new AssertionError("no row " + title);
    }

    /** What is left of each task, in the list's order, read from the rows as the list is swiped to its end. */
    private static List<Integer> lefts(ListView list) {
        Map<Integer, Integer> lefts = new TreeMap<>();
        for (int turn = 0; turn < 20; turn++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.overplus_num) != null) {
                    lefts.put(list.getFirstVisiblePosition() + i, left(list.getChildAt(i)));
                }
            }
            if (atEnd(list)) {
                break;
            }
            swipe(list);
        }
        return new ArrayList<>(lefts.values());
    }

    /**
     * The tasks with the most left first, each with who joined it (their logos, the latest first) and
     * what is left after the reports the backend holds (other tests report on task 305 too); a task
     * opens its detail.
     */
    @Test
    public void listsTheTasksAndOpensOne() throws Exception {
        String me = signIn();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        int reports = 1;
        synchronized (BackendServer.store()) {
            for (int i = 0; i < BackendServer.store().list("task_joins").length(); i++) {
                reports += BackendServer.store().list("task_joins").getJSONObject(i).optInt("t_id") == 305 ? 1 : 0;
            }
            BackendServer.store().list("task_joins").put(new JSONObject().put("id", 9001).put("seller_id", me).put("t_id", 305));
            BackendServer.store().list("files").put(new JSONObject().put("path", "/upload/head/" + me + ".png")
                    .put("data", java.util.Base64.getEncoder().encodeToString(png.toByteArray())));
            BackendServer.store().find("sellers", "seller_id", me).put("head_imgurl", System.getProperty("backend.url") + "/upload/head/" + me + ".png");
        }
        ListView list = show(new BountyFragment());
        assertEquals("邀请好友注册", title(list.getChildAt(0)));
        List<Integer> lefts = lefts(list);
        assertEquals(7, lefts.size());
        for (int row = 1; row < lefts.size(); row++) {
            assertTrue(lefts.get(row) <= lefts.get(row - 1));
        }
        // opened again at its top, the task found as the seller swipes to it
        list = show(new BountyFragment());
        View row = row(list, "星辰X1快速提报");
        assertEquals(92 - reports, left(row));
        RecyclerView joiners = row.findViewById(R.id.bountytask_users);
        assertEquals(reports, joiners.getAdapter().getItemCount());
        waitUntil(() -> ((ImageView) joiners.getChildAt(0)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertEquals("30.00", ((TextView) row.findViewById(R.id.hot_bountytask)).getText().toString());

        GoodsTestSupport.tap(row.findViewById(R.id.bountytask));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("305", next.getStringExtra("id"));
    }

    /** The badge: a promotion (activity_type 2 or 4, then 3) before a repeatable task's count; none else. */
    @Test
    public void badgesThePromotionsFirst() throws Exception {
        signIn();
        ListView list = show(new NewFragment());
        assertEquals("门店陈列覆盖", title(list.getChildAt(0)));
        TextView display = list.getChildAt(0).findViewById(R.id.bountytask_style);
        assertEquals(list.getContext().getString(R.string.bountytask_new_cuxy3), display.getText().toString());
        TextView repeatablePromotion = row(list, "新品试用反馈").findViewById(R.id.bountytask_style);
        assertEquals(list.getContext().getString(R.string.bountytask_new_cuxy2), repeatablePromotion.getText().toString());
        TextView plain = row(list, "门店拍照打卡").findViewById(R.id.bountytask_style);
        assertEquals(View.INVISIBLE, plain.getVisibility());
    }
}

package com.elvelin.framework.bountytask.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BountyFragmentTest {

    /** The bounty list (no screen of the program shows its fragments): shown on a screen of the app. */
    private static ListView show(Fragment fragment) throws Exception {
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(android.R.id.content);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > 1);
        list.layout(0, 0, 720, 8000);
        return list;
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.hottitle)).getText().toString();
    }

    private static int left(ListView list, int row) {
        String left = ((TextView) list.getChildAt(row).findViewById(R.id.overplus_num)).getText().toString();
        return Integer.parseInt(left.substring(list.getContext().getString(R.string.bountytask_item_left_times).length()));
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
        assertEquals("邀请好友注册", title(list, 0));
        int at = 1;
        for (int row = 1; row < list.getChildCount() && list.getChildAt(row).findViewById(R.id.overplus_num) != null; row++) {
            assertTrue(left(list, row) <= left(list, row - 1));
            at = "星辰X1快速提报".equals(title(list, row)) ? row : at;
        }
        View row = list.getChildAt(at);
        assertEquals("星辰X1快速提报", title(list, at));
        assertEquals(92 - reports, left(list, at));
        RecyclerView joiners = row.findViewById(R.id.bountytask_users);
        assertEquals(reports, joiners.getAdapter().getItemCount());
        waitUntil(() -> ((ImageView) joiners.getChildAt(0)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertEquals("30.00", ((TextView) row.findViewById(R.id.hot_bountytask)).getText().toString());

        row.findViewById(R.id.bountytask).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("305", next.getStringExtra("id"));
    }

    /** The badge: a promotion (activity_type 2 or 4, then 3) before a repeatable task's count; none else. */
    @Test
    public void badgesThePromotionsFirst() throws Exception {
        signIn();
        ListView list = show(new NewFragment());
        assertEquals("门店陈列覆盖", title(list, 0));
        TextView display = list.getChildAt(0).findViewById(R.id.bountytask_style);
        TextView repeatablePromotion = list.getChildAt(4).findViewById(R.id.bountytask_style);
        TextView plain = list.getChildAt(5).findViewById(R.id.bountytask_style);
        assertEquals(list.getContext().getString(R.string.bountytask_new_cuxy3), display.getText().toString());
        assertEquals(list.getContext().getString(R.string.bountytask_new_cuxy2), repeatablePromotion.getText().toString());
        assertEquals(View.INVISIBLE, plain.getVisibility());
    }
}

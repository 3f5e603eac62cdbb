/*
 * Signs a seller in, opens the task screen, waits for its header button to offer taking the task,
 * and swipes its step list down to the 开单 step and back up to the button. After the tap it checks
 * that the button reads as under way, that the header shows the reward formatted with 120, and
 * that the BackendServer's store holds a large_entries_launched row for this seller.
 */
package com.elvelin.framework.task;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    /** The seller's task lists its steps and can be taken; once taken it is under way with its reward. */
    @Test
    public void takesTheTask() throws Exception {
        String me = signIn();
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class).setup();
        TaskActivity task = controller.get();
        TextView take = task.findViewById(R.id.activity_list_task_header_btn);
        waitUntil(() -> task.getString(R.string.task_item_get).contentEquals(take.getText()));
        ListView steps = task.findViewById(android.R.id.list);
        // the steps below the header, swiped up to as a finger does
        waitUntil(() -> {
            // Each poll scrolls to the list's current last child, so rows that load later come
            // into view, until 开单 is among the texts.
            GoodsTestSupport.scrollTo(steps.getChildAt(steps.getChildCount() - 1));
            return texts(steps).contains("开单");
        });

        // swiped back down to the header's button, which is tapped
        for (int i = 0; i < 20 && !take.isShown(); i++) {
            // Dragging from one quarter to three quarters moves content down toward the header; at
            // most 20 swipes.
            GoodsTestSupport.swipe(steps, 1 / 4f, 3 / 4f);
        }
        GoodsTestSupport.tap(take);
        waitUntil(() -> task.getString(R.string.task_item_ing).contentEquals(take.getText()));
        TextView reward = task.findViewById(R.id.activity_list_task_header_text2);
        // The reward line is the under-way description resource formatted with "120".
        assertEquals(String.format(task.getString(R.string.task_item_ing_desc2), "120"), reward.getText().toString());
        synchronized (BackendServer.store()) {
            // find returns the seller's row in large_entries_launched; a non-null row means the
            // take was recorded.
            assertNotNull(BackendServer.store().find("large_entries_launched", "seller_id", me));
        }
        // Ends the activity's lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}

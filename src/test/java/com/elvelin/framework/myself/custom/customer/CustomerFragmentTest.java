/*
 * Signs in the customer fixture's seller and hosts the "my" fragment in a bare SuperActivity. It
 * clicks that fragment's customers row and builds CustomerActivity from the started intent. The
 * test waits for the three seeded customers, then checks the count and both orderings, since the
 * second header's click re-sorts the list. It opens a customer's detail from the first row and
 * finally closes the screen with the fragment's close button.
 */
package com.elvelin.framework.myself.custom.customer;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.activity.MyFragment;
import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.customer.detail.CustomerDetailActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 我的客户, opened from the "my" page: the seller's customers by latest or by most browsing. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFragmentTest {

    /**
     * The seller's customers (the seed's of seller 9002) newest browsing first with their count; the second
     * header lists them by how much they browsed; a row opens the customer, 返回 closes the screen.
     */
    @Test
    public void listsTheCustomersInBothOrders() throws Exception {
        CustomerTestSupport.signIn();
        SuperActivity host = Robolectric.buildActivity(SuperActivity.class).setup().get();
        // The bare host has no content of its own, so a frame carrying android.R.id.content is set
        // as its view to give the fragment a container.
        android.widget.FrameLayout frame = new android.widget.FrameLayout(host);
        frame.setId(android.R.id.content);
        host.setContentView(frame);
        MyFragment my = new MyFragment();
        // commitNow creates the fragment's view at once, so its row can be clicked on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        my.getView().findViewById(R.id.llyt_customers).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        CustomerActivity screen = Robolectric.buildActivity(CustomerActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(android.R.id.list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        // Idling lets the rows be bound and the count view updated before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ((TextView) screen.findViewById(R.id.customer_num)).getText().toString());
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("小雨/王雨", "Amy/李敏", "老张")));
        // In the latest-browsing order the second child shows Amy/李敏.
        assertTrue(texts(list.getChildAt(1)).contains("Amy/李敏"));

        screen.findViewById(R.id.llyt_customer_num2).performClick();
        // After switching to the browsing-count order, position 1 shows 老张 instead; polled because
        // the list reloads.
        assertTrue(waitFor(() -> texts(list.getChildAt(1)).contains("老张")));
        assertTrue(screen.findViewById(R.id.customer_num2_tv).isSelected());

        list.getChildAt(0).findViewById(R.id.view_list_main_content).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row in this order is customer C1001, passed on as the "customerId" extra.
        assertEquals("C1001", detail.getStringExtra("customerId"));
        shadowOf(Looper.getMainLooper()).idle();
        // The close button lives in the screen's first fragment, not in the activity's own layout.
        screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }
}

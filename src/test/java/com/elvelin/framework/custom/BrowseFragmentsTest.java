/*
 * Hosts three customer pages in a bare AppCompatActivity: BrowseOverviewFragment,
 * BrowseRecordFragment and BrowseStatisticsFragment. Each is built by its newInstance with a new
 * CustomerViewModel, and the tests check what the page loads and what its clicks start. The
 * rebuilt helper saves state, destroys the activity and clears the page's static view-model field
 * by reflection. It then builds a new activity from that state, so the page has to come back
 * without newInstance.
 */
package com.elvelin.framework.custom;

import static com.elvelin.framework.customer.CustomerTestSupport.await;
import static com.elvelin.framework.customer.CustomerTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.custom.adapter.OverviewAdapter;
import com.elvelin.framework.custom.viewmodel.CustomerViewModel;
import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.customer.detail.CustomerDetailActivity;
import com.selberix.asdsellerapk.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The customer pages (overview, browse records, browse statistics) share one CustomerViewModel;
 * no screen of the source tree hosts them, so each runs in a plain activity as its newInstance
 * hands it the view model.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseFragmentsTest {

    /**
     * Signs in before each test so the pages load the seeded seller's data.
     */
    @Before
    public void signIn() throws Exception {
        CustomerTestSupport.signIn();
    }

    /**
     * commitNow attaches the page synchronously, so its views can be found on the activity right
     * after.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Most browsing first, then newest first by the filter; a customer opens its detail. */
    @Test
    public void theOverviewListsTheCustomersAndItsFilterReordersThem() {
        AppCompatActivity activity = host(BrowseOverviewFragment.newInstance(new CustomerViewModel()));
        RecyclerView list = activity.findViewById(android.R.id.list);
        OverviewAdapter adapter = (OverviewAdapter) list.getAdapter();
        // Both three items and a drawn child are awaited, since the rows below are read from child
        // views.
        await(() -> adapter.getItemCount() == 3 && list.getChildCount() > 0);
        assertEquals(activity.getString(R.string.customer_overview_count, "3"), ((TextView) activity.findViewById(R.id.customer_count)).getText().toString());
        // Under the default order C1002 is second; after the filter switch C1003 takes that place.
        assertEquals("C1002", adapter.getItems().get(1).customerid);
        assertTrue(shows(list.getChildAt(0), "小雨/王雨"));
        assertTrue(shows(list.getChildAt(0), activity.getString(R.string.customer_overview_item_num, "3")));

        // The filter switches the order to newest first, and its label changes to the filter_new
        // text.
        activity.findViewById(R.id.filter_layout).performClick();
        await(() -> adapter.getItemCount() == 3 && "C1003".equals(adapter.getItems().get(1).customerid));
        assertEquals(activity.getString(R.string.customer_overview_filter_new), ((TextView) activity.findViewById(R.id.filter_txt)).getText().toString());
        // Rows are drawn again after the reorder, so a child is awaited before the first row is
        // clicked.
        await(() -> list.getChildCount() > 0);
        // Under newest first the first row is C1001, which is the customerId the started
        // CustomerDetailActivity must carry.
        list.getChildAt(0).findViewById(R.id.flyt_content).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1001", detail.getStringExtra("customerId"));
    }

    @Test
    public void theRecordsListWhatWasBrowsedNewestFirst() {
        AppCompatActivity activity = host(BrowseRecordFragment.newInstance(new CustomerViewModel()));
        RecyclerView list = activity.findViewById(android.R.id.list);
        // Eight records are awaited, the seed's browse records for this seller.
        await(() -> list.getAdapter().getItemCount() == 8);
        assertTrue(shows(list, "查看了商品 智能手机 X1"));
    }

    /** The last seven days' totals; a total opens the customers behind it. */
    @Test
    public void theStatisticsCountTheWeekAndOpenTheCustomersBehindATotal() {
        AppCompatActivity activity = host(BrowseStatisticsFragment.newInstance(new CustomerViewModel()));
        // The shop total is awaited; the card and upvote totals are then read without a further
        // wait.
        await(() -> "4".equals(((TextView) activity.findViewById(R.id.shop_browse)).getText().toString()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.card_browse)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.upvote)).getText().toString());

        // The shop total opens ProductDetailActivity with type "shop" and the section name 店铺浏览 as
        // extras.
        activity.findViewById(R.id.shop_browse_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("shop", detail.getStringExtra("type"));
        assertEquals("店铺浏览", detail.getStringExtra("name"));
    }

    /** The page comes back when the system builds it anew, without newInstance, as after the process was killed. */
    @Test
    public void theOverviewComesBackAfterTheSystemRebuildsIt() throws Exception {
        // The overview and records pages keep their view model in a static field named
        // customerViewModel; the statistics page names it viewModel.
        AppCompatActivity activity = rebuilt(BrowseOverviewFragment.newInstance(new CustomerViewModel()), "customerViewModel");
        RecyclerView list = activity.findViewById(android.R.id.list);
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theRecordsComeBackAfterTheSystemRebuildsThem() throws Exception {
        AppCompatActivity activity = rebuilt(BrowseRecordFragment.newInstance(new CustomerViewModel()), "customerViewModel");
        RecyclerView list = activity.findViewById(android.R.id.list);
        await(() -> list.getAdapter().getItemCount() == 8);
    }

    @Test
    public void theStatisticsComeBackAfterTheSystemRebuildsThem() throws Exception {
        AppCompatActivity activity = rebuilt(BrowseStatisticsFragment.newInstance(new CustomerViewModel()), "viewModel");
        await(() -> "4".equals(((TextView) activity.findViewById(R.id.shop_browse)).getText().toString()));
    }

    /** Hosts the page, then builds its activity anew from the saved state with the static view model gone, as after the process was killed. */
    private static AppCompatActivity rebuilt(Fragment fragment, String viewModelField) throws Exception {
        // The page is added to an activity whose controller is kept, so its lifecycle can be
        // driven through save and destroy below.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Bundle state = new Bundle();
        // saveInstanceState runs after stop and before destroy, as the system does, so the bundle
        // holds the fragment manager's state.
        controller.pause().stop().saveInstanceState(state).destroy();
        // field.set with a null target works only because the field is static; clearing it leaves
        // the rebuilt page without the view model newInstance stored.
        Field field = fragment.getClass().getDeclaredField(viewModelField);
        field.setAccessible(true);
        field.set(null, null);
        // setup(state) restores the fragment manager from the bundle, so the page is created anew
        // by the system and not by newInstance.
        return Robolectric.buildActivity(AppCompatActivity.class).setup(state).get();
    }
}

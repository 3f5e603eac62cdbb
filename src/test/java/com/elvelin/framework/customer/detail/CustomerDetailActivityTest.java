/*
 * Robolectric tests of the customer detail screen, run against the backend.Store fake. They cover
 * showing a customer; saving follow, remark and labels, checked in the store and in what
 * ShopSession hands out; the order and card tabs; returning after a label rename; and refusing an
 * unknown id. Each test signs in first and keeps the store, so it can check what the saves changed
 * there. open() launches the screen and waits until both the name and the first browse page have
 * arrived.
 */
package com.elvelin.framework.customer.detail;

import static com.elvelin.framework.customer.CustomerTestSupport.await;
import static com.elvelin.framework.customer.CustomerTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.customer.label_manage.LabelManagementActivity;
import com.elvelin.framework.customer.label_manage.LabelManagementEditionActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        store = CustomerTestSupport.signIn();
    }

    private CustomerDetailActivity open(String customerId, String name) {
        CustomerDetailActivity activity = Robolectric.buildActivity(CustomerDetailActivity.class,
                new Intent().putExtra("customerId", customerId)).setup().get();
        // Waits for both requests from load(), so each test starts with the customer and the
        // interaction rows in place.
        await(() -> shows(activity.name, name) && activity.recordAdapter.getItemCount() > 0);
        return activity;
    }

    /** Follow, remark and labels are kept by the backend and handed to the customer lists. */
    @Test
    public void showsTheCustomerAndKeepsFollowRemarkAndLabels() throws Exception {
        CustomerDetailActivity activity = open("C1001", "王雨");
        List<List<CustomerDetailData>> handed = new ArrayList<>();
        // Collects every list ShopSession hands out from now on; the last one must carry all the
        // changes made below.
        ShopSession.observeCustomerDetails(activity, handed::add);
        assertTrue(shows(activity.nick_name, "小雨"));
        assertTrue(shows(activity.phone_container, "13900001001"));
        assertTrue(shows(activity.rv, "智能手机 X1"));

        // After the backend accepts the follow, concern1 becomes visible and the follow flag is
        // set in the store.
        activity.findViewById(R.id.concern).performClick();
        await(() -> activity.concern1.getVisibility() == View.VISIBLE);
        assertTrue(store.find("customer_notes", "customerid", "C1001").getBoolean("follow"));

        activity.findViewById(R.id.set).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.remark_edit)).setText("老客户");
        ((EditText) dialog.findViewById(R.id.labels_edit)).setText("高意向，手机");
        // The labels were typed with a full-width comma, which saveRemark also splits on, so two
        // labels are saved.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shows(activity.remark, "老客户"));
        assertTrue(shows(activity.label_container, "高意向"));
        assertTrue(shows(activity.label_container, "手机"));
        JSONObject label = store.find("customer_labels", "label", "高意向");
        // The store keeps each label as its own record that lists the customers carrying it.
        assertEquals("C1001", label.getJSONArray("customerids").getString(0));

        // The last handed list starts with this customer, now followed and with the new remark.
        CustomerDetailData last = handed.get(handed.size() - 1).get(0);
        assertEquals("C1001", last.id);
        assertTrue(last.concern);
        assertEquals("老客户", last.remark);
    }

    @Test
    public void theTabsShowCardVisitsAndOrders() throws Exception {
        // Seeds one sale, which becomes the single row of the orders tab.
        CustomerTestSupport.sold("9002", "S1", "天河旗舰店", "K1", "6901234567890", 1, "88000001", "6");
        CustomerDetailActivity activity = open("C1001", "王雨");
        activity.findViewById(R.id.tab_order).performClick();
        await(() -> activity.orderAdapter.getItemCount() == 1);
        // The order tab has also put orderAdapter in place of the record adapter.
        assertTrue(activity.rv.getAdapter() == activity.orderAdapter);

        // A second customer, whose shop records and card records differ.
        CustomerDetailActivity other = open("C1002", "老张");
        assertTrue(shows(other.rv, "查看了店铺地址"));
        other.findViewById(R.id.tab_ai).performClick();
        await(() -> shows(other.rv, "分享了您的名片"));
        // After the switch, the shared record adapter holds the two card records only.
        assertEquals(2, other.recordAdapter.getItemCount());
    }

    /** A label renamed on the labels screen that "more" opens shows by its new name when the seller comes back. */
    @Test
    public void showsALabelRenamedOnTheLabelsScreenOnComingBack() throws Exception {
        ActivityController<CustomerDetailActivity> controller = Robolectric.buildActivity(CustomerDetailActivity.class,
                new Intent().putExtra("customerId", "C1001")).setup();
        CustomerDetailActivity activity = controller.get();
        await(() -> shows(activity.name, "王雨"));
        activity.findViewById(R.id.set).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.labels_edit)).setText("高意向");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shows(activity.label_container, "高意向"));

        activity.findViewById(R.id.more).performClick();
        // The detail screen is paused and stopped as if the labels screen covered it, so the
        // restart below goes through onRestart.
        controller.pause().stop();
        LabelManagementActivity labels = Robolectric.buildActivity(LabelManagementActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView labelRows = labels.findViewById(R.id.rv);
        await(() -> labelRows.getChildCount() == 1);
        labelRows.getChildAt(0).findViewById(R.id.content).performClick();
        LabelManagementEditionActivity edition = Robolectric.buildActivity(LabelManagementEditionActivity.class,
                shadowOf(labels).getNextStartedActivityForResult().intent).setup().get();
        await(() -> ((RecyclerView) edition.findViewById(R.id.rv)).getChildCount() == 1);
        ((EditText) edition.findViewById(R.id.name)).setText("复购");
        edition.findViewById(R.id.save).performClick();
        await(edition::isFinishing);

        // onRestart reloads the customer, so the label appears under its new name.
        controller.restart().resume();
        await(() -> shows(activity.label_container, "复购"));
    }

    @Test
    public void anUnknownCustomerIsRefused() {
        // An id the store doesn't have. The screen shows the backend's Message as a toast and
        // fills nothing.
        Robolectric.buildActivity(CustomerDetailActivity.class, new Intent().putExtra("customerId", "C9")).setup().get();
        await(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

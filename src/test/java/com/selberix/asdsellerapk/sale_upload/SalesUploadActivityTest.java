/*
 * Walks the serial-number sales report from task 304 through sharing to the record list. It runs
 * as one test, so each screen starts from what the previous one stored. The report screen's
 * example dialog and photo chooser are used, then a picked photo and a typed serial are submitted.
 * The resulting task_joins record and its file are checked in BackendServer's store. After a shop
 * is seeded for the seller, the started share intent opens ShareOrderActivity, and
 * TaskRecordListActivity must list the report under its share title.
 */
package com.selberix.asdsellerapk.sale_upload;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;
import com.selberix.asdsellerapk.task.record.list.TaskRecordListActivity;
import com.selberix.asdsellerapk.widget.TitleBar;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import photo.chooser.ChoosePhotoFragment;
import upload.ExamplePicDialog;
import upload.ImageItemViewHolder;

@RunWith(RobolectricTestRunner.class)
public class SalesUploadActivityTest {

    /**
     * The sales report of a serial-number task, opened from its detail: its example photo shown, a
     * photo picked from the album, the serial typed (the stand-in names its product), submitted; the photo and the report are kept on
     * the stand-in (a picked photo tapped opens the image viewer), the share page opens for the new record (its sale and the seller's store on the
     * card; sharing fetches the record's share and needs WeChat), and the record list shows it.
     */
    @Test
    public void reportWithPhotoIsKeptAndOpensShareOrder() throws Exception {
        BackendServer.start();
        String seller = com.selberix.asdsellerapk.SelberixTestSupport.signedIn();
        Intent start = SelberixTestSupport.taskAction(304L);
        ActivityController<SalesUploadActivity> controller = Robolectric.buildActivity(SalesUploadActivity.class, start).setup();
        final SalesUploadActivity activity = controller.get();
        // Position 0 is the add slot; waiting for its holder means the photo list has been laid
        // out before it is clicked.
        assertTrue(waitFor(() -> activity.getPhotoList().findViewHolderForAdapterPosition(0) != null));

        activity.findViewById(R.id.info).performClick();
        waitFor(() -> true);
        // ExamplePicDialog is tagged with its full class name, so this lookup uses getName and not
        // getSimpleName.
        DialogFragment example = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ExamplePicDialog.class.getName());
        assertEquals(activity.getString(R.string.example_pic), ((TitleBar) example.requireView().findViewById(R.id.titleBar)).titleView.getText().toString());
        // the title on one line, above the picture
        assertTrue(((TitleBar) example.requireView().findViewById(R.id.titleBar)).titleView.getLineCount() == 1
                && example.requireView().findViewById(R.id.titleBar).getBottom() <= example.requireView().findViewById(R.id.img).getTop());
        ((TitleBar) example.requireView().findViewById(R.id.titleBar)).backView.performClick();
        // After the title bar's back view is clicked, the dialog must be removed so that its tag
        // no longer resolves.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ExamplePicDialog.class.getName()) == null));

        // the add slot opens the photo chooser; "album" asks the system for images
        activity.getPhotoList().findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> true);
        // The chooser is tagged with its canonical name, and tab2 is the album choice, which must
        // fire ACTION_GET_CONTENT.
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ChoosePhotoFragment.class.getCanonicalName());
        chooser.requireView().findViewById(R.id.tab2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = SelberixTestSupport.photo("invoice");
        // The picked uri comes back as the result's data, as a content picker returns it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The two items are the add slot and the single picked photo.
        assertTrue(waitFor(() -> activity.getPhotoList().getAdapter().getItemCount() == 2));
        // The photo's position beside the add slot is not assumed, so each position is checked and
        // only an ImageItemViewHolder's image is clicked.
        for (int i = 0; i < 2; i++) {
            if (activity.getPhotoList().findViewHolderForAdapterPosition(i) instanceof ImageItemViewHolder) {
                ((ImageItemViewHolder) activity.getPhotoList().findViewHolderForAdapterPosition(i)).image.performClick();
            }
        }
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the picked photos as a serializable list under "data": one photo
        // gives one entry.
        assertEquals(1, ((java.util.List) viewer.getSerializableExtra("data")).size());

        activity.imeiInput.setText("860000000000017");
        // idleFor runs the main-looper tasks due within the next second, so work delayed after
        // typing gets to run before the notice is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // "黑色" is the notice this serial must produce, and the confirm button must then turn
        // activated before it is clicked.
        assertTrue(waitFor(() -> "黑色".equals(String.valueOf(activity.noticeText.getText()))));
        assertTrue(waitFor(activity.confirmButton::isActivated));
        activity.confirmButton.performClick();

        Intent share = nextStarted(activity);
        assertEquals(ShareOrderActivity.class.getName(), share.getComponent().getClassName());
        // The new record's id arrives as the int extra detail_id, which defaults to 0 if it is
        // absent, and the record is looked up by its string form.
        JSONObject record = BackendServer.store().find("task_joins", "id", String.valueOf(share.getIntExtra("detail_id", 0)));
        assertEquals(seller, record.getString("seller_id"));
        assertEquals("860000000000017", record.getString("submit_content"));
        // The first image's URL path must match an entry in the files list, so the photo itself
        // was stored and not only named.
        String url = record.getJSONArray("imglist").getJSONObject(0).getString("imgstr");
        assertTrue(url, BackendServer.store().find("files", "path", Uri.parse(url).getPath()) != null);
        assertTrue(activity.isFinishing());
        controller.destroy();

        // A shop with state 1 is added and linked through the seller's Shopid, which gives the
        // share card a store name to show.
        BackendServer.store().list("shops").put(new JSONObject().put("Id", "s" + seller).put("seller_id", seller)
                .put("store_name", "星辰南山店").put("address", "科技园路8号").put("state", 1));
        BackendServer.store().seller(seller).put("Shopid", "s" + seller);
        SelberixTestSupport.recordLoaded();
        // The share page is built from the very intent that the report started.
        ActivityController<ShareOrderActivity> sharing = Robolectric.buildActivity(ShareOrderActivity.class, share).setup();
        ShareOrderActivity page = sharing.get();
        assertTrue(waitFor(() -> page.detailLabel2.getText().toString().equals("星辰手机 X1 8G+128G")));
        assertTrue(waitFor(() -> page.shareName.getText().toString().equals("星辰南山店")));
        // Confirming fetches the record's share data. The title comes from that data, and the
        // toast that follows is the one shown when the sharing app is missing.
        page.confirmButton.performClick();
        assertTrue(waitFor(() -> page.viewModel.shareData != null));
        assertEquals("星辰X1销售提报", page.viewModel.shareData.share_title);
        assertTrue(waitFor(() -> ShadowToast.showedToast("未检查到微信")));
        sharing.destroy();

        // Built without an intent, the list must show the report just made as its first row.
        ActivityController<TaskRecordListActivity> records = Robolectric.buildActivity(TaskRecordListActivity.class).setup();
        RecyclerView list = records.get().recyclerView;
        // the empty view stands first until the page arrives
        assertTrue(waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.name) != null && "星辰X1销售提报".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString())));
        records.destroy();
    }
}

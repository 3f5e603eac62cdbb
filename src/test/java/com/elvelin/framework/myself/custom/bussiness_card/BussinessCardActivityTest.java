/*
 * Tests the business card screen opened from the 我的 tab. seller() seeds a seller attached to a
 * store, with a grade and saved card data; its unionID argument, empty or not, decides whether his
 * WeChat ID counts as verified. openCard clicks the tab's 我的名片 row and builds the activity from
 * the started intent. card() waits until the fragment in contentFrame has loaded its card. The
 * tests then check the shown texts, sharing with and without a verified WeChat ID, and the
 * preview.
 */
package com.elvelin.framework.myself.custom.bussiness_card;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.my.MyFragment;
import com.elvelin.framework.my.MyFragmentTest;
import com.elvelin.framework.myself.custom.CardPreviewActivity;
import com.elvelin.framework.util.StorageUtil;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import backend.BackendServer;

/** The seller's business card, opened from 我的名片 of the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class BussinessCardActivityTest {

    /** A seller in a store, with a grade and the card information he saved. */
    private static String seller(String unionId) throws Exception {
        String sellerId = MyFragmentTest.seller(1);
        synchronized (BackendServer.store()) {
            // The shop's Id is "S" plus the seller id, and the seller's Shopid below is set to the
            // same value, which links him to the store; seller 42 would get "S42" in both places.
            BackendServer.store().list("shops").put(new JSONObject().put("Id", "S" + sellerId).put("seller_id", sellerId)
                    .put("store_name", "天河店").put("telphone", "020-88888888").put("address", "天河路1号")
                    .put("Latitude", 23.13).put("Longitude", 113.32).put("state", 1));
            JSONObject seller = BackendServer.store().seller(sellerId);
            seller.put("Shopid", "S" + sellerId).put("grade", "金牌顾问").put("seller_name", "李四");
            // The unionID is "" in the first and third tests and non-empty in the second, where
            // sharing proceeds.
            BackendServer.store().list("business_cards").put(new JSONObject().put("seller_id", sellerId).put("name", "李四")
                    .put("weixin", "lisi_wx").put("describe", "用心服务").put("unionID", unionId));
        }
        return sellerId;
    }

    private static BussinessCardActivity openCard() throws Exception {
        MyFragment tab = MyFragmentTest.myTab();
        click(tab.getView(), "我的名片");
        // The tab's click starts the card activity through the application, so that
        // application-level intent is replayed.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(BussinessCardActivity.class, intent).setup().get();
    }

    private static BusinessCardFragment card(BussinessCardActivity activity) throws Exception {
        BusinessCardFragment fragment = (BusinessCardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // fragment.card is set once the card has loaded; every test waits for it before touching
        // the views.
        assertTrue(waitFor(() -> fragment.card != null));
        return fragment;
    }

    /**
     * The card shows what the seller saved with his store and grade, the store's services; sharing
     * it before his WeChat ID is verified asks him to verify it.
     */
    @Test
    public void showsTheCardAndAsksForWeChatBeforeSharing() throws Exception {
        String sellerId = seller("");
        BussinessCardActivity activity = openCard();
        BusinessCardFragment fragment = card(activity);
        List<String> shown = texts(fragment.getView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("李四", "天河店 金牌顾问",
                "139" + (10000000 + Long.parseLong(sellerId)), "lisi_wx", "用心服务", "天河店", "020-88888888", "天河路1号")));
        // The job line's text colour is checked against a fixed ARGB value.
        assertEquals(0xFFB6986E, fragment.job.getCurrentTextColor());
        // The services adapter is expected to hold two entries.
        assertEquals(2, fragment.services.getAdapter().getCount());

        fragment.share.performClick();
        // Running the main looper lets the dialog fragment's transaction commit before it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // ConfirmDialog is added under its class name as the tag.
        ConfirmDialog dialog = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        assertNotNull(dialog);
    }

    /** With his WeChat ID verified and WeChat installed, the card is drawn into the picture the mini program shares. */
    @Test
    public void sharesTheCardAsAPicture() throws Exception {
        seller("wx-union-1");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package with this name makes the package manager report WeChat as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        File picture = new File(StorageUtil.getStorageDir(), "bussiness_card.jpg");
        // The old file is removed first, so a non-empty file afterwards can only come from this
        // share.
        picture.delete();
        BusinessCardFragment fragment = card(openCard());
        fragment.share.performClick();
        // The picture is drawn and written asynchronously, so its length is polled.
        assertTrue(waitFor(() -> picture.length() > 0));
    }

    /** The preview shows the card drawn as it is shared. */
    @Test
    public void previewDrawsTheCard() throws Exception {
        seller("");
        BussinessCardActivity activity = openCard();
        card(activity).getView().findViewById(R.id.btn_preview).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardPreviewActivity.class.getName(), intent.getComponent().getClassName());
        CardPreviewActivity preview = Robolectric.buildActivity(CardPreviewActivity.class, intent).setup().get();
        ImageView picture = preview.findViewById(R.id.img);
        // The preview's image is set after drawing, so it is polled until it has a drawable.
        assertTrue(waitFor(() -> picture.getDrawable() != null));
    }
}

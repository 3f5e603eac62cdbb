/*
 * Drives the submitting steps that follow the first step. firstStep fills in UserAuthFirstActivity
 * and returns the intent its next button starts, and each test builds its screen from that intent.
 * fill completes the store form field by field: it hands the map screen's result back manually and
 * picks a region, a brand and two store photos. Submissions are checked in the backend's
 * authentications list by seller id and in the files list by upload path. A title extra on the
 * first step's intent sends it to the coupon form instead of the store form.
 */
package com.elvelin.framework.auth;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.picked;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** The submitting steps of the check (the store, or the coupon form), started by the first step as it goes on. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthSubmitActivityTest {

    private static final String CARD = "11010519491231002X";

    /** Taps the row with the text in a dialog's list, once the dialog has laid it out on the screen. */
    private static void tap(View list, String text) throws Exception {
        // A row that exists but has zero width is not laid out yet, so the test waits for both
        // presence and width before tapping.
        waitUntil(() -> withText(list, text) != null && withText(list, text).getWidth() > 0);
        GoodsTestSupport.tap(withText(list, text));
    }

    /** Picks a photo in the gallery the view opens and lets its upload finish. */
    private static void pickPhoto(Activity activity, int view, int button) throws Exception {
        // the gallery refuses a second pick within 800 ms
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(view).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(activity));
        // The given button becomes enabled once the upload ends, so the next pick or submit starts
        // only after it.
        assertTrue(waitFor(() -> activity.findViewById(button).isEnabled()));
    }

    /** The first step filled (the backend's first company, name, ID number, both ID photos), as next starts the submitting step. */
    private static Intent firstStep(Intent start) throws Exception {
        // The start intent is passed on, so its extras, such as the coupon title below, reach the
        // first step.
        ActivityController<UserAuthFirstActivity> controller = Robolectric.buildActivity(UserAuthFirstActivity.class, start).setup();
        UserAuthFirstActivity first = controller.get();
        UserAuthFirstActivityTest.chooseCompany(first);
        ((EditText) first.findViewById(R.id.name)).setText("张三");
        ((EditText) first.findViewById(R.id.cardid)).setText(CARD);
        UserAuthViewModel vm = ViewModelProviders.of(first).get(UserAuthViewModel.class);
        pickPhoto(first, R.id.photozm, R.id.next);
        pickPhoto(first, R.id.photobm, R.id.next);
        assertTrue(waitFor(() -> vm.getPhotoZm().getValue().img_url != null && vm.getPhotoBm().getValue().img_url != null
                && first.findViewById(R.id.next).isEnabled()));
        first.findViewById(R.id.next).performClick();
        // Only the started intent is kept; the first step is destroyed here, and the submitting
        // screen is built later from this intent.
        Intent next = nextStarted(first);
        controller.destroy();
        return next;
    }

    /** Picks 广东省深圳市南山区 in the region picker the view opens, a row at a time as a finger does. */
    private static void pickRegion(Activity activity, int view) throws Exception {
        // The view is tapped through GoodsTestSupport instead of performClick, then the picker's
        // rows are chosen one at a time.
        GoodsTestSupport.tap(activity.findViewById(view));
        GoodsTestSupport.pickRegion("广东省", "深圳市", "南山区");
        assertEquals("广东省深圳市南山区", ((TextView) activity.findViewById(view)).getText().toString());
    }

    /** Fills the store: its name, the region picked, the address picked on the map, brand 海岸 and both photos. */
    private static void fill(UserAuthSubmitActivity submit) throws Exception {
        ((EditText) submit.findViewById(R.id.mdname)).setText(" 星辰数码南山店 ");
        // The store name was typed with spaces around it, and the backend record later shows it
        // trimmed.
        pickRegion(submit, R.id.pca);

        // the map opens where the seller was last located and names that place; the seller writes its street
        PrefsManager.getInstance().getPrefs().edit().putString("latitude", "22.54").putString("lontitude", "113.93").commit();
        // The coordinates saved just before, under the keys as spelled, are the ones the submitted
        // record later carries.
        submit.findViewById(R.id.address_arrow).performClick();
        Intent map = shadowOf(submit).getNextStartedActivityForResult().intent;
        ActivityController<UserAuthAddressActivity> mapController = Robolectric.buildActivity(UserAuthAddressActivity.class, map).setup();
        UserAuthAddressActivity address = mapController.get();
        EditText place = address.findViewById(R.id.address);
        // The map first fills the address with the saved coordinates, written as north latitude
        // and east longitude to four decimal places; the wait confirms it read the saved values.
        assertTrue(waitFor(() -> place.getText().toString().equals("北纬22.5400°, 东经113.9300°")));
        place.setText("科技园南路1号");
        address.findViewById(R.id.confirm).performClick();
        assertTrue(address.isFinishing());
        // The map screen's result code and intent are handed back to the store form manually,
        // together with the request intent it was started with.
        shadowOf(submit).receiveResult(map, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        mapController.destroy();
        assertEquals("科技园南路1号", ((TextView) submit.findViewById(R.id.address)).getText().toString());

        submit.findViewById(R.id.brand).performClick();
        // The brand list is a fragment tagged with its full class name.
        assertTrue(waitFor(() -> submit.getSupportFragmentManager().findFragmentByTag(BrandFragment.class.getName()) != null));
        tap(((BrandFragment) submit.getSupportFragmentManager().findFragmentByTag(BrandFragment.class.getName())).getView(), "海岸");
        assertEquals("海岸", ((TextView) submit.findViewById(R.id.brand)).getText().toString());

        pickPhoto(submit, R.id.dmphotot, R.id.submit);
        pickPhoto(submit, R.id.dmphoton, R.id.submit);
        UserAuthViewModel2 vm = ViewModelProviders.of(submit).get(UserAuthViewModel2.class);
        // The two store photos end up in UserAuthViewModel2 as dmPhotoT and dmPhotoN, each with
        // its img_url set after upload.
        assertTrue(waitFor(() -> vm.dmPhotoT().getValue().img_url != null && vm.dmPhotoN().getValue().img_url != null));
    }

    /** The store filled in and submitted with the first step's person: the backend keeps both under review. */
    @Test
    public void submitsTheStoreWithTheFirstStep() throws Exception {
        String seller = signIn();
        // The seller signs in before the first step runs, and the store form is built from the
        // intent that step started.
        ActivityController<UserAuthSubmitActivity> controller = Robolectric.buildActivity(UserAuthSubmitActivity.class, firstStep(new Intent())).setup();
        UserAuthSubmitActivity submit = controller.get();
        fill(submit);
        submit.findViewById(R.id.submit).performClick();
        // A successful submission finishes the screen and shows the submitted toast.
        assertTrue(waitFor(submit::isFinishing));
        assertEquals("认证信息已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        JSONObject record = BackendServer.store().find("authentications", "Sellerid", seller);
        // State 2 is the state the record keeps while it is under review; the refusing test seeds
        // the same state to block a second submission.
        assertEquals(2, record.getInt("State"));
        assertEquals("张三", record.getString("Name"));
        assertEquals("深圳星辰通讯有限公司", record.getString("companyname"));
        assertEquals("星辰数码南山店", record.getString("Mdname"));
        // The picked region is sent as the Area code 440305, not as its name.
        assertEquals("440305", record.getString("Area"));
        assertEquals("科技园南路1号", record.getString("Addres"));
        // Latitude and longitude are the strings saved in the preferences, passed through
        // unchanged.
        assertEquals("22.54", record.getString("Latitude"));
        assertEquals("113.93", record.getString("Longitude"));
        assertEquals("海岸", record.getString("BrandName"));
        String backend = System.getProperty("backend.url");
        // Photozm comes from the first step and Dmphoton from this form, and both are upload URLs
        // on the backend host.
        assertTrue(record.getString("Photozm").startsWith(backend + "/upload/"));
        assertTrue(record.getString("Dmphoton").startsWith(backend + "/upload/"));
        // The files list keys each upload by its path, which is the URL with the backend prefix
        // cut off.
        assertNotNull(BackendServer.store().find("files", "path", record.getString("Dmphotot").substring(backend.length())));
        controller.destroy();
    }

    /** Each field is asked for in turn; a record still under review is refused by the backend and the screen stays. */
    @Test
    public void refusesAnIncompleteStoreAndOneUnderReview() throws Exception {
        String seller = signIn();
        ActivityController<UserAuthSubmitActivity> controller = Robolectric.buildActivity(UserAuthSubmitActivity.class, firstStep(new Intent())).setup();
        UserAuthSubmitActivity submit = controller.get();
        // Submitting the screen just as it was built asks for the store name first.
        submit.findViewById(R.id.submit).performClick();
        assertEquals(submit.getString(R.string.userauthsubmit_mdname_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) submit.findViewById(R.id.mdname)).setText("星辰数码");
        submit.findViewById(R.id.submit).performClick();
        // Once a name is given, the region is asked for next.
        assertEquals(submit.getString(R.string.userauthsubmit_pca_tip), ShadowToast.getTextOfLatestToast());

        fill(submit);
        // A record for this seller already in State 2 makes the backend refuse the submission.
        BackendServer.store().list("authentications").put(new JSONObject().put("Id", 90).put("Sellerid", Long.parseLong(seller)).put("State", 2));
        submit.findViewById(R.id.submit).performClick();
        // The refusal comes as a toast after the request, so it is polled for, and the screen
        // stays open.
        assertTrue(waitFor(() -> "认证审核中，请勿重复提交".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(submit.isFinishing());
        controller.destroy();
    }

    /** The first step opened for the coupon form goes on to it: region, company and the seller's kinds, sent with the ID photos. */
    @Test
    public void submitsTheCouponForm() throws Exception {
        String seller = signIn();
        // Setting the title extra to the coupon title makes the first step's next start
        // UserAuthSubmitYHJActivity, as checked just below.
        Intent next = firstStep(new Intent().putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.userauth_submit_title_yhj)));
        assertEquals(UserAuthSubmitYHJActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<UserAuthSubmitYHJActivity> controller = Robolectric.buildActivity(UserAuthSubmitYHJActivity.class, next).setup();
        UserAuthSubmitYHJActivity form = controller.get();
        pickRegion(form, R.id.pca);
        form.findViewById(R.id.shop_arrow).performClick();
        // The shop list is a ListFragment tagged with its class name, with its rows in
        // android.R.id.list.
        assertTrue(waitFor(() -> form.getSupportFragmentManager().findFragmentByTag(ListFragment.class.getName()) != null));
        RecyclerView rv = ((ListFragment) form.getSupportFragmentManager().findFragmentByTag(ListFragment.class.getName()))
                .getView().findViewById(android.R.id.list);
        tap(rv, "广州远航电子商行");
        assertEquals("广州远航电子商行", ((TextView) form.findViewById(R.id.shop)).getText().toString());
        form.findViewById(R.id.submit).performClick();
        // With the region and shop set but no kinds checked, submit asks for the type.
        assertEquals(form.getString(R.string.userauth_submit_type_tip), ShadowToast.getTextOfLatestToast());

        ((RadioButton) form.findViewById(R.id.rbtn_stafftype2)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.rbtn_sellertype1)).setChecked(true);
        // The second staff kind and the first seller kind are checked, and the record stores them
        // as 2 and 1.
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(form::isFinishing));
        assertEquals("认证信息已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject record = BackendServer.store().find("authentications", "Sellerid", seller);
        // The picked shop is sent as the company name.
        assertEquals("广州远航电子商行", record.getString("companyname"));
        assertEquals("2", record.getString("stafftype"));
        assertEquals("1", record.getString("sellertype"));
        // Here the same region pick is stored as City 440300, where the store form stores it as
        // Area 440305.
        assertEquals("440300", record.getString("City"));
        String backend = System.getProperty("backend.url");
        // The back ID photo from the first step is sent along with this form and is found in the
        // files list by its path.
        assertNotNull(BackendServer.store().find("files", "path", record.getString("Photobm").substring(backend.length())));
        controller.destroy();
    }
}

/*
 * Tests the first step of the identity check. The company is chosen in a dialog fed by the
 * backend, the name and ID number are typed, and both ID photos are picked from the gallery and
 * uploaded through UserAuthViewModel. chooseCompany is shared with the submitting-step tests,
 * which run this step first. Next starts the submitting step only after each field passes, checked
 * in order, and the intent it starts carries the filled UserAuthEntity and the uploaded photos as
 * serializable extras.
 */
package com.elvelin.framework.auth;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.picked;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.auth.entity.ImgTag;
import com.elvelin.framework.auth.entity.UserAuthEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserAuthFirstActivityTest {

    private static final String CARD = "11010519491231002X";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the company the backend offers first, tapped in the selection dialog as it shows. */
    static void chooseCompany(final UserAuthFirstActivity first) throws Exception {
        first.findViewById(R.id.company).performClick();
        // The dialog is added as a fragment tagged with its simple class name; waitFor returns
        // false when it times out, so the assert fails the test rather than letting a null cast
        // through.
        assertTrue(waitFor(() -> first.getSupportFragmentManager().findFragmentByTag(CompanySelectionDialog.class.getSimpleName()) != null));
        CompanySelectionDialog dialog = (CompanySelectionDialog) first.getSupportFragmentManager()
                .findFragmentByTag(CompanySelectionDialog.class.getSimpleName());
        RecyclerView rv = dialog.getView().findViewById(R.id.rv);
        // The rows arrive from the backend after the dialog shows, so the wanted company's row is
        // polled for.
        waitUntil(() -> withText(rv, "深圳星辰通讯有限公司") != null);
        // The backend offers exactly two companies here, and the wanted one is tapped.
        assertEquals(2, rv.getAdapter().getItemCount());
        GoodsTestSupport.tap(withText(rv, "深圳星辰通讯有限公司"));
    }

    /**
     * The first step of the check: the company from the backend, the name and ID number, both ID
     * photos uploaded; next opens the submitting step with them.
     */
    @Test
    public void fillsTheFirstStepAndGoesOn() throws Exception {
        signIn();
        ActivityController<UserAuthFirstActivity> controller = Robolectric.buildActivity(UserAuthFirstActivity.class).setup();
        final UserAuthFirstActivity first = controller.get();
        chooseCompany(first);
        assertEquals("深圳星辰通讯有限公司", ((TextView) first.findViewById(R.id.company)).getText().toString());
        type(first, R.id.name, "张三");
        type(first, R.id.cardid, CARD);
        final UserAuthViewModel vm = ViewModelProviders.of(first).get(UserAuthViewModel.class);
        // Front side first, then back; each click opens the gallery for a result, and the picked
        // image is handed back through the shadow's receiveResult.
        for (int side : new int[]{R.id.photozm, R.id.photobm}) {
            // the gallery refuses a second pick within 800 ms
            Thread.sleep(900);
            // The sleep moves the real clock and idleFor moves the paused main looper's clock,
            // each by more than the 800 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            first.findViewById(side).performClick();
            shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(first));
        }
        // Each upload ends with that photo's img_url set in the view model, and next is also
        // polled until it is enabled.
        assertTrue(waitFor(() -> first.findViewById(R.id.next).isEnabled() && vm.getPhotoZm().getValue().img_url != null
                && vm.getPhotoBm().getValue().img_url != null));

        first.findViewById(R.id.next).performClick();
        Intent submit = nextStarted(first);
        assertEquals(UserAuthSubmitActivity.class.getName(), submit.getComponent().getClassName());
        UserAuthEntity entity = (UserAuthEntity) submit.getSerializableExtra("entity");
        // The entity holds the company's id, C1, while the screen shows the company's name.
        assertEquals("C1", entity.company);
        assertEquals("张三", entity.Name);
        assertEquals(CARD, entity.Cardid);
        ImgTag front = (ImgTag) submit.getSerializableExtra("photozm");
        // The uploaded URL is the backend.url prefix plus a path under /upload/; cutting off the
        // prefix leaves the path that the files list stores.
        assertTrue(front.img_url.startsWith(System.getProperty("backend.url") + "/upload/"));
        assertNotNull(BackendServer.store().find("files", "path", front.img_url.substring(System.getProperty("backend.url").length())));
        controller.destroy();
    }

    /** The steps' rules: a company first, then a real ID number (its check digit), then the photos. */
    @Test
    public void refusesAnIncompleteFirstStep() throws Exception {
        signIn();
        ActivityController<UserAuthFirstActivity> controller = Robolectric.buildActivity(UserAuthFirstActivity.class).setup();
        final UserAuthFirstActivity first = controller.get();
        // Tapping next with nothing filled in asks for the company first, before the name or the
        // number.
        first.findViewById(R.id.next).performClick();
        assertEquals(first.getString(R.string.userauthfirst_company_tip), ShadowToast.getTextOfLatestToast());
        chooseCompany(first);
        type(first, R.id.name, "张三");
        // This number differs from CARD only in its last character, so its refusal with the second
        // card tip comes from the check digit alone.
        type(first, R.id.cardid, "110105194912310021");
        first.findViewById(R.id.next).performClick();
        assertEquals(first.getString(R.string.userauthfirst_cardid_tip2), ShadowToast.getTextOfLatestToast());
        type(first, R.id.cardid, CARD);
        first.findViewById(R.id.next).performClick();
        // With a valid number, the missing front photo is the next thing asked for.
        assertEquals(first.getString(R.string.userauth_cardphoto_zm_tip), ShadowToast.getTextOfLatestToast());
        // None of the refused taps started the submitting step.
        assertNull(shadowOf(first).getNextStartedActivity());
        controller.destroy();
    }
}

/*
 * Drives the annual meeting authentication screen under Robolectric against the backend store.
 * Each test first gives a newly signed-in seller a meeting account. It then passes the screen a
 * cropped logo through onActivityResult and fills in the OA account dialog that the screen shows.
 * The helpers share state only through the backend store, the shadowed dialogs and toasts, and the
 * view tags the screen sets when a step succeeds. The steps must run in order (logo upload, OA
 * login, confirm), and the tests check that each step is refused until the one before it is done.
 */
package com.elvelin.framework.annualmeeting;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.MyUserActivity;
import com.elvelin.framework.util.PreferenceUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** The annual meeting's authentication: the seller's logo, then his OA account bound to his meeting account. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    /** A signed-in seller whose meeting account the backend opened. */
    private static String openedSeller() throws Exception {
        // The meeting account row is keyed by the returned seller id under seller_id, so it
        // matches the seller now signed in.
        String seller = signIn();
        // Taking the store's lock keeps this insert from interleaving with other code that locks
        // the same store, as the later store reads here do.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("annualmeeting_accounts").put(new JSONObject().put("seller_id", seller));
        }
        return seller;
    }

    /** The cropped logo handed back to the screen, as the crop does. */
    private static void cropped(AuthActivity auth) throws Exception {
        // A real 20 by 20 JPEG is written so the screen has decodable bytes to upload; the
        // empty-file test below covers a crop that wrote none.
        File file = new File(auth.getCacheDir(), "logo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calls onActivityResult directly with the request code every crop in these tests uses,
        // passing the file's URI as MediaStore.EXTRA_OUTPUT, so no crop activity has to run.
        auth.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)));
        // The upload view's tag becomes Boolean.TRUE only once the upload has finished; waiting on
        // it keeps the later steps from racing the upload.
        waitUntil(() -> Boolean.TRUE.equals(auth.findViewById(R.id.annualmeeting_auth_upload).getTag()));
    }

    /** The OA account dialog on screen (the progress dialog comes and goes beside it). */
    private static Dialog oaDialog() {
        // Scans every dialog shown so far and returns one that is still showing and holds the OA
        // user field, which skips the progress dialog and any OA dialog already dismissed; null
        // means none is up yet, and the callers poll on that.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_user) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static void oaAccount(Dialog dialog, String user, String pwd) {
        ((EditText) dialog.findViewById(R.id.dialog_user)).setText(user);
        ((EditText) dialog.findViewById(R.id.dialog_pwd)).setText(pwd);
        dialog.findViewById(R.id.dialog_confirm).performClick();
    }

    /** My account's meeting row opens the authentication: the logo uploaded, the OA account bound, then done. */
    @Test
    public void myAccountOpensItAndTheOaAccountIsBound() throws Exception {
        String seller = openedSeller();
        // my account shows the profile the sign-in loaded
        ActivityController<MyUserActivity> account = Robolectric.buildActivity(MyUserActivity.class).setup();
        TextView state = account.get().findViewById(R.id.user_annualmeeting_auth_status);
        // Waiting for the not-yet-authenticated status text makes sure the profile has loaded
        // before the meeting row is tapped.
        waitUntil(() -> "未认证".equals(state.getText().toString()));
        account.get().findViewById(R.id.llytg_user_annualmeeting_auth).performClick();
        AuthActivity auth = startNext(AuthActivity.class);
        cropped(auth);
        synchronized (BackendServer.store()) {
            // The upload is kept in the backend's files list under the seller's id, and is read
            // under the store lock.
            assertEquals(seller, BackendServer.store().find("files", "seller_id", seller).getString("seller_id"));
        }
        View login = auth.findViewById(R.id.annualmeeting_auth_login);
        login.performClick();
        waitUntil(() -> oaDialog() != null);
        oaAccount(oaDialog(), "OA1001", "oa123456");
        // The login view's tag becomes TRUE only after the binding succeeds; the wrong-password
        // test sees it set to FALSE instead.
        waitUntil(() -> Boolean.TRUE.equals(login.getTag()));
        // The name tied to the bound OA account is saved in shared preferences under
        // annualmeeting_auth_name.
        assertEquals("张会计", PreferenceUtils.getInstance().getSharedPreferences().getString("annualmeeting_auth_name", ""));
        // Once the account is bound, the login view stays disabled.
        assertTrue(!login.isEnabled());
        auth.findViewById(R.id.annualmeeting_auth_confirm).performClick();
        assertTrue(auth.isFinishing());
        account.destroy();
    }

    /** The login waits for the logo; a wrong OA password is refused and asked again; confirming waits for the login. */
    @Test
    public void eachStepWaitsForTheOneBeforeAndAWrongPasswordIsAskedAgain() throws Exception {
        openedSeller();
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        AuthActivity auth = controller.get();
        // Tapping login before any logo is uploaded only shows the upload tip.
        auth.findViewById(R.id.annualmeeting_auth_login).performClick();
        assertEquals(auth.getString(R.string.annualmeeting_auth_upload_tip), ShadowToast.getTextOfLatestToast());
        cropped(auth);
        // With the logo uploaded but no login yet, confirm shows the login tip instead of
        // finishing.
        auth.findViewById(R.id.annualmeeting_auth_confirm).performClick();
        assertEquals(auth.getString(R.string.annualmeeting_auth_login_tip), ShadowToast.getTextOfLatestToast());
        auth.findViewById(R.id.annualmeeting_auth_login).performClick();
        waitUntil(() -> oaDialog() != null);
        Dialog first = oaDialog();
        // A blank user name is refused at once with the user tip, and the same dialog is used for
        // the next try.
        oaAccount(first, " ", "x");
        assertEquals(auth.getString(R.string.annualmeeting_auth_oa_user_tip), ShadowToast.getTextOfLatestToast());
        oaAccount(first, "OA1001", "wrong");
        // A refused password brings up a new OA dialog, so the wait is for a showing dialog that
        // is not the first one.
        waitUntil(() -> oaDialog() != null && oaDialog() != first);
        assertEquals("OA帐号或密码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal the login tag is FALSE, where a successful login sets TRUE.
        assertEquals(Boolean.FALSE, auth.findViewById(R.id.annualmeeting_auth_login).getTag());
        oaDialog().dismiss();
        controller.destroy();
    }

    /** A crop that left its file empty, or left none, frees the screen of the loading dialog (the empty one told as a pick error). */
    @Test
    public void aCropThatLeftNothingFreesTheScreen() throws Exception {
        openedSeller();
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        AuthActivity auth = controller.get();
        File file = new File(auth.getCacheDir(), "logo.jpg");
        // Creates the cache file with no bytes, like a crop that wrote nothing.
        new FileOutputStream(file).close();
        Intent crop = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        auth.onActivityResult(6709, Activity.RESULT_OK, crop);
        assertEquals(auth.getString(R.string.annualmeeting_auth_upload_pick_error), ShadowToast.getTextOfLatestToast());
        // The latest dialog is the loading dialog that the result opened, and it must be dismissed
        // after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Deleting the file makes the same intent point at a file that no longer exists, which is
        // the second case.
        file.delete();
        auth.onActivityResult(6709, Activity.RESULT_OK, crop);
        // Only the dismissal is checked here, because the latest toast may still be the one from
        // the empty file.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.destroy();
    }
}

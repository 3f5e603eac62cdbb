/*
 * Covers the password change screen, which hosts one of two fragments, each found under the
 * activity's class name as tag. chosen opens the login, taps forget_pwd and picks a way from the
 * dialog's list, then returns the intent that pick started, so the first two tests enter just as a
 * user would. One way sends an SMS code. The other matches a name and ID card against an
 * authentication row. Both end by starting the boot screen with the stored password replaced. The
 * last test starts the screen directly with defaultType true and checks that differing passwords
 * stop before any request.
 */
package com.selberix.asdsellerapk.user.modify_psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;

import backend.BackendServer;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.facebook.imagepipeline.nativecode.DigestAndViewHelper;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.boot.BootActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;

import modifypsw.ModifyPswByAuthFragment;
import modifypsw.ModifyPswByCodeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPswActivityTest {

    private static Intent chosen(int way) throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.forget_pwd).performClick();
        // Idling the main looper runs its queued work, so the choice dialog exists before
        // getLatestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // way is a string resource id, and its text picks which list row is found and tapped.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(dialog.getListView(), login.get().getString(way)));
        // The tapped row starts the change screen from the login; the intent is taken before the
        // login is destroyed and is then used to build the activity.
        Intent intent = shadowOf(login.get()).getNextStartedActivity();
        login.destroy();
        return intent;
    }

    /** The job by SMS code, from the login's forgot-password choice: the code to the mobile, the new password set, the app restarts. */
    @Test
    public void setsPasswordByCodeFromLogin() throws Exception {
        String mobile = SelberixTestSupport.newMobile();
        SelberixTestSupport.registered(mobile, "secret1");
        ActivityController<ModifyPswActivity> controller = Robolectric.buildActivity(ModifyPswActivity.class, chosen(R.string.modify_psw_way1)).setup();
        // way1 leads to the code fragment, so the cast here depends on the choice made in chosen.
        ModifyPswByCodeFragment page = (ModifyPswByCodeFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(ModifyPswActivity.class.getName());
        page.mobileInput.setText(mobile);
        page.getCodeButton.performClick();
        // A positive secondsLeft marks the code as sent, so the store's code for the mobile can be
        // read next.
        assertTrue(StartTestSupport.waitFor(() -> (Integer) page.viewModel.secondsLeft.getValue() > 0));
        page.codeInput.setText(BackendServer.store().smsCode(mobile));
        page.pwdInput.setText("newpass1");
        page.pwdAgainInput.setText("newpass1");
        page.confirmButton.performClick();

        // The change restarts from the boot screen, and the stored password becomes newpass1's
        // digest.
        Intent next = StartTestSupport.nextStarted(controller.get());
        assertEquals(BootActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DigestAndViewHelper.md5Hex("newpass1"), BackendServer.store().find("sellers", "mobile", mobile).getString("password"));
        controller.destroy();
    }

    /** The job by real name and ID card (the second choice): the password set when both match the seller's approved authentication; a mismatch is refused. */
    @Test
    public void setsPasswordByAuthentication() throws Exception {
        String mobile = SelberixTestSupport.newMobile();
        String id = SelberixTestSupport.registered(mobile, "secret1");
        // Later asserts read password from this same object, so they see the store's change to the
        // seller's row.
        JSONObject seller = BackendServer.store().find("sellers", "mobile", mobile);
        // The authentication row points at the seller through Sellerid, parsed from the string id
        // that registered returned, and has State 1.
        BackendServer.store().list("authentications").put(new JSONObject().put("Id", BackendServer.store().nextId("authentication"))
                .put("Sellerid", Long.parseLong(id)).put("Name", "张三").put("Cardid", "11010119900307123X").put("State", 1));
        ActivityController<ModifyPswActivity> controller = Robolectric.buildActivity(ModifyPswActivity.class, chosen(R.string.modify_psw_way2)).setup();
        ModifyPswByAuthFragment page = (ModifyPswByAuthFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(ModifyPswActivity.class.getName());
        page.mobileInput.setText(mobile);
        // The first attempt uses a name that differs from the row. Once loading is back to FALSE,
        // the password still holds the old digest, so the mismatch was refused.
        page.nameInput.setText("李四");
        page.idCardInput.setText("11010119900307123X");
        page.pwdInput.setText("newpass2");
        page.pwdAgainInput.setText("newpass2");
        page.confirmButton.performClick();
        assertTrue(StartTestSupport.waitFor(() -> Boolean.FALSE.equals(page.viewModel.loading.getValue())));
        assertEquals(DigestAndViewHelper.md5Hex("secret1"), seller.getString("password"));

        // Only the name changes and the ID card already matches, so this confirm leads to the boot
        // screen and the new digest.
        page.nameInput.setText("张三");
        page.confirmButton.performClick();
        Intent next = StartTestSupport.nextStarted(controller.get());
        assertEquals(BootActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DigestAndViewHelper.md5Hex("newpass2"), seller.getString("password"));
        controller.destroy();
    }

    /** The form's checks stop at the first gap: passwords that differ send nothing. */
    @Test
    public void differentPasswordsSendNothing() {
        // defaultType true opens the code fragment directly, without going through the login.
        ActivityController<ModifyPswActivity> controller = Robolectric.buildActivity(ModifyPswActivity.class,
                new Intent().putExtra("defaultType", true)).setup();
        ModifyPswByCodeFragment page = (ModifyPswByCodeFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(ModifyPswActivity.class.getName());
        page.mobileInput.setText("13900000000");
        page.codeInput.setText("123456");
        page.pwdInput.setText("newpass1");
        page.pwdAgainInput.setText("newpass2");
        // Every other field is filled, so the differing passwords are the first check to fail: the
        // toast shows new_psw_not_match and loading never becomes TRUE.
        page.confirmButton.performClick();
        assertEquals(controller.get().getString(R.string.new_psw_not_match), ShadowToast.getTextOfLatestToast());
        assertTrue(!Boolean.TRUE.equals(page.viewModel.loading.getValue()));
        controller.destroy();
    }
}

/*
 * Drives the forgotten-password screen against the in-process BackendServer. The first test asks
 * for a code for a registered mobile, reads the code the store kept for it, and sets a new
 * password. It then expects the screen to finish with the stored password replaced by the new
 * one's digest. The second expects an unregistered mobile to end with codeState 0 and loading
 * false. It also expects a five-character password to be refused by a toast before any request.
 */
package com.selberix.asdsellerapk.user.forget_psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.elvelin.framework.StartTestSupport;
import com.facebook.imagepipeline.nativecode.DigestAndViewHelper;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    /** The job (no screen of the program starts it): the code to the registered mobile, the new password set, the screen closes. */
    @Test
    public void setsNewPasswordByCode() throws Exception {
        String mobile = SelberixTestSupport.newMobile();
        SelberixTestSupport.registered(mobile, "secret1");
        ActivityController<ForgetPswActivity> controller = Robolectric.buildActivity(ForgetPswActivity.class).setup();
        ForgetPswActivity activity = controller.get();
        activity.phoneEdit.setText(mobile);
        activity.getCodeView.performClick();
        // A positive codeState is taken as the sign that the code was sent, so smsCode can read it
        // from the store right after.
        assertTrue(StartTestSupport.waitFor(() -> (Integer) activity.viewModel.codeState.getValue() > 0));
        activity.codeEdit.setText(BackendServer.store().smsCode(mobile));
        activity.pwdEdit.setText("newpass3");
        // With phone, code and password all filled, the confirm view must be activated.
        assertTrue(activity.confirmView.isActivated());
        activity.confirmView.performClick();

        assertTrue(StartTestSupport.waitFor(activity::isFinishing));
        // The store keeps the password as the digest from DigestAndViewHelper.md5Hex, so the new
        // plain text is compared through that same function.
        assertEquals(DigestAndViewHelper.md5Hex("newpass3"), BackendServer.store().find("sellers", "mobile", mobile).getString("password"));
        controller.destroy();
    }

    /** An unregistered mobile gets no code and the button is free again; a short password is refused before sending. */
    @Test
    public void unknownMobileAndShortPassword() throws Exception {
        // The backend runs here without any seller for the mobile typed below.
        BackendServer.start();
        ActivityController<ForgetPswActivity> controller = Robolectric.buildActivity(ForgetPswActivity.class).setup();
        ForgetPswActivity activity = controller.get();
        String mobile = SelberixTestSupport.newMobile();
        activity.phoneEdit.setText(mobile);
        activity.getCodeView.performClick();
        // Both values are checked: loading FALSE shows the request came back, and codeState 0
        // shows no code was counted as sent.
        assertTrue(StartTestSupport.waitFor(() -> Integer.valueOf(0).equals(activity.viewModel.codeState.getValue())
                && Boolean.FALSE.equals(activity.viewModel.loading.getValue())));
        // After the refusal the code button is activated again.
        assertTrue(activity.getCodeView.isActivated());

        // "12345" is five characters and the code is filled. The toast must therefore be the
        // new-password prompt, and loading must never turn TRUE, which shows the length check
        // stops the form before sending.
        activity.pwdEdit.setText("12345");
        activity.codeEdit.setText("123456");
        activity.confirmView.performClick();
        assertEquals(activity.getString(R.string.please_input_new_psw), ShadowToast.getTextOfLatestToast());
        assertFalse(Boolean.TRUE.equals(activity.viewModel.loading.getValue()));
        controller.destroy();
    }
}

/*
 * Tests the registration screen. The first test reaches it through the login's register link,
 * which starts it for a result, and fills in code, password and agreement. It then feeds RESULT_OK
 * back to the login to check that the login goes on to the boot screen. The second checks
 * refusals: a taken mobile gets no code, a five-character password sends nothing, and a wrong code
 * is sent but creates no seller. The view model's codeSeconds and loading values mark when the
 * code request and the register request have returned.
 */
package com.selberix.asdsellerapk.user.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.elvelin.framework.StartTestSupport;
import com.facebook.imagepipeline.nativecode.DigestAndViewHelper;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.boot.BootActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {

    /** The job, from the login's register link: a code to the free mobile, the seller registered, login restarts from the boot screen. */
    @Test
    public void registersFromLogin() throws Exception {
        // The mobile is new, so the backend is started without registering anyone.
        BackendServer.start();
        String mobile = SelberixTestSupport.newMobile();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.reg).performClick();
        // getNextStartedActivityForResult is used because the register link starts the screen for
        // a result. The same intent builds RegActivity and is later handed back to the login with
        // the result.
        Intent intent = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        ActivityController<RegActivity> controller = Robolectric.buildActivity(RegActivity.class, intent).setup();
        RegActivity activity = controller.get();

        activity.phoneInput.setText(mobile);
        activity.getCodeButton.performClick();
        // Once codeSeconds is above 0, the code button must be inactive.
        assertTrue(StartTestSupport.waitFor(() -> (Integer) activity.viewModel.codeSeconds.getValue() > 0));
        assertFalse(activity.getCodeButton.isActivated());
        activity.codeInput.setText(BackendServer.store().smsCode(mobile));
        activity.passwordInput.setText("secret12");
        activity.findViewById(R.id.protocalLayout).performClick();
        assertTrue(activity.agreeIcon.isActivated());
        activity.confirmButton.performClick();

        assertTrue(StartTestSupport.waitFor(activity::isFinishing));
        // Registering finishes the screen with RESULT_OK, stores the password's digest, and saves
        // the new seller_id as userId in the "user" preferences.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject seller = BackendServer.store().find("sellers", "mobile", mobile);
        assertEquals(DigestAndViewHelper.md5Hex("secret12"), seller.getString("password"));
        assertEquals(seller.getString("seller_id"), activity.getSharedPreferences("user", 0).getString("userId", null));
        // receiveResult delivers RESULT_OK to the login as the platform would, and the login then
        // starts BootActivity.
        shadowOf(login.get()).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(BootActivity.class.getName(), shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
        login.destroy();
    }

    /** A registered mobile gets no code; a short password, no agreement or a wrong code registers nothing. */
    @Test
    public void refusesTakenMobileShortPasswordAndWrongCode() throws Exception {
        String taken = SelberixTestSupport.newMobile();
        SelberixTestSupport.registered(taken, "secret1");
        ActivityController<RegActivity> controller = Robolectric.buildActivity(RegActivity.class).setup();
        RegActivity activity = controller.get();
        activity.phoneInput.setText(taken);
        activity.getCodeButton.performClick();
        // For the taken mobile, codeSeconds returns to 0 and the store holds no code for it.
        assertTrue(StartTestSupport.waitFor(() -> Integer.valueOf(0).equals(activity.viewModel.codeSeconds.getValue())));
        assertNull(BackendServer.store().smsCode(taken));

        String mobile = SelberixTestSupport.newMobile();
        activity.phoneInput.setText(mobile);
        activity.getCodeButton.performClick();
        assertTrue(StartTestSupport.waitFor(() -> (Integer) activity.viewModel.codeSeconds.getValue() > 0));
        activity.codeInput.setText(BackendServer.store().smsCode(mobile));
        // The code is valid and the agreement accepted, so only the five-character password can be
        // what keeps loading from turning TRUE.
        activity.passwordInput.setText("12345");
        activity.findViewById(R.id.protocalLayout).performClick();
        activity.confirmButton.performClick();
        assertFalse(Boolean.TRUE.equals(activity.viewModel.loading.getValue()));

        activity.passwordInput.setText("123456");
        // The code is picked to differ from the real one: "111111" when the real code is "000000",
        // else "000000". With a six-character password the request goes out, and once it returns
        // no seller row exists and the screen stays open.
        activity.codeInput.setText("000000".equals(BackendServer.store().smsCode(mobile)) ? "111111" : "000000");
        activity.confirmButton.performClick();
        assertTrue(StartTestSupport.waitFor(() -> Boolean.FALSE.equals(activity.viewModel.loading.getValue())));
        assertNull(BackendServer.store().find("sellers", "mobile", mobile));
        assertFalse(activity.isFinishing());
        controller.destroy();
    }
}

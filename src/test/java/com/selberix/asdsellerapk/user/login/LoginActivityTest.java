/*
 * Tests the login screen three ways: a full sign-in that restarts from the boot screen, refusals
 * before and after sending, and the password toggle and phone clear button. The view model's
 * requesting value marks the request: the tests treat null as never sent, TRUE as in flight and
 * FALSE as answered. The sign-in result is checked in the "user" shared preferences and in App's
 * request builder. The boot activity is then built from the captured intent to show that it goes
 * on to the main screen.
 */
package com.selberix.asdsellerapk.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.boot.BootActivity;
import com.selberix.asdsellerapk.v3.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The job: phone and password typed, the agreement accepted, the seller signs in and the app restarts from the boot screen, which opens the main screen. */
    @Test
    public void logsInAndRestartsFromBoot() throws Exception {
        String mobile = SelberixTestSupport.newMobile();
        String id = SelberixTestSupport.registered(mobile, "secret1");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        activity.phoneEdit.setText(mobile);
        activity.pwdEdit.setText("secret1");
        // Tapping the agreement row activates the agree icon, and with both fields filled it also
        // activates the confirm view.
        activity.findViewById(R.id.protocalLayout).performClick();
        assertTrue(activity.agreeImage.isActivated());
        assertTrue(activity.confirmView.isActivated());

        activity.confirmView.performClick();

        // A successful sign-in starts the boot screen and finishes the login.
        Intent next = StartTestSupport.nextStarted(activity);
        assertEquals(BootActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SharedPreferences user = activity.getSharedPreferences("user", 0);
        // The seller's id is saved under userId and the mobile under eUserName, and the same id
        // becomes the request builder's value.
        assertEquals(id, user.getString("userId", null));
        assertEquals(mobile, user.getString("eUserName", null));
        assertEquals(id, App.instance.requestBuilder.value);
        controller.destroy();

        // Boot is built from the very intent the login started; with the signed-in user saved, it
        // starts MainActivity.
        BootActivity boot = Robolectric.buildActivity(BootActivity.class, next).setup().get();
        assertEquals(MainActivity.class.getName(), StartTestSupport.nextStarted(boot).getComponent().getClassName());
    }

    /** Without the agreement, or with a field empty, the login sends nothing; a wrong password is refused and frees the button. */
    @Test
    public void refusesWithoutAgreementEmptyFieldOrWrongPassword() throws Exception {
        String mobile = SelberixTestSupport.newMobile();
        SelberixTestSupport.registered(mobile, "secret1");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        activity.phoneEdit.setText(mobile);
        activity.pwdEdit.setText("secret1");
        // Without the agreement, the confirm view stays inactive, and clicking it leaves
        // requesting null.
        activity.confirmView.performClick();
        assertFalse(activity.confirmView.isActivated());
        assertNull(activity.viewModel.requesting.getValue());

        activity.findViewById(R.id.protocalLayout).performClick();
        // With the agreement accepted but the password empty, the request is still not sent.
        activity.pwdEdit.setText("");
        activity.confirmView.performClick();
        assertNull(activity.viewModel.requesting.getValue());

        activity.pwdEdit.setText("wrong");
        activity.confirmView.performClick();
        // A wrong password is sent: requesting is TRUE right after the click and FALSE once the
        // refusal returns. No activity is started and the screen stays open.
        assertEquals(Boolean.TRUE, activity.viewModel.requesting.getValue());
        assertTrue(StartTestSupport.waitFor(() -> Boolean.FALSE.equals(activity.viewModel.requesting.getValue())));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    /** The password shows and hides again; the clear buttons follow their field and empty it. */
    @Test
    public void passwordVisibilityAndClearing() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        View toggle = activity.findViewById(R.id.psw_visible);
        // The first click swaps the transformation method to show the text, and the second puts
        // back PasswordTransformationMethod's shared getInstance object.
        toggle.performClick();
        assertNotEquals(PasswordTransformationMethod.getInstance(), activity.pwdEdit.getTransformationMethod());
        toggle.performClick();
        assertEquals(PasswordTransformationMethod.getInstance(), activity.pwdEdit.getTransformationMethod());

        assertEquals(View.INVISIBLE, activity.clearPhoneView.getVisibility());
        // Text that is only spaces counts as empty: the clear view stays INVISIBLE for "  " but
        // shows for "138". Clicking it empties the field and hides it again.
        activity.phoneEdit.setText("  ");
        assertEquals(View.INVISIBLE, activity.clearPhoneView.getVisibility());
        activity.phoneEdit.setText("138");
        assertEquals(View.VISIBLE, activity.clearPhoneView.getVisibility());
        activity.clearPhoneView.performClick();
        assertEquals("", activity.phoneEdit.getText().toString());
        assertEquals(View.INVISIBLE, activity.clearPhoneView.getVisibility());
        controller.destroy();
    }
}

/*
 * Exercises MySetActivity's rows: logout, feedback, push settings and help. Every test signs in
 * through CoUserTestSupport and builds MySetActivity. It then taps a row and builds the next
 * screen from the intent nextStarted reports, and destroys its controllers at the end. sendAdvice
 * is shared by the two feedback tests. It returns only once the latest AlertDialog shows the
 * expected message, so callers can read the store or close the dialog right away.
 */
package com.elvelin.framework.myself.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myhelp.webview.MyHelp1Activity;
import com.elvelin.framework.myhelp.webview.MySetHelpActivity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MySetActivityTest {

    /** Logging out forgets the seller's login and profile and opens the login screen. */
    @Test
    public void logoutForgetsTheSellerAndOpensTheLogin() throws Exception {
        signIn();
        ActivityController<MySetActivity> controller = Robolectric.buildActivity(MySetActivity.class).setup();
        // Logout must both launch WXEntryActivity and clear the saved credentials; "epwd" and
        // "euserId" must be gone from preferences and UserUtils must hold no user.
        controller.get().findViewById(R.id.ll_setting_logout).performClick();
        Intent login = nextStarted(controller.get());
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(PrefsManager.getInstance().getPreferences().contains("epwd"));
        assertFalse(PrefsManager.getInstance().getPreferences().contains("euserId"));
        assertNull(UserUtils.getUser());
        controller.destroy();
    }

    /** The settings' feedback sends the seller's advice and contact; the backend keeps it and thanks him. */
    @Test
    public void feedbackIsSentAndKept() throws Exception {
        String seller = signIn();
        ActivityController<MySetActivity> controller = Robolectric.buildActivity(MySetActivity.class).setup();
        ActivityController<MySetAdviceActivity> screen = sendAdvice(controller, "希望增加夜间模式", "感谢您的反馈");
        // The suggestion is looked up by the signed-in seller's id; its contact is the 13900000001
        // that sendAdvice types.
        org.json.JSONObject kept = BackendServer.store().find("suggestions", "seller_id", seller);
        assertEquals("希望增加夜间模式", kept.getString("content"));
        assertEquals("13900000001", kept.getString("contact"));
        screen.destroy();
        controller.destroy();
    }

    /** Advice the backend refuses (only spaces) stays in the boxes after its message is closed, to be mended and sent again. */
    @Test
    public void refusedAdviceStaysToBeSentAgain() throws Exception {
        signIn();
        ActivityController<MySetActivity> controller = Robolectric.buildActivity(MySetActivity.class).setup();
        // Content of only spaces is refused, and the dialog must say 请输入您的建议.
        ActivityController<MySetAdviceActivity> screen = sendAdvice(controller, "   ", "请输入您的建议");
        // Closes the dialog with its negative button, then idles the main looper so the click's
        // handlers have run before the boxes are read.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The contact typed before sending must still be in its box after the dialog is closed.
        assertEquals("13900000001", ((android.widget.EditText) screen.get().findViewById(R.id.contacttxt)).getText().toString());
        screen.destroy();
        controller.destroy();
    }

    /** The settings' feedback row tapped, the advice and the contact 13900000001 typed and sent: the screen, once the backend's answer shows its message. */
    private static ActivityController<MySetAdviceActivity> sendAdvice(ActivityController<MySetActivity> controller, String content, String message) throws Exception {
        controller.get().findViewById(R.id.llyt_setting_sug).performClick();
        // Builds the advice screen from the intent the feedback row started.
        ActivityController<MySetAdviceActivity> screen = Robolectric.buildActivity(MySetAdviceActivity.class, nextStarted(controller.get())).setup();
        ((android.widget.EditText) screen.get().findViewById(R.id.contenttxt)).setText(content);
        ((android.widget.EditText) screen.get().findViewById(R.id.contacttxt)).setText("13900000001");
        screen.get().findViewById(R.id.advice_submit).performClick();
        // getMessage returns a CharSequence that may be null; String.valueOf turns it into a
        // String (or "null") before comparing, so the poll never throws while no message is set.
        assertTrue(StartTestSupport.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        return screen;
    }

    /** The push hours the seller turned on are on, with their rows, when he opens the push settings again. */
    @Test
    public void pushHoursStayOnWhenReopened() throws Exception {
        signIn();
        ActivityController<MySetActivity> controller = Robolectric.buildActivity(MySetActivity.class).setup();
        controller.get().findViewById(R.id.llyt_setting_pushset).performClick();
        ActivityController<MySetPushActivity> push = Robolectric.buildActivity(MySetPushActivity.class, nextStarted(controller.get())).setup();
        // Both switches are tapped, then the screen goes through pause, stop and destroy, so
        // anything it saves on the way out is done before it is reopened.
        push.get().findViewById(R.id.switch_btn).performClick();
        push.get().findViewById(R.id.switch_time).performClick();
        push.pause().stop().destroy();

        controller.get().findViewById(R.id.llyt_setting_pushset).performClick();
        // A fresh screen built from the row's new intent must show switch_time on and its time
        // layout visible.
        MySetPushActivity again = Robolectric.buildActivity(MySetPushActivity.class, nextStarted(controller.get())).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_time)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.switch_time_layout).getVisibility());
        controller.destroy();
    }

    /** The settings' help opens the help list, whose first entry shows the first help page. */
    @Test
    public void helpOpensTheHelpPages() throws Exception {
        signIn();
        ActivityController<MySetActivity> controller = Robolectric.buildActivity(MySetActivity.class).setup();
        controller.get().findViewById(R.id.llyt_setting_help).performClick();
        Intent help = nextStarted(controller.get());
        assertEquals(MySetHelpActivity.class.getName(), help.getComponent().getClassName());
        ActivityController<MySetHelpActivity> list = Robolectric.buildActivity(MySetHelpActivity.class, help).setup();
        list.get().findViewById(R.id.llyt_help1).performClick();
        Intent first = nextStarted(list.get());
        assertEquals(MyHelp1Activity.class.getName(), first.getComponent().getClassName());
        // The first help entry opens MyHelp1Activity, whose WebView must have loaded
        // ApiConstants.HELP1_URL.
        ActivityController<MyHelp1Activity> page = Robolectric.buildActivity(MyHelp1Activity.class, first).setup();
        WebView web = page.get().findViewById(R.id.webview);
        assertEquals(ApiConstants.HELP1_URL, shadowOf(web).getLastLoadedUrl());
        page.destroy();
        list.destroy();
        controller.destroy();
    }
}

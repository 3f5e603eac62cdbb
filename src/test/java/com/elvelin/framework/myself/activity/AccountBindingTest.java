/*
 * Drives the seller's account-binding screens under Robolectric against the in-process
 * BackendServer. Each test registers or signs up a seller through SignInTestSupport, opens
 * MyUserActivity, taps a row, then waits until the shown text or the backend store reflects the
 * binding. The third-party answers are each fed in a different way: QQ's answer is staged before
 * its row is tapped. WeChat's code is staged after the tap and reaches the already open screen
 * through a new intent. Weibo's answer is delivered as an activity result. Two tests then call
 * newDevice and sign in again, so the binding is checked against the seller id the backend holds.
 */
package com.elvelin.framework.myself.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.welcome.SignInTestSupport.installWeChat;
import static com.elvelin.framework.welcome.SignInTestSupport.qqSignedIn;
import static com.elvelin.framework.welcome.SignInTestSupport.register;
import static com.elvelin.framework.welcome.SignInTestSupport.signIn;
import static com.elvelin.framework.welcome.SignInTestSupport.signUpByQq;
import static com.elvelin.framework.welcome.SignInTestSupport.signedIn;
import static com.elvelin.framework.welcome.SignInTestSupport.signedInTabs;
import static com.elvelin.framework.welcome.SignInTestSupport.started;
import static com.elvelin.framework.welcome.SignInTestSupport.weixinAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.welcome.SignInTestSupport;
import com.elvelin.framework.welcome.wxqq.activity.UserBandPhoneActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/**
 * The signed-in seller's accounts: binding his QQ, WeChat and Weibo in 授权账号 (MyUserActivity's row),
 * and a mobile when he signed up without one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {

    /**
     * Runs before every test, so each one starts from SignInTestSupport.newDevice() and not from
     * the state the previous test left behind.
     */
    @Before
    public void newDevice() {
        SignInTestSupport.newDevice();
    }

    /** My account's 授权账号 row: the screen of the seller's bound accounts, showing what he bound. */
    private static ActivityController<MySetSQAccountActivity> accounts() throws Exception {
        // The 授权账号 row is tapped on a real MyUserActivity, but the accounts screen is built
        // separately from the intent started(MySetSQAccountActivity.class) returns.
        MyUserActivity account = Robolectric.buildActivity(MyUserActivity.class).setup().get();
        account.findViewById(R.id.llyt_setting_accound).performClick();
        // Returns the controller rather than the activity, so a caller can later hand the open
        // screen a new intent, as the WeChat binding needs.
        return Robolectric.buildActivity(MySetSQAccountActivity.class, started(MySetSQAccountActivity.class)).setup();
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if id names a view that is not a TextView; an empty text gives
        // "", which never matches the names these tests expect.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The seller binds his QQ, then his WeChat (whose code comes back to the open screen): each shows bound with its name. */
    @Test
    public void qqAndWeixinAreBoundToTheSeller() throws Exception {
        register("13900004104", "pass11");
        signIn("13900004104", "pass11");
        ActivityController<MySetSQAccountActivity> controller = accounts();
        MySetSQAccountActivity screen = controller.get();
        // QQ's answer for the open id qq-open-4104 is staged before the row is tapped; 小张 is the
        // name the qqname view must then show.
        qqSignedIn("qq-open-4104", "小张");
        screen.findViewById(R.id.llyt_qqacount).performClick();
        // Binding completes asynchronously, so the test polls until qqname shows the name instead
        // of asserting right after the click.
        assertTrue(waitFor(() -> "小张".equals(text(screen, R.id.qqname))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lineraqq).getVisibility());

        // WeChat must appear installed before its row is tapped.
        installWeChat();
        screen.findViewById(R.id.llyt_wxaccount).performClick();
        // WeChat's answer is staged only after the tap, and it reaches the screen only when
        // newIntent delivers the intent started(...) returns. This is why the controller from
        // accounts() is kept.
        weixinAnswers("code-4104", "wx-open-4104", "小张的微信");
        controller.newIntent(started(MySetSQAccountActivity.class));
        assertTrue(waitFor(() -> "小张的微信".equals(text(screen, R.id.wxname))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linerawx).getVisibility());
    }

    /** The seller binds his Weibo (the Weibo app answers the screen); the login screen's Weibo then signs him in. */
    @Test
    public void weiboBoundToTheSellerSignsHimIn() throws Exception {
        long seller = register("13900004105", "pass11");
        // The Weibo user is added while the store is locked, as every other store access in these
        // tests is. Its uid and access_token are the ones the faked Weibo app returns below, so
        // the backend can resolve them to 微博小刘.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("weibo_users").put(new JSONObject().put("uid", "5004105").put("access_token", "wb-4105")
                    .put("screen_name", "微博小刘").put("gender", "m").put("province", "44").put("city", "3")
                    .put("location", "广东 深圳").put("profile_image_url", "https://img.weibo.example/5004105.jpg"));
        }
        signIn("13900004105", "pass11");
        MySetSQAccountActivity screen = accounts().get();
        screen.findViewById(R.id.llyt_sinaacount).performClick();
        // The tap must start an activity for result in the com.sina.weibo package; that intent is
        // also what the result is delivered against.
        ShadowActivity.IntentForResult weibo = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo", weibo.intent.getComponent().getPackageName());
        // Feeds RESULT_OK back with the uid and token of the stored Weibo user, just as the Weibo
        // app would answer the screen.
        shadowOf(screen).receiveResult(weibo.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "5004105")
                .putExtra("access_token", "wb-4105").putExtra("expires_in", "2592000"));
        assertTrue(waitFor(() -> "微博小刘".equals(text(screen, R.id.xlname))));

        // After newDevice, the Weibo button on the login screen must sign in the same seller,
        // which shows the binding is held by the backend.
        StartTestSupport.newDevice();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().findViewById(R.id.wel_weibo).performClick();
        signedInTabs();
        // register returns a long id, so it is turned into a String to compare with signedIn().
        assertEquals(String.valueOf(seller), signedIn());
    }

    /** A seller who signed up by QQ without a mobile binds one in his account: that mobile and password sign him in since. */
    @Test
    public void sellerWithoutAMobileBindsOne() throws Exception {
        // The QQ sign-up leaves the seller without a mobile; the returned id is compared after the
        // final sign-in.
        String seller = signUpByQq("qq-open-4106", "小赵");
        MyUserActivity account = Robolectric.buildActivity(MyUserActivity.class).setup().get();
        // The bind-phone row must be visible for this seller before it is tapped.
        assertEquals(View.VISIBLE, account.findViewById(R.id.llyt_banding_phone).getVisibility());
        account.findViewById(R.id.llyt_banding_phone).performClick();
        UserBandPhoneActivity bind = Robolectric.buildActivity(UserBandPhoneActivity.class, started(UserBandPhoneActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.register_phone)).setText("13900004106");
        bind.findViewById(R.id.register_get_code).performClick();
        // The SMS code exists only once the backend has handled the request, so the test waits for
        // it and then types that same code.
        assertTrue(waitFor(() -> BackendServer.store().smsCode("13900004106") != null));
        ((EditText) bind.findViewById(R.id.register_code)).setText(BackendServer.store().smsCode("13900004106"));
        ((EditText) bind.findViewById(R.id.register_password)).setText("pass66");
        bind.findViewById(R.id.btn_bandphone).performClick();
        assertTrue(waitFor(bind::isFinishing));
        // The bind screen must finish with result code 6.
        assertEquals(6, shadowOf(bind).getResultCode());

        // The new device holds no QQ session, so only the newly bound mobile and password
        // ("pass66") can sign the seller in, and they must resolve to the same id.
        StartTestSupport.newDevice();
        signIn("13900004106", "pass66");
        assertEquals(seller, signedIn());
    }
}

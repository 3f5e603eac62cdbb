package com.selberix.asdsellerapk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.facebook.imagepipeline.nativecode.b_2;
import com.selberix.asdsellerapk.v3.main.MainActivity;
import com.selberix.asdsellerapk.v3.main.PersonFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import a3.RequestBuilder;

/**
 * What the selberix account tests share: a seller the backend stand-in knows (as a register would
 * have left it) and, for the screens behind the login, that seller signed in on the app.
 */
public final class SelberixTestSupport {

    private static int next;

    private SelberixTestSupport() {
    }

    /** A mobile no test used yet in this run (the stand-in's sellers are shared by the tests). */
    public static synchronized String newMobile() {
        return String.format("139%04d%04d", System.nanoTime() % 10000, ++next);
    }

    /** A seller registered with this mobile and password (kept sealed, as the app sends it); its id. */
    public static String registered(String mobile, String password) throws Exception {
        BackendServer.start();
        String id = String.valueOf(BackendServer.store().nextId("seller"));
        BackendServer.store().list("sellers").put(new JSONObject().put("seller_id", Long.parseLong(id))
                .put("mobile", mobile).put("password", b_2.v(password)).put("seller_type", "0").put("is_pass", "0"));
        return id;
    }

    /** The seller signed in on the app, as LoginCallback leaves the account; its id. */
    public static String signedIn(String mobile, String password) throws Exception {
        String id = registered(mobile, password);
        RequestBuilder account = new RequestBuilder();
        account.value = id;
        account.userName = mobile;
        account.password = b_2.v(password);
        account.userType = "0";
        App.instance.requestBuilder = account;
        return id;
    }

    /** The screen that the person tab of the main screen (where the program reaches the account screens) starts on a tap of this view. */
    public static Intent fromPersonTab(int viewId) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().binding.navView.setSelectedItemId(R.id.navigation_person);
        PersonFragment person = (PersonFragment) main.get().getSupportFragmentManager().findFragmentByTag(PersonFragment.class.getName());
        person.requireView().findViewById(viewId).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        return next;
    }
}

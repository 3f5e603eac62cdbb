package com.elvelin.framework;

import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.login.LoginManager;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.welcome.SignInTestSupport;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

/**
 * What the elvelin start tests share: the answers of the backend stand-in arrive on background
 * threads and reach the screens through the main looper, so the tests run the looper until what
 * they wait for has happened.
 */
public final class StartTestSupport {

    private StartTestSupport() {
    }

    /**
     * A device no seller used yet: the settings, the saved seller and the accounts that signed in here
     * (LoginManager's records, which the logins count against the device's limit of five) are static in
     * the app and outlive a test's application, so each test that relies on them starts from none.
     */
    public static void newDevice() {
        PrefsManager.getInstance().getPreferences().edit().clear().commit();
        UserUtils.saveUser(null);
        LoginManager.getInstance().getWritableDatabase().delete("record", null, null);
        org.robolectric.shadows.ShadowToast.reset();
    }

    /**
     * A seller of the seed's shops (9001 at S1, 9002 at S1 and S2, 9003 at S2) signed in on a new
     * device through the program's start: his account as the backend holds it, the login screen,
     * the transition and the tab screen, returned once it loaded him, his sale shop, his shop and
     * its storage (with what the start behind the signature check leaves: Fresco). Menus named give
     * him the one role the backend gave him, with those menus (by name); none, the seed's roles.
     */
    public static ActivityController<TabActivity> startTabs(String sellerId, String... menus) throws Exception {
        BackendServer.start();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        newDevice();
        Store store = BackendServer.store();
        synchronized (store) {
            JSONObject seller = store.find("sellers", "seller_id", sellerId);
            if (seller == null) {
                store.list("sellers").put(seller = new JSONObject().put("seller_id", Long.parseLong(sellerId)));
            }
            seller.put("mobile", mobile(sellerId)).put("password", NetworkUtil.encryptPassword("secret1"))
                    .put("seller_type", "1").put("is_pass", "1");
            org.json.JSONArray role = new org.json.JSONArray();
            for (String menu : menus) {
                role.put(new JSONObject().put("menu_id", String.valueOf(role.length() + 1)).put("menu_name", menu).put("child", new org.json.JSONArray()));
            }
            seller.put("roles", menus.length == 0 ? null : new org.json.JSONArray().put(new JSONObject().put("client_id", "1")
                    .put("client_name", "总店").put("role_name", "店主").put("organ", "Shop").put("distribution_status", "1").put("role_menu", role)));
        }
        WXEntryActivity login = SignInTestSupport.loginScreen(mobile(sellerId), "secret1");
        login.findViewById(R.id.btn_login).performClick();
        ActivityController<TabTransitionActivity> transition = Robolectric.buildActivity(TabTransitionActivity.class, nextStarted(login)).setup();
        Intent tabs = nextStarted(transition.get());
        transition.pause().stop().destroy();
        Object storage = ShopSession.getStorage().getValue();
        long loaded = sellerInfos(sellerId);
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class, tabs).setup();
        assertTrue("signed in at a shop", waitFor(() -> ShopSession.getStorage().getValue() != storage && sellerInfos(sellerId) > loaded));
        return controller;
    }

    /** The seller signed in through the start, its tab screen left as a device leaves it. */
    public static void signInAt(String sellerId) throws Exception {
        startTabs(sellerId).pause().stop().destroy();
    }

    /** How many times the seller's info was loaded (CommonTask broadcasts it). */
    private static long sellerInfos(String sellerId) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO".equals(intent.getAction()))
                .map(intent -> intent.getSerializableExtra("entity"))
                .filter(entity -> entity instanceof UserEntity && sellerId.equals(((UserEntity) entity).getSeller_id())).count();
    }

    /** Runs the main looper until the condition holds (at most 15 s); false when it never did. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The next screen of this class started, waited for (a screen started before it is passed over). */
    public static Intent started(final Class<? extends Activity> type) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        assertTrue("started: " + type.getName(), waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).peekNextStartedActivity()) != null && !type.getName().equals(next.getComponent().getClassName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null;
        }));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next screen the activity starts, waited for; null when it starts none. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}

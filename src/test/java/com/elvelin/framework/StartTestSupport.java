package com.elvelin.framework;

import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.login.LoginManager;
import com.elvelin.framework.myself.activity.MySetActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.service.GetUrlSerice;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.welcome.SignInTestSupport;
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
     * The seller signed in on a new device through the program's login screen and the transition,
     * which load his account, his profile and his role as the backend holds them: the intent of the tab
     * screen the transition opens.
     * A seller the backend doesn't hold yet is registered there first.
     */
    public static Intent signIn(String sellerId) throws Exception {
        BackendServer.start();
        newDevice();
        Store store = BackendServer.store();
        synchronized (store) {
            JSONObject seller = store.find("sellers", "seller_id", sellerId);
            if (seller == null) {
                store.list("sellers").put(seller = new JSONObject().put("seller_id", Long.parseLong(sellerId)));
            }
            seller.put("mobile", mobile(sellerId)).put("password", NetworkUtil.encryptPassword("secret1"))
                    .put("seller_type", seller.optString("seller_type", "1")).put("is_pass", seller.optString("is_pass", "1"));
        }
        // the network is up: the system hands its state (sticky) to the receiver the app registers at its first screen,
        // which asks for the seller's info and starts GetUrlSerice, run as the system runs it (the shop's links stored)
        Application app = RuntimeEnvironment.getApplication();
        long infos = sellerInfos(null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        WXEntryActivity login = SignInTestSupport.loginScreen(mobile(sellerId), "secret1");
        assertTrue("the shop's links fetched", waitFor(() -> {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (GetUrlSerice.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildService(GetUrlSerice.class, service).create().startCommand(0, 1);
                }
            }
            return PrefsManager.getInstance().getPreferences().contains("produbasecturl") && sellerInfos(null) > infos;
        }));
        login.findViewById(R.id.btn_login).performClick();
        ActivityController<TabTransitionActivity> transition = Robolectric.buildActivity(TabTransitionActivity.class, nextStarted(login)).setup();
        Intent tabs = nextStarted(transition.get());
        transition.pause().stop().destroy();
        return tabs;
    }

    /** A new seller of the backend (none of the seed's), signed in as {@link #signIn(String)} does: his id. */
    public static String signInNew() throws Exception {
        return signInNew(new JSONObject());
    }

    /** A new seller the backend holds with these of his fields (his name, balance, ...), signed in as {@link #signIn(String)} does: his id. */
    public static String signInNew(JSONObject fields) throws Exception {
        JSONObject seller = newSeller();
        synchronized (BackendServer.store()) {
            for (java.util.Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                seller.put(key, fields.get(key));
            }
        }
        signIn(seller.optString("seller_id"));
        return seller.optString("seller_id");
    }

    /** A new seller as the backend holds him (registered with his mobile, as a register leaves him): his record, for what else it holds of him. */
    public static JSONObject newSeller() throws Exception {
        BackendServer.start();
        Store store = BackendServer.store();
        synchronized (store) {
            long id = store.nextId("seller");
            JSONObject seller = new JSONObject().put("seller_id", id).put("mobile", mobile(String.valueOf(id))).put("seller_type", "0");
            store.list("sellers").put(seller);
            return seller;
        }
    }

    /** The backend gives the seller its seed role of this name, of those it gives sellers by name (the seed role's sellers). */
    public static void giveRole(String sellerId, String roleName) throws Exception {
        Store store = BackendServer.store();
        synchronized (store) {
            org.json.JSONArray roles = store.seed.getJSONArray("roles");
            for (int i = 0; i < roles.length(); i++) {
                JSONObject role = roles.getJSONObject(i);
                if (roleName.equals(role.optString("role_name")) && role.has("sellers")) {
                    role.getJSONArray("sellers").put(sellerId);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no seed role " + roleName);
    }

    /**
     * A seller of the seed's shops (9001 at S1, 9002 at S1 and S2, 9003 at S2) signed in on a new
     * device through the program's start: the login screen, the transition and the tab screen,
     * returned once it loaded him, his sale shop, his shop and its storage.
     */
    public static ActivityController<TabActivity> startTabs(String sellerId) throws Exception {
        Intent tabs = signIn(sellerId);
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

    /** The seller signs out by the settings' 退出登录 (from then on the app counts the device a tourist's): the login it opens. */
    public static Intent signOut() throws Exception {
        ActivityController<MySetActivity> settings = Robolectric.buildActivity(MySetActivity.class).setup();
        settings.get().findViewById(R.id.ll_setting_logout).performClick();
        Intent login = nextStarted(settings.get());
        settings.pause().stop().destroy();
        return login;
    }

    /** The backend closes the seller's account (it holds him no more) while he is signed in on the phone. */
    public static void closeAccount(String sellerId) throws Exception {
        Store store = BackendServer.store();
        synchronized (store) {
            org.json.JSONArray sellers = store.list("sellers");
            for (int i = sellers.length() - 1; i >= 0; i--) {
                if (sellerId.equals(sellers.getJSONObject(i).optString("seller_id"))) {
                    sellers.remove(i);
                }
            }
        }
    }

    /** How many times the seller's info was loaded (CommonTask broadcasts it; null: anyone's, or none found). */
    private static long sellerInfos(String sellerId) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO".equals(intent.getAction()))
                .map(intent -> intent.getSerializableExtra("entity"))
                .filter(entity -> sellerId == null || entity instanceof UserEntity && sellerId.equals(((UserEntity) entity).getSeller_id())).count();
    }

    /** Runs the main looper until the condition holds (at most 15 s); false when it never did. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    /** The next screen the activity starts, waited for; null when it starts none. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                if (next[0] != null) {
                    // the same start off Robolectric's record of the starts for a result too
                    shadowOf(activity).getNextStartedActivityForResult();
                }
                return next[0] != null;
            }
        });
        return next[0];
    }
}

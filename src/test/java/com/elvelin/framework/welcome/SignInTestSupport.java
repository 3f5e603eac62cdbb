package com.elvelin.framework.welcome;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.welcome.wxqq.activity.SQIsNotActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.Store;

/**
 * What the sign-in tests share: a new device with no screen open, sellers as the backend holds them,
 * the login and the transition it opens, and the answers of the QQ and WeChat apps and their services,
 * which are outside (a test plays the user there).
 */
public final class SignInTestSupport {

    private SignInTestSupport() {
    }

    /** A device no seller used, no screen open (the screens outlive a test in the app's stack), no QQ signed in. */
    public static void newDevice() {
        BackendServer.start();
        StartTestSupport.newDevice();
        ActivityStack.getInstance().finishAll();
        Tencent.signIn(null);
    }

    /** A seller as the backend holds him: his mobile and the password he registered with. */
    public static long register(String mobile, String password) throws Exception {
        Store store = BackendServer.store();
        synchronized (store) {
            long id = store.nextId("seller");
            store.list("sellers").put(new JSONObject().put("seller_id", id).put("mobile", mobile)
                    .put("password", NetworkUtil.encryptPassword(password)).put("seller_type", "0").put("is_pass", "1"));
            return id;
        }
    }

    /** The login screen, with the mobile and password typed in. */
    public static WXEntryActivity loginScreen(String mobile, String password) {
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        return login;
    }

    /** The next screen of this class the app starts, waited for; the screens it started before are passed over. */
    public static Intent started(Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        assertTrue("no " + screen.getSimpleName() + " started", waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** Logs in by mobile and password and lets the transition load the seller: the tab screen's intent. */
    public static Intent signIn(String mobile, String password) throws Exception {
        loginScreen(mobile, password).findViewById(R.id.btn_login).performClick();
        return signedInTabs();
    }

    /** The transition a sign-in opened, run until it opens the tabs (the seller and his role are loaded): their intent. */
    public static Intent signedInTabs() throws Exception {
        ActivityController<TabTransitionActivity> transition = Robolectric.buildActivity(TabTransitionActivity.class,
                started(TabTransitionActivity.class)).setup();
        Intent tabs = started(TabActivity.class);
        transition.pause().stop().destroy();
        return tabs;
    }

    /** The seller the last sign-in saved. */
    public static String signedIn() {
        return PrefsManager.getInstance().getPreferences().getString("euserId", "");
    }

    /** The QQ app signs in as this account; QQ's service answers its profile. */
    public static void qqSignedIn(String openid, String nickname) throws Exception {
        Tencent.signIn(new JSONObject().put("openid", openid).put("access_token", "qq-" + openid).put("expires_in", "7776000")
                .put("nickname", nickname).put("gender", "男").put("province", "广东").put("city", "深圳")
                .put("figureurl_qq_2", "https://img.qq.example/" + openid + ".jpg"));
    }

    /** WeChat is installed on the phone. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * The WeChat user signs in (WeChat's service keeps the user with the code it hands the app) and WeChat
     * answers: it opens the app's entry screen, whose SDK hands it the code. The entry it opened.
     */
    public static WXEntryActivity weixinAnswers(String code, String openid, String nickname) throws Exception {
        Store store = BackendServer.store();
        synchronized (store) {
            JSONObject user = store.find("weixin_users", "openid", openid);
            if (user == null) {
                user = new JSONObject().put("openid", openid).put("unionid", "u-" + openid).put("nickname", nickname).put("sex", 1)
                        .put("province", "广东").put("city", "深圳").put("headimgurl", "https://img.wx.example/" + openid + ".jpg");
                store.list("weixin_users").put(user);
            }
            user.put("code", code);
        }
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    /**
     * A QQ user the backend doesn't know signs in on the registration screen and skips the phone: the
     * new seller's id, signed in.
     */
    public static String signUpByQq(String openid, String nickname) throws Exception {
        qqSignedIn(openid, nickname);
        ResginActivity register = Robolectric.buildActivity(ResginActivity.class).setup().get();
        register.findViewById(R.id.wel_qq).performClick();
        SQIsNotActivity ask = Robolectric.buildActivity(SQIsNotActivity.class, started(SQIsNotActivity.class)).setup().get();
        // the backend's word on binding a phone, then the skip
        assertTrue(waitFor(() -> ((TextView) ask.findViewById(R.id.new_tourist_show)).getText().toString().contains("绑定手机号")));
        ask.findViewById(R.id.band_last).performClick();
        signedInTabs();
        return signedIn();
    }
}

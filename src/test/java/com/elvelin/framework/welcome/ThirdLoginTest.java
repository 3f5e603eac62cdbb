package com.elvelin.framework.welcome;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.welcome.SignInTestSupport.installWeChat;
import static com.elvelin.framework.welcome.SignInTestSupport.loginScreen;
import static com.elvelin.framework.welcome.SignInTestSupport.qqSignedIn;
import static com.elvelin.framework.welcome.SignInTestSupport.register;
import static com.elvelin.framework.welcome.SignInTestSupport.signUpByQq;
import static com.elvelin.framework.welcome.SignInTestSupport.signedIn;
import static com.elvelin.framework.welcome.SignInTestSupport.signedInTabs;
import static com.elvelin.framework.welcome.SignInTestSupport.started;
import static com.elvelin.framework.welcome.SignInTestSupport.weixinAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.welcome.wxqq.activity.BandPhoneActivity;
import com.elvelin.framework.welcome.wxqq.activity.SQIsNotActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Signing in by QQ and WeChat once their app has answered: a bound account signs its seller in, an
 * unknown one is asked to bind a phone; and the login screen's picture code.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Before
    public void newDevice() {
        SignInTestSupport.newDevice();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A QQ user the backend doesn't know skips binding a phone: he is a new seller, whom his QQ signs in since. */
    @Test
    public void unknownQqAccountBecomesTheSellerItSignsIn() throws Exception {
        String seller = signUpByQq("qq-open-4101", "小王");
        StartTestSupport.newDevice();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().findViewById(R.id.wel_qq).performClick();
        signedInTabs();
        assertEquals(seller, signedIn());
    }

    /**
     * An unknown WeChat user binds the mobile of his seller account, by its password and the code sent to
     * it: he is signed in as that seller, and WeChat signs him in since.
     */
    @Test
    public void unknownWeixinAccountIsBoundToTheSellersMobile() throws Exception {
        long seller = register("13900004102", "pass11");
        installWeChat();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().findViewById(R.id.wel_weixin).performClick();
        weixinAnswers("code-4102a", "wx-open-4102", "老李");
        SQIsNotActivity ask = Robolectric.buildActivity(SQIsNotActivity.class, started(SQIsNotActivity.class)).setup().get();
        ask.findViewById(R.id.band_phone).performClick();
        BandPhoneActivity bind = Robolectric.buildActivity(BandPhoneActivity.class, started(BandPhoneActivity.class)).setup().get();
        type(bind, R.id.register_phone, "13900004102");
        bind.findViewById(R.id.register_get_code).performClick();
        // the mobile is a seller's: his password is asked
        assertTrue(waitFor(() -> bind.findViewById(R.id.linear_pwd).getVisibility() == View.VISIBLE));
        type(bind, R.id.register_code, BackendServer.store().smsCode("13900004102"));
        type(bind, R.id.register_password, "pass11");
        bind.findViewById(R.id.btn_bandphone).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog bound = ShadowDialog.getLatestDialog();
        assertEquals(bind.getString(R.string.weixin_band_success), ((android.widget.TextView) bound.findViewById(R.id.text_dialog2)).getText().toString());
        bound.findViewById(R.id.dialog_confirm).performClick();
        signedInTabs();
        assertEquals(String.valueOf(seller), signedIn());

        StartTestSupport.newDevice();
        weixinAnswers("code-4102b", "wx-open-4102", "老李");
        signedInTabs();
        assertEquals(String.valueOf(seller), signedIn());
    }

    /** A bind tapped before a code was asked for sends nothing: no loading is left over the screen. */
    @Test
    public void bindBeforeAskingForACodeLeavesTheScreenFree() throws Exception {
        installWeChat();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().findViewById(R.id.wel_weixin).performClick();
        weixinAnswers("code-4107", "wx-open-4107", "小陈");
        SQIsNotActivity ask = Robolectric.buildActivity(SQIsNotActivity.class, started(SQIsNotActivity.class)).setup().get();
        ask.findViewById(R.id.band_phone).performClick();
        BandPhoneActivity bind = Robolectric.buildActivity(BandPhoneActivity.class, started(BandPhoneActivity.class)).setup().get();
        type(bind, R.id.register_phone, "13900004107");
        type(bind, R.id.register_code, "123456");
        bind.findViewById(R.id.btn_bandphone).performClick();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    /** An unknown QQ user binding his seller's mobile with a mistyped code is told the backend's word. */
    @Test
    public void qqBindWithAWrongCodeSaysSo() throws Exception {
        register("13900004108", "pass11");
        qqSignedIn("qq-open-4108", "小张");
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().findViewById(R.id.wel_qq).performClick();
        SQIsNotActivity ask = Robolectric.buildActivity(SQIsNotActivity.class, started(SQIsNotActivity.class)).setup().get();
        ask.findViewById(R.id.band_phone).performClick();
        BandPhoneActivity bind = Robolectric.buildActivity(BandPhoneActivity.class, started(BandPhoneActivity.class)).setup().get();
        type(bind, R.id.register_phone, "13900004108");
        bind.findViewById(R.id.register_get_code).performClick();
        assertTrue(waitFor(() -> bind.findViewById(R.id.linear_pwd).getVisibility() == View.VISIBLE));
        type(bind, R.id.register_code, BackendServer.store().smsCode("13900004108").equals("000000") ? "111111" : "000000");
        type(bind, R.id.register_password, "pass11");
        bind.findViewById(R.id.btn_bandphone).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Once the login screen asked for a picture code, a login with another code is refused; with the one pictured it signs in. */
    @Test
    public void loginNeedsThePictureCodeOnceAsked() throws Exception {
        long seller = register("13900004103", "pass11");
        WXEntryActivity login = loginScreen("13900004103", "pass11");
        login.findViewById(R.id.Login_get_code).performClick();
        assertTrue(waitFor(() -> login.findViewById(R.id.Login_get_code).getVisibility() == View.GONE));
        JSONArray codes = BackendServer.store().list("img_codes");
        String pictured = codes.getJSONObject(codes.length() - 1).getString("code");
        type(login, R.id.login_code, pictured.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.login_code, pictured);
        login.findViewById(R.id.btn_login).performClick();
        signedInTabs();
        assertEquals(String.valueOf(seller), signedIn());
    }
}

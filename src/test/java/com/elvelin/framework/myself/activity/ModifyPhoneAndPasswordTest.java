/*
 * Walks the two code-checked changes reached from MyUserActivity. The mobile changes via
 * ModifyPhoneCodeActivity then ModifyPhoneActivity, and the password via
 * MySelfModifyPwdCodeActivity then MySelfModifyPasswordActivity. Each screen is built from the
 * intent its predecessor started, so the chain follows what the app actually launches. SMS codes
 * are read from BackendServer's store under its lock. seller() must run first: it signs in and
 * sets the stored password that the password test checks against.
 */
package com.elvelin.framework.myself.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneAndPasswordTest {

    /** A signed-in seller whose saved profile has his mobile and whose password at the backend is "oldpass1". */
    private static String seller() throws Exception {
        // Signs in through CoUserTestSupport, then overwrites the backend's password with
        // NetworkUtil.encrypt("oldpass1"). The backend keeps passwords in that encrypted form, as
        // the final assertion of the password test also shows.
        String seller = signIn();
        synchronized (BackendServer.store()) {
            BackendServer.store().seller(seller).put("password", NetworkUtil.encrypt("oldpass1"));
        }
        return seller;
    }

    /**
     * Returns null until a code has been sent to mobile; callers poll on that before typing the
     * code.
     */
    private static String sms(String mobile) {
        Store store = BackendServer.store();
        synchronized (store) {
            return store.smsCode(mobile);
        }
    }

    /** My account's phone row: a code to the old mobile, then a code to the new one changes the seller's mobile. */
    @Test
    public void changesTheMobileByTwoCodes() throws Exception {
        String seller = seller();
        ActivityController<MyUserActivity> account = Robolectric.buildActivity(MyUserActivity.class).setup();
        account.get().findViewById(R.id.llyt_setting_phone).performClick();
        // The phone row must launch ModifyPhoneCodeActivity first, not the mobile change itself.
        Intent first = nextStarted(account.get());
        assertEquals(ModifyPhoneCodeActivity.class.getName(), first.getComponent().getClassName());
        ActivityController<ModifyPhoneCodeActivity> old = Robolectric.buildActivity(ModifyPhoneCodeActivity.class, first).setup();
        old.get().findViewById(R.id.getmobcode).performClick();
        // The first code goes to the seller's current mobile, read through mobile(seller).
        assertTrue(waitFor(() -> sms(mobile(seller)) != null));
        ((EditText) old.get().findViewById(R.id.mnewpcode)).setText(sms(mobile(seller)));
        old.get().findViewById(R.id.modify_btn_mobile).performClick();
        Intent second = nextStarted(old.get());
        assertEquals(ModifyPhoneActivity.class.getName(), second.getComponent().getClassName());

        // The second screen sends its own code to the new number 13712345678, and that code (not
        // the first) confirms the change.
        ActivityController<ModifyPhoneActivity> change = Robolectric.buildActivity(ModifyPhoneActivity.class, second).setup();
        ((EditText) change.get().findViewById(R.id.mnewphone)).setText("13712345678");
        change.get().findViewById(R.id.getmobcode).performClick();
        assertTrue(waitFor(() -> sms("13712345678") != null));
        ((EditText) change.get().findViewById(R.id.mnewpcode)).setText(sms("13712345678"));
        change.get().findViewById(R.id.modify_btnnext_mobile).performClick();
        // optString returns "" while the field is missing or unchanged, so the poll stays false
        // until the backend has stored the new mobile.
        assertTrue(waitFor(() -> {
            synchronized (BackendServer.store()) {
                return "13712345678".equals(BackendServer.store().seller(seller).optString("mobile"));
            }
        }));
        // Controllers are destroyed newest first, the reverse of the order they were built.
        change.destroy();
        old.destroy();
        account.destroy();
    }

    /** My account's password row: a code to the seller's mobile, then the old password changes it. */
    @Test
    public void changesThePasswordByCodeAndOldPassword() throws Exception {
        String seller = seller();
        ActivityController<MyUserActivity> account = Robolectric.buildActivity(MyUserActivity.class).setup();
        account.get().findViewById(R.id.llyt_user_modpass).performClick();
        Intent first = nextStarted(account.get());
        assertEquals(MySelfModifyPwdCodeActivity.class.getName(), first.getComponent().getClassName());
        // The password change is gated by a code sent to the seller's own mobile, built from the
        // intent the password row launched.
        ActivityController<MySelfModifyPwdCodeActivity> code = Robolectric.buildActivity(MySelfModifyPwdCodeActivity.class, first).setup();
        code.get().findViewById(R.id.getmobcode).performClick();
        assertTrue(waitFor(() -> sms(mobile(seller)) != null));
        ((EditText) code.get().findViewById(R.id.mnewpcode)).setText(sms(mobile(seller)));
        code.get().findViewById(R.id.modify_btn_mobile).performClick();
        Intent second = nextStarted(code.get());
        assertEquals(MySelfModifyPasswordActivity.class.getName(), second.getComponent().getClassName());

        ActivityController<MySelfModifyPasswordActivity> change = Robolectric.buildActivity(MySelfModifyPasswordActivity.class, second).setup();
        ((EditText) change.get().findViewById(R.id.oldpwd)).setText("wrongpass");
        ((EditText) change.get().findViewById(R.id.newpwd)).setText("newpass22");
        change.get().findViewById(R.id.myself_modifypwd_btn).performClick();
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) change.get().findViewById(R.id.oldpwd)).setText("oldpass1");
        change.get().findViewById(R.id.myself_modifypwd_btn).performClick();
        // Both sides must change: the local "epwd" preference and the backend's password must each
        // equal the encrypted "newpass22".
        assertTrue(waitFor(() -> NetworkUtil.encrypt("newpass22").equals(PrefsManager.getInstance().getPreferences().getString("epwd", null))));
        synchronized (BackendServer.store()) {
            assertEquals(NetworkUtil.encrypt("newpass22"), BackendServer.store().seller(seller).optString("password"));
        }
        change.destroy();
        code.destroy();
        account.destroy();
    }
}

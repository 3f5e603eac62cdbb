/*
 * Exercises the settings rows against BackendServer's store: nickname, phone number, cache
 * clearing and logout. Each test signs in a freshly generated mobile, waits for App.instance to
 * hold the seller's info and opens SettingActivity from the person tab. A row screen is opened by
 * clicking the row and building the activity it starts. Settings stays alive meanwhile, so its own
 * views are checked for the change the row screen saved.
 */
package com.selberix.asdsellerapk.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import org.apache.commons.io.FileUtils;

import backend.BackendServer;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumActivity;
import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.user.login.LoginActivity;
import com.selberix.asdsellerapk.user.nickName.ModifyNickNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Seller info is loaded and awaited before settings are built, so the screen has the seller
     * from its first layout.
     */
    private static ActivityController<SettingActivity> signedInSettings(String mobile) throws Exception {
        SelberixTestSupport.signedIn(mobile, "secret1");
        App.instance.loadSellerInfo(true);
        assertTrue(StartTestSupport.waitFor(() -> App.instance.sellerInfoData.getValue() != null));
        return Robolectric.buildActivity(SettingActivity.class, SelberixTestSupport.fromPersonTab(R.id.img)).setup();
    }

    /**
     * Clicks the given view, checks the class of the started intent and returns that screen fully
     * set up; only the activity is returned, not its controller.
     */
    private static <T extends android.app.Activity> T opened(android.app.Activity from, int tab, Class<T> type) {
        from.findViewById(tab).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The job: the settings show the signed-in seller; the nickname row saves a new name, which the settings then show. */
    @Test
    public void nicknameFromSettings() throws Exception {
        String mobile = SelberixTestSupport.newMobile();
        ActivityController<SettingActivity> controller = signedInSettings(mobile);
        SettingActivity settings = controller.get();
        // requestBuilder.value holds the signed-in seller's id as a String, and settings show it
        // after "id:".
        String id = (String) App.instance.requestBuilder.value;
        assertEquals("id:" + id, settings.info.getText().toString());

        ModifyNickNameActivity nickname = opened(settings, R.id.tab2, ModifyNickNameActivity.class);
        nickname.nameInput.setText("小王");
        nickname.confirmButton.performClick();
        // Saving is asynchronous, and the row screen finishes once the name is kept.
        assertTrue(StartTestSupport.waitFor(nickname::isFinishing));
        assertEquals("小王", BackendServer.store().seller(id).getString("seller_name"));
        // Settings were not rebuilt, yet tv2 must come to show the new name.
        assertTrue(StartTestSupport.waitFor(() -> "小王".equals(settings.tv2.getText().toString())));

        // A name of only blanks counts as missing: the same screen rejects it with the
        // input_nick_name toast.
        nickname.nameInput.setText("  ");
        nickname.confirmButton.performClick();
        assertEquals(nickname.getString(R.string.input_nick_name), ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    /** The job: the phone row sends a code to a free new mobile and changes the seller's mobile to it; a taken mobile gets no code. */
    @Test
    public void phoneNumberFromSettings() throws Exception {
        String mobile = SelberixTestSupport.newMobile();
        ActivityController<SettingActivity> controller = signedInSettings(mobile);
        ModifyPhoneNumActivity phone = opened(controller.get(), R.id.tab3, ModifyPhoneNumActivity.class);
        String taken = SelberixTestSupport.newMobile();
        // The mobile is registered to another account, so a code request for it must be refused.
        SelberixTestSupport.registered(taken, "secret2");
        phone.phoneInput.setText(taken);
        phone.getCodeButton.performClick();
        // A countdown still at 0 with loading over means the request ended without starting the
        // timer, and no SMS code may then exist for that mobile.
        assertTrue(StartTestSupport.waitFor(() -> Integer.valueOf(0).equals(phone.viewModel.secondsLeft.getValue())
                && Boolean.FALSE.equals(phone.viewModel.loading.getValue())));
        assertNull(BackendServer.store().smsCode(taken));

        String fresh = SelberixTestSupport.newMobile();
        phone.phoneInput.setText(fresh);
        phone.getCodeButton.performClick();
        // A running countdown shows the code was sent, and the button stays inactive while it
        // runs.
        assertTrue(StartTestSupport.waitFor(() -> (Integer) phone.viewModel.secondsLeft.getValue() > 0));
        assertFalse(phone.getCodeButton.isActivated());
        phone.codeInput.setText(BackendServer.store().smsCode(fresh));
        // idle runs the tasks that typing posted, after which confirm must be activated.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(phone.confirmButton.isActivated());
        phone.confirmButton.performClick();
        assertTrue(StartTestSupport.waitFor(phone::isFinishing));
        // The new mobile must reach three places: the seller record, eUserName in the "user"
        // preferences, and App's seller info.
        assertEquals(fresh, BackendServer.store().seller((String) App.instance.requestBuilder.value).getString("mobile"));
        assertEquals(fresh, phone.getSharedPreferences("user", 0).getString("eUserName", null));
        assertTrue(StartTestSupport.waitFor(() -> fresh.equals(((UserEntity) App.instance.sellerInfoData.getValue()).mobile)));
        controller.destroy();
    }

    /** The cache row empties the app's cache and shows what is left of it: nothing. */
    @Test
    public void cacheRowClearsTheCache() throws Exception {
        ActivityController<SettingActivity> controller = signedInSettings(SelberixTestSupport.newMobile());
        SettingActivity settings = controller.get();
        File cached = new File(settings.getCacheDir(), "page.tmp");
        // 2048 bytes give the cache a nonzero size before the row clears it.
        FileUtils.writeByteArrayToFile(cached, new byte[2048]);
        settings.findViewById(R.id.tab4).performClick();
        Intent clear;
        // Services started earlier are skipped until the ClearService intent turns up.
        do {
            clear = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!ClearService.class.getName().equals(clear.getComponent().getClassName()));
        // Robolectric only records started services, so ClearService is created by hand and given
        // the intent with flags 0 and start id 1.
        Robolectric.buildService(ClearService.class, clear).create().startCommand(0, 1);
        // tv4 stays empty until the size left after clearing is shown, and it must then read "0B".
        assertTrue(StartTestSupport.waitFor(() -> settings.tv4.getText().length() > 0));
        assertFalse(cached.exists());
        assertEquals("0B", settings.tv4.getText().toString());
        controller.destroy();
    }

    /** Logging out forgets the account and opens the login in a new task. */
    @Test
    public void logoutOpensLogin() throws Exception {
        ActivityController<SettingActivity> controller = signedInSettings(SelberixTestSupport.newMobile());
        SettingActivity settings = controller.get();
        settings.findViewById(R.id.logout).performClick();
        // Checked right after the click: logout must clear requestBuilder and the saved userId
        // synchronously.
        assertNull(App.instance.requestBuilder);
        assertNull(settings.getSharedPreferences("user", 0).getString("userId", null));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        controller.destroy();
    }
}

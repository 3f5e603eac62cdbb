/*
 * Tests binding a reward account, starting from the settings screen's tab7 row so the intent is
 * the one settings sends. The first opening binds a name and an account, finishes, and leads App's
 * guideAccountData to be filled. A second opening with the same intent shows the bound account,
 * and a different account is refused with a toast while the screen stays open.
 */
package com.selberix.asdsellerapk.user.reward_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.setting.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardAccountActivityTest {

    /** The job, from the settings' reward account row: the Alipay account bound under the name; opened again, it shows the bound account; a second one is refused. */
    @Test
    public void bindsAlipayAccountFromSettings() throws Exception {
        String id = SelberixTestSupport.signedIn(SelberixTestSupport.newMobile(), "secret1");
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.tab7).performClick();
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        ActivityController<RewardAccountActivity> controller = Robolectric.buildActivity(RewardAccountActivity.class, intent).setup();
        RewardAccountActivity activity = controller.get();
        // With both fields empty, the confirm button starts inactive.
        assertFalse(activity.confirmButton.isActivated());
        activity.nameInput.setText("王五");
        activity.accountInput.setText("wangwu@alipay.example");
        // Idling runs the main looper's queued work before the confirm button's activated state is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.confirmButton.isActivated());
        activity.confirmButton.performClick();

        assertTrue(StartTestSupport.waitFor(activity::isFinishing));
        // The bound account is stored under seller_id, with the account text as keyid and the name
        // as name.
        JSONObject bound = BackendServer.store().find("accounts", "seller_id", id);
        assertEquals("wangwu@alipay.example", bound.getString("keyid"));
        assertEquals("王五", bound.getString("name"));
        // guideAccountData is filled independently of the screen finishing, so it is waited for
        // separately.
        assertTrue(StartTestSupport.waitFor(() -> App.instance.guideAccountData.getValue() != null));
        controller.destroy();

        // The same intent is reused, and the new screen loads the bound account into accountInput.
        ActivityController<RewardAccountActivity> again = Robolectric.buildActivity(RewardAccountActivity.class, intent).setup();
        assertEquals("wangwu@alipay.example", again.get().accountInput.getText().toString());
        again.get().nameInput.setText("王五");
        again.get().accountInput.setText("other@alipay.example");
        again.get().confirmButton.performClick();
        assertTrue(StartTestSupport.waitFor(() -> Boolean.FALSE.equals(again.get().viewModel.loading.getValue())));
        // The refusal comes as a toast, and the screen stays open.
        assertEquals("已绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        assertFalse(again.get().isFinishing());
        again.destroy();
        settings.destroy();
    }
}

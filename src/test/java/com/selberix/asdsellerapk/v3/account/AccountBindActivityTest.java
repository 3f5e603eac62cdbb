/*
 * Checks that the bound-accounts screen, reached from the person tab, shows an account of Type 2
 * in its Alipay row and the unbind label in its WeChat row, and that its title bar's back view
 * finishes it. The test signs in, adds the account to the backend's accounts list, and resolves
 * the person tab's intent. It then builds the activity through setup so the load runs, and the
 * shared controller is torn down after the test.
 */
package com.selberix.asdsellerapk.v3.account;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.BackendServer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The seller's bound reward accounts (opened from the person tab) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindActivityTest {

    /**
     * Set only once the test has built its activity, so finish() skips teardown if an earlier step
     * failed.
     */
    private ActivityController<AccountBindActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheAlipayAccountBoundAndWechatUnbound() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        // seller_id ties the row to the signed-in seller, and Type 2 is the kind the test expects
        // to land in the Alipay row.
        BackendServer.store().list("accounts").put(new JSONObject().put("Id", BackendServer.store().nextId("account"))
                .put("seller_id", seller).put("Type", 2).put("name", "张三").put("keyid", "zhangsan@alipay.example"));
        Intent intent = SelberixTestSupport.fromPersonTab(R.id.account_bind);
        assertEquals(AccountBindActivity.class.getName(), intent.getComponent().getClassName());

        controller = Robolectric.buildActivity(AccountBindActivity.class, intent).setup();
        AccountBindActivity activity = controller.get();
        // The accounts arrive asynchronously, so the text is polled; reading it right after setup
        // could still see the empty field.
        assertTrue(waitFor(() -> "zhangsan@alipay.example".contentEquals(activity.binding.alipayAccount.getText())));
        // No WeChat account was added, so that row keeps the unbind label.
        assertEquals(activity.getString(R.string.account_bind_unbind), activity.binding.wechatAccount.getText().toString());

        activity.getTitleBar().backView.performClick();
        assertTrue(activity.isFinishing());
    }
}

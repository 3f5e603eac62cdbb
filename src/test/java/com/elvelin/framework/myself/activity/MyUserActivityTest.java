/*
 * Exercises the account screen and the rename screen it opens. Each test signs in a new seller
 * with a known name, builds the account screen and clicks its name row. It builds the rename
 * screen from the captured intent, types a new name and submits it. It polls isFinishing to wait
 * for the submit to complete, then reads the store under its monitor to confirm the backend holds
 * the new name. The first test submits with the toolbar text and also checks the result handed
 * back; the second uses the page's own button.
 */
package com.elvelin.framework.myself.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyUserActivityTest {

    /** My account shows the seller; his name row renames him at the backend and hands the new name back. */
    @Test
    public void showsTheSellerAndRenamesHim() throws Exception {
        // signInNew merges the given fields into the new seller, so the account screen has a known
        // name to show; the returned id is what the userid view must show.
        String seller = StartTestSupport.signInNew(new JSONObject().put("seller_name", "王小明"));
        ActivityController<MyUserActivity> controller = Robolectric.buildActivity(MyUserActivity.class).setup();
        MyUserActivity account = controller.get();
        assertEquals("王小明", ((TextView) account.findViewById(R.id.username)).getText().toString());
        assertEquals(seller, ((TextView) account.findViewById(R.id.userid)).getText().toString());

        account.findViewById(R.id.llyt_setting_usename).performClick();
        Intent rename = nextStarted(account);
        assertEquals(ModifyUserNameActivity.class.getName(), rename.getComponent().getClassName());
        // The current name travels to the rename screen in the "username" extra.
        assertEquals("王小明", rename.getStringExtra("username"));
        ActivityController<ModifyUserNameActivity> modify = Robolectric.buildActivity(ModifyUserNameActivity.class, rename).setup();
        ((EditText) modify.get().findViewById(R.id.mnewusername)).setText("王大明");
        modify.get().findViewById(R.id.option_text).performClick();
        // Polling isFinishing waits for the save to complete, so the store is only read after the
        // backend has been updated.
        assertTrue(waitFor(() -> modify.get().isFinishing()));
        synchronized (BackendServer.store()) {
            assertEquals("王大明", BackendServer.store().seller(seller).optString("seller_name"));
        }
        // The caller gets RESULT_OK with the new name under the "SellerName" extra.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(modify.get()).getResultCode());
        assertEquals("王大明", org.robolectric.Shadows.shadowOf(modify.get()).getResultIntent().getStringExtra("SellerName"));
        modify.destroy();
        controller.destroy();
    }

    /** The page's own button, lit once a name is typed, renames him as the toolbar's does. */
    @Test
    public void renamesHimWithThePageButton() throws Exception {
        String seller = StartTestSupport.signInNew(new JSONObject().put("seller_name", "王小明"));
        ActivityController<MyUserActivity> controller = Robolectric.buildActivity(MyUserActivity.class).setup();
        controller.get().findViewById(R.id.llyt_setting_usename).performClick();
        ActivityController<ModifyUserNameActivity> modify = Robolectric.buildActivity(ModifyUserNameActivity.class, nextStarted(controller.get())).setup();
        ((EditText) modify.get().findViewById(R.id.mnewusername)).setText("王大明");
        // The name is typed before the tap because this button only becomes usable once a name is
        // present.
        GoodsTestSupport.tap(modify.get().findViewById(R.id.modify_btn_username));
        assertTrue(waitFor(() -> modify.get().isFinishing()));
        synchronized (BackendServer.store()) {
            assertEquals("王大明", BackendServer.store().seller(seller).optString("seller_name"));
        }
        // The rename screen is destroyed before the account screen that started it.
        modify.destroy();
        controller.destroy();
    }
}

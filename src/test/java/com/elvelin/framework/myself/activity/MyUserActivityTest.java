package com.elvelin.framework.myself.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyUserActivityTest {

    /** My account shows the seller; his name row renames him at the backend and hands the new name back. */
    @Test
    public void showsTheSellerAndRenamesHim() throws Exception {
        StartTestSupport.newDevice();
        String seller = signIn();
        synchronized (BackendServer.store()) {
            BackendServer.store().seller(seller).put("seller_name", "王小明");
        }
        PrefsManager.getInstance().putString("euserId", seller);
        new CommonTask(RuntimeEnvironment.getApplication()).loadSellerBasicInfo();
        assertTrue(waitFor(() -> "王小明".equals(UserUtils.getUser().seller_name)));
        ActivityController<MyUserActivity> controller = Robolectric.buildActivity(MyUserActivity.class).setup();
        MyUserActivity account = controller.get();
        assertEquals("王小明", ((TextView) account.findViewById(R.id.username)).getText().toString());
        assertEquals(seller, ((TextView) account.findViewById(R.id.userid)).getText().toString());

        account.findViewById(R.id.llyt_setting_usename).performClick();
        Intent rename = nextStarted(account);
        assertEquals(ModifyUserNameActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("王小明", rename.getStringExtra("username"));
        ActivityController<ModifyUserNameActivity> modify = Robolectric.buildActivity(ModifyUserNameActivity.class, rename).setup();
        ((EditText) modify.get().findViewById(R.id.mnewusername)).setText("王大明");
        modify.get().findViewById(R.id.option_text).performClick();
        assertTrue(waitFor(() -> modify.get().isFinishing()));
        synchronized (BackendServer.store()) {
            assertEquals("王大明", BackendServer.store().seller(seller).optString("seller_name"));
        }
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(modify.get()).getResultCode());
        assertEquals("王大明", org.robolectric.Shadows.shadowOf(modify.get()).getResultIntent().getStringExtra("SellerName"));
        modify.destroy();
        controller.destroy();
    }
}

package com.elvelin.framework.auth;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.ImageDetailActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserAuthActivityTest {

    /** A refused check (state 3, as the guide passes it on): what the seller sent, why it was refused, a second try offered. */
    @Test
    public void showsTheRefusedCheck() throws Exception {
        StartTestSupport.newDevice();
        String seller = signIn();
        synchronized (BackendServer.store()) {
            BackendServer.store().list("authentications").put(new JSONObject().put("Sellerid", Long.parseLong(seller)).put("State", 3)
                    .put("Name", "张三").put("Cardid", "11010519491231002X").put("companyname", "深圳星辰通讯有限公司")
                    .put("Mdname", "星辰一店").put("Failreason", "照片不清晰").put("Photozm", "http://127.0.0.1/front.jpg"));
        }
        ActivityController<UserAuthActivity> controller = Robolectric.buildActivity(UserAuthActivity.class,
                new Intent().putExtra("state", 3)).setup();
        final UserAuthActivity auth = controller.get();
        assertTrue(waitFor(() -> "张三".equals(((TextView) auth.findViewById(R.id.name)).getText().toString())));
        assertEquals(auth.getString(R.string.userauth_authstate_fail), ((TextView) auth.findViewById(R.id.authstate)).getText().toString());
        assertEquals("照片不清晰", ((TextView) auth.findViewById(R.id.failreason)).getText().toString());
        assertEquals("深圳星辰通讯有限公司", ((TextView) auth.findViewById(R.id.company)).getText().toString());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.submit_repeat).getVisibility());

        auth.findViewById(R.id.photozm).performClick();
        assertEquals(ImageDetailActivity.class.getName(), nextStarted(auth).getComponent().getClassName());
        controller.destroy();
    }
}

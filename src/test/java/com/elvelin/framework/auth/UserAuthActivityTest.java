/*
 * Seeds a refused authentication record for a seller whose 我的 tab reports state 3, then opens the
 * check from that tab. The test reads the refused record back on the screen and follows its photo
 * and resubmit buttons.
 */
package com.elvelin.framework.auth;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.my.MyFragment;
import com.elvelin.framework.my.MyFragmentTest;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserAuthActivityTest {

    /** A refused check opened from the 我的 tab (state 3): what the seller sent, why it was refused, and the second try starting from it. */
    @Test
    public void showsTheRefusedCheckAndResubmitsIt() throws Exception {
        String seller = MyFragmentTest.seller(3);
        synchronized (BackendServer.store()) {
            // Sellerid is stored as a number, so the string seller id is parsed; State 3 matches
            // the refused state the tab was set up with.
            BackendServer.store().list("authentications").put(new JSONObject().put("Sellerid", Long.parseLong(seller)).put("State", 3)
                    .put("Name", "张三").put("Cardid", "11010519491231002X").put("companyname", "深圳星辰通讯有限公司")
                    .put("Mdname", "星辰一店").put("Failreason", "照片不清晰").put("Photozm", "http://127.0.0.1/front.jpg"));
        }
        MyFragment tab = MyFragmentTest.myTab();
        click(tab.getView(), "身份认证");
        final UserAuthActivity auth = startNext(UserAuthActivity.class);
        // The name shows only after the record loads, so it is polled for; the other fields are
        // read once it appears.
        assertTrue(waitFor(() -> "张三".equals(((TextView) auth.findViewById(R.id.name)).getText().toString())));
        assertEquals(auth.getString(R.string.userauth_authstate_fail), ((TextView) auth.findViewById(R.id.authstate)).getText().toString());
        assertEquals("照片不清晰", ((TextView) auth.findViewById(R.id.failreason)).getText().toString());
        assertEquals("深圳星辰通讯有限公司", ((TextView) auth.findViewById(R.id.company)).getText().toString());

        auth.findViewById(R.id.photozm).performClick();
        // Tapping the front photo starts the image viewer, which is checked by the class name of
        // the next started intent.
        assertEquals(ImageDetailActivity.class.getName(), nextStarted(auth).getComponent().getClassName());

        auth.findViewById(R.id.submit_repeat).performClick();
        // Resubmitting finishes this screen and starts the first step, filled in from the refused
        // record's name and ID number.
        assertTrue(auth.isFinishing());
        UserAuthFirstActivity first = startNext(UserAuthFirstActivity.class);
        assertEquals("张三", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) first.findViewById(R.id.cardid)).getText().toString());
    }
}

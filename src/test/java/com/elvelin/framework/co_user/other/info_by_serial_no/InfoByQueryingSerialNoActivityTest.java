package com.elvelin.framework.co_user.other.info_by_serial_no;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The co-user's own copy of the serial number query (no screen of the program starts it). */
@RunWith(RobolectricTestRunner.class)
public class InfoByQueryingSerialNoActivityTest {

    /** An unknown serial number is refused by the stand-in, and nothing is listed. */
    @Test
    public void anUnknownSerialNumberListsNothing() throws Exception {
        signIn();
        InfoByQueryingSerialNoActivity activity = Robolectric.buildActivity(InfoByQueryingSerialNoActivity.class,
                new Intent(host(), InfoByQueryingSerialNoActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.input)).setText(" 000 ");
        click(activity.getWindow().getDecorView(), "查询");
        waitUntil(() -> "未查到该串号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, texts(activity.findViewById(R.id.lv)).size());
    }
}

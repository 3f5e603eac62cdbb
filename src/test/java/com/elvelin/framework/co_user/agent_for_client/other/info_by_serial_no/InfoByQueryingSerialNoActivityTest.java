/*
 * Drives the agent-side serial number query from scan to result. The scan button starts the scan
 * screen for a result. The test builds that screen from the captured intent, types a number and
 * confirms. It then hands the scan screen's result code and intent back to the query screen by
 * calling onActivityResult itself, because separately built Robolectric activities do not pass
 * results to each other. Querying then fills the list from the backend.
 */
package com.elvelin.framework.co_user.agent_for_client.other.info_by_serial_no;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elvelin.framework.cashier.v2.ScanCodeActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoByQueryingSerialNoActivityTest {

    /** A serial number read on the scan screen shows where the unit went, once queried. */
    @Test
    public void showsTheRecordsOfAScannedSerialNumber() throws Exception {
        signIn();
        InfoByQueryingSerialNoActivity activity = Robolectric.buildActivity(InfoByQueryingSerialNoActivity.class,
                new Intent(host(), InfoByQueryingSerialNoActivity.class)).setup().get();
        click(activity.getWindow().getDecorView(), "扫码");
        // The request code captured here is passed back below with the scan screen's result, so
        // the query screen can match it to its scan request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, request.intent).setup().get();
        ((EditText) scan.findViewById(R.id.input)).setText("860000000000025");
        scan.findViewById(R.id.confirm).performClick();
        // Delivers the scan result by hand; the query below depends on the number this puts on the
        // screen.
        activity.onActivityResult(request.requestCode, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        click(activity.getWindow().getDecorView(), "查询");
        // The query answers asynchronously, so the test polls until a record from the backend
        // shows before checking the rest of the row text.
        waitUntil(() -> texts(activity.findViewById(R.id.lv)).contains("南山仓"));
        assertTrue(texts(activity.findViewById(R.id.lv)).contains("星辰科技"));
    }
}

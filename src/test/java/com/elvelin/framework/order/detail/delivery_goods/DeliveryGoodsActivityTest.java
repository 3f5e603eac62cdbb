/*
 * Drives the ship-goods screen for a paid mall order stored for the signed-in seller and opened by
 * its order number. The first test picks a carrier from a dialog fragment and types a waybill
 * number. It runs the scan screen once per unit, feeding each result back through
 * onActivityResult, presses 确认发货, and checks the stored order's delivery status, waybill and
 * serial numbers. The second test sets the carrier straight through the view model, leaves the
 * waybill empty, and checks that sending is blocked and the stored status stays 0.
 */
package com.elvelin.framework.order.detail.delivery_goods;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.mallOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.putMallOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elvelin.framework.cashier.v2.ScanCodeActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveryGoodsActivityTest {

    /**
     * Waits until the product rows show their 录入串号 buttons, so the order has loaded before any
     * click.
     */
    private static DeliveryGoodsActivity open(String orderNo) throws Exception {
        DeliveryGoodsActivity.start(host(), orderNo);
        DeliveryGoodsActivity activity = startNext(DeliveryGoodsActivity.class);
        waitUntil(() -> texts(activity.findViewById(R.id.products)).contains("录入串号"));
        return activity;
    }

    /**
     * A paid order is sent by express: the company chosen, the waybill number typed, each unit's
     * serial number read on the scan screen.
     */
    @Test
    public void sendsAPaidOrderByExpress() throws Exception {
        String seller = signIn();
        putMallOrder(seller, "M20260106002", true, 2);
        DeliveryGoodsActivity activity = open("M20260106002");
        // The recipient's name and phone are shown on one line, joined by four spaces.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("李四    13900000002"));

        activity.findViewById(R.id.company).performClick();
        // The company picker is a fragment, so the main looper is idled to commit it before it is
        // looked up by its class-name tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CompanyChooseDialog companies = (CompanyChooseDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(CompanyChooseDialog.class.getName());
        click(companies.getView(), "顺丰速运");
        assertEquals("顺丰速运", ((android.widget.TextView) activity.findViewById(R.id.companyName)).getText().toString());
        ((EditText) activity.findViewById(R.id.number)).setText("SF2000000001");

        // Two serial numbers, one per unit of the order stored with a count of 2.
        for (String imei : new String[]{"860000000000033", "860000000000041"}) {
            click(activity.findViewById(R.id.products), "录入串号");
            // Robolectric records the scan request instead of running it. The test builds the scan
            // screen from the recorded intent, confirms a typed number, and hands the result code
            // and intent back under the original request code, so the screen can match the answer
            // to its request.
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, request.intent).setup().get();
            ((EditText) scan.findViewById(R.id.input)).setText(imei);
            scan.findViewById(R.id.confirm).performClick();
            activity.onActivityResult(request.requestCode, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            // Idling lets the row update land before the next scan is requested.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Row index 1 holds the second number read, so each scan fills the next row in order.
        assertEquals("860000000000041", activity.viewModel.getProductsLiveData().getValue().get(1).imei);

        click(activity.getWindow().getDecorView(), "确认发货");
        waitUntil(activity::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = mallOrder(seller, "M20260106002");
        // After sending, distribution_status becomes 1; the second test shows it stays 0 when
        // sending is blocked.
        assertEquals(1, order.getInt("distribution_status"));
        assertEquals("SF2000000001", order.getString("freightcode"));
        assertEquals("860000000000033", order.getJSONArray("imeis").getJSONObject(0).getString("imei"));
    }

    /** Express needs a waybill number; without one nothing is sent. */
    @Test
    public void expressWithoutAWaybillNumberIsNotSent() throws Exception {
        String seller = signIn();
        putMallOrder(seller, "M20260106002", true, 2);
        DeliveryGoodsActivity activity = open("M20260106002");
        // Companies load asynchronously; picking index 1 only needs the list to have arrived.
        waitUntil(() -> activity.viewModel.getExpressCompaniesLiveData().getValue() != null);
        activity.viewModel.selectCompany(activity.viewModel.getExpressCompaniesLiveData().getValue().get(1));
        click(activity.getWindow().getDecorView(), "确认发货");
        waitUntil(() -> "请录入快递单号".equals(ShadowToast.getTextOfLatestToast()));
        // The toast asks for a waybill number, and the stored order is left unsent.
        assertEquals(0, mallOrder(seller, "M20260106002").getInt("distribution_status"));
    }
}

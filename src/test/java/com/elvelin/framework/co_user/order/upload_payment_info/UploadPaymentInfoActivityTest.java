/*
 * Follows a payment proof from an order's detail screen to the backend and back. The order starts
 * in state "100". The detail's upload action starts the upload screen, a picture is given by
 * answering the picker request with picked, and submitting needs the dialog's positive button.
 * Afterwards the screen finishes with RESULT_OK, and the stored order is in state "103" with the
 * remark. The first stored picture URL is then fetched over HTTP to show the backend serves it as
 * an image.
 */
package com.elvelin.framework.co_user.order.upload_payment_info;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.keptOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.putOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.co_user.order.detail.OrderDetailActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class UploadPaymentInfoActivityTest {

    /** From an order to pay, the proof (a picture and a remark) is uploaded; the order waits for confirmation; the picture is served. */
    @Test
    public void uploadsThePaymentProofOfAnOrder() throws Exception {
        // signIn returns the seller id the order is stored under.
        putOrder(signIn(), "CO-U1", "100");
        Intent intent = new Intent(host(), OrderDetailActivity.class).putExtra("orderNo", "CO-U1");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The action bar shows before the order's buttons arrive: wait for the button itself.
        waitUntil(() -> com.elvelin.framework.co_user.CoUserTestSupport.texts(detail.findViewById(R.id.action_layout)).contains("上传付款凭证"));
        click(detail.findViewById(R.id.action_layout), "上传付款凭证");
        UploadPaymentInfoActivity upload = startNext(UploadPaymentInfoActivity.class);

        click(upload.findViewById(R.id.rv), "+ 添加图片");
        // The picker never runs; its pending request is answered with an OK result and the intent
        // that picked builds.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, CoUserTestSupport.picked(upload));
        ((EditText) upload.findViewById(R.id.content)).setText("已转账");
        // Here submitting goes through the confirm view's click, while the client proof screen is
        // submitted by its "提交" label.
        upload.findViewById(R.id.confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Finishing marks the end of the asynchronous upload; only then are the result code and
        // the stored order checked.
        waitUntil(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals("103", keptOrder("CO-U1").getString("state"));
        assertEquals("已转账", keptOrder("CO-U1").getString("imageRemark"));
        // Opens the first stored URL with the JDK's own HTTP client, outside the app, to check
        // that the picture can be reached.
        java.net.HttpURLConnection picture = (java.net.HttpURLConnection) new java.net.URL(keptOrder("CO-U1").getJSONArray("imageUrls").getString(0)).openConnection();
        assertEquals(200, picture.getResponseCode());
        // A content type starting with "image/" and a non-empty body together show that the
        // uploaded bytes are served back.
        assertTrue(picture.getContentType().startsWith("image/") && picture.getInputStream().readAllBytes().length > 0);
    }

    /**
     * The unqualified host() calls above resolve to this method, because this file does not import
     * host statically; it delegates to CoUserTestSupport.host().
     */
    private static Activity host() {
        return com.elvelin.framework.co_user.CoUserTestSupport.host();
    }
}

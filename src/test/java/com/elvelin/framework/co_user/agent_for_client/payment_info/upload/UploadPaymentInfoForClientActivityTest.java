/*
 * Tests the screen where an agent hands in a payment proof for a client. The screen is opened
 * through its startWith helper from a host activity and rebuilt from the intent that helper
 * started for a result. A picture is supplied by feeding a result to the picker request, and
 * submitting needs the confirmation dialog's positive button. The first test checks the result
 * intent given back to the caller and the record the backend stored. The second replays the
 * chooser round trip by calling onActivityResult directly.
 */
package com.elvelin.framework.co_user.agent_for_client.payment_info.upload;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signInAsAgent;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.co_user.agent_for_client.choose_client.ChooseClientForAgentActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UploadPaymentInfoForClientActivityTest {

    /** The agent hands in a client's payment proof; the caller gets the client back. */
    @Test
    public void handsInAClientsPaymentProof() throws Exception {
        // The seller id returned by sign-in is the key the stored proof is later looked up by.
        String seller = signInAsAgent();
        Activity host = host();
        // "C02" is the client id expected back both in the result's "data" extra and as the stored
        // record's clientid.
        UploadPaymentInfoForClientActivity.startWith(host, "C02", 7);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        UploadPaymentInfoForClientActivity upload = Robolectric.buildActivity(UploadPaymentInfoForClientActivity.class, started).setup().get();
        // Shows that the client row is filled from the id alone: the backend data gives "C02" this
        // name.
        assertEquals("福田体验店-赵经理", texts(upload.findViewById(R.id.client)).get(0));

        click(upload.findViewById(R.id.rv), "+ 添加图片");
        // The picture picker never runs; its pending request gets an OK result carrying the intent
        // that picked(upload) builds.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                CoUserTestSupport.picked(upload));
        ((EditText) upload.findViewById(R.id.content)).setText("1月货款");
        click(upload.getWindow().getDecorView(), "提交");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Submission is asynchronous; the screen finishing marks that the upload is done and the
        // result intent is set.
        waitUntil(upload::isFinishing);
        assertEquals("C02", shadowOf(upload).getResultIntent().getStringExtra("data"));
        // Reads the stored record back by seller id, so the remark and client id can be checked as
        // the backend received them.
        JSONObject info = BackendServer.store().find("client_payment_infos", "seller_id", seller);
        assertEquals("1月货款", info.getString("remark"));
        assertEquals("C02", info.getString("clientid"));
    }

    /** The client row opens the chooser in local mode; the client chosen there becomes the proof's client. */
    @Test
    public void theClientIsChosenAgain() throws Exception {
        signInAsAgent();
        Activity host = host();
        UploadPaymentInfoForClientActivity.startWith(host, "C01", 7);
        UploadPaymentInfoForClientActivity upload = Robolectric.buildActivity(UploadPaymentInfoForClientActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // Clicking the row that shows the starting client ("C01") starts the chooser for a result.
        click(upload.findViewById(R.id.client), "南山旗舰店-王经理");
        ShadowActivity.IntentForResult request = shadowOf(upload).getNextStartedActivityForResult();
        ChooseClientForAgentActivity chooser = Robolectric.buildActivity(ChooseClientForAgentActivity.class, request.intent).setup().get();
        // "全部客户" at the top of the list marks the chooser's local mode, unlike the account balance
        // mode, which lists clients directly.
        assertEquals("全部客户", texts(chooser.findViewById(R.id.lv)).get(0));
        click(chooser.findViewById(R.id.lv), "福田体验店-赵经理");
        click(chooser.getWindow().getDecorView(), "确定");

        // The chooser's result is passed back by hand. After it, the client row shows the newly
        // chosen client instead of the one the screen was started with.
        upload.onActivityResult(request.requestCode, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("福田体验店-赵经理", texts(upload.findViewById(R.id.client)).get(0));
    }
}

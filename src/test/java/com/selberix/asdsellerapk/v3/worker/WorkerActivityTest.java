/*
 * Walks the worker agreement screen from the person tab to a signed contract. authenticated signs
 * in a seller with a fresh mobile and stores an approved real-name record. open follows the person
 * tab's entry to build the activity. read opens one agreement's web page from its row, fires the
 * page's hash listener and hands the page's result back. press scrolls a button into view before
 * tapping it. The tests check SignState on the very record object returned by authenticated.
 */
package com.selberix.asdsellerapk.v3.worker;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The worker agreement (opened from the person tab) against the backend stand-in, whose e-sign
 * part keeps the worker, sends the signing code and signs the contract.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerActivityTest {

    private ActivityController<WorkerActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Filled by authenticated. The tests compare the mobile field against it and use it to fetch
     * the SMS code the store recorded.
     */
    private String mobile;

    /** A signed-in seller (his mobile in mobile) whose real-name check the backend holds (as his submit left it, approved): the record. */
    private JSONObject authenticated() throws Exception {
        mobile = SelberixTestSupport.newMobile();
        String seller = SelberixTestSupport.signedIn(mobile, "123456");
        // The record starts without SignState, which the signing tests use to tell whether a sign
        // went through.
        JSONObject record = new JSONObject().put("Id", BackendServer.store().nextId("authentication"))
                .put("Sellerid", Long.parseLong(seller)).put("Name", "张三").put("Cardid", "11010519491231002X").put("State", 1);
        BackendServer.store().list("authentications").put(record);
        return record;
    }

    private WorkerActivity open() throws Exception {
        // The intent comes from the person tab's worker_agreement entry, so a wrong target fails
        // here rather than at setup.
        Intent intent = SelberixTestSupport.fromPersonTab(R.id.worker_agreement);
        assertEquals(WorkerActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(WorkerActivity.class, intent).setup();
        return controller.get();
    }

    /** The agreement of this row read on its page: the page's hash moves, the read is reported, the page returns it. */
    private static void read(WorkerActivity worker, int position) throws Exception {
        RecyclerView list = worker.binding.agreementList;
        // The row is found by its formatted worker_sign_agree text, which wraps the agreement's
        // titile.
        String row = worker.getString(R.string.worker_sign_agree, worker.adapter.items.get(position).titile);
        waitUntil(() -> !list.isLayoutRequested() && withText(list, row) != null);
        GoodsTestSupport.tap(SelberixTestSupport.swipeTo(list, row));
        // The page is started for a result, so its result has to be delivered back to the worker
        // screen by hand below.
        Intent page = shadowOf(worker).getNextStartedActivityForResult().intent;
        ActivityController<AgreeWebActivity> agree = Robolectric.buildActivity(AgreeWebActivity.class, page).setup();
        AgreeWebActivity activity = agree.get();
        assertEquals(worker.adapter.items.get(position).titile, activity.getTitleBar().titleView.getText().toString());
        // Row 0 loads the service page, and row 1 loads the privacy page.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("/agreement/" + (position == 0 ? "service" : "privacy") + ".html"));
        ((AgreeWebJsBridge) shadowOf(activity.webView).getJavascriptInterface("HashListener")).onHashChanged("#end");
        // Reporting the #end hash through the page's HashListener bridge is what finishes the
        // page.
        assertTrue(waitFor(activity::isFinishing));
        // Passing back the page's result code and intent is what lets the worker screen mark the
        // row read.
        shadowOf(worker).receiveResult(page, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        agree.pause().stop().destroy();
    }

    /** A finger's tap on the button, the page swiped up until it shows whole. */
    private static void press(View button) {
        // Scrolling first keeps the tap inside the visible screen.
        GoodsTestSupport.scrollTo(button);
        GoodsTestSupport.tap(button);
    }

    @Test
    public void sellerReadsTheAgreementsAndSignsWithTheCodeSentToHisMobile() throws Exception {
        JSONObject record = authenticated();
        WorkerActivity worker = open();
        // Waits for both agreement rows and the name from the stored record before reading the
        // other fields.
        assertTrue(waitFor(() -> worker.adapter.items.size() == 2 && "张三".contentEquals(worker.binding.nameText.getText())));
        assertEquals("11010519491231002X", worker.binding.idCardText.getText().toString());
        // The mobile field starts with the number the seller signed in with.
        assertEquals(mobile, worker.binding.mobileEdit.getText().toString());
        assertFalse(worker.adapter.items.get(0).readed);

        read(worker, 0);
        read(worker, 1);
        assertTrue(worker.adapter.items.get(0).readed && worker.adapter.items.get(1).readed);

        press(worker.binding.getCodeButton);
        // A disabled code button shows the request went out, and only then is a code read from the
        // store for this mobile.
        assertTrue(waitFor(() -> !worker.binding.getCodeButton.isEnabled()));
        String code = BackendServer.store().smsCode(mobile);
        // The submit view turns activated once a code is typed, not before.
        assertFalse(worker.binding.submitView.isActivated());
        worker.binding.inputEdit.setText(code);
        assertTrue(worker.binding.submitView.isActivated());
        press(worker.binding.submitView);
        assertTrue(waitFor(worker::isFinishing));
        // SignState 2 on the record from authenticated shows the signing reached the backend.
        assertEquals(2, record.getInt("SignState"));
    }

    @Test
    public void signedSellerSeesHisContractAndOpensIt() throws Exception {
        // SignState 2 plus a worker entry for this seller makes the screen open in its signed
        // layout.
        JSONObject record = authenticated().put("SignState", 2);
        BackendServer.store().list("workers").put(new JSONObject().put("workerId", "W1").put("seller_id", record.getString("Sellerid"))
                .put("workerName", "张三").put("workerCardId", "11010519491231002X").put("workerMobile", "13800000000")
                .put("pdfUrl", "https://esign.example/contract/W1.pdf"));
        WorkerActivity worker = open();
        assertTrue(waitFor(() -> worker.binding.signedLayout.getVisibility() == View.VISIBLE
                && "13800000000".contentEquals(worker.binding.mobileText.getText())));
        // A signed seller gets no code entry and no sign button, and the mobile field is locked.
        assertEquals(View.GONE, worker.binding.signCodeLayout.getVisibility());
        assertEquals(View.GONE, worker.binding.signSubmitButton.getVisibility());
        assertFalse(worker.binding.mobileEdit.isEnabled());

        press(worker.binding.agreementButton);
        // Tapping the agreement button opens the worker's pdfUrl with ACTION_VIEW.
        Intent contract = nextStarted(worker);
        assertEquals(Intent.ACTION_VIEW, contract.getAction());
        assertEquals("https://esign.example/contract/W1.pdf", contract.getDataString());
    }

    @Test
    public void signingWaitsForEveryAgreementAndIsRefusedWithAWrongCode() throws Exception {
        JSONObject record = authenticated();
        WorkerActivity worker = open();
        assertTrue(waitFor(() -> worker.adapter.items.size() == 2));
        press(worker.binding.getCodeButton);
        assertTrue(waitFor(() -> !worker.binding.getCodeButton.isEnabled()));
        String code = BackendServer.store().smsCode(mobile);
        // wrong is chosen to differ from the real code, whatever code the store sent.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // Only row 1 gets read, so the submit is refused with the worker_sign_agree prompt naming
        // row 0's agreement.
        worker.binding.inputEdit.setText(code);
        read(worker, 1);
        press(worker.binding.submitView);
        assertEquals(worker.getString(R.string.worker_sign_agree, "灵活用工服务协议"), ShadowToast.getTextOfLatestToast());

        // With row 0 read too, every agreement is done, so only the wrong code can stop this
        // submit.
        read(worker, 0);
        worker.binding.inputEdit.setText(wrong);
        press(worker.binding.submitView);
        // The toast is checked only after the loading dialog closes, since the code error comes
        // back from the backend.
        assertTrue(waitFor(() -> !worker.loadingDialog.isShowing()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(worker.isFinishing());
        // No SignState was written, so the failed sign left the record as it was.
        assertFalse(record.has("SignState"));
    }
}

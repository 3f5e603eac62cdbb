/*
 * Runs WebViewStagePayActivity on an intent shaped like the one the pay screen sends, with lender
 * URLs for apply, down payment and return. The apply page is loaded first. The tests then hand
 * URLs to the WebViewClient and check where the screen goes. The return URL leads to the pay
 * result for a paid order, the down payment URL leads to PayActivity, and an app-scheme link gives
 * an ACTION_VIEW intent while the page stays. In activation mode, a back press sets RESULT_OK.
 * refusedCameraAnswersThePage is package-visible and is reused by WebViewActivityTest.
 */
package com.elvelin.framework.web;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import backend.BackendServer;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pay.PayResultActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.entity.SubmitEntity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class WebViewStagePayActivityTest {

    /**
     * Carries order S-1, pay order P-1, order type 1 and an amount of 3000.0. The down payment
     * test checks that this amount reaches PayActivity unchanged.
     */
    private static Intent stagePay(SubmitEntity.WebpayUrlEntity urlEntity) {
        // as PayActivity starts it once the instalments are worked out
        return new Intent(RuntimeEnvironment.getApplication(), WebViewStagePayActivity.class)
                .putExtra("pay_orderId", "P-1").putExtra("orderNo", "S-1").putExtra("ordertype", 1)
                .putExtra("pay_amount", 3000.0).putExtra("urlEntity", urlEntity);
    }

    /**
     * The apply URL names order S-1 and is the page the screen loads first. The down payment and
     * return URLs are matched later against the URLs the tests hand in.
     */
    private static SubmitEntity.WebpayUrlEntity lenderPages() {
        SubmitEntity.WebpayUrlEntity urlEntity = new SubmitEntity.WebpayUrlEntity();
        urlEntity.webpay_url = "https://loan.example/stage/apply?order=S-1";
        urlEntity.downpay_url = "https://loan.example/stage/downpay";
        urlEntity.back_url = "https://loan.example/stage/back";
        return urlEntity;
    }

    private static Intent leave(WebViewStagePayActivity activity, String url) {
        WebView webView = activity.findViewById(R.id.webview);
        // The client must claim the URL by returning true. The screen it starts is then read back
        // from the application.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The lender's page comes from the stand-in; back from it, a paid order shows the pay result. */
    @Test
    public void backFromThePagesOfAPaidOrderShowsThePayResult() throws Exception {
        String me = signIn();
        synchronized (BackendServer.store()) {
            // Order S-1 is stored for the signed-in seller with pay_status 1, which this test
            // treats as paid. That is what makes the return lead to a success result.
            BackendServer.store().list("orders").put(new JSONObject().put("order_no", "S-1").put("seller_id", me)
                    .put("status", 2).put("pay_status", 1).put("distribution_status", 0));
        }
        WebViewStagePayActivity activity = Robolectric.buildActivity(WebViewStagePayActivity.class, stagePay(lenderPages())).setup().get();
        // The loaded URL keeps the path and query of webpay_url, but on the backend host.
        assertEquals(System.getProperty("backend.url") + "/stage/apply?order=S-1",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        WebView webView = activity.findViewById(R.id.webview);
        // This URL starts with back_url and adds a query. The screen finishes later rather than at
        // once, so the test waits for isFinishing before reading the started intent.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://loan.example/stage/back?done=1");
        waitUntil(activity::isFinishing);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // payState carries the success action string, and orderNo carries the order's number.
        assertEquals("com.selberix.asdsellerapk.ACTION_SUCCESS", result.getStringExtra("payState"));
        assertEquals("S-1", result.getStringExtra("orderNo"));
    }

    /** The down payment page goes on to PayActivity with the order; an activation only answers its caller. */
    @Test
    public void downPaymentGoesToPayAndActivationAnswersTheCaller() throws Exception {
        signIn();
        WebViewStagePayActivity pay = Robolectric.buildActivity(WebViewStagePayActivity.class, stagePay(lenderPages())).setup().get();
        Intent next = leave(pay, "https://loan.example/stage/downpay?amount=300");
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The amount passed on is the intent's 3000.0, not the 300 found in the down payment URL.
        assertEquals(3000.0, next.getDoubleExtra("pay_amount", 0), 0);
        assertTrue(pay.isFinishing());

        WebViewStagePayActivity activate = Robolectric.buildActivity(WebViewStagePayActivity.class,
                stagePay(lenderPages()).putExtra("isActivate", true)).setup().get();
        activate.onBackPressed();
        assertTrue(activate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activate).getResultCode());
    }

    /** The lender's page links to the lender's app: the link goes to the app, the page stays. */
    @Test
    public void aLinkToTheLendersAppOpensTheApp() throws Exception {
        signIn();
        WebViewStagePayActivity activity = Robolectric.buildActivity(WebViewStagePayActivity.class, stagePay(lenderPages())).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The URL loaded before the link is kept, to show afterwards that the link did not
        // navigate the WebView.
        String page = shadowOf(webView).getLastLoadedUrl();
        Intent app = leave(activity, "loanapp://sign?order=S-1");
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("loanapp://sign?order=S-1", app.getDataString());
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    /** The page asks for a picture, the camera is picked and refused: the page is told the choice ended. */
    @Test
    public void aRefusedCameraAnswersThePagesFileChooser() throws Exception {
        signIn();
        // The denial is set before setup, so it is already in force whenever the screen checks.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        WebViewStagePayActivity activity = Robolectric.buildActivity(WebViewStagePayActivity.class, stagePay(lenderPages())).setup().get();
        assertTrue(refusedCameraAnswersThePage(activity));
    }

    /** The page of the screen asks for a picture, the camera is picked in its chooser and refused: whether the page was answered with no file. */
    static boolean refusedCameraAnswersThePage(Activity activity) throws Exception {
        WebView webView = activity.findViewById(R.id.webview);
        AtomicBoolean answered = new AtomicBoolean();
        // The callback stores true only when it receives a null array of URIs, meaning the choice
        // ended with no file. onShowFileChooser must return true to take the request.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> answered.set(uris == null), null));
        // The source choice is an AlertDialog with a list, and it is waited for until it shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        GoodsTestSupport.tapRow(CoUserTestSupport.withText(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "拍照"));
        // Picking the camera must make the screen request CAMERA, and the first permission asked
        // for is checked.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial is delivered by hand with the request's own code. That delivery is what leads
        // the screen to answer the page.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The result is false if the callback never ran or was given files.
        return answered.get();
    }
}

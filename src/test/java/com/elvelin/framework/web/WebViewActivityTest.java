/*
 * Reaches WebViewActivity the way a seller does. tapLogistics stores a finished express order for
 * the signed-in seller, opens the mall order list, and taps the finished tab and then the
 * logistics button. The tests check the URL the web screen loads and what the backend returns for
 * it. They also check that the close icon is still shown after the saved state goes through a
 * Parcel. The last test checks that refusing the camera while the page picks a file still answers
 * the page, reusing the steps from the stage pay test.
 */
package com.elvelin.framework.web;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.putMallOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;

import com.elvelin.framework.order.list.MallOrderListActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The mall order list opens a delivered order's logistics page, which the stand-in serves. */
    @Test
    public void opensTheLogisticsPageOfAnOrder() throws Exception {
        tapLogistics("M20251220004", "SF1000000001");

        WebViewActivity web = startNext(WebViewActivity.class);
        WebView webView = web.findViewById(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL keeps the path and query of the order's delivery_url but uses the
        // backend's base URL as its host.
        assertEquals(System.getProperty("backend.url") + "/track?code=SF1000000001", page);
        // The page is fetched over HTTP to check that the backend answers 200 with a body naming
        // the tracking code.
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("SF1000000001"));
        }

        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /** The logistics page, brought back from its saved state after the process was ended, still shows its close button. */
    @Test
    public void theLogisticsPageKeepsItsCloseButtonAfterARestore() throws Exception {
        tapLogistics("M20251220005", "SF1000000002");
        // The intent the list started is taken from the application and used twice: once for the
        // first screen and once for the restored one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.option_icon).getVisibility());

        // the state is written out as the system does when it ends the process, and read back
        Bundle state = new Bundle();
        // saveInstanceState is called after stop, in the order the system uses, and only then is
        // the activity destroyed.
        controller.pause().stop().saveInstanceState(state).destroy();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        // Rewinding to position 0 makes readBundle start at the bundle that was just written.
        parcel.setDataPosition(0);
        // The class loader lets classes of the app's own package inside the bundle be read back.
        Bundle restored = parcel.readBundle(WebViewActivity.class.getClassLoader());
        // recycle hands the Parcel back to the pool; the bundle has already been read out of it.
        parcel.recycle();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup(restored).get();
        assertEquals(View.VISIBLE, web.findViewById(R.id.option_icon).getVisibility());
    }

    /** The logistics page asks for a picture, the camera is picked and refused: the page is told the choice ended. */
    @Test
    public void aRefusedCameraAnswersThePagesFileChooser() throws Exception {
        tapLogistics("M20251220006", "SF1000000003");
        // The camera is denied before the web screen starts, so the permission is refused when the
        // camera is picked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(WebViewStagePayActivityTest.refusedCameraAnswersThePage(startNext(WebViewActivity.class)));
    }

    /** The seller's order, sent by express and received: the mall order list's finished tab, its logistics button tapped. */
    private static void tapLogistics(String orderNo, String code) throws Exception {
        // The record returned by putMallOrder is edited in place. With these fields the order
        // shows under 已完成 with a 查看物流 button, which the waits below rely on.
        putMallOrder(signIn(), orderNo, true, 1).put("order_status", 5).put("distribution_status", 1).put("delivery", "1")
                .put("can_delivery", "0").put("delivery_url", "https://express.example/track?code=" + code)
                .put("freightName", "顺丰速运").put("freightcode", code);
        MallOrderListActivity.start(host(), "");
        MallOrderListActivity list = startNext(MallOrderListActivity.class);
        // The tab label and then the button appear only after loading, so each is waited for
        // before it is clicked.
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains("已完成"));
        click(list.getWindow().getDecorView(), "已完成");
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains("查看物流"));
        click(list.getWindow().getDecorView(), "查看物流");
    }
}

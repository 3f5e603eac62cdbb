/*
 * Robolectric tests of the two service tabs: each signs a seller in, starts the tab screen, taps
 * an entry by its text and checks which screen the tap starts, read from the application's queue
 * of started activities. The insurance test shows the protocol dialog gates only the first tap.
 * The recycling test checks the link's channel and mobile parameter, and that a closed account
 * gets a toast and no screen.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.cashier.v2.AiBaoActivity;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The service tabs: 服务 (lease and recycling pages) and 收银台 (insurance behind its protocol, recycling for sellers). */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabsTest {

    /**
     * Waits until a start is queued, then takes it off the queue, so the next call sees the start
     * after it; used where the start follows asynchronous work.
     */
    private static Intent next(Application app) throws Exception {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void serviceTabOpensTheLeasePage() throws Exception {
        TabTestSupport.signIn();
        TabActivity activity = TabTestSupport.startTabs();
        click(TabTestSupport.tab(activity, ServiceFragment.class).getView(), "手机租赁");
        // Read at once, with no wait: the test expects the lease page to be started during the
        // click itself, else this is null and the next line throws.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://bang.360.cn/union/productlist", web.getStringExtra("url"));
    }

    @Test
    public void insuranceAsksForTheProtocolOnceThenOpensDirectly() throws Exception {
        TabTestSupport.signIn("店长");
        Application app = RuntimeEnvironment.getApplication();
        TabActivity activity = TabTestSupport.startTabs();
        Service2Fragment tab = TabTestSupport.tab(activity, Service2Fragment.class);

        click(tab.getView(), "碎屏保");
        waitUntil(() -> tab.getChildFragmentManager().findFragmentByTag(AiBaoProtocalDialog.class.getSimpleName()) != null);
        // While the dialog is open nothing has been started: the protocol must be confirmed before
        // the insurance screen opens.
        assertNull(shadowOf(app).peekNextStartedActivity());
        AiBaoProtocalDialog dialog = (AiBaoProtocalDialog) tab.getChildFragmentManager().findFragmentByTag(AiBaoProtocalDialog.class.getSimpleName());
        dialog.getView().findViewById(R.id.confirm).performClick();
        assertEquals(AiBaoActivity.class.getName(), next(app).getComponent().getClassName());

        // The second tap confirms no dialog, so the first confirmation must be remembered for the
        // screen to open directly.
        click(tab.getView(), "碎屏保");
        assertEquals(AiBaoActivity.class.getName(), next(app).getComponent().getClassName());
    }

    @Test
    public void recyclingOpensItsPageForASellerOnly() throws Exception {
        String sellerId = TabTestSupport.signIn("店长");
        Application app = RuntimeEnvironment.getApplication();
        TabActivity activity = TabTestSupport.startTabs();
        Service2Fragment tab = TabTestSupport.tab(activity, Service2Fragment.class);

        click(tab.getView(), "手机回收");
        String url = next(app).getStringExtra("url");
        // Everything after "mobile=" is cut, so the check holds whatever number the new seller
        // has, e.g. "...&mobile=13800000000" becomes "...&mobile=".
        assertEquals("https://www.shop.example/recycle/index.html?channel=63425&mobile=", url.replaceAll("mobile=.*", "mobile="));

        // With the account closed, the same tap must show the unauthorised tip and start nothing;
        // the toast is awaited because it follows a backend answer.
        StartTestSupport.closeAccount(sellerId);
        click(tab.getView(), "手机回收");
        waitUntil(() -> app.getString(R.string.cashier_home_tip_unauth).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}

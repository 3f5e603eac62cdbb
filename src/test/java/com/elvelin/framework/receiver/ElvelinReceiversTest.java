package com.elvelin.framework.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.SquareFragment;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.cashier.v2.fragment.ShopChangeDialogFragment;
import com.elvelin.framework.message_v3.MessageListActivity;
import com.elvelin.framework.pickshopping.ui.SearchActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.service.GetUrlSerice;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.welcome.SignInTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The elvelin start's receivers, each reached by the broadcast it is registered for (in the manifest, or at the app's start). */
@RunWith(RobolectricTestRunner.class)
public class ElvelinReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newDevice() {
        BackendServer.start();
        StartTestSupport.newDevice();
    }

    /**
     * The network changing while the app runs (its receiver registered at the start) has the shop's
     * links fetched, as the system runs the service it starts: the square's 搜索 then opens the search.
     */
    @Test
    public void connectingFetchesTheShopLinksTheSquaresSearchOpens() throws Exception {
        // the seed's 店员, whose role has 广场
        TabActivity tabs = StartTestSupport.startTabs("9002").get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = null;
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started = GetUrlSerice.class.getName().equals(service.getComponent().getClassName()) ? service : started;
        }
        assertTrue("the receiver starts the service", started != null);
        Robolectric.buildService(GetUrlSerice.class, started).create().startCommand(0, 1);
        String link = BackendServer.store().seed.getJSONObject("shop_urls").getString("produbasecturl");
        assertTrue(StartTestSupport.waitFor(() -> link.equals(PrefsManager.getInstance().getPreferences().getString("produbasecturl", null))));

        // his two shops' chooser, confirmed; the square's 搜索 tapped where it shows once the tabs' pager has slid to it
        GoodsTestSupport.tap(((ShopChangeDialogFragment) tabs.getSupportFragmentManager()
                .findFragmentByTag(ShopChangeDialogFragment.class.getName())).getDialog().findViewById(R.id.confirm));
        View search = TabTestSupport.select(tabs, SquareFragment.class).getView().findViewById(R.id.option_text);
        GoodsTestSupport.waitShown(search);
        GoodsTestSupport.tap(search);
        assertEquals(link, SignInTestSupport.started(SearchActivity.class).getStringExtra("producturl"));
    }

    @Test
    public void openedPushNotificationShowsItsMessages() throws Exception {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"PushType\":2}"));
        StartTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
    }
}

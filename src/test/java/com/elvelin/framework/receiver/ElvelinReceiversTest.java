package com.elvelin.framework.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.message_v3.MessageListActivity;
import com.elvelin.framework.service.GetUrlSerice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The elvelin start's receivers, each reached by the broadcast its manifest entry names. */
@RunWith(RobolectricTestRunner.class)
public class ElvelinReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newDevice() {
        BackendServer.start();
        StartTestSupport.newDevice();
    }

    @Test
    public void connectingRefreshesTheShopAddresses() throws Exception {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // other services (the Wi-Fi log upload, the start's own) may be started before it
        assertTrue(StartTestSupport.waitFor(() -> shadowOf(app).getAllStartedServices().stream()
                .anyMatch(started -> GetUrlSerice.class.getName().equals(started.getComponent().getClassName()))));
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

/*
 * Starts each of the app's services under Robolectric by its intent and checks the effect it
 * leaves. Effects include a posted notification, a record in BackendServer's store, rows dropped
 * from the local database, a saved preference, a sent broadcast, an added window view or a shown
 * dialog. The server starts once for the class, and the device is reset before every test. start
 * creates a service and delivers one start command. Many checks poll with waitFor because the
 * services do their work on other threads.
 */
package com.elvelin.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StorageUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

import backend.BackendServer;

/** The elvelin start's services, each started by its intent as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ElvelinServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // One server serves every test in the class.
        BackendServer.start();
    }

    @Before
    public void newDevice() {
        // Runs before each test so every test begins from StartTestSupport's fresh device state.
        StartTestSupport.newDevice();
    }

    /** A seller registered at the stand-in and signed in on the device. */
    private static long signedIn() throws Exception {
        // signInNew returns the new seller's id as text, and parsing it fails on a non-numeric id.
        return Long.parseLong(StartTestSupport.signInNew());
    }

    private static <T extends Service> T start(Class<T> service, Intent intent) {
        // Flags 0 and start id 1 model the service's first start.
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    private Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must exist, so a service that posts twice fails here.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static MessageEntity message() {
        MessageEntity message = new MessageEntity();
        // A type 1 message from sender 10001, given to the notification services as their message
        // extra.
        message.type = 1;
        message.sender = "10001";
        message.title = "订单";
        message.content = "新订单";
        return message;
    }

    @Test
    public void alarmNotificationIsShown() {
        // tabNum rides along as the service's intent carries it when the app starts it.
        start(AlarmNotificationService.class, new Intent(app, AlarmNotificationService.class)
                .putExtra("title", "提醒").putExtra("text", "活动开始了").putExtra("tabNum", 1));
        assertEquals("提醒", shadowOf(onlyNotification()).getContentTitle());
    }

    @Test
    public void messageNotificationIsShown() {
        start(NotificationService.class, new Intent(app, NotificationService.class)
                .putExtra("title", "新消息").putExtra("text", "您有一条新消息").putExtra("message", message()));
        assertEquals("新消息", shadowOf(onlyNotification()).getContentTitle());
    }

    @Test
    public void chatNotificationIsShown() throws Exception {
        start(ChatNotificationService.class, new Intent(app, ChatNotificationService.class)
                .putExtra("title", "聊天").putExtra("text", "你好").putExtra("message", message()));
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat notification is posted from another thread, so this polls before reading it.
        assertTrue(StartTestSupport.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1));
        assertEquals("聊天", shadowOf(onlyNotification()).getContentTitle());
    }

    /** A row in the app's log table: user 10 visited the guide screen. Its values, to write another row from. */
    private static ContentValues writeGuideLog() {
        // The returned values let a test change the name and insert a second row.
        ContentValues log = new ContentValues();
        log.put("user_id", "10");
        log.put("name", "GuideActivity");
        DatabaseHelper.getInstance().getWritableDatabase().insert("log", null, log);
        return log;
    }

    @Test
    public void appLogsAreUploadedThenDropped() throws Exception {
        writeGuideLog();
        // Counting before the start means "before + 1" proves exactly one log was uploaded.
        final int before = BackendServer.store().list("logs").length();
        start(UploadLogService.class, new Intent(app, UploadLogService.class));
        // Both parts must hold together: the log is on the server and the local table is empty.
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().list("logs").length() == before + 1
                && com.elvelin.framework.db.LogDao.getInstance().queryAll().isEmpty()));
    }

    @Test
    public void aLogWrittenWhileTheUploadIsAnsweredIsKept() throws Exception {
        ContentValues log = writeGuideLog();
        final UploadLogService service;
        // Holding the store's lock keeps the server from answering the upload while the second row
        // is written.
        synchronized (BackendServer.store()) {
            // the stand-in answers the upload only once this lock is let go
            service = start(UploadLogService.class, new Intent(app, UploadLogService.class));
            // the upload has read its logs once its request waits for the stand-in's answer
            assertTrue(StartTestSupport.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t ->
                    t.getKey().getState() == Thread.State.BLOCKED && java.util.Arrays.stream(t.getValue())
                            .anyMatch(frame -> frame.getClassName().equals(BackendServer.class.getName())))));
            // This row is written after the upload read its rows, so it is not among those sent.
            log.put("name", "LoginActivity");
            DatabaseHelper.getInstance().getWritableDatabase().insert("log", null, log);
        }
        // The service stops itself once the upload's answer is handled.
        assertTrue(StartTestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf()));
        // Only the late row remains, so the service deleted just the rows it uploaded.
        assertEquals(1, com.elvelin.framework.db.LogDao.getInstance().queryAll().size());
        assertEquals("LoginActivity", com.elvelin.framework.db.LogDao.getInstance().queryAll().get(0).name);
        // Clears the log table so the late row does not reach later tests.
        DatabaseHelper.getInstance().getWritableDatabase().delete("log", null, null);
    }

    @Test
    public void signInLogsAreUploadedThenDropped() throws Exception {
        final long id = signedIn();
        ContentValues log = new ContentValues();
        log.put("seller_id", String.valueOf(id));
        log.put("mobile_model", "robolectric");
        log.put("logon_time", 1700000000000L);
        // A sign-in record for the new seller, which the upload service should send and then drop.
        DatabaseHelper.getInstance().getWritableDatabase().insert("loginfo", null, log);
        start(UploadLogInfoService.class, new Intent(app, UploadLogInfoService.class));
        // The server record is found by the seller's id, and the local loginfo table must be
        // empty.
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().find("infologs", "seller_id", String.valueOf(id)) != null
                && com.elvelin.framework.db.LogInfoDao.getInstance().queryAll().isEmpty()));
    }

    @Test
    public void shopAddressesAreKept() throws Exception {
        start(GetUrlSerice.class, new Intent(app, GetUrlSerice.class));
        // The expected address comes from the server's seed, so the saved preference must match
        // what the server answered.
        final String shop = BackendServer.store().seed.getJSONObject("shop_urls").getString("shopurl");
        assertTrue(StartTestSupport.waitFor(() -> shop.equals(PrefsManager.getInstance().getPreferences().getString("shopurl", null))));
    }

    @Test
    public void updateCheckAnnouncesTheAnswer() throws Exception {
        start(CheckUpdateService.class, new Intent(app, CheckUpdateService.class));
        // The update check's answer is announced as a broadcast, checked by its action.
        assertTrue(StartTestSupport.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.selberix.asdsellerapk.ACTION_APP_UPDATE".equals(i.getAction()))));
    }

    @Test
    public void newSellerClaimsTheCoupons() throws Exception {
        final long id = signedIn();
        // Only onCreate runs, with no start command, so creation alone makes the coupon claim.
        Robolectric.buildService(UploadADLogService.class, new Intent(app, UploadADLogService.class)).create();
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().find("coupon_claims", "seller_id", String.valueOf(id)) != null));
    }

    @Test
    public void annualMeetingLogFilesAreUploadedThenDeleted() throws Exception {
        signedIn();
        // The log directory sits beside StorageUtil's base file.
        File dir = new File(StorageUtil.getBaseFile().getParentFile(), "AnnualMeeting");
        dir.mkdirs();
        final File file = new File(dir, "meeting.log");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("rob 1");
        }
        start(UploadWriteLogService.class, new Intent(app, UploadWriteLogService.class));
        // The file is deleted only after its upload. The record below, found by logname, proves it
        // was sent.
        assertTrue(StartTestSupport.waitFor(() -> !file.exists()));
        assertEquals("meeting.log", BackendServer.store().find("annualmeeting_logs", "logname", "meeting.log").getString("logname"));
    }

    @Test
    public void noticeDueWithinThreeMinutesOpensTheCouponDialog() throws Exception {
        // The entry falls due 60000 ms, one minute, from now, which is inside the three-minute
        // window.
        PrefsManager.getInstance().put("noticeMap", "{\"7\":\"" + (System.currentTimeMillis() + 60000) + "\"}");
        // Only created: the time-tick broadcast sent next is what makes it check the notices.
        Robolectric.buildService(TimeTickService.class, new Intent(app, TimeTickService.class)).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling the main looper delivers the broadcast before the assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.selberix.asdsellerapk.ACTION_COUPONCENTER_DIALOG".equals(i.getAction())));
    }

    @Test
    public void couponButtonFloatsOverTheScreens() {
        start(ConponFloatingService.class, new Intent(app, ConponFloatingService.class));
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager lists the views added to it, so a non-empty list means the
        // button was added.
        assertFalse(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(manager)).getViews().isEmpty());
    }

    @Test
    public void connectivityAlertAsksToRetry() {
        start(ConnectivityAlertService.class, new Intent(app, ConnectivityAlertService.class));
        // The service shows its alert as a dialog as soon as it starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void connectivityAlertStaysUpWhileOffline() {
        // With no active network, the service has no reason to stop itself.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ConnectivityAlertService alert = start(ConnectivityAlertService.class, new Intent(app, ConnectivityAlertService.class));
        // a service that stops itself is destroyed after its start, and its onDestroy dismisses the alert
        assertFalse(shadowOf(alert).isStoppedBySelf());
        // The alert is still showing once the start command has run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Tests the update dialog shown on MainActivity. Two tests seed the store's version reply, send
 * the version request and observe it with VersionCallback, which leads the main screen to add the
 * dialog under its class name. They then check its texts, that it can't be dismissed, and the
 * download that ends in an install intent, and that a recreated screen doesn't open the installer
 * again. The third skips the network and sets userStatusData directly to compare the installed
 * code against the suggested and unavailable thresholds. finish tears the screen down and restores
 * the seeded reply after each test.
 */
package com.selberix.asdsellerapk.v3;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.v3.main.MainActivity;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.task.TaggedObserver;
import appcallback.VersionCallback;
import app.task.ForwardingLiveData;
import network.NetworkClient;

/**
 * The update dialog the v3 main screen opens from the version reply (App's start sends the
 * request behind the signature check: the test sends it as App does).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogFragmentTest {

    /**
     * Set by start and torn down in finish; each test calls start, so finish never sees it null.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Holds the seeded version reply a test replaced; it stays null when the test left the reply
     * alone, and then nothing is restored.
     */
    private JSONObject keptVersion;

    @After
    public void finish() throws Exception {
        // The activity goes through pause and stop before destroy, in the order the platform uses.
        controller.pause().stop().destroy();
        if (keptVersion != null) {
            // Puts the original object back, so the next test sees the unaltered reply.
            BackendServer.store().seed.put("version", keptVersion);
        }
        // FileProvider keeps the authority's roots in a static cache, which would hold this test's
        // download folder for the next test's application
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map) roots.get(null)).clear();
    }

    /**
     * Signs a seller in before building MainActivity, and keeps the controller for finish.
     */
    private MainActivity start() throws Exception {
        SelberixTestSupport.signedIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Returns null while no dialog has been added.
     */
    private static UpdateDialogFragment dialog(MainActivity activity) {
        return (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.class.getName());
    }

    /** A version above the installed one (3.2.1, 321) that it may not skip: the dialog offers it, downloads and installs it. */
    @Test
    public void versionReplyOffersTheUpdateWhichDownloadsAndInstalls() throws Exception {
        // The reply is copied through its string form, so the edits below leave keptVersion
        // unchanged.
        keptVersion = BackendServer.store().seed.getJSONObject("version");
        // With the installed code at 321, both thresholds at "321" hold it at or below the
        // unavailable one, so the update is forced, while 322 is the newer version offered.
        BackendServer.store().seed.put("version", new JSONObject(keptVersion.toString()).put("version_name", "3.2.2")
                .put("version_code", 322).put("version_code_suggest", "321").put("version_code_unavailable", "321"));
        MainActivity activity = start();
        // Built as App builds it: execute returns a ForwardingLiveData, and observing it through a
        // TaggedObserver with VersionCallback hands the reply on as App does, without App's
        // signature check.
        ForwardingLiveData versionCall = NetworkClient.execute(new VersionReq("https://api.seller.example/LoginService.asmx",
                "SellerMain", new VersionReq.Param(), VersionReq.Param.class, VersionRes.class), true);
        versionCall.observeForever(new TaggedObserver(versionCall, new VersionCallback(App.instance), 0));
        // The dialog is added and its view created later, so both are waited for before any view
        // is read.
        assertTrue(waitFor(() -> dialog(activity) != null && dialog(activity).getView() != null));

        View view = dialog(activity).getView();
        // tv shows new_version formatted with the offered name, and tv1 the seeded notes.
        assertEquals(activity.getString(R.string.new_version, "3.2.2"), ((TextView) view.findViewById(R.id.tv)).getText().toString());
        assertEquals("修复已知问题", ((TextView) view.findViewById(R.id.tv1)).getText().toString());
        // the installed version is not above the unavailable one: the update can't be put off
        assertEquals(View.GONE, view.findViewById(R.id.btn1).getVisibility());
        assertFalse(dialog(activity).isCancelable());

        // btn2 starts the download. When it is done an INSTALL_PACKAGE intent is started, and
        // btn2's text turns to install_now.
        view.findViewById(R.id.btn2).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] install = new Intent[1];
        assertTrue(waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals("android.intent.action.INSTALL_PACKAGE", install[0].getAction());
        assertEquals(activity.getString(R.string.install_now), ((TextView) view.findViewById(R.id.btn2)).getText().toString());
    }

    /** The downloaded update opens the installer once: the screen made again (the phone turned) doesn't open it a second time. */
    @Test
    public void theInstallerOpensOnceForADownload() throws Exception {
        keptVersion = BackendServer.store().seed.getJSONObject("version");
        BackendServer.store().seed.put("version", new JSONObject(keptVersion.toString()).put("version_name", "3.2.2")
                .put("version_code", 322).put("version_code_suggest", "321").put("version_code_unavailable", "321"));
        MainActivity activity = start();
        ForwardingLiveData versionCall = NetworkClient.execute(new VersionReq("https://api.seller.example/LoginService.asmx",
                "SellerMain", new VersionReq.Param(), VersionReq.Param.class, VersionRes.class), true);
        versionCall.observeForever(new TaggedObserver(versionCall, new VersionCallback(App.instance), 0));
        assertTrue(waitFor(() -> dialog(activity) != null && dialog(activity).getView() != null));
        dialog(activity).getView().findViewById(R.id.btn2).performClick();
        Intent[] install = new Intent[1];
        assertTrue(waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals("android.intent.action.INSTALL_PACKAGE", install[0].getAction());

        // recreate rebuilds the activity as a rotation would. After idling, every intent the new
        // activity started is drained until none is left, and none may be an install.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals("android.intent.action.INSTALL_PACKAGE", next.getAction());
        }
    }

    /** The dialog shows at or below the suggested version, or at or below the unavailable one; only the latter can't be closed. */
    @Test
    public void theInstalledVersionAgainstTheServersThresholds() throws Exception {
        MainActivity activity = start();
        // The installed version code, read through NetworkClient, anchors each threshold below.
        long local = NetworkClient.appVersionCode();
        VersionRes.Data data = new VersionRes.Data();
        data.version_name = "9.9.9";
        // For example, with local 321 both thresholds are 320, below the installed code, so no
        // dialog appears.
        data.version_code_suggest = String.valueOf(local - 1);
        data.version_code_unavailable = String.valueOf(local - 1);
        App.instance.userStatusData.setValue(data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(dialog(activity));

        // With the suggested threshold equal to local, the dialog appears and can be closed, and
        // btn1 removes it.
        data.version_code_suggest = String.valueOf(local);
        App.instance.userStatusData.setValue(data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dialog(activity).isCancelable());
        dialog(activity).getView().findViewById(R.id.btn1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(dialog(activity));

        // An unparsable suggested value doesn't block the check: the unavailable threshold equal
        // to local alone shows the dialog, now not cancelable.
        data.version_code_suggest = "not a number";
        data.version_code_unavailable = String.valueOf(local);
        App.instance.userStatusData.setValue(data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog(activity).isCancelable());
    }
}

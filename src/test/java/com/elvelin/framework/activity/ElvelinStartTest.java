package com.elvelin.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.elvelin.framework.dialog.ProtocolDialog;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The elvelin start: the guide, then the login screen for a device that no seller used yet. */
@RunWith(RobolectricTestRunner.class)
public class ElvelinStartTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void guideAgreedLeadsToTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        DialogFragment protocol = (DialogFragment) guide.getSupportFragmentManager().findFragmentByTag(ProtocolDialog.class.getName());
        ((android.app.AlertDialog) protocol.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
    }
}

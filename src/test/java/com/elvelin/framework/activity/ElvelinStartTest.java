package com.elvelin.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;


import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.dialog.ProtocolDialog;
import com.elvelin.framework.menu.TabItemMapper;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The elvelin start: the guide, then the login screen for a device that no seller used yet; after a
 * login, the transition loads the seller and the roles and opens the tabs of the role.
 */
@RunWith(RobolectricTestRunner.class)
public class ElvelinStartTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void guideAgreedLeadsToTheLogin() {
        StartTestSupport.newDevice();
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

    @Test
    public void transitionOpensTheTabsOfTheRoleMenus() throws Exception {
        StartTestSupport.newDevice();
        long id;
        synchronized (BackendServer.store()) {
            id = BackendServer.store().nextId("seller");
            BackendServer.store().list("sellers").put(new JSONObject().put("seller_id", id).put("mobile", "13900000401"));
        }
        // what the login screen keeps of a signed-in seller
        NetworkUtil.saveUserInfo(String.valueOf(id), "13900000401", "0", "", String.valueOf(id), "0", "", "1");
        org.robolectric.android.controller.ActivityController<TabTransitionActivity> transition =
                Robolectric.buildActivity(TabTransitionActivity.class).setup();
        Intent next = StartTestSupport.nextStarted(transition.get());
        // what finishing does to the screen on a device: its observers of the session go
        transition.pause().stop().destroy();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        // the first role of the stand-in's seed, a price provider whose client state was asked
        GetRoleInfoRes.Role role = ShopSession.getRoleData().getValue().role;
        assertEquals("店长", role.role_name);

        org.robolectric.android.controller.ActivityController<TabActivity> controller =
                Robolectric.buildActivity(TabActivity.class, next).setup();
        TabActivity tabs = controller.get();
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        int mapped = 0;
        for (GetRoleInfoRes.Menu menu : role.role_menu) {
            com.elvelin.framework.co_user.index.TabItem item = TabItemMapper.map(menu);
            if (item == null) {
                continue;
            }
            View tab = host.getTabWidget().getChildTabViewAt(mapped++);
            assertEquals(tabs.getString(item.titleRes), ((TextView) tab.findViewById(R.id.tv_tab)).getText().toString());
        }
        // the messages tab at least: its fragment is part of the start
        org.junit.Assert.assertTrue(mapped > 0);
        assertEquals(mapped, ((androidx.viewpager.widget.ViewPager) tabs.findViewById(R.id.pager)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}

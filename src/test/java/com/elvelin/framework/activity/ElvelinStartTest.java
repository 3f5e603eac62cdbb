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



import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.dialog.ProtocolDialog;
import com.elvelin.framework.menu.TabItemMapper;
import com.elvelin.framework.welcome.SignInTestSupport;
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
        Intent next = StartTestSupport.signIn(StartTestSupport.newSeller().optString("seller_id"));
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

    /**
     * A seller who signs in again on the phone (the app still running): the transition opens the tabs
     * once, for the roles it loaded now (the roles of the sign-in before are not taken for them).
     */
    @Test
    public void aSecondSignInOpensTheTabsOnce() throws Exception {
        SignInTestSupport.newDevice();
        SignInTestSupport.register("13900000402", "secret1");
        SignInTestSupport.signIn("13900000402", "secret1");
        SignInTestSupport.newDevice();
        // the first sign-in's role data, still in the session until the transition loads the seller again
        Object before = ShopSession.getRoleData().getValue();
        SignInTestSupport.loginScreen("13900000402", "secret1").findViewById(R.id.btn_login).performClick();
        org.robolectric.android.controller.ActivityController<TabTransitionActivity> transition =
                Robolectric.buildActivity(TabTransitionActivity.class, SignInTestSupport.started(TabTransitionActivity.class)).setup();
        org.junit.Assert.assertTrue(StartTestSupport.waitFor(() -> ShopSession.getRoles().getValue() != null
                && ShopSession.getRoleData().getValue() != null && ShopSession.getRoleData().getValue() != before
                && ShopSession.getRoles().getValue().contains(ShopSession.getRoleData().getValue().role) && transition.get().isFinishing()));
        transition.pause().stop().destroy();
        int tabs = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            tabs += TabActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, tabs);
    }

    /** A role whose menus hold one with no tab (任务) before 服务: the tabs open on 服务's tab. */
    @Test
    public void theTabsOpenOnTheServiceTabPastAMenuWithNoTab() throws Exception {
        String sellerId = StartTestSupport.newSeller().optString("seller_id");
        synchronized (BackendServer.store()) {
            BackendServer.store().seed.getJSONArray("roles").put(new org.json.JSONObject().put("sellers", new org.json.JSONArray().put(sellerId))
                    .put("client_id", "1").put("client_name", "总店").put("role_name", "店员").put("organ", "Shop").put("distribution_status", "1")
                    .put("role_menu", new org.json.JSONArray("[{\"menu_id\": \"1\", \"menu_name\": \"首页\", \"child\": []}, {\"menu_id\": \"11\", \"menu_name\": \"任务\", \"child\": []},"
                            + " {\"menu_id\": \"3\", \"menu_name\": \"服务\", \"child\": []}, {\"menu_id\": \"4\", \"menu_name\": \"我的\", \"child\": []}]")));
        }
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StartTestSupport.signIn(sellerId)).setup().get();
        assertEquals(tabs.getString(R.string.main_service), ((TextView) tabs.mTabHost.getCurrentTabView().findViewById(R.id.tv_tab)).getText().toString());
    }
}

package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** What the P07 tests share: the tab screen started with the tabs of a role, and its tab fragments. */
public final class TabTestSupport {

    private TabTestSupport() {
    }

    /** Signs a new seller of the stand-in in, as the login leaves it (the saved user and login). */
    public static String signIn() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        NetworkUtil.saveLoginInfo(sellerId, CoUserTestSupport.mobile(sellerId), "0", "", sellerId, "0", "", "1");
        return sellerId;
    }

    /** Starts TabActivity as the start leaves it: a role whose menus (by name) give the tabs. */
    public static TabActivity startTabs(String... menus) {
        GetRoleInfoRes.Role role = new GetRoleInfoRes.Role();
        role.role_menu = new ArrayList<>();
        for (String name : menus) {
            // "任务:店员" is the menu 任务 with the child 店员
            GetRoleInfoRes.Menu menu = new GetRoleInfoRes.Menu();
            menu.menu_name = name.split(":")[0];
            if (name.contains(":")) {
                GetRoleInfoRes.Menu child = new GetRoleInfoRes.Menu();
                child.menu_name = name.split(":")[1];
                menu.child = new ArrayList<>(java.util.Collections.singletonList(child));
            }
            role.role_menu.add(menu);
        }
        ShopSession.setRole(new RoleData(role, false, null, null));
        return Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    /** Taps the tab at this index (as the tab bar does) and lets the main looper run. */
    public static void select(TabActivity activity, int index) {
        activity.mTabHost.setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen of the app showing this fragment, for the fragments no screen of the program shows. */
    public static <T extends Fragment> T host(T fragment) {
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(android.R.id.content);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The row of the list that shows this text. */
    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        fail("no row shows " + text);
        return null;
    }

    /** The fragment of this class that a tab shows. */
    public static <T extends Fragment> T tab(TabActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        fail("no tab shows " + type.getSimpleName());
        return null;
    }
}

package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.CoUserTestSupport;

import org.robolectric.Robolectric;

/** What the P07 tests share: a seller signed in with a role of the seed, the tab screen with its tabs, and its tab fragments. */
public final class TabTestSupport {

    private TabTestSupport() {
    }

    /** A new seller of the stand-in, signed in through the program's login: his id. */
    public static String signIn() throws Exception {
        return CoUserTestSupport.signIn();
    }

    /** A new seller given the seed's role of this name (店长 as 9001's, 店员 as 9002's), signed in through the program's login: his id. */
    public static String signIn(String role) throws Exception {
        String sellerId = StartTestSupport.newSeller().optString("seller_id");
        StartTestSupport.giveRole(sellerId, role);
        StartTestSupport.signIn(sellerId);
        return sellerId;
    }

    /** The tab screen the sign-in's transition opens, with the tabs of the seller's role. */
    public static TabActivity startTabs() {
        return Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    /** Taps the tab that shows this fragment (as the tab bar does), lets the main looper run: the fragment. */
    public static <T extends Fragment> T select(TabActivity activity, Class<T> type) {
        activity.mTabHost.setCurrentTabByTag(type.getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        return tab(activity, type);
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

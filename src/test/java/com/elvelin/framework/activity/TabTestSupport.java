package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** What the tab fragments' tests share: a seller signed in with a role of the seed, the tab screen with its tabs, and its tab fragments. */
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

    /** The row of the list that shows this text, the list swiped down, then up, as a finger does until the text shows whole on the screen. */
    public static View shownRow(ViewGroup list, String text) {
        Rect shown = new Rect();
        for (int direction : new int[] {1, -1}) {
            for (int i = 0; i < 40; i++) {
                // found anew after each swipe: the list recycles its rows
                for (int row = 0; row < list.getChildCount(); row++) {
                    View found = CoUserTestSupport.withText(list.getChildAt(row), text);
                    if (found != null && found.getGlobalVisibleRect(shown) && shown.height() == found.getHeight()) {
                        return list.getChildAt(row);
                    }
                }
                if (!list.canScrollVertically(direction) || !swipe(list, direction)) {
                    break;
                }
            }
        }
        fail("no row shows " + text);
        return null;
    }

    /** The list's row at this position (a picture, or a row told by its place), the list swiped towards it, as a finger does, until it shows whole on the screen. */
    public static View shownRow(AbsListView list, int position) {
        Rect shown = new Rect();
        for (int i = 0; i < 40; i++) {
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()) {
                return row;
            }
            if (row != null && row.getTop() < 0) {
                // down only as far as the row needs (the list moves by the finger's way less the slop): a pull at its top is the pull-to-refresh's
                float by = ViewConfiguration.get(list.getContext()).getScaledTouchSlop() - row.getTop();
                GoodsTestSupport.swipe(list, 1 / 8f, 1 / 8f + by / list.getHeight());
            } else if (!swipe(list, position < list.getFirstVisiblePosition() ? -1 : 1)) {
                break;
            }
        }
        fail("no row " + position + " shows");
        return null;
    }

    /** A finger's tap on this text in the list's row that shows it, swiped to. */
    static void tapRow(ViewGroup list, String text) {
        GoodsTestSupport.tap(CoUserTestSupport.withText(shownRow(list, text), text));
    }

    /** The texts of the list's rows as a finger swipes it from where it is to its end: each text once, in the order it came. */
    public static List<String> readDown(ViewGroup list) {
        Set<String> read = new LinkedHashSet<>(texts(list));
        for (int i = 0; i < 40 && list.canScrollVertically(1) && swipe(list, 1); i++) {
            read.addAll(texts(list));
        }
        return new ArrayList<>(read);
    }

    /** A finger's swipe over three quarters of the list's height: up (1) shows what is below, down (-1) what is above; whether the rows moved. */
    static boolean swipe(ViewGroup list, int direction) {
        String before = firstRow(list);
        GoodsTestSupport.swipe(list, (4 + 3 * direction) / 8f, (4 - 3 * direction) / 8f);
        return !before.equals(firstRow(list));
    }

    /** The list's first row and where it stands on the screen. */
    private static String firstRow(ViewGroup list) {
        int[] at = new int[2];
        list.getChildAt(0).getLocationInWindow(at);
        return list.getChildAt(0) + "@" + at[1];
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

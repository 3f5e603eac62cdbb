package com.elvelin.framework.bounty.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.elvelin.framework.activity.MainFragmentV3;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BountyFriendPlanActivityTest {

    /**
     * The home tab's friend-plan advert opens the plan: its page is shown, and sharing offers the
     * plan's share link (the backend's share_url wins over the page's link) to the moments.
     */
    @Test
    public void theFriendPlanShowsItsPageAndSharesItsLink() throws Exception {
        TabTestSupport.signIn();
        TabActivity tabs = TabTestSupport.startTabs("首页", "任务:促销员任务");
        MainFragmentV3 home = TabTestSupport.tab(tabs, MainFragmentV3.class);
        UnScrollViewPager adverts = home.getView().findViewById(R.id.pager);
        waitUntil(() -> adverts.getAdapter() != null && adverts.getAdapter().getCount() > 0);
        adverts.setCurrentItem(2, false);
        waitUntil(() -> advert(adverts, "好友计划") != null);
        advert(adverts, "好友计划").performClick();

        BountyFriendPlanActivity plan = startNext(BountyFriendPlanActivity.class);
        WebView page = plan.findViewById(R.id.webview);
        waitUntil(() -> "https://www.shop.example/friendplan.html".equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("31", PrefsManager.getInstance().getPrefs().getString("bounty_id", null));

        plan.findViewById(R.id.bounty_friendPlanbtn).performClick();
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown instanceof ShareDialog && shown.isShowing());
        assertEquals("https://www.shop.example/friendplan.html?from=share", ReflectionHelpers.getField(shown, "url"));
        assertEquals("好友计划", ReflectionHelpers.getField(shown, "title"));
        android.view.ViewGroup sheet = (android.view.ViewGroup) shown.getContentView();
        assertEquals("朋友圈", ((android.widget.TextView) sheet.getChildAt(1)).getText().toString());
        sheet.getChildAt(1).performClick();
        assertTrue(!shown.isShowing());
    }

    private static View advert(UnScrollViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (name.contentEquals(String.valueOf(pager.getChildAt(i).getContentDescription()))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}

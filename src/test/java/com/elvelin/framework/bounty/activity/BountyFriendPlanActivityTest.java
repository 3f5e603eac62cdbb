/*
 * Exercises the friend-plan bounty reached from the home tab's advert pager. openPlan pages to the
 * friend-plan advert and taps it. The tests then check the plan's web page, the stored bounty_id,
 * the share popup and its fields, read by reflection, and the reports kept after WeChat answers.
 * The answer is delivered by calling WXEntryActivity.onResp directly with a successful response.
 * reports then collects, from the backend store, the seller's shares that carry bounty 31.
 */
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
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BountyFriendPlanActivityTest {

    /**
     * The home tab's friend-plan advert opens the plan: its page is shown, and sharing offers the
     * plan's share link (the backend's share_url wins over the page's link) to the moments.
     */
    @Test
    public void theFriendPlanShowsItsPageAndSharesItsLink() throws Exception {
        TabTestSupport.signIn("店员");
        BountyFriendPlanActivity plan = openPlan();
        WebView page = plan.findViewById(R.id.webview);
        waitUntil(() -> "https://www.shop.example/friendplan.html".equals(shadowOf(page).getLastLoadedUrl()));
        // 31 is the bounty id that reports later filters the seller's shares by.
        assertEquals("31", PrefsManager.getInstance().getPrefs().getString("bounty_id", null));

        plan.findViewById(R.id.bounty_friendPlanbtn).performClick();
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // getLatestPopupWindow returns the last popup shown, so this proves the share button
        // opened a ShareDialog that is still showing.
        assertTrue(shown instanceof ShareDialog && shown.isShowing());
        // The dialog's private url and title fields are read by reflection. The url ends in
        // ?from=share, the backend's share_url, instead of the plain page address loaded above.
        assertEquals("https://www.shop.example/friendplan.html?from=share", ReflectionHelpers.getField(shown, "url"));
        assertEquals("好友计划", ReflectionHelpers.getField(shown, "title"));
        android.view.ViewGroup sheet = (android.view.ViewGroup) shown.getContentView();
        // Child 1 of the sheet is the moments (朋友圈) entry. Tapping it closes the dialog, as the
        // next check shows.
        assertEquals("朋友圈", ((android.widget.TextView) sheet.getChildAt(1)).getText().toString());
        sheet.getChildAt(1).performClick();
        assertTrue(!shown.isShowing());
    }

    /** WeChat answers that the plan was shared (its entry hands the answer on): the seller's share of the plan's bounty is reported and kept. */
    @Test
    public void aSharedPlanIsReportedAsTheSellersShare() throws Exception {
        String seller = TabTestSupport.signIn("店员");
        BountyFriendPlanActivity plan = openPlan();
        // The share is only started once bounty_id holds 31, the id reports filters on.
        waitUntil(() -> "31".equals(PrefsManager.getInstance().getPrefs().getString("bounty_id", null)));
        plan.findViewById(R.id.bounty_friendPlanbtn).performClick();
        ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();

        // WXEntryActivity is built directly and handed a successful SendMessageToWX response, the
        // way WeChat calls back after a share.
        WXEntryActivity wechat = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        wechat.onResp(shared);
        // The wait ends at four reports. The four-member set then shows each kind was reported
        // exactly once, whatever order they were kept in.
        waitUntil(() -> reports(seller).size() == 4);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("share_user", "share_list", "share_detail", "share_record")),
                new java.util.HashSet<>(reports(seller)));
    }

    /** The reports kept of the seller's shares of the plan's bounty (31). */
    private static java.util.List<String> reports(String seller) throws Exception {
        java.util.List<String> reports = new java.util.ArrayList<>();
        // Reading under the store's lock keeps this walk from overlapping writes made under the
        // same lock.
        synchronized (BackendServer.store()) {
            for (org.json.JSONObject share : BackendServer.store().owned("bounty_shares", "seller_id", seller)) {
                // optString keeps a share without bounty_id from throwing; such a share simply
                // doesn't match 31.
                if ("31".equals(share.optString("bounty_id"))) {
                    reports.add(share.getString("report"));
                }
            }
        }
        return reports;
    }

    /** The home tab's friend-plan advert, tapped. */
    private static BountyFriendPlanActivity openPlan() throws Exception {
        MainFragmentV3 home = TabTestSupport.tab(TabTestSupport.startTabs(), MainFragmentV3.class);
        UnScrollViewPager adverts = home.getView().findViewById(R.id.pager);
        // The adapter is only set and filled once the adverts load, so paging before this wait
        // would find no pages.
        waitUntil(() -> adverts.getAdapter() != null && adverts.getAdapter().getCount() > 0);
        // Jumping to page 2 without smooth scrolling gets the friend-plan advert's view among the
        // pager's children, which advert searches.
        adverts.setCurrentItem(2, false);
        waitUntil(() -> advert(adverts, "好友计划") != null);
        advert(adverts, "好友计划").performClick();

        // The advert's click starts the plan, and startNext builds that started activity.
        return startNext(BountyFriendPlanActivity.class);
    }

    /**
     * Scans only the pager's current children, matching each content description against the name.
     * String.valueOf turns a missing description into "null", which just fails to match. Returns
     * null when nothing matches, which the wait in openPlan polls on.
     */
    private static View advert(UnScrollViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (name.contentEquals(String.valueOf(pager.getChildAt(i).getContentDescription()))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}

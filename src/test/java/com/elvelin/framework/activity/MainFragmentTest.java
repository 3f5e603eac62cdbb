/*
 * Puts the older home page on the tab screen of a signed-in seller and checks its sections and
 * what their clicks open. shown attaches the page and runs the main looper, opened waits for the
 * next started activity and takes it, and assertGoodsDetail builds on opened to check the goods an
 * activity was given. opened and assertGoodsDetail are package-level statics, so
 * MainFragmentV2Test checks with them too. Each click has to be checked before the next one, since
 * opened takes one start off the application's queue.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.message.MessageNewActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older home page (no tab shows it: TabItemMapper gives 首页 MainFragmentV3; the test puts it on the tab screen, its host). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /** The page on the tab screen of a signed-in seller, once its sections arrived. */
    private static View shown(TabActivity tabs, androidx.fragment.app.Fragment page) {
        // commitNow attaches the page at once, so getView is not null on return.
        tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Runs the work the attach posted to the main looper before the view is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return page.getView();
    }

    /**
     * peek waits without taking the start; get then takes it, so the next call sees the next
     * start.
     */
    static Intent opened() throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertGoodsDetail(String name) throws Exception {
        Intent detail = opened();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The name is compared with good_name of the GoodsEntity sent as the extra "entity".
        assertEquals(name, ((GoodsEntity) detail.getSerializableExtra("entity")).good_name);
    }

    /** Banners, entrances, 值得购, 主题街 and 猜你喜欢 come from the backend; their images open what they name. */
    @Test
    public void showsItsSectionsAndEachImageOpensWhatItNames() throws Exception {
        TabTestSupport.signIn();
        TabActivity tabs = TabTestSupport.startTabs();
        View root = shown(tabs, new MainFragment());
        ViewGroup guessLike = root.findViewById(R.id.guess_like_parent);
        ViewGroup themes = root.findViewById(R.id.theme_street_parent);
        // The sections arrive from the backend after the view exists: both parents must hold
        // children, a3 must be in the view and the pager must have its adapter before anything is
        // clicked.
        waitUntil(() -> guessLike.getChildCount() > 0 && themes.getChildCount() > 0
                && root.findViewById(R.id.a3) != null && ((androidx.viewpager.widget.ViewPager) root.findViewById(R.id.pager)).getAdapter() != null);
        // llyt_dots holds two children once the pager is set up.
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.llyt_dots)).getChildCount());
        assertTrue(texts(guessLike).contains("智能手机 X1"));
        // The price shows with one decimal, ￥1999.0.
        assertTrue(texts(guessLike).contains("￥1999.0"));

        // Each click below is checked before the next, as each takes one start; entrance0 opens a
        // web page with its URL as the extra "url".
        root.findViewById(R.id.entrance0).performClick();
        Intent web = opened();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/vip.html", web.getStringExtra("url"));
        root.findViewById(R.id.a1).performClick();
        assertGoodsDetail("数据线 1米");
        root.findViewById(R.id.b0).performClick();
        assertGoodsDetail("智能手机 X1");
        root.findViewById(R.id.theme).performClick();
        assertEquals("https://m.shop.example/theme/44", opened().getStringExtra("url"));
        ((View) withText(guessLike, "手机壳").getParent()).performClick();
        assertGoodsDetail("手机壳");
        // banner_temp starts nothing; it only shows a toast.
        root.findViewById(R.id.banner_temp).performClick();
        assertEquals("活动即将开始", ShadowToast.getTextOfLatestToast());
    }

    /** The message dot follows its broadcasts; the message icon sends a tourist to the login, a seller to his messages, hiding the dot. */
    @Test
    public void theMessageIconSendsATouristToTheLoginAndASellerToHisMessages() throws Exception {
        TabTestSupport.signIn();
        TabActivity tabs = TabTestSupport.startTabs();
        View root = shown(tabs, new MainFragment());
        View dot = root.findViewById(R.id.option_icon_dot);
        // The broadcast shows the dot; idle delivers it before the visibility is read.
        tabs.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_SHOW"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());

        // For a signed-in seller the icon opens his messages, hides the dot and stores messageDot
        // as false.
        root.findViewById(R.id.option_icon_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageNewActivity.class.getName(), opened().getComponent().getClassName());
        assertEquals(View.GONE, dot.getVisibility());
        assertFalse(PrefsManager.getInstance().getPrefs().getBoolean("messageDot", true));

        // Once signed out, the same icon opens WXEntryActivity with isTourist true.
        StartTestSupport.signOut();
        root.findViewById(R.id.option_icon_layout).performClick();
        Intent login = opened();
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isTourist", false));
    }
}

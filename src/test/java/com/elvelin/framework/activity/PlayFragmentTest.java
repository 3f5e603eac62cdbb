package com.elvelin.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.lottery.activity.LotteryDrawActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The play-to-earn page: a link of its web page opens the screen its page type names, a tourist is sent to log in. */
@RunWith(RobolectricTestRunner.class)
public class PlayFragmentTest {

    @Test
    public void aPageLinkOpensItsScreen() throws Exception {
        TabTestSupport.signIn();
        assertEquals(LotteryDrawActivity.class.getName(), follow("https://m.shop.example/draw.html?page_type=4").getComponent().getClassName());
    }

    @Test
    public void aTouristIsSentToLogIn() throws Exception {
        StartTestSupport.newDevice();
        Intent login = follow("https://m.shop.example/draw.html?page_type=4");
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isTourist", false));
    }

    /** The screen the page starts when its web view is asked to follow this link. */
    private static Intent follow(String url) {
        PlayFragment page = TabTestSupport.host(new PlayFragment());
        page.setMenuVisibility(true); // as a pager shows it: the page is loaded
        WebView web = page.getView().findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, url));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

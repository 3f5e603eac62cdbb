package com.elvelin.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elvelin.framework.bogal.activity.GlobalActivity;
import com.elvelin.framework.config.ApiConstants;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The square tab: its web page, whose links open the app's screens by their page type. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    @Test
    public void showsTheSquarePageWhoseOverseasLinkOpensTheOverseasGoods() throws Exception {
        TabTestSupport.signIn();
        TabActivity activity = TabTestSupport.startTabs("首页", "广场");
        TabTestSupport.select(activity, 1);
        SquareFragment square = TabTestSupport.tab(activity, SquareFragment.class);
        WebView web = square.getView().findViewById(R.id.webview);
        assertEquals(ApiConstants.H5_BASE_URL + "/brand_gathering.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiConstants.H5_BASE_URL + "/brand.html?page_type=16");
        Intent overseas = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GlobalActivity.class.getName(), overseas.getComponent().getClassName());
    }
}

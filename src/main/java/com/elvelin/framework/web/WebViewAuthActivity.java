/*
 * Shows an authorization web page under a custom action bar and decides where to go when the user
 * leaves it. onCreate reads the url, successUrl and callbackUrl extras. Each page start checks the
 * new address against the two prefixes and updates the callback flag, and reaching the callback
 * prefix leaves at once. back() is reached from the system back key, the action bar back button or
 * the callback page; it sets RESULT_OK and opens the account screen when the flag is set,
 * otherwise opens the guide screen, and finishes in both cases.
 */
package com.elvelin.framework.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideActivity;
import com.elvelin.framework.myself.guide.activity.NewWXAccountActivity;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 注意:webview做授权页面用，这种web页面需标题栏
 */
public class WebViewAuthActivity extends SuperActivity implements View.OnClickListener
{
    private WebView webView;
    private ContentLoadingProgressBar progressBar;
    private UserEntity userEntity;
    private String tag = getClass().getSimpleName();
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Set in onPageStarted by the last non-blank page address: true once it matched successUrl or
     * callbackUrl, false for any other page. back() reads it.
     */
    private boolean callback;
    private String url;
    private String successUrl;
    private String callbackUrl;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // Only DISPLAY_SHOW_CUSTOM is kept, because setDisplayOptions replaces all options, so the
        // bar shows just actionbar_view2.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customView = getLayoutInflater().inflate(R.layout.actionbar_view2, null);
        getSupportActionBar().setCustomView(customView, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // This lookup must follow setCustomView, because the back button and title live in
        // actionbar_view2.
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        final AlwaysMarqueeTextView actionBarTitle = (AlwaysMarqueeTextView) findViewById(R.id.actionbar_title);

        mPtrFrame = findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // webView is assigned further down, but this runs only when the user pulls, after
                // onCreate has finished.
                webView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // A refresh can start only when the content can be pulled down, that is, when it
                // is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        webView = findViewById(R.id.webview);

        progressBar = findViewById(R.id.progressbar);
        userEntity = UserUtils.getUserEntity();

        WebViewSettings.init(webView);
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // Page titles from the web view replace the action bar title.
                actionBarTitle.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim()))
                {
                    // successUrl is checked before callbackUrl, and both must be non-null because
                    // startsWith throws NullPointerException on null. They are read before the
                    // first load below, so they are set by the first call here.
                    if (url.startsWith(successUrl))
                    {
                        callback = true;
                    } else if (url.startsWith(callbackUrl))
                    {
                        // Reaching the callback address leaves immediately through back() with the
                        // flag set, which sets RESULT_OK and opens the account screen.
                        callback = true;
                        back();
                    } else
                    {
                        // Leaving the success page for any other address clears the flag again, so
                        // back() goes to the guide screen.
                        callback = false;
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                mPtrFrame.refreshComplete();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                LogUtil.debug(tag, "shouldOverrideUrlLoading()>>" + url);

                // An empty URL is dropped; every other URL loads in this same web view.
                if (TextUtils.isEmpty(url))
                {
                    return true;
                }

                view.loadUrl(url);
                return true;
            }
        });

        url = getIntent().getStringExtra("url");
        // successUrl and callbackUrl are the prefixes onPageStarted checks each new page against.
        successUrl = getIntent().getStringExtra("successUrl");
        callbackUrl = getIntent().getStringExtra("callbackUrl");
        webView.loadUrl(url);
    }

    private void back()
    {
        // Both branches pass the current UserEntity and then finish this activity, so it never
        // stays on the back stack.
        if (callback)
        {
            //授权完成
            setResult(RESULT_OK);
            startActivity(new Intent(WebViewAuthActivity.this, NewWXAccountActivity.class).putExtra("UserEntity", userEntity));
        } else
        {
            //未完成，跳指南页
            startActivity(new Intent(WebViewAuthActivity.this, MySelfGuideActivity.class).putExtra("UserEntity", userEntity));
        }
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // The back key never simply closes this screen; it always goes through back() routing.
        back();
    }

    @Override
    public void onClick(View v)
    {
        // Only the custom action bar's back button is handled here.
        if (v.getId() == R.id.actionbar_back)
        {
            back();
        }
    }
}

package com.elvelin.framework.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Hosts a payment page in a WebView and, on leaving, broadcasts an action string describing how
 * the payment ended.
 */
public class WebViewPayActivity extends SuperActivity implements View.OnClickListener {

    private String tag = getClass().getSimpleName();

    private WebView webView;
    private ContentLoadingProgressBar progressBar;
    private PtrClassicFrameLayout mPtrFrame;
    private String url;
    /**
     * Stays at the cancel action unless a page load changes it, so leaving before any page starts
     * reports a cancel.
     */
    private String payResult = "com.selberix.asdsellerapk.ACTION_CANCEL";
    private String successUrl;
    private String callbackUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view2, null);
        getSupportActionBar().setCustomView(actionbar_view, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        final AlwaysMarqueeTextView titleView = (AlwaysMarqueeTextView) findViewById(R.id.actionbar_title);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                webView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);
        WebViewSettings.apply(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // A blank URL leaves the current result unchanged.
                if(TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())){
                    return;
                }
                // Only the most recently started page decides the result. successUrl is tested
                // first, so a URL matching both prefixes only marks success and keeps the page
                // open.
                if(url.startsWith(successUrl)){
                    payResult = "com.selberix.asdsellerapk.ACTION_SUCCESS";
                }else if(url.startsWith(callbackUrl)){
                    payResult = "com.selberix.asdsellerapk.ACTION_SUCCESS";
                    back();
                }else{
                    payResult = "com.selberix.asdsellerapk.ACTION_FAIL";
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPtrFrame.refreshComplete();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are never loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log(tag, "shouldOverrideUrlLoading()>>"+url);
                if(TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())){
                    return true;
                }
                // URLs without an http or https scheme are handed to the app that handles them.
                if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {
                    WebViewSettings.openExternal(WebViewPayActivity.this, url);
                    return true;
                }

                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String param_type = uri.getQueryParameter("param_type");
                    if (!TextUtils.isEmpty(param_type)) {
                        // param_type=copy copies the mucfcName extra to the clipboard, and the
                        // navigation is dropped.
                        if (param_type.equals("copy")) {
                            PriceFormatter.copyToClipboard(WebViewPayActivity.this, getIntent().getStringExtra("mucfcName"));
                            return true;
                        } else if (param_type.equals("app")) {
                            String mucfcUrl = getIntent().getStringExtra("mucfcUrl");
                            if (mucfcUrl != null) {
                                Intent intent = new Intent ("android.intent.action.VIEW", Uri.parse(mucfcUrl));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    LogUtil.log(tag, "no activity for "+mucfcUrl);
                                }
                            }
                            return true;
                        }
                    }
                }
                view.loadUrl(url);
                return true;
            }
        });

        // These extras must be read before loadUrl, because onPageStarted compares against
        // successUrl and callbackUrl.
        url = getIntent().getStringExtra("url");
        successUrl = getIntent().getStringExtra("successUrl");
        callbackUrl = getIntent().getStringExtra("callbackUrl");
        webView.loadUrl(url);
    }

    /**
     * Every exit path comes through here, so exactly one result broadcast is sent before
     * finishing.
     */
    private void back() {
        sendBroadcast(new Intent(payResult));
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back) {
            back();
        }
    }

}

package com.elvelin.framework.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings every H5 page of the app needs: JavaScript, DOM storage, pages fitted to the width. */
public class WebViewSettings {

    public static void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static void setup(WebView webView) {
        apply(webView);
    }

    public static void init(WebView webView) {
        apply(webView);
    }

    public static void applySettings(WebView webView) {
        apply(webView);
    }

    public static void configure(WebView webView) {
        apply(webView);
    }

    /** Hands a link of another scheme than http(s) (an {@code intent:} link too) to the app that handles it. */
    public static void openExternal(Activity activity, String url) {
        try {
            Intent intent = url.trim().startsWith("intent:")
                    ? Intent.parseUri(url.trim(), Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

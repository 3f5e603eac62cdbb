package com.elvelin.framework.web;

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
}

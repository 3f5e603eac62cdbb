package com.selberix.asdsellerapk.web;

import android.os.Bundle;
import android.webkit.WebView;

import com.selberix.asdsellerapk.R;

import base.BaseActivity;

/**
 * Shows the web page of the "url" extra (the user agreement and the privacy policy), under the
 * "title" extra when its caller gives one (the home menu's web rows).
 */
public class WebViewActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        String title = getIntent().getStringExtra("title");
        if (title != null) setTitle(title);
        setupViews();
        WebView webView = findViewById(R.id.web);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

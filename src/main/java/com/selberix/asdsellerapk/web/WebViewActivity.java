package com.selberix.asdsellerapk.web;

import android.os.Bundle;
import android.webkit.WebView;

import com.selberix.asdsellerapk.R;

import base.BaseActivity;

/** Shows the web page of the "url" extra (the user agreement and the privacy policy). */
public class WebViewActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        setupViews();
        WebView webView = findViewById(R.id.web);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

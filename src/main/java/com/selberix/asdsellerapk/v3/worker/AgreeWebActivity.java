package com.selberix.asdsellerapk.v3.worker;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.Backend;

import app.views.CloseClickListener;
import base.BaseActivity;
import viewmodel.AppViewModelFactory;
import webui.HashChangeWebViewClient;
import webui.WebChromeHandler;

/**
 * The v3 screen of an agreement to read (extra "data", a GetAgreementRes.Data), opened from the
 * worker screen's list. Missing from the first commit: written from its callers. The page (the
 * e-sign service's, at the agreement's url) is shown with its title; once its hash changes, the
 * page has been read: AgreeWebJsBridge reports the read, and on the reply AgreeWebResultCallback
 * returns the agreement marked read. Its close button finishes it under CODE.
 */
public class AgreeWebActivity extends BaseActivity {
    public static final int CODE = 0;
    public GetAgreementRes.Data agreement;
    public WorkerViewModel viewModel;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_agree_web);
        agreement = (GetAgreementRes.Data) getIntent().getSerializableExtra("data");
        getTitleBar().setTitle(agreement.titile);
        getTitleBar().setBackListener(new CloseClickListener(this, 20));
        viewModel = new ViewModelProvider(getViewModelStore(), new AppViewModelFactory(0), getDefaultViewModelCreationExtras())
                .get(WorkerViewModel.class);
        viewModel.loading.observe(this, loading -> {
            if (loading) {
                showLoading(R.string.loading);
            } else {
                hideLoading();
            }
        });
        viewModel.workerDetail.observe(this, new AgreeWebResultCallback(this)::accept);

        AgreeWebJsBridge bridge = new AgreeWebJsBridge();
        bridge.agreement = agreement;
        bridge.activity = this;
        bridge.viewModel = viewModel;
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, "HashListener");
        webView.setWebViewClient(new HashChangeWebViewClient());
        webView.setWebChromeClient(new WebChromeHandler(this, 0));
        webView.loadUrl(Backend.url(agreement.url));
    }
}

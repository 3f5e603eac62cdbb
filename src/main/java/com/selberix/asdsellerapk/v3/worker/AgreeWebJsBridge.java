package com.selberix.asdsellerapk.v3.worker;

import android.webkit.JavascriptInterface;

import app.lambda.DispatchRunnable;

public final class AgreeWebJsBridge {

    public GetAgreementRes.Data agreement;

    public AgreeWebActivity activity;

    public WorkerViewModel viewModel;

    @JavascriptInterface
    public void onHashChanged(String hash) {
        // JavaScript interface calls run on a WebView background thread, so the hash is handled on
        // the UI thread.
        activity.runOnUiThread(new DispatchRunnable(this, hash, 5));
    }
}

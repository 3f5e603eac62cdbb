package com.elvelin.framework.lottery.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.web.WebViewSettings;
import com.selberix.asdsellerapk.R;

/**
 * 抽奖规则弹框页面
 */
public class LotteryRuleActivity extends SuperActivity implements View.OnClickListener{
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useragreement);

		// The toolbar id is taken from the picture library's R class, so it must match the id used
		// in activity_useragreement.
		Toolbar toolbar=(Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);
		View actionbar = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(actionbar, layout);
		// Only the custom view is shown, so the default title and home button do not appear.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		((TextView)findViewById(R.id.actionbar_title)).setText(R.string.lottery_rule);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		mWebView=(WebView) findViewById(R.id.webview);
		readHtmlFormAssets();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		}
	}

	/**
	 * Despite the name, the rule page is loaded over the network, not from assets.
	 */
	private void readHtmlFormAssets() {
		WebViewSettings.init(mWebView);
		mWebView.loadUrl("https://lottery.example/functions/lotterydish/lotterydish_intro_20150724.html");
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// A page that has a certificate error is not loaded.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open in this WebView, so they keep the same client and the same SSL
				// handling.
				view.loadUrl(url);
				return true;
			}
		});
	}
}

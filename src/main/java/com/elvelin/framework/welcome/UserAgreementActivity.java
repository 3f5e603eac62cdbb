package com.elvelin.framework.welcome;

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

public class UserAgreementActivity extends SuperActivity implements
		View.OnClickListener {
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useragreement);

		// Like SQPwdActivity, this uses the picture library's toolbar id, which resolves against
		// this layout through merged resources.
		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().show();

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		View view = this.getLayoutInflater().inflate(
				R.layout.actionbar_view,
				null);
		this.getSupportActionBar().setCustomView(view, params);
		this.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		TextView mTitle = ((TextView) this
				.findViewById(R.id.actionbar_title));
		mTitle.setText(R.string.usershowchick);
		this.findViewById(R.id.actionbar_back).setOnClickListener(
				this);
		mWebView = (WebView) findViewById(R.id.webview);
		readHtmlFormAssets();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_back) {
			finish();
		}
	}

	private void readHtmlFormAssets() {
		WebViewSettings.configure(mWebView);
		// loadUrl is asynchronous, so setting the client right after it still applies before the
		// page arrives.
		mWebView.loadUrl("https://agreement.example/policy.html");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// cancel() stops the load on any certificate error, so a page with a bad
				// certificate never shows.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this WebView instead of an external browser, and back
				// navigation is not handled here.
				view.loadUrl(url);
				return true;
			}
		});
	}
}

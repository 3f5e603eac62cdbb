package com.elvelin.framework.myabout.webview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

/**
 * Screen that shows a fixed page in a WebView under a custom action bar whose only control is a
 * back button.
 */
public class MyAboutCustomer extends SuperActivity implements View.OnClickListener {

	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_useragreement);
		// The toolbar id comes from the picture library's R class, so the layout must contain a
		// view with that id or the cast gets null.
		this.setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		this.getSupportActionBar().show();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		View v = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
		v.setBackgroundResource(R.drawable.dot_white_line_bottom);
		this.getSupportActionBar().setCustomView(v, lp);
		// Showing only the custom view hides the default title and home button, so the back arrow
		// in actionbar_view is the one way out.
		this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.aboutcustomerservice);
		this.findViewById(R.id.actionbar_back).setOnClickListener(this);

		mWebView = (WebView) findViewById(R.id.webview);
		// Loaded once in onCreate; the page is not reloaded on resume.
		NetworkUtil.loadUrl(mWebView, ApiConstants.ABOUT_CUSTOMER_SERVICE_URL);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.actionbar_back) {
			finish();
		} 
	}

}

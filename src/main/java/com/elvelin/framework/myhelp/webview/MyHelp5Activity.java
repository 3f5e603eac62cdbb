package com.elvelin.framework.myhelp.webview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

/**
 * Shows one help page in a WebView under a custom action bar; the title string and URL are the
 * only differences from its sibling screens.
 */
public class MyHelp5Activity extends SuperActivity implements OnClickListener{
	
	private WebView mWebView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useragreement);

		// The toolbar id comes from the picture library's R class, so the shared layout must keep
		// a view with that id or this cast gets null.
		Toolbar  toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER);  
        View view=getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(view, layoutParams);
        // Showing only the custom view hides the default title and home button, so the inflated
        // layout supplies the title and back control.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView)findViewById(R.id.actionbar_title)).setText(R.string.help5);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        // Looked up from the activity after the action bar is set, so the id must be in the
        // content layout, not the action bar view.
        mWebView=(WebView)findViewById(R.id.webview);
		NetworkUtil.loadUrl(mWebView, ApiConstants.HELP5_URL);
	}

	@Override
	public void onClick(View view) {
		// Only the action bar back view is registered, so every other id falls through and does
		// nothing.
		switch (view.getId()) {
		case R.id.actionbar_back:
			finish();
			break;

		default:
			break;
		}
	}
}

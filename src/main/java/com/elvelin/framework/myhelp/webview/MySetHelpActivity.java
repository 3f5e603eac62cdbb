package com.elvelin.framework.myhelp.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.selberix.asdsellerapk.R;

/**
 * Help menu listing six entries; each opens its matching MyHelpNActivity, and one click handler
 * serves all rows plus the back button.
 */
public class MySetHelpActivity extends SuperActivity implements OnClickListener {
	private LinearLayout llyt_help1, llyt_help2, llyt_help3, llyt_help4,llyt_help5,llyt_help6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myset_help);
		Toolbar  toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER);  
        View view=getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(view, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The back view only exists after the custom action bar view is set, so this lookup must
        // stay after setCustomView.
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.actionbar_title)).setText(R.string.myset_help);
		// initView must run before initEvent, which calls setOnClickListener on the fields it
		// fills; the other order throws a NullPointerException.
		initView();
		initEvent();
	}

	/**
	 * Registers this activity on all six rows; a row left out here is never routed by onClick.
	 */
	private void initEvent() {
		llyt_help1.setOnClickListener(this);
		llyt_help2.setOnClickListener(this);
		llyt_help3.setOnClickListener(this);
		llyt_help4.setOnClickListener(this);
		llyt_help5.setOnClickListener(this);
		llyt_help6.setOnClickListener(this);
	}

	private void initView() {
		llyt_help1 = (LinearLayout) findViewById(R.id.llyt_help1);
		llyt_help2 = (LinearLayout) findViewById(R.id.llyt_help2);
		llyt_help3 = (LinearLayout) findViewById(R.id.llyt_help3);
		llyt_help4 = (LinearLayout) findViewById(R.id.llyt_help4);
		llyt_help5 = (LinearLayout) findViewById(R.id.llyt_help5);
		llyt_help6 = (LinearLayout) findViewById(R.id.llyt_help6);
	}

	@Override
	public void onClick(View v) {
		// Each case maps one row id to one help screen, so adding a row needs a view id, a
		// listener in initEvent and a case here.
		switch (v.getId()) {
		case R.id.llyt_help1:
			// Started from the application context without FLAG_ACTIVITY_NEW_TASK; this relies on
			// the platform allowing that.
			startActivity(new Intent(getApplicationContext(),MyHelp1Activity.class));
			break;
		case R.id.llyt_help2:
			startActivity(new Intent(getApplicationContext(),MyHelp2Activity.class));
			break;
		case R.id.llyt_help3:
			startActivity(new Intent(getApplicationContext(),MyHelp3Activity.class));
			break;
		case R.id.llyt_help4:
			startActivity(new Intent(getApplicationContext(),MyHelp4Activity.class));
			break;
		case R.id.llyt_help5:
			startActivity(new Intent(getApplicationContext(),MyHelp5Activity.class));
			break;
		case R.id.llyt_help6:
			startActivity(new Intent(getApplicationContext(),MyHelp6Activity.class));
			break;
		case R.id.actionbar_back:
			finish();
			break;

		default:
			break;
		}
	}
}

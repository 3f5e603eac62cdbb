package com.elvelin.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

/**
 * Shows a share task page in a WebView and opens a share dialog for it. The refresh icon reloads
 * the same link.
 */
public class ShareH5Activity extends SuperActivity implements View.OnClickListener {

	private WebView mWebView;
	private Button mShareButton;
	private UserEntity userEntity, userentity;
	private String link_url, share_url, title, mICon;
	/**
	 * mId is static, so ShareId() returns the share id of the most recently created instance, even
	 * after that activity has finished.
	 */
	private static int mId;
	private int shareType = 1;
	private int shareNumber;
	private double anward;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_h5_activtiy);
		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show(); /* 显示ActionBar */
		// FILL_PARENT in both directions makes the custom action bar view span the whole toolbar.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);

		View actionbar = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(actionbar, params);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText("每日分享任务");

		findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_renew);
		findViewById(R.id.option_icon).setOnClickListener(this);

		// This value is replaced in initData, which reads the extra under the key "userEntity".
		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
		initView();
		initData();
		// The Tencent instance and UserInfo are stored on the application object, so each new
		// instance of this activity replaces the ones shared app-wide.
		MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ShareH5Activity.this);
		MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());

		addListener();
	}

	private void initView() {
		mShareButton = (Button) findViewById(R.id.share_bt_play);
		mWebView = (WebView) findViewById(R.id.webview);
	}

	private void initData() {
		link_url = getIntent().getStringExtra("link_url");
		share_url = getIntent().getStringExtra("share_url");
		title = getIntent().getStringExtra("title");
		// The share id defaults to 0 when the extra is missing.
		mId = getIntent().getIntExtra("share_id", 0);
		mICon = getIntent().getStringExtra("icon");

		userEntity = (UserEntity) getIntent().getSerializableExtra("userEntity");
		NetworkUtil.loadUrl(mWebView, link_url);
	}

	private void addListener() {
		mShareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share dialog needs mICon, share_url and title, which initData sets before
				// addListener runs.
				ShareDialog mShareDialog = new ShareDialog(ShareH5Activity.this, mICon, MaisidiApplication.getInstance().api, share_url, " ", title, shareType, "1", "0");
				mShareDialog.show(findViewById(R.id.bounty_main_share));
			}
		});
	}

	/**
	 * Static accessor for the share id of the latest instance. It returns 0 before any instance
	 * has read its intent.
	 */
	public static int ShareId() {
		return mId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.option_icon:
			NetworkUtil.loadUrl(mWebView, link_url);
			break;
		}
	}

}

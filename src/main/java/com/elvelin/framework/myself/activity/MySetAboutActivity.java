package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myabout.webview.MyAboutCustomer;
import com.elvelin.framework.myabout.webview.MyAboutMallService;
import com.elvelin.framework.myabout.webview.MyAboutResginService;
import com.elvelin.framework.myabout.webview.MyAboutService;
import com.elvelin.framework.myabout.webview.MyAboutSignService;
import com.elvelin.framework.myabout.webview.MyAboutTradingService;
import com.elvelin.framework.util.AppInstallChecker;
import com.selberix.asdsellerapk.R;

/**
 * @function  关于页面
 */
public class MySetAboutActivity extends SuperActivity implements View.OnClickListener {

	private TextView mVersion;// 版本
	private LinearLayout llyt_aboutresgin,llyt_aboutservice,llyt_aboutcustomerservice,
	llyt_aboutmallservice,llyt_aboutsignservice,llyt_abouttradingservice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_myset_about);

        //标题栏
    	Toolbar toolbar = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        this.getSupportActionBar().setCustomView(view, layoutParams);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        
        //标题栏返回上个页面
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.actionbar_title)).setText(R.string.myset_abouttitle);
		initView();
		initEvent();
	}

	private void initEvent() {
		llyt_aboutresgin.setOnClickListener(this);
		llyt_aboutservice.setOnClickListener(this);
		llyt_aboutcustomerservice.setOnClickListener(this);
		llyt_aboutmallservice.setOnClickListener(this);
		llyt_aboutsignservice.setOnClickListener(this);
		llyt_abouttradingservice.setOnClickListener(this);
	}

	private void initView() {
		mVersion = (TextView) findViewById(R.id.version);
		// Displays the version name followed by the version code in parentheses.
		mVersion.setText("版本" + AppInstallChecker.getVersionName() + "(" + AppInstallChecker.getVersionCode() + ")");
		llyt_aboutresgin = (LinearLayout) findViewById(R.id.llyt_aboutresgin);//注册服务协议
		llyt_aboutservice = (LinearLayout) findViewById(R.id.llyt_aboutservice);//服务系统规则
		llyt_aboutcustomerservice = (LinearLayout) findViewById(R.id.llyt_aboutcustomerservice);//用户服务使用协议
		llyt_aboutmallservice = (LinearLayout) findViewById(R.id.llyt_aboutmallservice);//商圈注册服务协议
		llyt_aboutsignservice = (LinearLayout) findViewById(R.id.llyt_aboutsignservice);//商圈签约服务协议
		llyt_abouttradingservice = (LinearLayout) findViewById(R.id.llyt_abouttradingservice);//商圈交易服务协议
	}

	/**
	 * Each agreement row opens its own activity; back finishes this page.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_back:
			this.finish();
			break;
		case R.id.llyt_aboutresgin:
			// The application context is used for these Intents; all targets are activities in the
			// same app.
			startActivity(new Intent(getApplicationContext(), MyAboutResginService.class));
			break;
		case R.id.llyt_aboutservice:
			startActivity(new Intent(getApplicationContext(), MyAboutService.class));
		   break;
		case R.id.llyt_aboutcustomerservice:
			startActivity(new Intent(getApplicationContext(), MyAboutCustomer.class));//用户服务使用协议
		   break;
		case R.id.llyt_aboutmallservice:
			startActivity(new Intent(getApplicationContext(), MyAboutMallService.class));//商圈注册服务协议
		   break;
		case R.id.llyt_aboutsignservice:
			startActivity(new Intent(getApplicationContext(), MyAboutSignService.class));//商圈签约服务协议
		   break;
		case R.id.llyt_abouttradingservice:
			startActivity(new Intent(getApplicationContext(), MyAboutTradingService.class));//商圈交易服务协议
		   break;
		}

	}
}

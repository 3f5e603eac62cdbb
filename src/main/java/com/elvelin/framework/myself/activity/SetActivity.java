package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.LoginRedirect;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.change_role.ChangeRoleDialog;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.CacheManager;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

public class SetActivity extends SuperActivity implements View.OnClickListener {
	private TextView setting_cachesize;
	private TextView version_info;
	public CheckBox imNotify;
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_set);
		Toolbar toolbar =  findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		// 自定义返回按钮
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);
		
		View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		view.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(view, lp);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.myself_set);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		setting_cachesize = (TextView) findViewById(R.id.setting_cachesize);
		version_info = (TextView) findViewById(R.id.version_info);
		version_info.setText(AppInstallChecker.getVersionName());
		imNotify = (CheckBox) findViewById(R.id.im_notify);
		// A null notifyFlag shows the box unchecked instead of throwing.
		imNotify.setChecked(ShopSession.notifyFlag != null && ShopSession.notifyFlag.getValue());
		imNotify.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cache size is recomputed on every resume, so returning from another screen shows the
		// current value.
		new CacheSizeTask().execute();
	}

	public class CacheSizeTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return loadCacheSize(params);
		}
		@Override
		protected void onPostExecute(String result) {
			showCacheSize(result);
		}
		protected String loadCacheSize(String... params) {
			// The size is computed on the background thread, and the text is set in onPostExecute
			// on the UI thread.
			return CacheManager.getInstance().getCacheSize();
		}
		protected void showCacheSize(String result) {
			setting_cachesize.setText(result);

		}
	}

	public class ClearCacheTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			return clearCache(params);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			showClearResult(result);
		}
		protected Boolean clearCache(String... params) {
			return CacheManager.getInstance().clearCache();
		}
		protected void showClearResult(Boolean result) {
			// The result is unboxed, so a null from clearCache would throw here.
			if (result) showToast("清除成功");
			else showToast("清除出现异常");
			// After clearing, a fresh size task runs, so the shown size matches the cache after
			// deletion.
			new CacheSizeTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.switch_btn:
			new ChangeRoleDialog().show(getSupportFragmentManager(), ChangeRoleDialog.class.getSimpleName());
			break;
		case R.id.im_notify:
			// The box has already toggled by the time the click arrives, so isChecked() is the new
			// value to store.
			ShopSession.setNotify(imNotify.isChecked());
			break;
		case R.id.logout:
			LoginRedirect.redirectToLogin(this, true);
			break;
		case R.id.llyt_setting_sug:
			startActivity(new Intent(getApplicationContext(), MySetAdviceActivity.class));
			break;
		case R.id.llyt_setting_clearcache:
			new ClearCacheTask().execute();
			break;
		case R.id.llyt_setting_protocal:
			startActivity(new Intent(getApplicationContext(),
					WebViewActivity.class).putExtra("url", "https://www.shop.example/protocol/privacy.html"));
			break;
		}
	}
}

package com.elvelin.framework.myself.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.PhotoUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickMakeMoneyActivity extends SuperActivity implements View.OnClickListener{
	UserEntity userEntity;
	private WebView mWebView;
	ListView listView;
	private String img_url;
	private	String Bountyid;
	private String Bountytask_name;
	private String Bountytype_id;
	private String urltype;
	private String tname;
	private String tcontent;
	private String titleimg;
	private int shareType = 1;
	private View bountymoney_sharebtn;
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_myself_makemoney);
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
		
		((TextView) this.findViewById(R.id.actionbar_title))
		.setText(R.string.myself_moenyapp);
		
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		
		// The seller entity comes only from the launching intent; if the extra is absent, the
		// background request below fails when it reads the seller id.
		userEntity = (UserEntity) this.getIntent().getSerializableExtra(
				"UserEntity");

		initView();
		initEvent();
		// The Tencent instance and UserInfo are stored on the application object, so they replace
		// whatever another screen created there; the QQ token is read from the new instance.
		MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		MaisidiApplication.getInstance().mInfo = new UserInfo(this,
				MaisidiApplication.getInstance().mTencent.getQQToken());
	}

	private void initEvent() {
		bountymoney_sharebtn.setOnClickListener(this);
		

	}

	private void initView() {
		mWebView = (WebView) this.findViewById(R.id.webview);
		bountymoney_sharebtn = this.findViewById(R.id.bountymoney_sharebtn);
		// The request starts before the progress dialog is shown; parseShareUrl always hides the
		// dialog first, whatever the result.
		new ShareUrlTask().execute();
	    showProgressDialog(R.string.loading);
   }
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.bountymoney_sharebtn:
			// The share fields stay null until the share-URL request succeeds, so tapping before
			// then passes nulls to the dialog.
			ShareDialog dialog = new ShareDialog(this, titleimg, MaisidiApplication.getInstance().api,urltype,tname,tcontent,shareType,"1","1");
			dialog.show(this.findViewById(R.id.bounty_main_rl));

			break;

		}
	}

	
	public class ShareUrlTask extends AsyncTask<String, Void, String> {
		private String shareUrl = null;
		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("addressAction", "get_share_url");
				json.put("seller_id", userEntity.getSeller_id());
				HttpClient2 httpClient2 = new HttpClient2();
				shareUrl = httpClient2.post(json.toString(),
						ApiConstants.ADDRESS_ACTION, ApiConstants.API_PARAM);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return shareUrl;
		}

		protected void onPostExecute(String result) {
			handleResult(result);
		}

		protected void handleResult(String result) {
			parseShareUrl(result);

		}
		private void parseShareUrl(String result)
		{
			hideProgressDialog();
			// A null result (request failed or JSON building threw) leaves every share field unset
			// and shows no message.
			if (result != null) {
				try {
					JSONObject json = new JSONObject(result);
					String Code = json.getString("Code");
					String Message = json.getString("Message");
					// Only code "0000" counts as success; any other code posts the server Message
					// to the application handler as message 0.
					if (Code.equals("0000")) {
						// Data arrives as a JSON string nested inside the response, so it is
						// parsed a second time.
						JSONObject json1 = new JSONObject(json.getString("Data"));
						urltype=json1.getString("url");
						tname=json1.getString("title");
						tcontent=json1.getString("txt");
						titleimg=json1.getString("logo");
						img_url=json1.getString("img_url");

					} else {
						MaisidiApplication.getInstance().handler
								.obtainMessage(0, Message)
								.sendToTarget();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "数据解析失败")
							.sendToTarget();

				}
			}

		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ 分享回调
		if(requestCode == Constants.REQUEST_QQ_SHARE){
			if(resultCode == Activity.RESULT_OK){
				Tencent.handleResultData(data,qqShareListener);}
			}
		else {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
					// Request code 0 is the gallery pick; the result is used only when it carries
					// a non-null Uri.
					case 0:
						// 从图库中选择图片
						if (data != null && data.getData() != null) {
							Uri mUri = data.getData();
							PhotoUtil.handlePickedImage(this, mUri);
						}
						break;

				}
			}
		}
	}
	
	/**
	 * These callbacks do nothing with the share outcome; onCancel only reads shareType into a
	 * local.
	 */
	IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            int type = shareType;
        }
        @Override
        public void onComplete(Object response) {
        }
        @Override
        public void onError(UiError e) {
        }
    };

	
 
}

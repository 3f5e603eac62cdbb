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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.MakeMoneryEnty;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.UserUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToMakeMoneyActivity extends SuperActivity implements
		View.OnClickListener {
	UserEntity userEntity;
	private WebView mWebView;
	ListView listView;
	private String img_url;
	private String Bountyid;
	private String Bountytask_name;
	private String Bountytype_id;
	private String urltype1;
	private String tname1;
	private String tcontent1;
	private String titleimg1;
	private String urltype2;
	private String tname2;
	private String tcontent2;
	private String titleimg2;
	private String title1;
	private String title2;
	private String desc1;
	private String desc2;
	private String object;
	private int shareType = 1;
	private ImageView bountymoney_sharebtn;
	boolean is_share = true;
	MakeMoneryPopupWindow moneryPopupWindow;
	List<MakeMoneryEnty.shareInfos> makeMoneryentry;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_myself_makemoney);
		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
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
		// Unlike QuickMakeMoneyActivity, the user comes from UserUtils and not from the intent
		// extras.
		userEntity = UserUtils.getUserEntity();
		initView();
		initEvent();
		MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		MaisidiApplication.getInstance().mInfo = new UserInfo(this,
				MaisidiApplication.getInstance().mTencent.getQQToken());
	}

	private void initEvent() {
		bountymoney_sharebtn.setOnClickListener(this);

	}

	private void initView() {
		mWebView = (WebView) this.findViewById(R.id.webview);
		bountymoney_sharebtn = (ImageView) this
				.findViewById(R.id.bountymoney_sharebtn);
		new ShareInfoTask().execute();
		showProgressDialog(R.string.loading);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:
				finish();
				break;
			case R.id.bountymoney_sharebtn:
				// is_share starts true, so until the info request returns, a tap opens the
				// single-share dialog with null fields.
				if (is_share) {
					ShareDialog dialog = new ShareDialog(this, titleimg1, MaisidiApplication.getInstance().api, urltype1, tname1, tcontent1, shareType, "0", "1");
					dialog.show(this.findViewById(R.id.bounty_main_rl));
				} else if (!is_share) {
					//实例化MakeMoneryPopupWindow
					moneryPopupWindow = new MakeMoneryPopupWindow(ToMakeMoneyActivity.this, itemsOnClick, title1, title2, desc1, desc2, makeMoneryentry, shareType);
					//显示窗口
					moneryPopupWindow.showAtLocation((View) this.findViewById(R.id.bounty_main_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
				}
				break;
		}
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup is dismissed before dispatch, so either choice closes it first.
			moneryPopupWindow.dismiss();
			switch (v.getId()) {
				case R.id.LinearLayout1:
					ShareDialog dialog1 = new ShareDialog(ToMakeMoneyActivity.this, titleimg1, MaisidiApplication.getInstance().api, urltype1, tname1, tcontent1, shareType, "0", "1");
					dialog1.show(ToMakeMoneyActivity.this.findViewById(R.id.bounty_main_rl));
					break;
				case R.id.LinearLayout2:
					// Nothing in this class assigns the second share set, so this dialog gets null
					// fields.
					ShareDialog dialog2 = new ShareDialog(ToMakeMoneyActivity.this, titleimg2, MaisidiApplication.getInstance().api, urltype2, tname2, tcontent2, shareType, "0", "1");
					dialog2.show(ToMakeMoneyActivity.this.findViewById(R.id.bounty_main_rl));
					break;
				default:
					break;
			}


		}

	};

	/**
	 * Same server protocol as QuickMakeMoneyActivity's ShareUrlTask, with the get_sharemitl_url
	 * action.
	 */
	public class ShareInfoTask extends AsyncTask<String, Void, String> {
		private String shareUrl = null;

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("addressAction", "get_sharemitl_url");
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
			parseShareInfo(result);
		}

		private void parseShareInfo(String result) {
			hideProgressDialog();
			// The whole response maps into MakeMoneryEnty, and the Code field is not checked here;
			// a null or unparsable result is expected to yield null and skip everything.
			MakeMoneryEnty json = JsonUtils.fromJson(result, MakeMoneryEnty.class);
			if (json != null) {
				if (json.Data != null) {
					img_url = json.Data.img_url;
					NetworkUtil.loadWebImage(mWebView, img_url);
					ImageLoader2.loadImage(ToMakeMoneyActivity.this, json.Data.img_btn,
							bountymoney_sharebtn, R.drawable.transparent,
							R.drawable.transparent, R.drawable.transparent, 1);
					// A null shareInfos list would throw here; an empty list leaves the share
					// state unchanged.
					if (json.Data.shareInfos.size() != 0) {
						if (json.Data.shareInfos.size() == 1) {
							is_share = true;
							String url_1 = json.Data.shareInfos.get(0).shareInfo.url;
							tname1 = json.Data.shareInfos.get(0).shareInfo.title;
							tcontent1 = json.Data.shareInfos.get(0).shareInfo.txt;
							titleimg1 = json.Data.shareInfos.get(0).shareInfo.logo;
							// Every '#' in the URL becomes '&', e.g. "a?x=1#y=2" turns into
							// "a?x=1&y=2".
							urltype1 = url_1.replace("#", "&");
						} else if (json.Data.shareInfos.size() > 1) {
							is_share = false;
							// With two or more entries, the whole list goes to the popup and no
							// single-share fields are filled.
							makeMoneryentry = json.Data.shareInfos;
						}
					}


				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ 分享回调
		if(requestCode == Constants.REQUEST_QQ_SHARE){
			// REQUEST_QQ_SHARE goes to the Tencent SDK with the QQ share listener, only on RESULT_OK; other
			// codes go to the gallery branch.
			if(resultCode == Activity.RESULT_OK){
				Tencent.handleResultData(data,qqShareListener);}
			}
		 else {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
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

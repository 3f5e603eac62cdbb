package com.elvelin.framework.myshop.shopping.manage.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.response.ShareGoodsResponse;
import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.web.WebViewSettings;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetailActivity extends SuperActivity implements View.OnClickListener {

	GlobalEnty merchandiseEntity;
	UserEntity userEntity;
	String state;
	WebView webView;
	Button edtBtn;
	Button undercarriagebtn;
	Button delBtn;
	private IWXAPI api;
	private String tag = this.getClass().getSimpleName();

	private int shareType = 1;

	/**
	 * 分享。
	 */
	Button goodsShowBtn;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_manager_detail);

		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().show();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View customView = getLayoutInflater().inflate(R.layout.actionbar_view2, null);
		getSupportActionBar().setCustomView(customView, params);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);

		findViewById(R.id.actionbar_back).setOnClickListener(this);

		initView();
		addlistener();

		getData(this.getIntent());
		
		// 跑马灯标题
		AlwaysMarqueeTextView actionbar_title = (AlwaysMarqueeTextView) findViewById(R.id.actionbar_title);
		// Runs after getData because merchandiseEntity is first assigned there. onNewIntent
		// reloads the page and updates this title as well.
		actionbar_title.setText(merchandiseEntity.getShopTitle());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getData(intent);
		((AlwaysMarqueeTextView) findViewById(R.id.actionbar_title)).setText(merchandiseEntity.getShopTitle());
	}

	/**
	 * Called from both onCreate and onNewIntent, so the WeChat API and the application-wide
	 * Tencent instance and UserInfo are recreated for every intent. The intent must carry extras,
	 * and "MerchandiseEntity" must be present, or the calls below throw.
	 */
	private void getData(Intent intent) {
		// 微信分享初始化
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// 初始化手Q
		MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());
		merchandiseEntity = (GlobalEnty) intent.getExtras().getSerializable("MerchandiseEntity");
		userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
		state = intent.hasExtra("state") ? intent.getStringExtra("state") : null;

		String url = PrefsManager.getInstance().getPrefs().getString("produbasecturl", null);
		// A missing base URL is logged and no page is loaded.
		if (TextUtils.isEmpty(url)) {
			LogUtil.warn("产品展示地址为空", url);
			return;
		}

		loadWebView(url + (merchandiseEntity).getGoods_id());
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.goods_manager_detail_webView);
		edtBtn = (Button) findViewById(R.id.goods_manager_detail_goodsEdtBtn);
		undercarriagebtn = (Button) findViewById(R.id.goods_manager_detail_undercarriagebtn);
		delBtn = (Button) findViewById(R.id.goods_manager_detail_delBtn);
		goodsShowBtn = (Button) findViewById(R.id.goods_manager_detail_goodsShowBtn);
	}

	private void addlistener() {
		edtBtn.setOnClickListener(this);
		undercarriagebtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		goodsShowBtn.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebView(String url) {
		WebViewSettings.setup(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书无效时不继续加载
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:
				finish();
				break;
			case R.id.goods_manager_detail_goodsEdtBtn:
				// Sku_nums must parse as an int. A non-numeric value throws NumberFormatException
				// before any screen is started.
				String routeName=merchandiseEntity.getSku_nums();
				Intent intent = new Intent();
				intent.putExtra("MerchandiseEntity", merchandiseEntity);
				intent.putExtra("UserEntity", userEntity);

				intent.putExtra("state", state);

				// Any store text containing "无" is treated as out of stock. The prompt goes
				// through the application handler as message what 0, and no editor is opened.
				if (merchandiseEntity.getStore().contains("无")) {
					Handler handler=MaisidiApplication.getInstance().handler;
					Message message=handler.obtainMessage(0,"亲，没有库存哦");
					message.sendToTarget();
					return;
				} else if (Integer.parseInt(routeName) > 1) {
					intent.setClass(GoodsDetailActivity.this, GoodsEdtMoreActivity.class);
				} else {
					intent.setClass(GoodsDetailActivity.this, NewGoodsEdtOneActivity.class);
				}
				startActivity(intent);
				break;
			case R.id.goods_manager_detail_undercarriagebtn:
				DialogInterface.OnClickListener undercarriageListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The state parameter "2" requests taking the goods off shelf. The commend
						// id is sent as com_id.
						new StateChangeTask().execute(new String[]{merchandiseEntity.getGoods_id(), "2", merchandiseEntity.getCommend_id()});
					}
				};
				new AlertDialog.Builder(GoodsDetailActivity.this).setTitle("亲，您确定下架该商品吗").setPositiveButton("确定", undercarriageListener).setNegativeButton("取消", null).show();
				break;
			case R.id.goods_manager_detail_delBtn:
				DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The state parameter "1" requests deletion, with the same argument order
						// as the off-shelf request.
						new StateChangeTask().execute(new String[]{merchandiseEntity.getGoods_id(), "1", merchandiseEntity.getCommend_id()});
					}
				};
				new AlertDialog.Builder(GoodsDetailActivity.this).setTitle("亲，您确定删除该商品吗").setPositiveButton("确定", deleteListener).setNegativeButton("取消", null).show();
				break;

			case R.id.goods_manager_detail_goodsShowBtn:
				// Disabled so repeated taps cannot start parallel share requests. onResponse
				// re-enables it whatever the outcome.
				goodsShowBtn.setEnabled(false);
				showProgressDialog(R.string.loading);
				getShareInfo(merchandiseEntity.getGoods_id());
				break;
			default:
				break;
		}

	}

	/**
	 * stateValue is written in doInBackground and read in onPostExecute. AsyncTask runs these in
	 * order, so the result handler sees the value that was sent.
	 */
	class StateChangeTask extends AsyncTask {
		String stateValue;

		@Override
		protected Object doInBackground(Object[] params) {
			return requestStateChange((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onStateResult((String) result);
		}

		/**
		 * Expects params as goods id, state, com id. Returns null when offline or when building or
		 * posting the request throws.
		 */
		protected String requestStateChange(String... params) {

			String result = null;
			String goodsId;

			try {
				if (NetworkUtil.isWifiConnected() || NetworkUtil.isNetworkConnected()) {
					goodsId = params[0];
					stateValue = params[1];

					JSONObject jsonObject = new JSONObject();

					jsonObject.put("goodAction", "setgood_pricestate");
					jsonObject.put("goods_id", goodsId);
					jsonObject.put("state", stateValue);
					jsonObject.put("seller_id", userEntity.getSeller_id());
					jsonObject.put("com_id", params[2]);
					jsonObject.put("products", new JSONArray());

					String postJson = jsonObject.toString();
					// Posts to ApiConstants.baseUrl using ApiConstants.stateKey.
					result = new HttpClient2().post(postJson, ApiConstants.GOODS_SERVICE, ApiConstants.stateKey);
				} else
					showToast("亲，没网络哦");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onStateResult(String result) {
			getUndercarriageTask(result, stateValue);
		}

	}

	/**
	 * A null or non-JSON result makes the JSONObject constructor throw. The exception is caught
	 * and printed, and the generic request error is shown.
	 */
	private void getUndercarriageTask(String result, String param) {
		try {
			JSONObject jsonObject = new JSONObject(result);

			// Only a Message of exactly "成功" counts as success. In that case listeners are
			// notified by broadcast, a confirmation is posted, and this screen closes.
			if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
				if (param.equals("2")) {
					sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE").putExtra("entity", merchandiseEntity));
				} else if (param == "1") {
					sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE").putExtra("entity", merchandiseEntity));
				}
				// The confirmation text is chosen by the same state value that was sent with the
				// request.
				if (param.equals("2"))
					MaisidiApplication.getInstance().handler.obtainMessage(0, "下架成功").sendToTarget();
				else if (param.equals("1"))
					MaisidiApplication.getInstance().handler.obtainMessage(0, "删除成功").sendToTarget();

				finish();
			} else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
				showToast(jsonObject.getString("Message"));
			} else
				showToast(jsonObject.getString("Message"));

		} catch (Exception e) {
			e.printStackTrace();
			showToast(R.string.requesterror);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The QQ share result is handled by Tencent.handleResultData.
		// Request code 0 carries a picked photo URI.
		if (requestCode == Constants.REQUEST_QQ_SHARE) {
			if (resultCode == RESULT_OK) {
				Tencent.handleResultData(data, qqShareListener);
			}
		} else if (resultCode == RESULT_OK && requestCode == 0) {
			// A null intent or a null data URI is ignored.
			if (data != null && data.getData() != null) {
				PhotoUtil.onPickResult(GoodsDetailActivity.this, data.getData());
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

	/**
	 * 获取商品分享信息
	 */
	private void getShareInfo(final String goodsId) {
		try {
			JSONObject params = new JSONObject();
			params.put("goodAction", "get_share_info");
			params.put("goods_id", goodsId);
			params.put("seller_id", userEntity.getSeller_id());
			// The request is built from the goods id and the seller id. Any JSON error while
			// building it is caught below, and in that case the progress dialog is left showing
			// and the button stays disabled.
			new AsyncHttpUtils().request2(params.toString(), ApiConstants.GOODS_SERVICE, ApiConstants.shareInfoKey, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int statusCode, String content, Throwable error) {
					// This runs first on every response, including failures, so the screen never
					// stays locked.
					goodsShowBtn.setEnabled(true);
					hideProgressDialog();
					ShareGoodsResponse response = JsonUtils.fromJson(content, ShareGoodsResponse.class);
					// Only Code "0000" counts as success. For any other code, the server Message
					// is shown if present, otherwise the generic request error.
					if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
						// The description is the goods name, a newline, the special-price label
						// with "：" only when zis_special_price trims to "1", then the money string
						// and the returned price. For example, with no special flag and a price of
						// 99, the result is the name, a newline, the money string and 99.
						String description = merchandiseEntity.good_name + "\n" + (merchandiseEntity.zis_special_price != null && merchandiseEntity.zis_special_price.trim().equals("1") ? getString(R.string.goods_detail_special_price) + "：" : "") + getString(R.string.money) + response.Data.price;//商品描述
						// The share uses the goods image path, the URL and title returned by the
						// server, the current shareType, and "1" as the last argument.
						new ShareHelper(GoodsDetailActivity.this,
								merchandiseEntity.getPath(),
								api,
								response.Data.url,
								response.Data.title,
								description,
								shareType,
								goodsId, "1").show(findViewById(R.id.goods_manager_detail_main_rl));
					} else {
						if (response != null && !TextUtils.isEmpty(response.Message)) {
							showToast(response.Message);
						} else {
							showToast(R.string.requesterror);
						}
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

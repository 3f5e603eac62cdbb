package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.activity.BogalNewGoodsBuy;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.GoodsTrolleyEntity;
import com.elvelin.framework.pickshopping.ui.v2.TrolleyActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.HttpClient2;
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
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickShoppingPutawayDetailActivity extends SuperActivity implements View.OnClickListener{
	
	WebView webView;
	private RelativeLayout shopping_trolleyLayout;
	LinearLayout num_ll;
	//下方布局
	TextView shopping_trolleyNyButton;
	TextView shopping_customerButton;
	Button addshopping_trolleyBtn;
	Button buyBtn;
	Button addmyshopBtn;
	//购物车数量
	TextView numTv;
	
	//加载H5网页地址
	String url="";
	String urlString="";
	
	GlobalEnty merchandiseEntity;
	UserEntity userEntity;
	
	//微信api
	private IWXAPI api;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickshopping_putaway_detail);
		getData();
		
		//微信sdk
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		//实例化qq的对象
		MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this);
		MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());
		
		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);  //ToolBar
		setSupportActionBar(toolbar);
		getSupportActionBar().show(); //显示ToolBar
		ActionBar.LayoutParams lp=new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
		View view = this.getLayoutInflater().inflate(R.layout.actionbar_view2, null);
		getSupportActionBar().setCustomView(view, lp);
		//显示控件
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((AlwaysMarqueeTextView)findViewById(R.id.actionbar_title)).setText(merchandiseEntity.getShopTitle());
		findViewById(R.id.option_text).setOnClickListener(this);
		findViewById(R.id.option_text).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.option_text)).setText("分享");
		initView();
		addListener();
	}
	
	private void getData(){
		merchandiseEntity=new GlobalEnty();
		Intent intent=getIntent();
		// The Serializable from the extras replaces the instance made just above. The launching
		// intent must carry extras, or getExtras() returns null here.
		merchandiseEntity=(GlobalEnty) intent.getExtras().getSerializable("MerchandiseEntity");
		userEntity=(UserEntity) intent.getExtras().getSerializable("UserEntity");
		//加载网页总地址
		url=intent.getExtras().getString("producturl");
		// The task starts before initView() looks up num_ll and numTv. onPostExecute runs later on
		// the main thread, after onCreate has returned, so those views are assigned by the time
		// the result is shown.
		new CartInfoTask().execute();//加载购物车数量
	}
	
	private void initView(){
		PrefsManager.getInstance().putString("order_or_hf", "1");
		
		webView=(WebView) findViewById(R.id.pickshopping_putaway_detail_webView);
		shopping_trolleyLayout=(RelativeLayout) findViewById(R.id.pickshopping_putaway_detail_shopping_trolley_layout);
		shopping_trolleyNyButton=(TextView) findViewById(R.id.pickshopping_putaway_detail_shopping_trolley);
		shopping_customerButton=(TextView) findViewById(R.id.pickshopping_putaway_detail_shopping_customer);
		addshopping_trolleyBtn=(Button) findViewById(R.id.pickshopping_putaway_detail_addshopping_trolley);
		buyBtn=(Button) findViewById(R.id.pickshopping_putaway_detail_buy);
		addmyshopBtn=(Button) findViewById(R.id.pickshopping_putaway_detail_addmyshopBtn);
		numTv=(TextView)findViewById(R.id.pickshopping_putaway_detail_shopping_trolley_num);
		num_ll=(LinearLayout)findViewById(R.id.pickshopping_putaway_detail_shopping_trolley_num_ll);

		// The page address is the base URL from the intent with the goods id appended.
		urlString=url+merchandiseEntity.getGoods_id();
		//加载网页
		loadWebView(urlString);
		
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BUYNUM");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
        filter.addAction("com.selberix.asdsellerapk.ACTION_GET_CLOSEPAGE");
        // This registration is paired with unregisterReceiver in onDestroy, so each activity
        // instance registers exactly once.
        registerReceiver(receiver, filter);
        
        if (merchandiseEntity != null) {
    		// Only goods whose is_virtual is exactly "0" keep the cart area. Then is_addcart == 1
    		// decides whether the add button shows. An empty or any other value hides both the
    		// cart layout and the button.
    		if (!TextUtils.isEmpty(merchandiseEntity.getIs_virtual()) && merchandiseEntity.getIs_virtual().equals("0")) {
    			if (merchandiseEntity.is_addcart==1)
    				addshopping_trolleyBtn.setVisibility(View.VISIBLE);
    			else
    				addshopping_trolleyBtn.setVisibility(View.GONE);
    		}else{
    			shopping_trolleyLayout.setVisibility(View.GONE);
    			addshopping_trolleyBtn.setVisibility(View.GONE);
    		}
		}
        
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored before getAction() is called.
            if(intent==null){
                return;
            }
            
            //游客登录
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")){
            	userEntity=UserUtils.getUser();
            }

            if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BUYNUM")){//加载购物车数量
            	int num=intent.getExtras().getInt("num");
            	// A count of zero hides the badge instead of showing "0".
            	if (num==0) {
            		num_ll.setVisibility(View.GONE);
            	}else {
            		num_ll.setVisibility(View.VISIBLE);
            		numTv.setText(""+num);
            	}
            }else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")){//添加商品到购物车
            	// A broadcast without an "entity" extra stops here, before the cast and before
            	// resetOnseller().
            	if (!intent.hasExtra("entity")) {
            		return;
            	}
            	GlobalEnty goodsTrolleyEntity=(GlobalEnty) intent.getSerializableExtra("entity");
            	// Only a broadcast for the goods on this page marks it as listed. It also copies
            	// the listing's BGooods_id, which the share handler prefers over goods_id.
            	if (goodsTrolleyEntity.getGoods_id().equals(merchandiseEntity.getGoods_id())) {
            		merchandiseEntity.setOnseller("true");
            		merchandiseEntity.setBGooods_id(goodsTrolleyEntity.getBGooods_id());
				}
            	resetOnseller();
            }else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_CLOSEPAGE")) {//关闭页面
            	finish();
			}
        }
    };
	
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	// The put-on-shelf button tells whether the goods is on the shop's shelf already.
	private void resetOnseller() {
		addmyshopBtn.setText("true".equals(merchandiseEntity.getOnseller()) ? "已上架" : "上架到店铺");
		addmyshopBtn.setOnClickListener(this);
	}

	private void addListener(){
		shopping_trolleyNyButton.setOnClickListener(this);
		shopping_customerButton.setOnClickListener(this);
		addshopping_trolleyBtn.setOnClickListener(this);
		buyBtn.setOnClickListener(this);
		resetOnseller();
	}
	
	/*webView的加载*/
		@SuppressLint("SetJavaScriptEnabled")
		private void loadWebView(String url) {
			WebViewSettings.setup(webView);
			webView.setWebViewClient(new WebViewClient(){
				@Override
		        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		            // Any certificate error cancels the load, so the page does not show over a
		            // connection with an SSL error.
		            handler.cancel();
		        }
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, final String url) {
					// Links open inside this same WebView instead of leaving the app.
					view.loadUrl(url);
					return true;
				}
			});
			webView.loadUrl(url);
		}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.option_text:
            // Tourists are sent to login, and no share request is made.
            if (TouristChecker.isTourist()){
                startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist" ,true));
                return;
            }
            //分享
            String goodsId =  merchandiseEntity.getBGooods_id();
            // The field can be empty or hold the literal text "null". Either way the plain
            // goods_id is used instead.
            if(TextUtils.isEmpty(goodsId) || "null".equals(goodsId)){
                goodsId = merchandiseEntity.getGoods_id();
            }
            new SharePriceTask().execute(goodsId);
            // The share button stays disabled until SharePriceTask's onPostExecute turns it back
            // on. This stops a second tap from starting a parallel request.
            findViewById(R.id.option_text).setEnabled(false);
			break;
		case R.id.pickshopping_putaway_detail_shopping_trolley://购物车
			startActivity(new Intent(this, TrolleyActivity.class));
			break;
		case R.id.pickshopping_putaway_detail_shopping_customer://客服
            if (TouristChecker.isTourist()){
			startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist" ,true));
			return;
            }
			break;
		case R.id.pickshopping_putaway_detail_addshopping_trolley://添加到购物车
            if (TouristChecker.isTourist()){
                startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist" ,true));
                return;
            }
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("MerchandiseEntity", merchandiseEntity);
			intent.putExtra("producturl", url);
			intent.setClass(this, AddGoodsTrolleyActivity.class);
			// Request code 314 is matched in onActivityResult to read back the new cart count.
			startActivityForResult(intent, 314);
			break;
		case R.id.pickshopping_putaway_detail_buy://购买
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("GlobalEnty", merchandiseEntity);
			intent.putExtra("producturl", url);
			intent.setClass(this, BogalNewGoodsBuy.class);
			startActivity(intent);
			break;
		case R.id.pickshopping_putaway_detail_addmyshopBtn:
            if (TouristChecker.isTourist()){
                startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist" ,true));
                return;
            }
			String is_pass=PrefsManager.getInstance().getPreferences().getString("is_pass", "");
			String datum=PrefsManager.getInstance().getPreferences().getString("dt_seller_type","0");
			// Only sellers with dt_seller_type "1" whose is_pass is "0" are stopped with the
			// reminder. A missing is_pass is stored as "" and does not block.
			if (is_pass.equals("0")&&datum.equals("1")) {//判断是否资料认证
				Toast.makeText(PickShoppingPutawayDetailActivity.this,R.string.messageRemind,Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				String sku_nums=merchandiseEntity.getSku_nums();
				intent.putExtra("MerchandiseEntity", merchandiseEntity);
				intent.putExtra("UserEntity", userEntity);
				// Any store text containing "无" counts as out of stock and ends the flow here.
				if (merchandiseEntity.getStore().contains("无")) {
					MaisidiApplication.getInstance().handler.obtainMessage(0,"亲，该商品没有库存").sendToTarget();
					return;
				}
				// onseller is compared as text. Values other than "true" or "false", including
				// null, do nothing.
				if ("true".equals(merchandiseEntity.getOnseller())) {
					MaisidiApplication.getInstance().handler.obtainMessage(0,"该商品已上架").sendToTarget();
				} else if ("false".equals(merchandiseEntity.getOnseller())) {
					// sku_nums must parse as an integer. A non-numeric value throws and is
					// swallowed by the catch below. More than one SKU opens the multi-SKU screen,
					// and exactly one opens the single-SKU screen.
					if (Integer.parseInt(sku_nums)>1) {
						intent.setClass(getApplicationContext(), NewPutawayMoreActivity.class);
					}else if (Integer.parseInt(sku_nums)==1) {
						intent.setClass(getApplicationContext(), NewPutawayFirstActivity.class);
					}
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The add-to-cart screen returns the new count as a string under "data", and it is shown
		// as is.
		if ((resultCode == RESULT_OK) && (requestCode == 314 )) {//到购物车
			String goodscount=data.getExtras().getString("data");
			num_ll.setVisibility(View.VISIBLE);
        	numTv.setText(""+goodscount);
		}
		// QQ share results go to the Tencent SDK only when the SDK reports ACTIVITY_OK.
		if (requestCode == Constants.REQUEST_QQ_SHARE){
            if (resultCode == Constants.ACTIVITY_OK){
                Tencent.handleResultData(data,qqShareListener);
            }
        }else if ((resultCode == RESULT_OK)) {
    		//判断有无数据
    		if (requestCode == 0 && data!=null) {
    			if (data.getData()!=null) {
    				 //获取系统返回的照片的Uri
					 Uri selectedImage = data.getData();
					 PhotoUtil.handleImageUri(PickShoppingPutawayDetailActivity.this, selectedImage);
    			}
    		}
    	}
	}
	
	/*解析网络的数据*/
	private void getRequestData(String result){
		try {
			// A null result, from no network or a failed post, makes this constructor throw. The
			// catch below swallows it, so the badge is left unchanged.
			JSONObject json=new JSONObject(result);
			if (json.has("Message")&&json.getString("Message").equals("成功")) {
				String Data=json.getString("Data");			
          		// The server can send Data as an empty string or the text "null". Both mean an
          		// empty cart and hide the badge.
          		if (!TextUtils.isEmpty(Data)&&!"".equals(Data)&&!"null"
          				.equals(Data)) {
          			num_ll.setVisibility(View.VISIBLE);
          			JSONArray jsonarray = new JSONArray(Data);
          			// Data is an array of groups, each an array of cart lines. total sums "number"
          			// over every line of every group. For example, [[2,3],[1]] gives 6.
          			int total=0;
          			for(int i = 0; i < jsonarray.length(); i ++) {
          				ArrayList<GoodsTrolleyEntity> resultList=new ArrayList<GoodsTrolleyEntity>();
          				JSONArray jsonarray2 = jsonarray.getJSONArray(i);
          				for(int j = 0; j < jsonarray2.length(); j ++) {
          					JSONObject json2=jsonarray2.getJSONObject(j);//获取每一组列表值
          					GoodsTrolleyEntity goodsTrolleyEntity=new GoodsTrolleyEntity();
          					goodsTrolleyEntity.setId(json2.getString("Id"));
          					goodsTrolleyEntity.setUserid(json2.getString("userid"));
          					goodsTrolleyEntity.setUsertype(json2.getString("usertype"));
          					goodsTrolleyEntity.setGoods_id(json2.getString("goods_id"));
          					goodsTrolleyEntity.setProducts_id(json2.getString("products_id"));
          					goodsTrolleyEntity.setNumber(json2.getString("number"));
          					goodsTrolleyEntity.setProducts_no(json2.getString("products_no"));//商品编号
          					goodsTrolleyEntity.setMarket_price(json2.getString("market_price"));//商品原价
          					goodsTrolleyEntity.setSell_price(json2.getString("sell_price"));//商品销售价
          					goodsTrolleyEntity.setCost_price(json2.getString("cost_price"));//商品成本价
          					goodsTrolleyEntity.setStore_nums(json2.getString("store_nums"));//商品库存

          					goodsTrolleyEntity.setProducts_name(json2.getString("name"));
          					goodsTrolleyEntity.setImgUrl(json2.getString("img"));
          					goodsTrolleyEntity.setVendor_id(json2.getString("vendor_id"));
          					goodsTrolleyEntity.setLogo(json2.getString("logo"));
          					goodsTrolleyEntity.setNick_name(json2.getString("nick_name"));
          					
          					String specStr=json2.getString("spec_array");
          					StringBuffer specStrbuffer=new StringBuffer();
          					JSONArray jsonarray3 = new JSONArray(specStr);
    						// Spec values are joined with ";" and no trailing separator. For
    						// example, "red" and "XL" give "red;XL".
    						for(int k = 0; k < jsonarray3.length(); k ++) {
    							specStrbuffer.append(jsonarray3.getJSONObject(k).getString("value"));
    							if (jsonarray3.length()-1!=k) {
    								specStrbuffer.append(";");
								}
    						}
    						goodsTrolleyEntity.setSpec_array(specStrbuffer.toString());
          					resultList.add(goodsTrolleyEntity);
          					// A non-numeric "number" throws. The count for the whole response is
          					// then never written.
          					total=total+Integer.parseInt(goodsTrolleyEntity.getNumber());
          				}
          			}
          			numTv.setText(""+total);
          		}else{
          			num_ll.setVisibility(View.GONE);
          		}
			}else if (json.has("Message")&&json.getString("Message").equals("数据错误")) {
				showToast(json.getString("Message"));
			}else {
				showToast(json.getString("Message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getPriceTaskData(String result){
		// A null result, from no network or a failed post, ends here. The button is still
		// re-enabled by onPostExecute.
		if(result==null) return;
		try {
            JSONObject json=new JSONObject(result);
            String message = json.getString("Message");
			if (json.has("Message")&&json.getString("Message").equals("成功")) {
				String Data=json.getString("Data");
                // Sharing needs a stored producturl. Without one, no share sheet appears even on
                // success.
                String producturl = PrefsManager.getInstance().getPreferences().getString("producturl", null);
                if(TextUtils.isEmpty(producturl)){
                    return;
                }
				String share_desc = null;
				if(!TextUtils.isEmpty(Data) && !"null".equals(Data)){
					// Data is the share price. It must parse as a double, or the catch below ends
					// the share.
					String price = PriceFormatter.format(Double.parseDouble(Data));
					// A getZis_special_price() value of "1" adds the special-price label before
					// the amount.
					if(merchandiseEntity.getZis_special_price().equals("1")) {
						share_desc = merchandiseEntity.getShopTitle()+"\n"+"特价："+"￥"+price;
					}else {
						share_desc = merchandiseEntity.getShopTitle()+"\n"+"￥"+price;
					}
				}else{
					share_desc = merchandiseEntity.getShopTitle();
				}
                String shop_name = userEntity.getShop_name();
                // An empty shop name or the literal "null" falls back to the app name.
                if(TextUtils.isEmpty(shop_name) || "null".equals(shop_name)){
                    shop_name = getString(com.tencent.imsdk.R.string.app_name);
                }
                int seller_id = PrefsManager.getInstance().getPreferences().getInt("seller_id", 0);
				// The share link is the stored producturl plus shareId. shareId was set by
				// SharePriceTask before the request.
				ShareHelper shareHelper = new ShareHelper(this, this.merchandiseEntity.getPath(), api, producturl + shareId, shop_name, share_desc, shareType, shareId, "1");
                shareHelper.show(findViewById(R.id.pickshopping_putaway_detail_rl));
			}else if (json.has("Message")&&json.getString("Message").equals("数据错误")) {
				showToast(message);
			}else {
				showToast(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	String shareId;
	private int shareType = 1;
	
	public class SharePriceTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... paramArrayOfParams) {//获取数据
			// The id is stored in a field so getPriceTaskData can build the share link after the
			// request returns.
			shareId = paramArrayOfParams[0];
			String response=null;
			try {
				// When offline, no request is sent and null is returned.
				if (!NetworkUtil.isWifiConnected() && !NetworkUtil.isNetworkConnected()) {
					showToast("亲，没网络哦");
				}else {
					JSONObject object = new JSONObject();
	                object.put("goodAction", "get_share_price");
	                object.put("goods_id", shareId);
					object.put("seller_id", userEntity.getSeller_id());
	                String postdata = object.toString();
	                HttpClient2 httpClient2 = new HttpClient2();
	                // The server must answer with a Message field. "成功" means success, and any
	                // other message is shown as a toast.
	                response = httpClient2.post(postdata, ApiConstants.GOODS_ACTION, ApiConstants.GOODS_HOST);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		
		@Override
	    protected void onPostExecute(String result) {
			getPriceTaskData(result);//显示数据
            findViewById(R.id.option_text).setEnabled(true);
		}
	}

	public class CartInfoTask extends AsyncTask<Integer, Void, String>{

		@Override
		protected String doInBackground(Integer... paramArrayOfParams) {//获取数据
			String response=null;
			try {
				if (!NetworkUtil.isWifiConnected() && !NetworkUtil.isNetworkConnected()) {
					showToast("亲，没网络哦");
				}else {
					JSONObject jsonObject=new JSONObject();
	           		jsonObject.put("orderAction", "getcart_info");
	           		// The cart is looked up by the seller id of the UserEntity passed in the
	           		// intent.
	           		jsonObject.put("user_id", userEntity.getSeller_id());
	           		String postData=jsonObject.toString();
	           		HttpClient2 httpClient2=new HttpClient2();
	           		response=httpClient2.post(postData,ApiConstants.ORDER_ACTION,ApiConstants.ORDER_HOST);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		
		@Override
	    protected void onPostExecute(String result) {
			getRequestData(result);//显示数据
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
        public void onError(UiError e) { }
    };
}

package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.guide.GuideUtil;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.PickShoppingDetailEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPutawayFirstActivity extends SuperActivity implements OnClickListener {

	PickShoppingDetailEntity pickshoppingDetailEntity;
	GlobalEnty merchandiseEntity;
	UserEntity userEntity;
	String url;


	ImageView imageView;
	TextView product_nameTv;
	TextView sellingPersonTv;
	TextView specification_characteristic_contentTv;
	LinearLayout variety_ll;
	RelativeLayout goods_introduce_rl;
	SeekBar seekBar;
	TextView sales_price;
	TextView suggestions_priceTv;
	TextView profitTv;
	Button addmyShopBtn,reduce_btn,add_btn;
	String filePath;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_pickshopping_putaway_one);

		
		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar); //下面就基本就是共有的
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View customView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(customView, layout);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView)findViewById(R.id.actionbar_title)).setText(R.string.pickshopping_addshop);
		
		getData();
		// The task is started before initView(), but its result is delivered on the main thread
		// after onCreate returns, so the views are already bound when addData runs.
		new SpecsTask().execute();
		initView();
		addListener();
	}

	private void getData(){
		Intent intent= getIntent();
		merchandiseEntity = (GlobalEnty) intent.getSerializableExtra("MerchandiseEntity");
		userEntity = (UserEntity) intent.getSerializableExtra("UserEntity");
		url = intent.getExtras().getString("producturl");

	}

	private void initView(){
		imageView = (ImageView) findViewById(R.id.new_pickshopping_putaway_one_image);
		product_nameTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_title);
		sellingPersonTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_resonNum);
		specification_characteristic_contentTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_varietyContent);
		variety_ll = (LinearLayout) findViewById(R.id.new_pickshopping_putaway_one_variety_rl);
		sales_price = (TextView) findViewById(R.id.new_pickshopping_putaway_one_sales_price);
		suggestions_priceTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_suggestions_price);
		profitTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_profit);
		addmyShopBtn = (Button) findViewById(R.id.new_pickshopping_putaway_one_addmyshopBtn);
		addmyShopBtn.setEnabled(false);
		seekBar = (SeekBar) findViewById(R.id.new_pickshopping_putaway_one_set_sales_price_seekBar);
		goods_introduce_rl =(RelativeLayout) findViewById(R.id.new_pickshopping_putaway_one_introduce_rl);

		//set data
		ImageLoader2.load(getApplicationContext(), merchandiseEntity.getPath(), imageView);
		product_nameTv.setText(merchandiseEntity.getShopTitle());
		sellingPersonTv.setText(merchandiseEntity.getSell_person()+"人正在分销");
		reduce_btn=(Button) findViewById(R.id.new_pickshopping_putaway_one_set_sales_price_reducebtn);
		add_btn= (Button) findViewById(R.id.new_pickshopping_putaway_one_set_sales_price_addbtn);

	}

	private void setData(){
		// sellPrice is taken from the market price, not from the sell_price field, and seeds both
		// the displayed price and the starting profit.
		sellPrice = Double.valueOf(pickshoppingDetailEntity.getMarketPrice()).intValue();
		cost_price = Double.valueOf(pickshoppingDetailEntity.getCostPrice()).intValue();
		suggestions_priceTv.setText("￥"+pickshoppingDetailEntity.getSuggestedPriceMin()+"-"+pickshoppingDetailEntity.getSuggestedPriceMax());
		sales_price.setText("￥"+PriceFormatter.format(sellPrice));
		profitTv.setText("￥"+PriceFormatter.format(sellPrice-cost_price));

		//spec
		String specification_characteristic_content = pickshoppingDetailEntity.getSpec();
		if(TextUtils.isEmpty(specification_characteristic_content)||"".equals(specification_characteristic_content)){
			variety_ll.setVisibility(View.GONE);
		}else{
			variety_ll.setVisibility(View.VISIBLE);
			specification_characteristic_contentTv.setText(specification_characteristic_content);
		}
		//set seekBar
		String suggestions_price = pickshoppingDetailEntity.getSuggestedPriceMax();
		if(!TextUtils.isEmpty(suggestions_price)){
			// Prices arrive as decimal strings and are truncated to whole units, so 99.9 becomes
			// 99 and every later price and profit is an integer.
			int max = Double.valueOf(suggestions_price).intValue();
			// The seek bar works in profit units, not price units: progress 0 means selling at
			// cost_price and the maximum means the suggested maximum price. With cost 80, market
			// 100 and suggested max 120, the bar runs from 0 to 40 and starts at 20.
			int progress = sellPrice-cost_price;
			int pro = max -cost_price;
			seekBar.setMax(pro);
			seekBar.setProgress(progress);
			// current_sales_price is only seeded when a suggested maximum exists; otherwise it
			// stays 0, which putaway() treats as "no price chosen yet".
			current_sales_price=sellPrice;

		}
	}


	public class SpecsTask extends AsyncTask<String, Void , String>{

		@Override
		protected String doInBackground(String... arg0) {

			String result = null;
			try {

				final boolean hasNetMobile = NetworkUtil.isMobileConnected();
				final boolean hasNetWifi = NetworkUtil.isWifiConnected();

				if (hasNetMobile || hasNetWifi) {
					HttpClient2 client = new HttpClient2();
					final JSONObject paramsObj = new JSONObject();
					paramsObj.put("goodAction", "getgood_specs");
					paramsObj.put("good_id", merchandiseEntity.getGoods_id());//good_id 货品id
					paramsObj.put("seller_id", userEntity.getSeller_id());
					final String productParams =paramsObj.toString();

					result = client.request(productParams, ApiConstants.apiUrl, ApiConstants.apiKey);

				}else{
					// This runs on the background thread; whether showToast can be called from
					// here depends on SuperActivity.
					showToast("亲，没网络哦");
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			addData(result);
		}
	}


	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.actionbar_back:{
				finish();
			}break;
	
			//上架接口____________________________________________________________________
			case R.id.new_pickshopping_putaway_one_addmyshopBtn:{
				putaway();
	
			}break;
			//商品介绍
			case R.id.new_pickshopping_putaway_one_introduce_rl:{
				Intent intent =new Intent(getApplicationContext(), PickShoppingPutawayDetailActivity.class);
				intent.putExtra("UserEntity", userEntity);
				intent.putExtra("MerchandiseEntity", merchandiseEntity);
				intent.putExtra("producturl", url);
	
				startActivity(intent);
			}break;

		}
	}

	private void putaway(){
		if(null==pickshoppingDetailEntity||null==merchandiseEntity){
			return ;
		}
		// A zero price means the bar was never set up or moved, so instead of submitting, the
		// market price is adopted and the user is shown the suggested-range hint; a second tap
		// then submits.
		if(current_sales_price==0){
			current_sales_price = Double.valueOf(pickshoppingDetailEntity.getMarketPrice()).intValue();
			showDialogHint(sales_price, profitTv, seekBar, current_sales_price, cost_price);
		}else{
			new PutawayTask().execute(current_sales_price);
			// The button is disabled before the response returns so a second tap cannot queue a
			// duplicate putaway; onPutawayResponse re-enables it whatever the outcome.
			addmyShopBtn.setEnabled(false);
			LoadingDialogUtil.show(this, "正在加载，请稍候...");
		}
	}

	//成本价
	int cost_price = 0;
	//商家零售价
	int sellPrice = 0;
	//当前定的价格
	int current_sales_price = 0;


	//价格只能在建议零售区间
	public void showDialogHint(final TextView salePriceView, final TextView profitView, final SeekBar progressBar, final double salePrice, final double costPrice){
		DialogInterface.OnClickListener dialogOnclicListener=new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){

				// The profit is truncated to an int before it drives the bar, e.g. sale 100.0 and
				// cost 80.0 give progress 20.
				int profit = (int) (salePrice-costPrice);
				salePriceView.setText("￥"+PriceFormatter.format(salePrice));
				profitView.setText("￥"+PriceFormatter.format(profit));
				progressBar.setProgress(profit);
			}
		};
		new AlertDialog.Builder(this)
				.setMessage("亲，价格只能在建议零售价区间内哦")
				.setPositiveButton("确定",dialogOnclicListener)
				.show();
	}


	//点击事件________________________________________________________________________________________
	private void addListener(){
		addmyShopBtn.setOnClickListener(this);
		goods_introduce_rl.setOnClickListener(this);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Both step buttons are re-enabled on any bar change because either edge may have
				// been left.
				reduce_btn.setEnabled(true);
				add_btn.setEnabled(true);
				// Updates go through the handler so the price and profit labels change on the main
				// thread after the bar's own change has finished; the price sent is profit plus
				// cost.
				Message msg = new Message();
				Bundle data = new Bundle();
				int profit = seekBar.getProgress();
				data.putInt("key", profit+cost_price);
				data.putInt("profit", profit);
				msg.setData(data);
				msg.what=0;
				handler.sendMessage(msg);
			}
		});

		reduce_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				add_btn.setEnabled(true);
				int progress = seekBar.getProgress();
				progress=progress-1;
				// Progress is clamped at 0 so the price never drops below cost; the reduce button
				// is disabled at that edge until the bar moves again.
				if(progress<=0){
					progress=0;
				}
				seekBar.setProgress(progress);
				reduce_btn.setEnabled(progress>0);
				// The sale price is rebuilt from profit plus cost, e.g. progress 15 with cost 80
				// gives 95.
				int x = progress+cost_price;
				current_sales_price=x;
				sales_price.setText("￥"+PriceFormatter.format(current_sales_price));
				profitTv.setText("￥"+PriceFormatter.format(progress));
			}
		});

		add_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				reduce_btn.setEnabled(true);
				int progress = seekBar.getProgress();
				progress=progress+1;
				// Progress is clamped at the bar maximum, the suggested maximum price minus cost,
				// and the add button is disabled there.
				if(progress>=seekBar.getMax()){
					progress = seekBar.getMax();
				}
				seekBar.setProgress(progress);
				add_btn.setEnabled(progress<seekBar.getMax());
				int x = progress+cost_price;
				current_sales_price=x;
				sales_price.setText("￥"+PriceFormatter.format(current_sales_price));
				profitTv.setText("￥"+PriceFormatter.format(progress));
			}
		});

	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int price = msg.getData().getInt("key",0);
			current_sales_price=price;
			sales_price.setText("￥"+PriceFormatter.format(current_sales_price));

			int progress = msg.getData().getInt("profit",0);
			profitTv.setText("￥"+PriceFormatter.format(progress));
		}
	};

	private void showPopupGuide() {
		final View contentView = getLayoutInflater().inflate(R.layout.popup_guide,
				null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT, true);
		View area = findViewById(R.id.new_pickshopping_putaway_one_addmyshopBtn);
		int[] loc = new int[2];
		area.getLocationOnScreen(loc);
		int width = area.getWidth();
		int height = area.getHeight();
		int statusBarHeight = 0;
		// On API 22 and later the visible frame's top is taken as the status bar height and
		// subtracted, because the popup is laid out below it while getLocationOnScreen includes
		// it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, (int) (50 * metrics.density), 0, 0);
		contentView.findViewById(R.id.tip).setLayoutParams(lp);
		// The tap target is a square on the shorter side of the add button, centred horizontally
		// over it, e.g. a 300 by 120 button gives a 120 square offset by 90.
		int size = Math.min(width, height);
		lp = new RelativeLayout.LayoutParams(size, size);
		lp.setMargins(loc[0] + (width - size) / 2, loc[1] - statusBarHeight, 0, 0);
		contentView.findViewById(R.id.press).setLayoutParams(lp);
		((TextView) contentView.findViewById(R.id.guide_text)).setText(R.string.guide_1_3_text);
		contentView.findViewById(R.id.btn_break).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(NewPutawayFirstActivity.this).setCancelable(false)
						.setMessage(R.string.guide_dialog_msg).setPositiveButton(R.string.guide_btn1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						popupWindow.dismiss();
						AppDbManager.getInstance().saveState(2, 1, -1);
					}
				}).setNegativeButton(R.string.cancel, null).show();
			}
		});
		contentView.findViewById(R.id.press).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				AppDbManager.getInstance().saveState(2, 1, 2);
				// Tapping the highlighted area both closes the guide and performs the real
				// putaway, so it behaves like the button underneath.
				putaway();
			}
		});
		popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
	}


	//data________________________________________________________________________________________
	private void addData(String result){
		try {
			// A null result from a failed or offline request makes this constructor throw; the
			// catch shows an error toast, the button stays disabled and the screen shows no price.
			JSONObject jsonObject = new JSONObject(result);

			// The add button is enabled as soon as the response parses, even on an error message,
			// because putaway() itself guards against a missing entity.
			addmyShopBtn.setEnabled(true);
			if(jsonObject.has("Message")&&jsonObject.getString("Message").equals("成功")){
				if (!GuideUtil.isGuideClosed() && AppDbManager.getInstance().getGuideState(2, 1) == 0) {
					showPopupGuide();
				}

				String Data = jsonObject.getString("Data");
				if(TextUtils.isEmpty(Data)||"".equals(Data)||"null".equals(Data)){
					showToast("后台数据错误,请退出重新加载...");
				}else{
					JSONArray arr = new JSONArray(Data);
					// Every item overwrites the same field, so only the last spec in the array is
					// kept and shown; an empty array leaves the entity null and putaway() then
					// does nothing.
					for (int i = 0; i < arr.length(); i++) {
						JSONObject item = arr.getJSONObject(i);
						// If any field is missing, getString throws and the whole parse is
						// abandoned by the outer catch, leaving the entity partly filled or unset.
						pickshoppingDetailEntity = new PickShoppingDetailEntity();
						pickshoppingDetailEntity.setProductId(item.getString("product_id"));
						pickshoppingDetailEntity.setProductNo(item.getString("product_no"));
						pickshoppingDetailEntity.setSpec(item.getString("spec"));
						pickshoppingDetailEntity.setSellPrice(item.getString("sell_price"));
						pickshoppingDetailEntity.setCostPrice(item.getString("cost_price"));
						pickshoppingDetailEntity.setGoodStore(item.getString("good_store"));
						pickshoppingDetailEntity.setMarketPrice(item.getString("market_price"));
						pickshoppingDetailEntity.setSuggestedPriceMin(item.getString("ztag_price_min"));
						pickshoppingDetailEntity.setSuggestedPriceMax(item.getString("ztag_price_max"));
					}
					setData();
				}
			}else if(jsonObject.has("Message")&&jsonObject.getString("Message").equals("数据错误")){
				showToast(jsonObject.getString("Message"));
				return;
			}else{
				showToast(jsonObject.getString("Message"));
			}

		}catch (Exception e) {
			e.printStackTrace();
			showToast("后台数据错误,请退出重新加载...");
		}

	}

	class PutawayTask extends AsyncTask<Integer, Void , String>{

		@Override
		protected String doInBackground(Integer... params) {
			return submitPutaway(params);

		}

		@Override
		protected void onPostExecute(String result) {
			onPutawayResponse(result);
		}

		protected String submitPutaway(Integer... params) {
			String result = null;
			try {

				final boolean hasNetMobile = NetworkUtil.isMobileConnected();
				final boolean hasNetWifi = NetworkUtil.isWifiConnected();

				if (hasNetMobile || hasNetWifi) {

					String products_id=pickshoppingDetailEntity.getProductId();
					String products_no = pickshoppingDetailEntity.getProductNo();
					// Empty or null ids are sent as empty strings so the request always carries
					// both keys.
					if(TextUtils.isEmpty(products_id)||"".equals(products_id)){
						products_id = "";
					}
					if(TextUtils.isEmpty(products_no)||"".equals(products_no)){
						products_no="";
					}
					JSONArray products = new JSONArray();
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("products_id", products_id);
					jsonObj.put("products_no", products_no);
					jsonObj.put("price",params[0]);
					products.put(jsonObj);

					HttpClient2 client = new HttpClient2();
					final JSONObject paramsObj2 = new JSONObject();
					paramsObj2.put("goodAction", "addgood_seller");
					paramsObj2.put("goods_id", merchandiseEntity.getGoods_id());
					paramsObj2.put("seller_id", merchandiseEntity.getSeller_id());
					// Only one product, at the chosen whole-unit price, is sent per request.
					paramsObj2.put("com_id", 0);
					paramsObj2.put("products", products);
					final String requestParams2 = paramsObj2.toString();

					result = client.request(requestParams2, ApiConstants.apiUrl, ApiConstants.apiKey);
				}else{
					showToast("亲，没网络哦");
				}


			} catch (Exception e) {

				e.printStackTrace();
			}

			return result;

		}

		protected void onPutawayResponse(String result) {
			LoadingDialogUtil.dismiss();
			addmyShopBtn.setEnabled(true);
			submitResult(result);
		}
	}

	private void submitResult(String result){
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString throws if Message is absent, so the has() checks below never change the
			// outcome.
			String Message = jsonObject.getString("Message");
			if(jsonObject.has("Message")&&jsonObject.getString("Message").equals("成功")){

				String Data = jsonObject.getString("Data");
				// On success the server's Data becomes the entity's new id before the entity is
				// broadcast to the other screens.
				merchandiseEntity.setBGooods_id(Data);
				AppDbManager.getInstance().saveState(2, 1, 1);
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0));
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS").putExtra("entity", merchandiseEntity));
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GUIDE_START2"));
				// The activity finishes before the toast is shown; the toast still appears because
				// it is not tied to this window.
				finish();
				showToastCustom("上架成功");

			}else if(jsonObject.has("Message")&&jsonObject.getString("Message").equals("数据错误")){
				showToast(jsonObject.getString("Message"));
				return;
			}else{
				showToast(Message);
			}
		} catch (Exception e) {

			e.printStackTrace();
			showToast("上架失败，请稍后重试");
		}

	}




}

package com.elvelin.framework.myshop.shopping.manage.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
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

/**
 * Edit screen for the sale price of one shop item. The price is chosen on a SeekBar whose progress
 * is profit, so sale price = cost_price + progress. Example: cost 80, suggested max 120 gives a
 * bar of 0..40, and progress 25 means a price of 105 with a profit of 25.
 */
public class NewGoodsEdtOneActivity extends SuperActivity implements View.OnClickListener{
	
	UserEntity userEntity;//u帮卖用户
	GlobalEnty merchandiseEntity;//主页产品
	PickShoppingDetailEntity pickshoppingDetailEntity;//商详的样式
	ImageView imageView;//产品图片
	TextView product_nameTv,sellingPersonTv,specification_characteristic_contentTv,suggestions_priceTv,salesPriceTv,profitTv;
	String filePath;
	Button finishBtn,reduce_btn,add_btn;//保存 底部按钮 加减按钮
	String state;//商品状态 判断进入查看详情界面
	LinearLayout variety_Rl;//规格布局
	RelativeLayout titleRl;//商品简述布局
	SeekBar seekBar;
	/**
	 * Whole-unit prices, because the parsed doubles are cut to int. current_sales_price stays 0
	 * until setData runs with a maximum price, and onClick reads 0 as "not loaded yet".
	 */
	int cost_price = 0,sellPrice = 0,current_sales_price=0;
	@SuppressLint("InflateParams") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_pickshopping_putaway_one);
		Toolbar toolbar = (Toolbar)findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View layout = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(layout, params);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView)findViewById(R.id.actionbar_title)).setText(R.string.goods_edt);
		initView();
		addListener();
		getData(getIntent());
		
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getData(intent);
	}
	private void getData(Intent intent) {
		this.merchandiseEntity = (GlobalEnty) intent.getSerializableExtra("MerchandiseEntity");
		this.userEntity = (UserEntity) intent.getSerializableExtra("UserEntity");
		// The state extra picks which detail page the summary row opens. When it is null, tapping
		// that row does nothing.
		this.state = intent.hasExtra("state") ? intent.getStringExtra("state") : null;
		// merchandiseEntity comes straight from the extras with no null check, so an intent
		// without MerchandiseEntity throws here.
		ImageLoader2.display(getApplicationContext(), merchandiseEntity.getPath(), imageView);
		this.product_nameTv.setText(merchandiseEntity.getShopTitle());//产品名称
		String sellPerson = merchandiseEntity.getSell_person();//正在分销人数
		if(TextUtils.isEmpty(sellPerson) || "".equals(sellPerson)){
			sellPerson = "0";
		}
		this.sellingPersonTv.setText(sellPerson+"人正在分销");
		// Every new intent starts a fresh spec load, so one screen can end up with several loads
		// running at once.
		new SpecsLoadTask().execute();
	}
	
	private void initView() {
		this.imageView = (ImageView) findViewById(R.id.new_pickshopping_putaway_one_image);
		this.product_nameTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_title);
		this.sellingPersonTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_resonNum);
		this.specification_characteristic_contentTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_varietyContent);
		this.suggestions_priceTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_suggestions_price);
		this.salesPriceTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_sales_price);
		this.profitTv = (TextView) findViewById(R.id.new_pickshopping_putaway_one_profit);
		this.seekBar = (SeekBar) findViewById(R.id.new_pickshopping_putaway_one_set_sales_price_seekBar);
		this.finishBtn = (Button) findViewById(R.id.new_pickshopping_putaway_one_addmyshopBtn);
		finishBtn.setText("保存");
		// Saving stays disabled until addData has parsed a server reply.
		finishBtn.setEnabled(false);
		this.variety_Rl = (LinearLayout) findViewById(R.id.new_pickshopping_putaway_one_variety_rl);
		this.titleRl = (RelativeLayout) findViewById(R.id.new_pickshopping_putaway_one_introduce_rl);
		this.reduce_btn = (Button)findViewById(R.id.new_pickshopping_putaway_one_set_sales_price_reducebtn);
		this.add_btn = (Button)findViewById(R.id.new_pickshopping_putaway_one_set_sales_price_addbtn);
	}
	@SuppressLint("NewApi") 
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.actionbar_back) {
				finish();
		} else if (id == R.id.new_pickshopping_putaway_one_addmyshopBtn) {
				if (pickshoppingDetailEntity == null || merchandiseEntity == null) return;
				// When the price is still 0 (no maximum price was received), the save button falls
				// back to the market price. It shows the range hint and returns without saving, so
				// the user has to press again.
				if(current_sales_price == 0){//第一次点击事件 如果价格没做变动
					current_sales_price = (int)Double.parseDouble(pickshoppingDetailEntity.getMarketPrice());
					showDialogHint(salesPriceTv,profitTv,seekBar,current_sales_price,cost_price);
					return;
				}else{
					// The market price is cut to whole units as setData cuts it, so an unchanged
					// 99.5 (shown as 99) matches and nothing is submitted.
					if(current_sales_price == (int)Double.parseDouble(pickshoppingDetailEntity.getMarketPrice())){//点击后没有任何变动 直接跳转
						intent.putExtra("UserEntity", userEntity);
						intent.setClass(getApplicationContext(), ShoppingManageActivity.class);
						startActivity(intent);
					}else{//点击后保存 价格刷新自动更新
						new PriceUpdateTask().execute(current_sales_price);
						// Disabled until onPriceUpdated runs so the same price cannot be sent
						// twice.
						finishBtn.setEnabled(false);
						LoadingDialogUtil.show(this, "正在加载，请稍候...");
					}
					
				}
		} else if (id == R.id.new_pickshopping_putaway_one_introduce_rl) {
				if(TextUtils.isEmpty(state)) return;
				// Any state other than "0" or "2" leaves the intent with no target class.
				// startActivity then fails, because the empty intent matches no activity.
				if(state.equals("0")){//出售中的商品管理页
					intent.setClass(this, GoodsDetailActivity.class);
				}else if(state.equals("2")){//已下架的商品管理页
					intent.setClass(this, SoldoutGoodsDetailActivity.class);
				}
				intent.putExtra("UserEntity", userEntity);
				intent.putExtra("MerchandiseEntity", merchandiseEntity);//主页商品对象
				intent.putExtra("state", state);//商品状态判断进入查看详情界面
				startActivity(intent);
				finish();
		}
	}
	
	/**
	 * The parameters hide the fields that have the same names. The dialog works on the values
	 * captured at the moment it is called, not on later changes to the fields.
	 */
	public void showDialogHint(TextView salesPriceTv,TextView profitTv,SeekBar seekBar,int current_sales_price,int cost_price) {
		final int salesPrice = current_sales_price,costPrice = cost_price;
		final TextView salesPriceView = salesPriceTv,profitView = profitTv;
		final SeekBar seekView = seekBar;
		DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int profit = salesPrice-costPrice;
				salesPriceView.setText("￥"+PriceFormatter.format(salesPrice));
				profitView.setText("￥"+PriceFormatter.format(profit));
				// The bar is set to the profit, so it stays in step with the price shown in the
				// text.
				seekView.setProgress(profit);
			}
		};
	 
		new AlertDialog.Builder(this)
			.setMessage("亲，价格只能在建议零售价区间内哦")
			.setPositiveButton("确定", dialogListener).show();
    }
	//保存按钮及价格控件事件
	private void addListener() {
		this.finishBtn.setOnClickListener(this);
		this.titleRl.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Every progress change goes through the handler, whether it comes from a drag,
				// from a +/- button or from setData. So current_sales_price always ends up as
				// cost_price + progress.
				Message msg = new Message();
                Bundle data = new Bundle();
                int current = seekBar.getProgress();
                data.putInt("key", cost_price+current);
                data.putInt("profit", current);
                msg.setData(data);
				msg.what = 0;
				handler.sendMessage(msg);//把值传到handler
			}
			    
		});
		//减按钮事件
		reduce_btn.setOnClickListener(new View.OnClickListener() { 
         @Override
         public void onClick(View v) {
        	 // Stepping down by one means the bar can go up again.
        	 add_btn.setEnabled(true);
        	 int progress=seekBar.getProgress()-1;
        	 // Clamped at 0, which is selling at cost. The button is disabled at that limit.
        	 if(progress <= 0){
        		 progress = 0;
        		 reduce_btn.setEnabled(false);
        	 }
        	 seekBar.setProgress(progress);//seekBar自动刷新
        	 int salesPrice = cost_price+progress;
        	 // The handler writes the same value when setProgress fires a change. Setting it here
        	 // also covers the case where progress did not change at 0, so no callback runs.
        	 current_sales_price = salesPrice;
        	 salesPriceTv.setText("￥"+PriceFormatter.format(current_sales_price));
        	 profitTv.setText("￥"+PriceFormatter.format(progress));
		}
		}); 
		//加按钮事件
		add_btn.setOnClickListener(new View.OnClickListener(){   
         @Override
         public void onClick(View v) {
        	 reduce_btn.setEnabled(true);
        	 int progress = seekBar.getProgress()+1;
        	 // Clamped at the bar's max, which is the suggested maximum price minus cost.
        	 if(progress >= seekBar.getMax()){
        		 progress = seekBar.getMax();
        		 add_btn.setEnabled(false);
        	 }
        	 seekBar.setProgress(progress);//seekBar自动刷新
        	 int salesPrice = cost_price+progress;
        	 current_sales_price = salesPrice;
        	 salesPriceTv.setText("￥"+PriceFormatter.format(current_sales_price));
        	 profitTv.setText("￥"+PriceFormatter.format(progress));
		 }
		}); 
	}
	
	/**
	 * Created on the thread that builds the activity, so the UI updates run on the main thread.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// 接收消息并且去更新UI线程上的控件内容
			current_sales_price = msg.getData().getInt("key",0);
			salesPriceTv.setText("￥"+PriceFormatter.format(current_sales_price));
			profitTv.setText("￥"+PriceFormatter.format(msg.getData().getInt("profit",0)));//填写收益
		}
		
	};
	
	private void addData(String json) {
		try{
			JSONObject obj = new JSONObject(json);
			// Saving is re-enabled after any reply that parses, even when the reply reports an
			// error.
			this.finishBtn.setEnabled(true);
			if(obj.has("Message") && obj.getString("Message").equals("成功")){
				String jsondata = obj.getString("Data");
				if(TextUtils.isEmpty(jsondata) || "".equals(jsondata) || "null".equals(jsondata)){
					showToast("后台数据错误,请退出重新加载...");
					return;
				}
				JSONArray jsonarray = new JSONArray(jsondata);
				// Only the last element of Data is kept. Each pass replaces
				// pickshoppingDetailEntity, so an item with several specs edits only its last
				// product.
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobj =  jsonarray.getJSONObject(i);
					pickshoppingDetailEntity = new PickShoppingDetailEntity();
					pickshoppingDetailEntity.setProductId(jsonobj.getString("product_id"));
					pickshoppingDetailEntity.setProductNo(jsonobj.getString("product_no"));
					pickshoppingDetailEntity.setSpec(jsonobj.getString("spec"));
					pickshoppingDetailEntity.setSellPrice(jsonobj.getString("sell_price"));//零售价格
					pickshoppingDetailEntity.setCostPrice(jsonobj.getString("cost_price"));//成本价格
					pickshoppingDetailEntity.setGoodStore(jsonobj.getString("good_store"));
					pickshoppingDetailEntity.setMarketPrice(jsonobj.getString("market_price"));//市场价
					pickshoppingDetailEntity.setZtagPriceMin(jsonobj.getString("ztag_price_min"));//最低建议销售价
					pickshoppingDetailEntity.setZtagPriceMax(jsonobj.getString("ztag_price_max"));//最高建议销售价
				}
				// This runs even when Data is an empty array. In that case
				// pickshoppingDetailEntity stays unset from this reply, and setData then fails on
				// it.
				setData();
			}else if(obj.has("Message") && obj.getString("Message").equals("数据错误")){
				showToast(obj.getString("Message"));
			}else{
				showToast(obj.getString("Message"));
			}
		}catch(Exception e){
			// A null result (no network or a failed post) throws in the JSONObject constructor and
			// ends up here. The save button then stays disabled.
			e.printStackTrace();
		}
	}

	private void setData() {
		// The market price is used as the starting sale price. Decimals are dropped, so 199.9
		// becomes 199.
		this.sellPrice = (int) Double.parseDouble(pickshoppingDetailEntity.getMarketPrice());
		this.cost_price = (int) Double.parseDouble(pickshoppingDetailEntity.getCostPrice());
		this.suggestions_priceTv.setText("￥"+pickshoppingDetailEntity.getZtagPriceMin()+"-"+pickshoppingDetailEntity.getZtagPriceMax());
		this.salesPriceTv.setText("￥"+PriceFormatter.format(sellPrice));
		this.profitTv.setText("￥"+PriceFormatter.format(sellPrice-cost_price));//本次收益
		String spec = pickshoppingDetailEntity.getSpec();
		if(TextUtils.isEmpty(spec) || "".equals(spec)){
			variety_Rl.setVisibility(View.GONE);
		}else{
			variety_Rl.setVisibility(View.VISIBLE);
			specification_characteristic_contentTv.setText(spec);
		}
		String max = pickshoppingDetailEntity.getZtagPriceMax();
		// Without a maximum price the bar is left as it was, and current_sales_price keeps its
		// earlier value (0 on the first load).
		if(!TextUtils.isEmpty(max)){
			int maxProgress =  (int) Double.parseDouble(max)-cost_price;
			int currentProgress = sellPrice-cost_price;
			seekBar.setMax(maxProgress);
			// A market price above the maximum price is clamped by SeekBar to max. A market price
			// below cost gives a negative progress, which is clamped to 0.
			seekBar.setProgress(currentProgress);
			current_sales_price = sellPrice;
		}
		
	}
	//商品价格修改结果
	private void submitResult(String reusult) {
		try{
			JSONObject jsonobj = new JSONObject(reusult);
			// getString throws when Message is missing, so the has("Message") checks below are
			// always true by the time they run.
			String Message = jsonobj.getString("Message");
			if(jsonobj.has("Message") && jsonobj.getString("Message").equals("成功")){
				Intent intent = new Intent();
				intent.putExtra("UserEntity", userEntity);
				intent.setClass(getApplicationContext(), ShoppingManageActivity.class);
				// Sent before the switch so that screens listening for this action reload the
				// changed price.
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_MODIFICATION"));
				startActivity(intent);
				finish();
				this.showToastCustom("修改成功");
			}else if(jsonobj.has("Message") && jsonobj.getString("Message").equals("数据错误")){
				this.showToast(Message);
			}else{
				this.showToast(Message);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public class SpecsLoadTask extends AsyncTask<String, Void, String>{
		 
	    @Override
	    protected String doInBackground(String... params) {
	    	return submitCommodityList(params);
	    }
	 
	    @Override
	    protected void onPostExecute(String result) {
	    	addData(result);
	    }
	 
	    protected String submitCommodityList(String... params){
	    	String result = null;
			try {
				boolean isWifiConnected = NetworkUtil.isWifiConnected();
				boolean isMobileConnected = NetworkUtil.isMobileConnected();
				if (!isWifiConnected && !isMobileConnected) {
					// doInBackground runs off the main thread. Whether showToast can be called
					// from there depends on SuperActivity.
					showToast("亲，没网络哦");
					return null;
				}
				JSONObject obj = new JSONObject();
				obj.put("goodAction", "getgood_specs");
				obj.put("good_id", merchandiseEntity.getGoods_id());
				obj.put("seller_id", userEntity.getSeller_id());
				HttpClient2 client = new HttpClient2();
				result = client.post(obj.toString(), ApiConstants.GOODS_ACTION,ApiConstants.BASE_URL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
	    }
	}
	class PriceUpdateTask extends AsyncTask<Integer,Void, String> {

		@Override
		protected String doInBackground(Integer... params) {
			return submitPrice(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onPriceUpdated(result);
		}

		protected String submitPrice(Integer... params){
			String result = null;
			try {
				boolean isWifiConnected = NetworkUtil.isWifiConnected();
				boolean isMobileConnected = NetworkUtil.isMobileConnected();
				if (!isWifiConnected && !isMobileConnected) {
					showToast("亲，没网络哦");
					return null;
				}
				JSONObject obj = new JSONObject();
				obj.put("goodAction", "setgood_pricestate");
				obj.put("goods_id", merchandiseEntity.getGoods_id());
				// Only the price is changed here. State and com_id are sent with fixed values.
				obj.put("state","");
				obj.put("com_id", 0);
				obj.put("seller_id", userEntity.getSeller_id());
				int productPrice = params[0];//当前级别的价钱
				JSONArray products = new  JSONArray();
				JSONObject product = new JSONObject();
				// The whole-unit sale price, which is cost_price plus the bar's progress.
				product.put("price", productPrice);
				product.put("products_id", pickshoppingDetailEntity.getProductId());
				product.put("products_no", pickshoppingDetailEntity.getProductNo());
				products.put(product);
				obj.put("products", products);
				HttpClient2 client = new HttpClient2();
				result = client.post(obj.toString(), ApiConstants.GOODS_ACTION,ApiConstants.BASE_URL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPriceUpdated(String result) {
	    	// Runs on the main thread after the request, whatever the result: it always closes the
	    	// loading dialog and re-enables save before handling the reply.
	    	LoadingDialogUtil.dismiss();
	    	NewGoodsEdtOneActivity.this.finishBtn.setEnabled(true);
			NewGoodsEdtOneActivity.this.submitResult(result);
		}
		
	}
}

package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.elvelin.framework.widget.UISwitchButton;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for putting a listed product into the user's shop at a chosen price. The price must stay
 * inside the suggested range that the spec request returns.
 */
public class PutawayFirstActivity extends SuperActivity implements View.OnClickListener {
	ImageView imageView;
	TextView product_nameTv, sellingPersonTv, specification_characteristic_contentTv, cost_priceTv,suggestions_priceTv, StoreNumTv,profitTv, profit_autoTv;
	EditText setSellingPriceEv;
	Button addmyShopBtn;
	LinearLayout variety_Rl,isprofit_auto_ll;
	RelativeLayout goods_introduce_rl;
	UISwitchButton mySelfSwitchButton,profit_autoMySelfSwitchButton;
	GlobalEnty merchandiseEntity;
	UserEntity userEntity;
	double cost_price = 0, sellPrice = 0;
	String sellingPriceStr,url;
	String filePath;
	PickShoppingDetailEntity pickshoppingDetailEntity;
	/**是否推荐*/
	String isRecommend="0";

	/**是否由系统调整价格*/
	String isprofit_auto="0";

	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pickshopping_putaway_one);
		Toolbar toolbar=(Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().show();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View v = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
		this.getSupportActionBar().setCustomView(v, params);
		this.getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		this.findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView)this.findViewById(R.id.actionbar_title)).setText(R.string.pickshopping_addshop);
		// getData must run before SpecsTask starts, because the task reads merchandiseEntity and
		// userEntity. onPostExecute runs on the main thread only after onCreate returns, so
		// initView has bound the views before addData uses them.
		getData();
		new SpecsTask().execute();
		initView();
		addListener();
	}
	/**
	 * The extras "MerchandiseEntity", "UserEntity" and "producturl" come from the caller.
	 * getExtras() must not be null here.
	 */
	private void getData() {
		Intent intent=getIntent();
		merchandiseEntity=(GlobalEnty)intent.getSerializableExtra("MerchandiseEntity");
		userEntity=(UserEntity)intent.getSerializableExtra("UserEntity");
		url=intent.getExtras().getString("producturl");
	}
	private void initView() {
		imageView=(ImageView) findViewById(R.id.pickshopping_putaway_one_image);
		product_nameTv=(TextView) findViewById(R.id.pickshopping_putaway_one_title);
		sellingPersonTv=(TextView) findViewById(R.id.pickshopping_putaway_one_resonNum);
		specification_characteristic_contentTv=(TextView) findViewById(R.id.pickshopping_putaway_one_varietyContent);
		cost_priceTv=(TextView) findViewById(R.id.pickshopping_putaway_one_cost_price);
		suggestions_priceTv=(TextView) findViewById(R.id.pickshopping_putaway_one_suggestions_price);
		setSellingPriceEv=(EditText) findViewById(R.id.pickshopping_putaway_one_setSellingPrice);
		StoreNumTv=(TextView) findViewById(R.id.pickshopping_putaway_one_StoreNum);
		profitTv=(TextView) findViewById(R.id.pickshopping_putaway_one_profit);
		addmyShopBtn=(Button) findViewById(R.id.pickshopping_putaway_one_addmyshopBtn);
		// The button stays disabled until the spec response is parsed in addData. putaway also
		// returns early while pickshoppingDetailEntity is null.
		addmyShopBtn.setEnabled(false);
		variety_Rl=(LinearLayout) findViewById(R.id.pickshopping_putaway_one_variety_rl);
		goods_introduce_rl=(RelativeLayout) findViewById(R.id.pickshopping_putaway_one_introduce_rl);
		mySelfSwitchButton=(UISwitchButton) findViewById(R.id.pickshopping_putaway_one_introduce_recommend_MySelfSwitchButton);
		mySelfSwitchButton.setChecked(false);
		profit_autoMySelfSwitchButton=(UISwitchButton) findViewById(R.id.pickshopping_putaway_one_profit_auto_MySelfSwitchButton);
		profit_autoTv=(TextView) findViewById(R.id.pickshopping_putaway_one_profit_auto_nameTv);
		profit_autoMySelfSwitchButton.setChecked(false);
		profit_autoTv.setText(getResources().getString(R.string.profit_auto_true));
		isprofit_auto_ll=(LinearLayout) findViewById(R.id.pickshopping_putaway_one_profit_auto);
		// The auto-price row is hidden and isprofit_auto stays "0", but that value is still sent
		// as com_id on submit.
		isprofit_auto_ll.setVisibility(View.GONE);

		ImageLoader2.display(getApplicationContext(), merchandiseEntity.getPath(), imageView);
		product_nameTv.setText(merchandiseEntity.getShopTitle());
		sellingPersonTv.setText(merchandiseEntity.getSell_person()+"人正在分销");
	}
	/**
	 * Fills the price fields from the parsed spec. Profit is sell minus cost, so a sell price of
	 * 120 and a cost of 100 show 20.
	 */
	private void setData() {
		sellPrice = Double.parseDouble(pickshoppingDetailEntity.getSellPrice());
		cost_price = Double.parseDouble(pickshoppingDetailEntity.getCostPrice());
		cost_priceTv.setText("￥"+pickshoppingDetailEntity.getCostPrice());
		suggestions_priceTv.setText("￥"+pickshoppingDetailEntity.getPriceMin()+"-"+pickshoppingDetailEntity.getPriceMax());
		setSellingPriceEv.setText(pickshoppingDetailEntity.getSellPrice());
		StoreNumTv.setText(pickshoppingDetailEntity.getStoreNum());
		profitTv.setText(PriceFormatter.format((sellPrice - cost_price)));
		String speccontent=pickshoppingDetailEntity.getSpec();
		if(TextUtils.isEmpty(speccontent)||"".equals(speccontent)){
			variety_Rl.setVisibility(View.GONE);
		}else{
			variety_Rl.setVisibility(View.VISIBLE);
			specification_characteristic_contentTv.setText(speccontent);
		}
	}
	/**
	 * Shows the out-of-range message. Confirming replaces the field text with message, which is
	 * the nearest allowed price or the default price.
	 */
	public void showDialog(final EditText editText,final String message){
		DialogInterface.OnClickListener OnClickPos=new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editText.setText(message);
			}
		};
		new AlertDialog.Builder(PutawayFirstActivity.this).setMessage("亲，价格只能在建议零售价区间内哦").setPositiveButton("确定",OnClickPos).show();
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.actionbar_back) {
			finish();
		} else if (id == R.id.pickshopping_putaway_one_addmyshopBtn) {
			putaway();
		} else if (id == R.id.pickshopping_putaway_one_introduce_rl) {
			// Forwards the same three extras this screen received.
			Intent intent =new Intent(getApplicationContext(),PickShoppingPutawayDetailActivity.class);
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("MerchandiseEntity", merchandiseEntity);
			intent.putExtra("producturl", url);
			startActivity(intent);
		}
	}

	/**
	 * Checks the entered price against the suggested range before submitting. Below min_price
	 * resets to min, above max_price resets to max, and empty or "null" text resets to the
	 * server's sell price. Only a price within [min, max] inclusive is submitted.
	 */
	private void putaway() {
		if(pickshoppingDetailEntity==null)return;
		String sellingPriceStr = setSellingPriceEv.getText().toString();
		String ztag_min=pickshoppingDetailEntity.getPriceMin();
		String ztag_max=pickshoppingDetailEntity.getPriceMax();
		double min_price=Double.parseDouble(ztag_min);
		double max_price=Double.parseDouble(ztag_max);
		if (sellingPriceStr.isEmpty() || "".equals(sellingPriceStr)||"null".equals(sellingPriceStr)) {
			Double sellingPriceDouble = Double.parseDouble(pickshoppingDetailEntity.getSellPrice());
			sellingPriceStr = PriceFormatter.format(sellingPriceDouble);
			showDialog(setSellingPriceEv,sellingPriceStr);
		}else{
			double selling;
			try {
				selling=Double.parseDouble(sellingPriceStr);
			} catch (NumberFormatException e) {
				showDialog(setSellingPriceEv,PriceFormatter.format(Double.parseDouble(pickshoppingDetailEntity.getSellPrice())));
				return;
			}
			if(selling<min_price){
				String priceFormat=PriceFormatter.format(min_price);
				showDialog(setSellingPriceEv,priceFormat);
			}else if(selling>max_price){
				String priceFormat=PriceFormatter.format(max_price);
				showDialog(setSellingPriceEv,priceFormat);
			}else{
				new PutawayTask().execute(new String[]{sellingPriceStr});
				// Disabled while the request runs. onPutawayResult enables it again whatever the
				// result.
				addmyShopBtn.setEnabled(false);
				LoadingDialogUtil.show(this, "正在加载，请稍候...");
			}
		}
	}

	class PutawayTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			return submitPutaway(params);
		}
		@Override
		protected void onPostExecute(String result) {
			onPutawayResult(result);
		}
	}
	/**
	 * Runs on the background thread. It returns null when neither wifi nor mobile is available or
	 * the request throws. A null result then fails JSON parsing in submitResult and lands in its
	 * catch block.
	 */
	protected String  submitPutaway(String... params){
		String result =null;
		try {
			boolean wifi=NetworkUtil.isWifiAvailable(); 
			boolean mobile=NetworkUtil.isMobileAvailable();
			if(!wifi&&!mobile){
				showToast("亲，没网络哦");
			}else{
				// Only one product entry is sent: the spec kept last by addData, priced with the
				// entered value.
				String sellingPricStr =  params[0];
				String products_id = pickshoppingDetailEntity.getProductId();
				String products_no = pickshoppingDetailEntity.getProductNo();
				// An empty id or number is sent as "" in the JSON.
				if(TextUtils.isEmpty(products_id)||"".equals(products_id))products_id="";
				if(TextUtils.isEmpty(products_no)||"".equals(products_no))products_no="";
				JSONArray productsjson=new JSONArray();
				JSONObject items=new JSONObject();
				items.put("products_id", products_id);
				items.put("products_no", products_no);
				items.put("price", sellingPricStr);
				productsjson.put(items);
				JSONObject json=new JSONObject();
				json.put("goodAction", "addgood_seller");
				json.put("goods_id", merchandiseEntity.getGoods_id());
				json.put("seller_id", merchandiseEntity.getSeller_id());
				// The server field com_id carries the auto-price flag.
				json.put("com_id", isprofit_auto);
				json.put("products", productsjson);
				String post= json.toString();
				result = new HttpClient2().post(post, ApiConstants.GOODS_ACTION_PATH, ApiConstants.SERVER_ADDRESS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	protected void onPutawayResult(String result){
		LoadingDialogUtil.dismiss();
		addmyShopBtn.setEnabled(true);
		submitResult(result);
	}

	public class SpecsTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return requestSpecs(params);
		}
		@Override
		protected void onPostExecute(String result) {
			onSpecsLoaded(result);
		}
	}
	/**
	 * Asks for the product's specs for this user's seller id. It returns null on no network or on
	 * failure, and addData then ends in its catch block.
	 */
	protected String requestSpecs(String... params){
		String result =null;
		try {
			boolean wifi = NetworkUtil.isWifiAvailable();
			boolean mobile = NetworkUtil.isMobileAvailable();
			if (!wifi && !mobile) {
				showToast("亲，没网络哦");
			}
			else {
				JSONObject json = new JSONObject();
				json.put("goodAction", "getgood_specs");
				json.put("good_id", merchandiseEntity.getGoods_id());
				json.put("seller_id",userEntity.getSeller_id());
				String post = json.toString();
				result = new HttpClient2().post(post,ApiConstants.GOODS_ACTION_PATH,ApiConstants.SERVER_ADDRESS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	protected void onSpecsLoaded(String result){
		addData(result);
	}

	/**
	 * Parses the spec response. The button is enabled as soon as the response is valid JSON,
	 * before the message is checked.
	 */
	private void addData(String result) {
		try {
			final JSONObject json = new JSONObject(result);
			addmyShopBtn.setEnabled(true);
			if(json.has("Message")&&json.getString("Message").equals("成功")){
				// The guide is offered only when the guide is not already shown and the stored
				// state for (2, 1) is still 0. Skipping stores -1, pressing through stores 2, and
				// a successful put-away stores 1.
				if (!GuideUtil.isGuideClosed() && AppDbManager.getInstance().getGuideState(2, 1) == 0) {
					showPopupGuide();
				}
			}else if(json.has("Message")&&json.getString("Message").equals("数据错误")){
				showToast(json.getString("Message"));
				return;
			}else{
				showToast(json.getString("Message"));
				return;
			}
			// A missing, empty or literal "null" Data field stops here, before any price is
			// parsed.
			String datarray=json.getString("Data");
			if(TextUtils.isEmpty(datarray)||"".equals(datarray)||"null".equals(datarray)){
				showToast("后台数据错误,请退出重新加载...");
				return;
			}
			JSONArray array = new JSONArray(datarray);
			// Each pass overwrites pickshoppingDetailEntity, so only the last spec in the array is
			// kept and shown.
			for ( int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String product_id = obj.getString("product_id");
				String product_no = obj.getString("product_no");
				String spec= obj.getString("spec");
				String sell_price = obj.getString("sell_price");
				String cost_price = obj.getString("cost_price");
				String good_store = obj.getString("good_store");
				String market_price = obj.getString("market_price");
				String priceMin=obj.getString("ztag_price_min");
				String priceMax=obj.getString("ztag_price_max");
				pickshoppingDetailEntity = new PickShoppingDetailEntity();
				pickshoppingDetailEntity.setProductId(product_id);
				pickshoppingDetailEntity.setProductNo(product_no);
				pickshoppingDetailEntity.setSpec(spec);
				pickshoppingDetailEntity.setSellPrice(sell_price);
				pickshoppingDetailEntity.setCostPrice(cost_price);
				pickshoppingDetailEntity.setGoodStore(good_store);
				pickshoppingDetailEntity.setMarketPrice(market_price);
				pickshoppingDetailEntity.setPriceMin(priceMin);
				pickshoppingDetailEntity.setPriceMax(priceMax);
			}
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the put-away response. The getString on line 329 throws if "Message" is missing, so
	 * that case ends in the catch block, which shows a failure toast.
	 */
	private void submitResult(String result){
		try {
			final JSONObject json = new JSONObject(result);
			final String message = json.getString("Message");
			if(json.has("Message")&&json.getString("Message").equals("成功")){
			}else if(json.has("Message")&&json.getString("Message").equals("数据错误")){
				showToast(json.getString("Message"));
				return;
			}else{
				showToast(message);
				return;
			}
			// 数据
			String goods_bid= json.getString("Data");
			// Marks the guide step done and broadcasts the tab switch, the new goods and the next
			// guide step. All of this happens before finish, so listeners get it even though this
			// screen closes.
			AppDbManager.getInstance().saveState(2, 1, 1);
			sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0));
			sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS").putExtra("entity", merchandiseEntity).putExtra("goods_bid", goods_bid));
			sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GUIDE_START2"));
			finish();
			showToastCustom("上架成功");
		} catch (Exception e) {
			e.printStackTrace();
			showToast("上架失败");
		}
	}
	/**
	 * Any change to the price field that parses as a number recomputes profit against cost_price. An empty field only
	 * posts a notice and leaves the profit text unchanged.
	 */
	private void addListener() {
		addmyShopBtn.setOnClickListener(this);
		goods_introduce_rl.setOnClickListener(this);
		setSellingPriceEv.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void afterTextChanged(Editable s) {
				sellingPriceStr = setSellingPriceEv.getText().toString();
				if (TextUtils.isEmpty(sellingPriceStr) || "".equals(sellingPriceStr)) {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "售价不能为零").sendToTarget();
				} else {
					try {
						sellPrice = Double.parseDouble(sellingPriceStr);
					} catch (NumberFormatException e) {
						return;
					}
					double profit = sellPrice - cost_price;
					profitTv.setText(PriceFormatter.format(profit));
				}
			}
		});
	}
	/**
	 * Full-screen guide overlay that draws a square "press" target over the put-away button.
	 */
	private void showPopupGuide() {
		final View contentView = getLayoutInflater().inflate(R.layout.popup_guide, null);
		final PopupWindow pop = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		View view = findViewById(R.id.pickshopping_putaway_one_addmyshopBtn);
		DisplayMetrics dm = new DisplayMetrics();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int width = view.getWidth();
		int height = view.getHeight();

		int statusbar;
		// From API 22 the top of the visible frame is used as the status bar height. Below that it
		// is taken as 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			statusbar = frame.top;
		} else {
			statusbar = 0;
		}

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout.LayoutParams tip = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The tip sits 50dp from the top. At a density of 2.0 that is 100px.
		tip.setMargins(0, (int) (50 * dm.density), 0, 0);
		contentView.findViewById(R.id.tip).setLayoutParams(tip);

		// The target is a square with the button's shorter side, centred horizontally on the
		// button. A 300x100 button at x=40 gives a 100px square with a left margin of
		// 40+(300-100)/2=140.
		int press_size = Math.min(width, height);
		RelativeLayout.LayoutParams press = new RelativeLayout.LayoutParams(press_size, press_size);
		// The screen y position is shifted up by the status bar height, so the square lines up
		// with the button inside the popup.
		press.setMargins(location[0] + (width - press_size) / 2, location[1] - statusbar, 0, 0);
		contentView.findViewById(R.id.press).setLayoutParams(press);

		((TextView) contentView.findViewById(R.id.guide_text)).setText(R.string.guide_1_3_text);
		contentView.findViewById(R.id.btn_break).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(PutawayFirstActivity.this).setCancelable(false).setMessage(R.string.guide_dialog_msg).setPositiveButton(R.string.guide_btn1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pop.dismiss();
						AppDbManager.getInstance().saveState(2, 1, -1);
					}
				}).setNegativeButton(R.string.cancel, null).show();
			}
		});
		// Pressing the target counts as the user tapping the real button, so it records state 2
		// and runs putaway directly.
		contentView.findViewById(R.id.press).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				AppDbManager.getInstance().saveState(2, 1, 2);
				putaway();
			}
		});
		pop.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
	}

	/**
	 * On ACTION_DOWN, the keyboard is hidden when the touch falls outside the focused EditText,
	 * and the event is then dispatched as usual. Other actions go to the window first and fall
	 * back to onTouchEvent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    if(ev.getAction() == MotionEvent.ACTION_DOWN){
	       	View v = getCurrentFocus();
	       	if (isShouldHideInput(v, ev)) {
	           	InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	           	if (imm != null) {
	              	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	           	}
	        }
	       	return super.dispatchTouchEvent(ev);
	    }
	    if (getWindow().superDispatchTouchEvent(ev)) {
	      	return true;
	    }
	  	return onTouchEvent(ev);
	}
	/**
	 * Returns true only when v is an EditText and the touch lies outside its bounds in window
	 * coordinates. The comparisons are strict, so a touch exactly on the edge counts as outside. A
	 * null or non-EditText view returns false.
	 */
	public  boolean isShouldHideInput(View v, MotionEvent event) {
	    if ((v != null) && (v instanceof EditText)) {
	       	int[] leftTop = { 0, 0 };
	       	v.getLocationInWindow(leftTop);
	       	int left = leftTop[0];
	       	int top = leftTop[1];
	       	int bottom = top + v.getHeight();
	      	int right = left + v.getWidth();
	       	if (event.getX() > left && event.getX() < right&& event.getY() > top && event.getY() < bottom) {
	          	return false;
	       	} else {
	          	return true;
	        }
	    }
	    return false;
	}
}

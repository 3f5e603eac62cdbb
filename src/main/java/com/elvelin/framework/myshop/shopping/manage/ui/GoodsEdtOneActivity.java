package com.elvelin.framework.myshop.shopping.manage.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.elvelin.framework.widget.UISwitchButton;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for editing one listed product's selling price. Specs load in the background, and the
 * price may only be submitted once they have arrived and it lies inside the suggested range.
 */
public class GoodsEdtOneActivity extends SuperActivity implements View.OnClickListener{

	
	String state;
	String filePath;
	/**
	 * cost_price stays 0 until setData runs, so the profit shown before the specs load is the
	 * whole typed price.
	 */
	double cost_price=0,sellPrice=0;
	String sellPriceText,isRecommend;
	/**
	 * Sent to the server as com_id and compared with the product's price type. Nothing on this
	 * screen changes it from "0".
	 */
	String isprofit_auto="0";
	ImageView imageView;
	TextView specification_characteristic_another_name,product_nameTv,sellingPersonTv,
	specification_characteristic_another_contentTv,cost_priceTv,suggestions_priceTv,StoreNumTv,profitTv,specification_characteristicNameTv,specification_characteristic_contentTv,profit_autoTv;
	LinearLayout variety_Rl,isprofit_auto_ll;
	RelativeLayout titleRl;
	EditText setSellingPriceEv;
	Button finishBtn;
	GlobalEnty merchandiseEntity;
	PickShoppingDetailEntity pickshoppingDetailEntity;
	UserEntity userEntity;
	UISwitchButton mySelfSwitchButton,profit_autoMySelfSwitchButton;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_edt_one);
		// 设置新的ActionBar
		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
		View actionbarLayout = getLayoutInflater().inflate(R.layout.actionbar_view,null);
		getSupportActionBar().setCustomView(actionbarLayout,lp);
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
	
	/**
	 * Runs from both onCreate and onNewIntent, so a new intent replaces the entities and loads the
	 * specs again. Both entity extras must be present, or the calls below and the request body
	 * fail.
	 */
	private void getData(Intent intent){
		merchandiseEntity=(GlobalEnty) intent.getSerializableExtra("MerchandiseEntity");
		userEntity=(UserEntity) intent.getSerializableExtra("UserEntity");
		// A missing "state" leaves it null, and then the title row click does nothing.
		state=intent.hasExtra("state") ? intent.getStringExtra("state") : null;
		ImageLoader2.loadImage(getApplicationContext(),merchandiseEntity.getPath(),imageView);
		product_nameTv.setText(merchandiseEntity.getShopTitle());
		String reasonNum=merchandiseEntity.getSell_person();
		if(TextUtils.isEmpty(reasonNum) || "".equals(reasonNum)) {
			reasonNum="0";
		}
		sellingPersonTv.setText(reasonNum+"人正在分销");
		try {
			LoadSpecsTask task=new LoadSpecsTask();
			task.execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * initializes UI Layout
	 */
	private void initView() {
		imageView=(ImageView) findViewById(R.id.goods_edt_one_image);
		product_nameTv=(TextView) findViewById(R.id.goods_edt_one_title);
		sellingPersonTv=(TextView) findViewById(R.id.goods_edt_one_resonNum);
		specification_characteristic_contentTv=(TextView)findViewById(R.id.goods_edt_one_varietyContent);
		cost_priceTv=(TextView) findViewById(R.id.goods_edt_one_cost_price);
		suggestions_priceTv=(TextView) findViewById(R.id.goods_edt_one_suggestions_price);
		setSellingPriceEv=(EditText) findViewById(R.id.goods_edt_one_setSellingPrice);
		StoreNumTv=(TextView) findViewById(R.id.goods_edt_one_StoreNum);
		profitTv=(TextView) findViewById(R.id.goods_edt_one_profit);

		finishBtn=(Button) findViewById(R.id.goods_edt_one_finishBtn);
		// Stays disabled until addData has parsed a response, so the spec fields cannot be read
		// before they exist.
		finishBtn.setEnabled(false);

		variety_Rl=(LinearLayout) findViewById(R.id.goods_edt_one_variety_rl);
		titleRl=(RelativeLayout) findViewById(R.id.goods_edt_one_introduce_rl);
		mySelfSwitchButton=(UISwitchButton)findViewById(R.id.goods_edt_one_introduce_recommend_MySelfSwitchButton);
		//是否自动定价
		profit_autoMySelfSwitchButton=(UISwitchButton)findViewById(R.id.goods_edt_one_profit_auto_MySelfSwitchButton);
		profit_autoTv=(TextView) findViewById(R.id.goods_edt_one_profit_auto_nameTv);
		isprofit_auto_ll=(LinearLayout)findViewById(R.id.goods_edt_one_profit_auto);
		//隐藏
		isprofit_auto_ll.setVisibility(View.GONE);
	}

	/**
	 * The positive button writes the text into the field. That starts the TextWatcher again, so
	 * the profit is redrawn from the corrected price.
	 */
	public void showDialog(final EditText editText,final String text){
		DialogInterface.OnClickListener ll=new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editText.setText(text);
			}
		};
		new AlertDialog.Builder(GoodsEdtOneActivity.this).
		setMessage("亲，价格只能在建议零售价区间内哦").
		setPositiveButton("确定", ll).show();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.goods_edt_one_introduce_rl:
			// Only states "0" and "2" pick a target. Any other non-empty state starts an intent
			// with no class set.
			if(TextUtils.isEmpty(state))
				break;
			if(state.equals("0")){
				intent.setClass(GoodsEdtOneActivity.this, GoodsDetailActivity.class);
			}else if(state.equals("2")){
				intent.setClass(GoodsEdtOneActivity.this, SoldoutGoodsDetailActivity.class);
			}
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("MerchandiseEntity", merchandiseEntity);
			intent.putExtra("state",state);
			startActivity(intent);
			// Finishes this screen so the detail screen takes its place on the back stack.
			finish();
			break;
		case R.id.goods_edt_one_finishBtn:
			if(pickshoppingDetailEntity==null || merchandiseEntity==null){
				return;
			}
			String newPrice=setSellingPriceEv.getText().toString();
			// An empty price is not sent. The market price is offered as the value to put in.
			if(TextUtils.isEmpty(newPrice) || "".equals(newPrice) || "null".equals(newPrice)){
				String makePrice =PriceFormatter.format(Double.parseDouble(pickshoppingDetailEntity.getMarketPrice()));
				showDialog(setSellingPriceEv, makePrice);
				return;
			}
			// If the price is unchanged from the market price and the price type matches, no
			// request is sent and the screen just returns to the manage list. The text must match
			// the server string exactly, so "99.0" against "99" still goes to the server.
			if(newPrice.equals(pickshoppingDetailEntity.getMarketPrice()) && merchandiseEntity.getPrice_type().equals(isprofit_auto)){

				intent.putExtra("UserEntity",userEntity);
				intent.setClass(getApplicationContext(), ShoppingManageActivity.class);
				startActivity(intent);			
			}else{
				// The bounds are inclusive. With min 80 and max 120, 80 and 120 are accepted,
				// 79.99 sets the field to 80 and 120.5 sets it to 120.
				double suggestions_priceText = Double.parseDouble(pickshoppingDetailEntity.getPriceMin());
				double suggestions_priceBig = Double.parseDouble(pickshoppingDetailEntity.getPriceMax());
				final double setSellingPrice;
				try {
					setSellingPrice= Double.parseDouble(newPrice);
				} catch (NumberFormatException e) {
					showDialog(setSellingPriceEv, PriceFormatter.format(suggestions_priceText));
					return;
				}
				if(setSellingPrice<suggestions_priceText){
					String makePrice =PriceFormatter.format(suggestions_priceText);
					showDialog(setSellingPriceEv, makePrice);
					return;
				}
				if(setSellingPrice>suggestions_priceBig){
					String makePrice =PriceFormatter.format(suggestions_priceBig);
					showDialog(setSellingPriceEv, makePrice);
					return;
				}
				UpdatePriceTask taskFinish=new UpdatePriceTask();
				taskFinish.execute(new String[]{newPrice});
				// Disabled while the request runs so the price cannot be submitted twice.
				// onPriceUpdated turns it back on.
				finishBtn.setEnabled(false);
				LoadingDialogUtil.show(this, "正在加载，请稍候...");
			}
			break;
		default:
			break;
		}
	}


	/**
	 * add listeners for click event
	 */
	private void addListener() {
		finishBtn.setOnClickListener(this);
		titleRl.setOnClickListener(this);
		setSellingPriceEv.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable arg0) {
				sellPriceText=setSellingPriceEv.getText().toString();
				// An empty field only shows a message. The profit keeps its last value and
				// sellPrice is not reset.
				if(TextUtils.isEmpty(sellPriceText) || "".equals(sellPriceText)){
					MaisidiApplication.getInstance().handler.obtainMessage(0, "售价不能为零").sendToTarget();
				}else{
					// Input that does not parse as a number, such as "." alone, leaves the profit
					// as it was.
					try {
						sellPrice= Double.parseDouble(sellPriceText);
					} catch (NumberFormatException e) {
						return;
					}
					// For example, a price of 120 with cost 95.5 shows a profit of 24.5.
					double profitSush=sellPrice-cost_price;
					profitTv.setText(PriceFormatter.format(profitSush));
				}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
		});
	}
	
	private void addData(String result){
		try {
			JSONObject resultJson= new JSONObject(result);
			// Turned on before the message is checked, so a failure reply still lets the user
			// press finish. The click handler then returns early while pickshoppingDetailEntity is
			// null.
			finishBtn.setEnabled(true);
	    	if (resultJson.has("Message") && resultJson.getString("Message").equals("成功")){
	    	    	String data = resultJson.getString("Data");
	 	    	   if(TextUtils.isEmpty(data) || "".equals(data) || "null".equals(data)){
	 	    		   showToast("后台数据错误,请退出重新加载...");	
	 	    		   return;
	 	    	   }
	    	    	JSONArray specArray = new JSONArray(data);
	    	    	// Each element replaces the entity, so only the last spec in the array is kept
	    	    	// and later submitted.
	    	    	for (int i = 0; i < specArray.length(); i++) {
	    	    		JSONObject json = specArray.getJSONObject(i);
	    	    		pickshoppingDetailEntity=new PickShoppingDetailEntity();
	    	    		pickshoppingDetailEntity.setProductId(json.getString("product_id"));
	    	    		pickshoppingDetailEntity.setProductNo(json.getString("product_no"));
	    	    		pickshoppingDetailEntity.setSpec(json.getString("spec"));
	    	    		pickshoppingDetailEntity.setSellPrice(json.getString("sell_price"));
	    	    		pickshoppingDetailEntity.setCostPrice(json.getString("cost_price"));
	    	    		pickshoppingDetailEntity.setGoodStore(json.getString("good_store"));
	    	    		pickshoppingDetailEntity.setMarketPrice(json.getString("market_price"));
	    	    		pickshoppingDetailEntity.setPriceMin(json.getString("ztag_price_min"));
	    	    		pickshoppingDetailEntity.setPriceMax(json.getString("ztag_price_max"));
	    	    	}
	    	    	setData();
	    	    }else if(resultJson.has("Message") && resultJson.getString("Message").equals("数据错误")){
	    	    	showToast(resultJson.getString("Message"));
	       		}else{
	       			showToast(resultJson.getString("Message"));
	       		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	
	private void setData(){
		// Called only after a successful parse. The market price fills the field as the starting
		// value, and the profit is worked out from market price minus cost.
		sellPrice=Double.parseDouble(pickshoppingDetailEntity.getMarketPrice());
    	cost_price=Double.parseDouble(pickshoppingDetailEntity.getCostPrice());
    	cost_priceTv.setText("￥"+pickshoppingDetailEntity.getCostPrice());
    	suggestions_priceTv.setText("￥"+pickshoppingDetailEntity.getPriceMin()+"-"+pickshoppingDetailEntity.getPriceMax());
    	// This setText starts the TextWatcher, which works out the same profit again.
    	setSellingPriceEv.setText(pickshoppingDetailEntity.getMarketPrice());
    	double profitNum=sellPrice-cost_price;
    	profitTv.setText(PriceFormatter.format(profitNum));
    	String varietyContent=pickshoppingDetailEntity.getSpec();
    			if(TextUtils.isEmpty(varietyContent) || "".equals(varietyContent)){
    				variety_Rl.setVisibility(View.GONE);
    			}else{
    				variety_Rl.setVisibility(View.VISIBLE);
    				specification_characteristic_contentTv.setText(varietyContent);
    	}
	}

	/**
	 * Declared raw, so the parameters arrive as Object[]. execute is given a String[], which makes
	 * the cast in doInBackground valid.
	 */
	public class LoadSpecsTask extends AsyncTask
	{
		protected Object doInBackground(Object[] arg0) {
			return requestSpecs((String[])arg0);
		}	
		protected void onPostExecute(Object result) {
			onSpecsLoaded((String)result);
		}
		protected String requestSpecs(String[] args)
		{
			String responseJson = null;
			try {
				boolean wifi = NetworkUtil.isWifiConnected();
				boolean network = NetworkUtil.isNetworkConnected();
				if(!wifi && !network){
					// This runs on the background thread. After it the result is null, so new
					// JSONObject(null) throws in addData and the error is only printed.
					showToast("亲，没网络哦");
					return responseJson;
				}
				JSONObject json = new JSONObject();
				json.put("goodAction", "getgood_specs");
				json.put("good_id", merchandiseEntity.getGoods_id());
				json.put("seller_id", userEntity.getSeller_id());
				String jsonStr = json.toString();
				responseJson = new HttpClient2().postJson(jsonStr, ApiConstants.GOODS_ACTION, ApiConstants.GOODS_URL);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responseJson;
		}
		protected void onSpecsLoaded(String result)
		{	
			addData(result);
		}
	}

	/**
	 * update price
	 */
	class UpdatePriceTask extends AsyncTask
	{
		protected Object doInBackground(Object[] arg0) {
			return requestPriceUpdate((String[])arg0);
		}	
		protected void onPostExecute(Object result) {
			onPriceUpdated((String)result);
		}
		/**
		 * args[0] is the checked price text. Only the single kept spec is sent in products.
		 */
		protected String requestPriceUpdate(String[] args)
		{
			String responseJson = null;
			try {
				boolean wifi = NetworkUtil.isWifiConnected();
				boolean network = NetworkUtil.isNetworkConnected();
				if(!wifi && !network){
					showToast("亲，没网络哦");
					return responseJson;
				}
				JSONObject json = new JSONObject();
				json.put("goodAction", "setgood_pricestate");
				json.put("goods_id", merchandiseEntity.getGoods_id());
				// Sent empty so the request changes the price only.
				json.put("state", "");//商品状态为空
				json.put("com_id",isprofit_auto);
				json.put("seller_id", userEntity.getSeller_id());
				String newPrice=args[0];
				JSONArray products=new JSONArray();
				{
					JSONObject obj=new JSONObject();
					obj.put("price", newPrice);
					obj.put("products_id", pickshoppingDetailEntity.getProductId());
					obj.put("products_no", pickshoppingDetailEntity.getProductNo());
					products.put(obj);
				}
				json.put("products",products);
				String jsonStr = json.toString();
				responseJson = new HttpClient2().postJson(jsonStr, ApiConstants.GOODS_ACTION, ApiConstants.GOODS_URL);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responseJson;
		}
		protected void onPriceUpdated(String result)
		{
			// The loading dialog and the button are always restored before the result is read,
			// including when the result is null.
			LoadingDialogUtil.dismiss();
			finishBtn.setEnabled(true);
			submitResult(result);
		}
	}
	
	private void submitResult(String result){
		try {
			JSONObject resultJson= new JSONObject(result);
			// Read before has() is checked, so a reply with no Message throws and is only printed.
			String message = resultJson.getString("Message");
			if (resultJson.has("Message") && resultJson.getString("Message").equals("成功")){
				Intent intent=new Intent();
				intent.putExtra("UserEntity",userEntity);
				intent.setClass(getApplicationContext(), ShoppingManageActivity.class);
				// Announces the change so other screens can refresh before this one closes.
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_MODIFICATION"));
				startActivity(intent);
				finish();
				showToastCustom("修改成功");
			}else if(resultJson.has("Message") && resultJson.getString("Message").equals("数据错误")){
				showToast(message);		
			}else {
				showToast(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * On a touch-down outside the focused EditText the keyboard is hidden, and the event is still
	 * passed on. Other events skip the activity's default handling and go straight to the window,
	 * then to onTouchEvent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			//必不可少，否则所有的组件都不会有TouchEvent了 
			return super.dispatchTouchEvent(event);
		}
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);

	}
	/**  
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// The bounds are exclusive and use window coordinates, while getX/getY are relative to the
		// touched view. A tap right on the edge of the field counts as outside.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop={0,0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

}

package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.entity.ProductsSkuDetailEntity;
import com.elvelin.framework.pickshopping.entity.ShowEntity;
import com.elvelin.framework.pickshopping.entity.SkuNameEntity;
import com.elvelin.framework.pickshopping.entity.SkuTypeEntity;
import com.elvelin.framework.pickshopping.util.DateUtils;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.widget.FlowRadioGroup;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for choosing a product's specifications and quantity and adding it to the cart. The
 * product, the user and the product URL arrive as Intent extras. Specs, prices and stock are
 * loaded from the goods API before the buttons become usable.
 */
public class AddGoodsTrolleyActivity extends SuperActivity {

	ArrayList<ProductsSkuDetailEntity> Productslist;
	private String tag = getClass().getSimpleName();
	/** 商品详情 */
	GlobalEnty merchandiseEntity;
	/** 商品图片 */
	ImageView goodsImg;
	RelativeLayout titleRl;
	/** 商品名 */
	TextView goodsName;
	/** 库存 */
	TextView goodsStore;
	/** 单价 */
	TextView unit_priceTv;
	/** 特价 */
	TextView special_priceTv;
	/** 总价 */
	TextView total_priceTv;
	/** 确定 */
	Button addTrolley;
	ImageButton clearBtn;
	/** 规格属性容器 */
	LinearLayout addskull;
	/** 特价&促销开始时间提示 */
	TextView goos_add_trolley_activity_hintTv;
	/** 数量 */
	EditText numEdt;
	Button addButton;
	Button reduceBtn;
	/** 售后策略 */
	TextView sellPolicy;
	LinearLayout sellpolicy_ll;
	/** 是否限购 */
	String is_xg;
	/** 限购数量 */
	int restrictions_num;
	/** 限购数量提示 */
	TextView restrictions_numtv;
	/** 商品所选的规格属性列表 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, SkuNameEntity> selectedSkuNames = new HashMap<Integer, SkuNameEntity>();
	/** 用户名、卖家ID */
	UserEntity userEntity;
	/** 当前选择的商品类别 */
	ProductsSkuDetailEntity currentProductsSkuDetailEntity;
	/** 提交服务器的商品类别 */
	ProductsSkuDetailEntity submitProductsSkuDetailEntity;
	/**单价*/
	String unit_price;
	/** 商品数 */
	int num;
	/** 限购商品总购买数 */
	int currentBuyNum;

	String url;

	/** 提示消息 */
	private static final int INITIATIVE_CLICK = 0;

	/**
	 * 限制最大字符数
	 */
	private int maxLen = 3;// 限制输入字符不能超过的数目
	int currentSize = 0;// 当前字符
	int beforeNum = 1;

	private String[] selects;

	private JSONObject priceObject;

	/** 数量 */
	int goodsNum = 1;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goos_add_trolley_activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getData();
		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		View cv = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(cv, p);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		TextView mTitle = findViewById(R.id.actionbar_title);
		mTitle.setText(R.string.pickshopping_addGoodsTrolley);
		initView();
		addListener();
	}

	private void getData() {
		Intent intent = getIntent();
		merchandiseEntity = (GlobalEnty) intent.getExtras().getSerializable("MerchandiseEntity");
		userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
		url = intent.getExtras().getString("producturl");
		is_xg =merchandiseEntity.getIs_xg();

		// The load starts before initView. onPostExecute runs on the main thread only after
		// onCreate returns, so the views it uses already exist.
		new GoodsSellerInfoTask().execute();
		LoadingDialogUtil.show(this, "正在加载，请稍候...");
	}

	/**
	 * 初始化控件
	 *
	 */
	private void initView() {
		goodsImg = findViewById(R.id.goos_add_trolley_activity_goods_image);
		titleRl = findViewById(R.id.goos_add_trolley_activity_introduce_rl);
		goodsName = findViewById(R.id.goos_add_trolley_activity_goods_title);
		goodsStore = findViewById(R.id.goos_add_trolley_activity_goods_resonNum);
		unit_priceTv = findViewById(R.id.goos_add_trolley_activity_unit_price);
		special_priceTv = findViewById(R.id.goos_add_trolley_activity_goods_special_price);
		total_priceTv = findViewById(R.id.goos_add_trolley_activity_total_price);

		addTrolley = findViewById(R.id.goos_add_trolley_activity_sureBtn);
		// Buttons stay off until getDataTask has loaded the specs.
		addTrolley.setEnabled(false);
		addTrolley.setText(R.string.pickshopping_add_trolley_sure);
		addskull = findViewById(R.id.goos_add_trolley_activity_addsku_ll);
		addButton = findViewById(R.id.goos_add_trolley_activity_shopnum_addbtn);
		reduceBtn = findViewById(R.id.goos_add_trolley_activity_shopnum_reducebtn);
		addButton.setEnabled(false);
		reduceBtn.setEnabled(false);
		numEdt = findViewById(R.id.goos_add_trolley_activity_shopnum_EdtNum);
		numEdt.setText(String.valueOf(goodsNum));
		numEdt.setSelection(String.valueOf(goodsNum).length());

		TextView activityTotalPriceTv = findViewById(R.id.goos_add_trolley_activity_activity_total_price);
		String str = activityTotalPriceTv.getText().toString();
		if (!TextUtils.isEmpty(str)) {
			SpannableString ss = new SpannableString(str);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_red)), (str.length()) - 1, str.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activityTotalPriceTv.setText(ss);
		}

		goodsName.setText(merchandiseEntity.getShopTitle());
		goodsStore.setText(merchandiseEntity.getStore());
		ImageLoader2.display(getApplicationContext(),merchandiseEntity.getPath(),goodsImg);
		sellpolicy_ll = findViewById(R.id.goos_add_trolley_activity_sell_policy_ll);
		sellPolicy = findViewById(R.id.goos_add_trolley_activity_sell_policy);
		goos_add_trolley_activity_hintTv = findViewById(R.id.goos_add_trolley_activity_hint);

		goos_add_trolley_activity_hintTv.setVisibility(View.GONE);
		/*特价、促销标签*/
		String zis_special_price = merchandiseEntity.getZis_special_price();
		if (zis_special_price.equals("1")) {
			special_priceTv.setVisibility(View.VISIBLE);
			special_priceTv.setText("特价");
		}  else if (zis_special_price.equals("2")) {
			special_priceTv.setVisibility(View.VISIBLE);
			special_priceTv.setText("促销" );
		}else {
			special_priceTv.setVisibility(View.GONE);
		}

		restrictions_numtv =  findViewById(R.id.goos_add_trolley_activity_restrictions_numtv);

	}

	public void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(AddGoodsTrolleyActivity.this);
		builder.setMessage("请先选择类型").setPositiveButton("确定", null).show();
	}

	/**
	 * 监听方法
	 *
	 */
	private void addListener() {
		// 标题图片
		titleRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddGoodsTrolleyActivity.this, PickShoppingPutawayDetailActivity.class);
				intent.putExtra("UserEntity", userEntity);
				intent.putExtra("MerchandiseEntity", merchandiseEntity);
				intent.putExtra("producturl", url);
				startActivity(intent);
			}
		});

		numEdt.addTextChangedListener(new TextWatcher() {

			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = numEdt.getText();
				currentSize = editable.length();
				// Input is cut to maxLen characters (3). The cursor is kept, but never past the
				// new end. Changing the text here triggers this watcher again.
				if (currentSize > maxLen) {
					selectionEnd = Selection.getSelectionEnd(editable);
					String newStr = editable.toString().substring(0, maxLen);
					numEdt.setText(newStr);
					editable = numEdt.getText();
					int newLen = editable.length(); // 新字符串的长度

					if (selectionEnd > newLen) {
						selectionEnd = editable.length();
					}
					Selection.setSelection(editable, selectionEnd);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (!TextUtils.isEmpty(s)) {
					// The last valid quantity is kept so that buyNum can restore it when a new
					// value goes over the cap.
					beforeNum = Integer.parseInt(s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				buyNum(s.toString());
			}
		});

		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The quantity changes only when every spec has a selection. Otherwise the user is
				// asked to choose a type.
				if (selectedSkuNames.size() != addskull.getChildCount()) {

					showDialog();
				} else {
					if (TextUtils.isEmpty(numEdt.getText().toString())) {
						goodsNum = 1;
					} else {
						goodsNum = Integer.parseInt(numEdt.getText().toString());
						goodsNum++;
					}
					numEdt.setText(String.valueOf(goodsNum));

				}

			}
		});

		reduceBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (selectedSkuNames.size() != addskull.getChildCount()) {

					showDialog();
				} else {
					if (TextUtils.isEmpty(numEdt.getText().toString())) {
						goodsNum = 1;
					} else {
						goodsNum = Integer.parseInt(numEdt.getText().toString());
						goodsNum--;
					}
					// The quantity never goes below 1 through the minus button.
					if (goodsNum <= 0) {
						goodsNum = 1;
					}
					numEdt.setText(String.valueOf(goodsNum));

				}

			}
		});

		findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// 确定
		addTrolley.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// If no product matches, a new empty entity is used. That case is refused below
				// before the stock is read.
				submitProductsSkuDetailEntity = new ProductsSkuDetailEntity();

				if (selectedSkuNames.size() == addskull.getChildCount()) {

					ArrayList<SkuNameEntity> skuNameEntityList = new ArrayList<SkuNameEntity>();
					for (int i = 0; i < selectedSkuNames.size(); i++) {
						// The chosen values are copied in spec order so that toString() gives the
						// same text that getDataTask stored in spec_array. The SKU is found by
						// comparing those two strings.
						skuNameEntityList.add(selectedSkuNames.get(i));
					}
					if (Productslist != null) {
						for (int k = 0; k < Productslist.size(); k++) { // 规格属性，根据属性获取sku编号

							String spec_array1 = Productslist.get(k).getSpec_array();
							if (skuNameEntityList.toString().equals(spec_array1)) {
								submitProductsSkuDetailEntity = Productslist.get(k);

							}
						}
					}

					if (TextUtils.isEmpty(submitProductsSkuDetailEntity.getStore_nums())) {
						MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "暂无该规格").sendToTarget();
						return;
					}
					// 数量
					String numstr = numEdt.getText().toString();
					// An empty value or "0" is refused before parsing, so Integer.parseInt does
					// not fail on an empty string.
					if (numstr.isEmpty() || "".equals(numstr) || "null".equals(numstr) || "0".equals(numstr)) {
						MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "数目不能为空或零").sendToTarget();
						return;
					}
					num = Integer.parseInt(numstr);
					/*价格*/
					String total_price = total_priceTv.getText().toString();
					if (total_price == null || "".equals(total_price) || total_price.isEmpty()) {
						MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "请选择您需要的类别").sendToTarget();
						return;
					} else {
						double doubleTotalPrice = Double.parseDouble(total_price);
						// A total of 0 means no valid price was found for the chosen combination.
						if (doubleTotalPrice == 0) {
							MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "价格错误").sendToTarget();
							return;
						}
					}
					//库存
					int repertory = Integer.parseInt(submitProductsSkuDetailEntity.getStore_nums());
					if (repertory<=0){
						addTrolley.setEnabled(false);
						addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
						addTrolley.setText("商品已售完" );
						return;
					}
					/*是否是限购商品*/
					if (goodsNum>restrictions_num){
						if (is_xg.equals("1")&& !submitProductsSkuDetailEntity.getXgnum().equals("0")){
							addTrolley.setEnabled(false);
							addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
							if (currentBuyNum==0){
								addTrolley.setText("商品限购" + submitProductsSkuDetailEntity.getXgnum() + "台");

							}else {
								addTrolley.setText("限购数量已满" );
							}

						}else {
							addTrolley.setEnabled(false);
							addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
							addTrolley.setText("商品库存不足" +repertory+"台");
						}

						return;

					}
					/*判断是否是特价或者活动商品是否过期*/
					String zis_special_price = merchandiseEntity.getZis_special_price();
					if (zis_special_price.equals("1")) {
						long currentMillis = DateUtils.toMillis(DateUtils.getCurrentDate());
						String zbegin_date = merchandiseEntity.getZbegin_date();
						/*开始时间没到*/
						if (currentMillis < DateUtils.toMillis(zbegin_date)) {
							addTrolley.setEnabled(false);
							addButton.setEnabled(false);
							reduceBtn.setEnabled(false);
							addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
							addTrolley.setText("特价活动即将开始" );
							goos_add_trolley_activity_hintTv.setVisibility(View.VISIBLE);
							goos_add_trolley_activity_hintTv.setText("本商品将于" +zbegin_date + "开始售卖");
							return;
						} else if (currentMillis > DateUtils.toMillis( merchandiseEntity.getZend_date())){
							addTrolley.setEnabled(false);
							addButton.setEnabled(false);
							reduceBtn.setEnabled(false);
							addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
							addTrolley.setText("特价活动已结束" );
							return;
						}
					}  if (zis_special_price.equals("2")) {
						/*开始时间没到*/
						long currentMillis = DateUtils.toMillis(DateUtils.getCurrentDate());
						String zbegin_date = merchandiseEntity.getZbegin_date();
						if (currentMillis < DateUtils.toMillis(zbegin_date)) {
							addTrolley.setEnabled(false);
							addButton.setEnabled(false);
							reduceBtn.setEnabled(false);
							addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
							addTrolley.setText("促销活动即将开始" );
							goos_add_trolley_activity_hintTv.setVisibility(View.VISIBLE);
							goos_add_trolley_activity_hintTv.setText("本商品将于" +zbegin_date + "开始售卖");
							return;
						} else if (currentMillis > DateUtils.toMillis( merchandiseEntity.getZend_date())){
							addTrolley.setEnabled(false);
							addButton.setEnabled(false);
							reduceBtn.setEnabled(false);
							addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
							addTrolley.setText("促销活动已结束" );
							return;
						}
					}
					// The button is turned off until the cart response arrives, which stops
					// duplicate submissions. getSubmitAddshoppingTrolleyTask turns it back on.
					new AddToCartTask().execute();
					addTrolley.setEnabled(false);
				} else {

					MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "请选择您需要的类别").sendToTarget();
				}

			}
		});
	}

	/**
	 * 动态添加规格属性
	 *
	 * @param skuArray
	 * @param activity
	 * @param skullName
	 */
	@SuppressWarnings("deprecation")
    private void addsku(Activity activity, final ArrayList<SkuNameEntity> skuArray, String skullName,
                        final int index) {
		try {
			View view = View.inflate(activity, R.layout.new_goodsbuy_item, null);

			TextView standard = view.findViewById(R.id.new_goodsbuy_item_standard);

			FlowRadioGroup flowRadioGroup = view.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);
			flowRadioGroup.setTag(skullName);
			for (int i = 0; i < skuArray.size(); i++) {
				SkuNameEntity data = skuArray.get(i);

				RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.new_goodsbuy_item_item,
						null);
				// Radio IDs start at 1, not 0. The price keys, skuArray.get(checkedId - 1) and
				// getChildAt(id - 1) in setSalesService all depend on ID n being the n-th option.
				radioButton.setId(i + 1);
				radioButton.setText(data.getValue());
				flowRadioGroup.addView(radioButton);

			}

			flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The after-sales text is updated for every change, before the price and stock
					// checks.
					setSalesService();
					addTrolley.setEnabled(true);
					addButton.setEnabled(true);
					reduceBtn.setEnabled(true);
					addTrolley.setTextColor(getResources().getColor(R.color.white));
					addTrolley.setText(getResources().getString(R.string.pickshopping_sure));
					// This records the 1-based option ID for this spec. The price key is then
					// rebuilt from every spec's current choice. For example, choosing option 2 in
					// spec 0 while spec 1 stays at 1 gives "21".
					selects[index] = String.valueOf(checkedId);

					StringBuffer buffer = new StringBuffer();
					for (int i = 0; i < selects.length; i++) {
						buffer.append(selects[i]);

					}
					SkuNameEntity skuNameEntity = skuArray.get(checkedId - 1);
					selectedSkuNames.put(index, skuNameEntity);
					// The total uses the current goodsNum, so a quantity entered earlier carries
					// over to the new spec.
					if (priceObject.has(buffer.toString())) {
					/*总件数的总价格*/
						double total_priceF;

						/*商品总价*/
						try {
							unit_priceTv.setText(priceObject.get(buffer.toString()).toString());
							/*总件数的总价格*/
							total_priceF = Double.parseDouble(unit_priceTv.getText().toString()) * goodsNum;
							String format = PriceFormatter.format(total_priceF);
							total_priceTv.setText(format);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The stock, purchase-limit and date checks run only once every spec has a
						// choice.
						if (selectedSkuNames.size() == addskull.getChildCount()) {

							ArrayList<SkuNameEntity> skuNameEntityList = new ArrayList<SkuNameEntity>();
							StringBuffer sbf = new StringBuffer();
							for (int i = 0; i < selectedSkuNames.size(); i++) {
								skuNameEntityList.add(selectedSkuNames.get(i));
								sbf.append(selectedSkuNames.get(i).getValue());
								if (i != selectedSkuNames.size() - 1) {
									sbf.append(",");
								}
							}
							if (Productslist != null)
							for (int j = 0; j < Productslist.size(); j++) { // 规格属性，根据属性获取sku编号

								String spec_array1 = Productslist.get(j).getSpec_array();
								// The loop does not stop at a match. If two products had the same
								// spec text, the last one would win.
								if (skuNameEntityList.toString().equals(spec_array1)) {

									currentProductsSkuDetailEntity = Productslist.get(j);
									/*库存*/
									int repertory = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
									if (repertory<=0){
										addTrolley.setEnabled(false);
										addButton.setEnabled(false);
										reduceBtn.setEnabled(false);
										addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
										addTrolley.setText("商品已售完" );
										return;
									}
									/*是否是限购商品*/
									if (is_xg.equals("0")){
										restrictions_numtv.setVisibility(View.GONE);
										// For goods without a purchase limit, the cap on quantity
										// is the SKU's stock.
										restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());

									}else {
										/*限购时间过了*/
										String currentDate = DateUtils.getCurrentDate();
										long millisend = DateUtils.toMillis(merchandiseEntity.getXg_enddate());
										long millisbegin = DateUtils.toMillis(currentDate);
										if (millisbegin>millisend){
											restrictions_numtv.setVisibility(View.GONE);
											restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());

										}else {
											restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getXgnum());
											if (restrictions_num==0){
												restrictions_numtv.setVisibility(View.GONE);
												restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
											}else {
												new QuotaNumTask().execute(currentProductsSkuDetailEntity.getProductid());

											}


										}


									}
									/*判断是否是特价或者活动商品是否过期*/
									String zis_special_price = merchandiseEntity.getZis_special_price();
									if (zis_special_price.equals("1")) {
										/*开始时间没到*/
										long currentMillis = DateUtils.toMillis(DateUtils.getCurrentDate());
										String zbegin_date = merchandiseEntity.getZbegin_date();
										if (currentMillis < DateUtils.toMillis(zbegin_date)) {
											addTrolley.setEnabled(false);
											addButton.setEnabled(false);
											reduceBtn.setEnabled(false);
											addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
											addTrolley.setText("特价活动即将开始" );
											goos_add_trolley_activity_hintTv.setVisibility(View.VISIBLE);
											goos_add_trolley_activity_hintTv.setText("本商品将于" +zbegin_date + "开始售卖");
											return;
										} else if (currentMillis > DateUtils.toMillis( merchandiseEntity.getZend_date())){
											addTrolley.setEnabled(false);
											addButton.setEnabled(false);
											reduceBtn.setEnabled(false);
											addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
											addTrolley.setText("特价活动已结束" );
											return;
										}
									}
									if (zis_special_price.equals("2")) {
										/*开始时间没到*/
										long currentMillis = DateUtils.toMillis(DateUtils.getCurrentDate());
										String zbegin_date = merchandiseEntity.getZbegin_date();
										if (currentMillis < DateUtils.toMillis(zbegin_date)) {
											addTrolley.setEnabled(false);
											addButton.setEnabled(false);
											reduceBtn.setEnabled(false);
											addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
											addTrolley.setText("促销活动即将开始" );
											goos_add_trolley_activity_hintTv.setVisibility(View.VISIBLE);
											goos_add_trolley_activity_hintTv.setText("本商品将于" +zbegin_date + "开始售卖");
											return;
										} else if (currentMillis > DateUtils.toMillis( merchandiseEntity.getZend_date())){
											addTrolley.setEnabled(false);
											addButton.setEnabled(false);
											reduceBtn.setEnabled(false);
											addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
											addTrolley.setText("促销活动已结束" );
											return;
										}
									}

								}

							}

						}

					} else {
						addTrolley.setEnabled(false);
						addButton.setEnabled(false);
						reduceBtn.setEnabled(false);
						addTrolley.setTextColor(getResources().getColor(R.color.order_item_textSize));
						addTrolley.setText("暂无该规格");
					}


				}
			});

			standard.setText(skullName + "：");
			addskull.addView(view);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*售后策略*/
	private void setSalesService() {
		List<String> specList = new ArrayList<>();
		List<String> attrList = new ArrayList<>();
		for (int i=0;i<addskull.getChildCount();i++){
			View childAt = addskull.getChildAt(i);
			FlowRadioGroup flowRadioGroup = childAt.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);
			int checkedRadioButtonId = flowRadioGroup.getCheckedRadioButtonId();
			// IDs above 0 are real options; -1 means that group has nothing checked.
			if (checkedRadioButtonId>0){
				specList.add(flowRadioGroup.getTag().toString());
				RadioButton radioButton = (RadioButton) flowRadioGroup.getChildAt( flowRadioGroup.getCheckedRadioButtonId() - 1);
				attrList.add(radioButton.getText().toString());
			}

		}
		// The policy is shown only when every spec has a choice.
		if (specList.size()<addskull.getChildCount())
			return;
		for (ProductsSkuDetailEntity entity : Productslist) {
			// 总属性
			if (entity.spec_list == null || entity.spec_list.size() == 0)
				return;

			boolean ifMatch = true;
			for (int k=0;k<entity.spec_list.size();k++) {
				// Values are compared only where the spec name at the same position matches. A
				// product whose spec order differs is therefore not ruled out.
				if (specList.get(k).equals(entity.spec_list.get(k).name)){
					if (!attrList.get(k).equals( entity.spec_list.get(k).value)) {
						ifMatch = false;
						break;
					}
				}

			}

			// The first matching product sets the policy text, and the method stops.
			if (ifMatch) {
				sellpolicy_ll.setVisibility(View.VISIBLE);
				sellPolicy.setText(entity.sales_service);
				return;
			}
		}



	}

	/**
	 * 规格联动
	 * 
	 * @param index
	 * @param compareJson
	 */
	@SuppressWarnings("unchecked")
	private void validateExists(final int index, final JSONObject compareJson) {
		// 所有新控件所选择的ID
		final int[] checkedRadioButtonIds = new int[addskull.getChildCount()];

		for (int i = 0; i < addskull.getChildCount(); i++) {
			// 判断是否为同一规格
			if (i != index) {
				FlowRadioGroup flowRadioGroup = addskull.getChildAt(i)
						.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);

				for (int buttonIndex = 0; buttonIndex < flowRadioGroup.getChildCount(); buttonIndex++) {

					// 找到指定控件
					RadioButton radioButton = (RadioButton) flowRadioGroup.getChildAt(buttonIndex);

					// 获取所有新控件所选择的ID
					final int[] newCheckedRadioButtonIds = getCheckedRadioButtonIds(i, radioButton.getId(),
							checkedRadioButtonIds);

					// 赋初始值
					boolean isSeccess = false;

					// 判断json是否存在所选参数
					Iterator<String> iterator = compareJson.keys();

					while (iterator.hasNext()) {
						String key = iterator.next();

						isSeccess = true;
						for (int specIndex = 0; specIndex < newCheckedRadioButtonIds.length; specIndex++) {
							String checkedIdText = String.valueOf(newCheckedRadioButtonIds[specIndex]);

							if (!checkedIdText.equals("-1")) {
								// 获取对应字符
								String keyid = key.substring(specIndex, specIndex + 1);

								// 判断对应字符是相同
								if (!checkedIdText.equals(keyid)) {
									isSeccess = false;
									break;
								}

							}

						}

						if (isSeccess) {
							break;
						}

					}

					com.sina.weibo.sdk.utils.LogUtil.d(tag, JsonUtils.toJson(newCheckedRadioButtonIds) + "/" + isSeccess);
					radioButton.setEnabled(isSeccess);

				}

			}

		}
	}

	/**
	 * 获取选择的ID
	 *
	 * @param position
	 * @param id
	 * @param checkedRadioButtonIds
	 * @return
	 */
	private int[] getCheckedRadioButtonIds(int position, int id, int[] checkedRadioButtonIds) {

		// This writes into the caller's array and returns that same array. Each call overwrites
		// all positions.
		checkedRadioButtonIds[position] = id;

		for (int i = 0; i < addskull.getChildCount(); i++) {

			if (i != position) {
				FlowRadioGroup flowRadioGroup = addskull.getChildAt(i)
						.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);
				checkedRadioButtonIds[i] = flowRadioGroup.getCheckedRadioButtonId();
			}

		}

		return checkedRadioButtonIds;
	}

	private void getDataTask(String result) {
		try {
			com.sina.weibo.sdk.utils.LogUtil.e("得到的购物车数据", result);
			LoadingDialogUtil.dismiss();

			JSONObject data;
			JSONObject good;
			JSONArray products;
			String message;
			JSONObject resultObj = new JSONObject(result);
			message = resultObj.getString("Message");
			// Only the message "成功" counts as success. Every other message is shown to the user.
			if (resultObj.has("Message") && resultObj.getString("Message").equals("成功")) {
				addTrolley.setEnabled(true);
				addButton.setEnabled(true);
				reduceBtn.setEnabled(true);
				data = resultObj.getJSONObject("Data");
				good = data.getJSONObject("good");

				try {
					GoodsEntity goodsEntity = new GoodsEntity();
					goodsEntity.setGoods_id(good.getString("goodid"));
					goodsEntity.setGoods_no(good.getString("goods_no"));
					goodsEntity.setImgUrl(good.getString("img"));
					goodsEntity.setName(good.getString("name"));

				} catch (Exception e) {
					e.printStackTrace();
				}

				String showString = null;
				try {

					showString = data.getString("show");
					JSONObject show = new JSONObject(showString);
					priceObject = show.getJSONObject("price");

				} catch (Exception e) {
					e.printStackTrace();
				}

				products = data.getJSONArray("products");
				// A goods item without products shows its cost price. Otherwise a cost-to-sell
				// price range is shown until an option is chosen.
				if (products == null || products.length() == 0) {
				/*单价*/
					String unit_price = good.getString("cost_price");
					unit_priceTv.setText(unit_price);

				} else {
					unit_priceTv.setText(good.getString("cost_price") + "~" + good.getString("sell_price"));
				}

				ProductsSkuDetailEntity entity;
				Productslist = new ArrayList<ProductsSkuDetailEntity>();
				JSONObject product;
				for (int i = 0; i < products.length(); i++) {
					product = new JSONObject(products.get(i).toString());

					try {
						entity = new ProductsSkuDetailEntity();
						entity.setCost_price(product.getString("cost_price"));
						entity.setMarket_price(product.getString("market_price"));
						entity.setProductid(product.getString("id"));
						entity.setProducts_no(product.getString("products_no"));
						entity.setSell_price(product.getString("sell_price"));
						entity.setVendor_id(product.getString("vendor_id"));
						entity.setStore_nums(product.getString("store_nums"));
						if (product.has("xgnum")){
							entity.setXgnum(product.getString("xgnum"));
						}
						// Any product that lacks a required field is skipped through the catch, so
						// Productslist may hold fewer entries than the response.
						entity.sales_service = product.getString("sales_service");
						String spec_array = product.getString("spec_array");
						entity.spec_list = JsonUtils.fromJson(spec_array, new TypeToken<List<SkuTypeEntity>>() {
						}.getType());

						JSONArray arr = new JSONArray(spec_array);

						SkuNameEntity skuNameEntity;
						ArrayList<SkuNameEntity> skullEntitys = new ArrayList<SkuNameEntity>();
						JSONObject json;
						for (int j = 0; j < arr.length(); j++) {
							json = new JSONObject(arr.get(j).toString());
							try {
								skuNameEntity = new SkuNameEntity();
								skuNameEntity.setValue(json.getString("value"));

								skullEntitys.add(skuNameEntity);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// spec_array is stored as the toString() of a SkuNameEntity list, built
						// the same way as the user's selection list. Any change to how that list
						// is built breaks the SKU lookup.
						entity.setSpec_array(skullEntitys.toString());

						entity.setStore_nums(product.getString("store_nums"));
						Productslist.add(entity);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				ShowEntity showEntity = JsonUtils.fromJson(showString, ShowEntity.class);
				selects = new String[showEntity.spec.size()];
				for (int i = 0; i < showEntity.spec.size(); i++) {
					// Every spec starts as option 1, matching the default check made below. This
					// keeps the key buffer full length before the user changes anything.
					selects[i] = "1";
					ShowEntity.SpecEntity specEntity = showEntity.spec.get(i);
					String name = specEntity.name;

					ArrayList<SkuNameEntity> skuList = new ArrayList<SkuNameEntity>();
					for (int k = 0; k < specEntity.value.size(); k++) {
						try {
							SkuNameEntity skuNameEntity = new SkuNameEntity();
							skuNameEntity.setValue(specEntity.value.get(k));
							skuList.add(skuNameEntity);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					addsku(AddGoodsTrolleyActivity.this, skuList, name, i);
				}

				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < showEntity.spec.size(); i++) {
					FlowRadioGroup flowRadioGroup = addskull.getChildAt(i)
							.findViewById(R.id.new_goodsbuy_item_flowRadioGroup);
					// Checking the first option of each spec fires the listener set in addsku.
					// That computes the first price and fills selectedSkuNames, so all specs
					// count as chosen from the start.
					flowRadioGroup.check(flowRadioGroup.getChildAt(0).getId());
					buffer.append("1");
				}
				// Price keys are built by appending one selected radio ID per spec, in spec order.
				// With two specs and the first option of each, the key is "11". A missing key
				// means that combination has no price, so it is treated as not on sale.
				if (priceObject.has(buffer.toString())) {
					addTrolley.setEnabled(true);
					addTrolley.setTextColor(getResources().getColor(R.color.white));
					addTrolley.setText(getResources().getString(R.string.pickshopping_sure));

					// The default selection uses the product matched by the check() calls above;
					// the first product is used only when none matched.
					if (currentProductsSkuDetailEntity == null)
						currentProductsSkuDetailEntity = Productslist.get(0);

					//库存
					int repertory = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
					if (repertory<=0){
						addTrolley.setEnabled(false);
						addButton.setEnabled(false);
						reduceBtn.setEnabled(false);
						addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
						addTrolley.setText("商品已售完" );
						return;
					}else {

						/*判断是否是特价或者活动商品是否过期*/
						String zis_special_price = merchandiseEntity.getZis_special_price();
						if (zis_special_price.equals("1")) {
							/*开始时间没到*/
							long currentMillis = DateUtils.toMillis(DateUtils.getCurrentDate());
							String zbegin_date = merchandiseEntity.getZbegin_date();
							if (currentMillis < DateUtils.toMillis(zbegin_date)) {
								addTrolley.setEnabled(false);
								addButton.setEnabled(false);
								reduceBtn.setEnabled(false);
								addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
								addTrolley.setText("特价活动即将开始" );
								goos_add_trolley_activity_hintTv.setVisibility(View.VISIBLE);
								goos_add_trolley_activity_hintTv.setText("本商品将于" +zbegin_date + "开始售卖");
								return;
							} else if (currentMillis > DateUtils.toMillis( merchandiseEntity.getZend_date())){
								addTrolley.setEnabled(false);
								addButton.setEnabled(false);
								reduceBtn.setEnabled(false);
								addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
								addTrolley.setText("特价活动已结束" );
								return;
							}
						}
						if (zis_special_price.equals("2")) {
							/*开始时间没到*/
							long currentMillis = DateUtils.toMillis(DateUtils.getCurrentDate());
							String zbegin_date = merchandiseEntity.getZbegin_date();
							if (currentMillis < DateUtils.toMillis(zbegin_date)) {
								addTrolley.setEnabled(false);
								addButton.setEnabled(false);
								reduceBtn.setEnabled(false);
								addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
								addTrolley.setText("促销活动即将开始" );
								goos_add_trolley_activity_hintTv.setVisibility(View.VISIBLE);
								goos_add_trolley_activity_hintTv.setText("本商品将于" +zbegin_date + "开始售卖");
								return;
							} else if (currentMillis > DateUtils.toMillis( merchandiseEntity.getZend_date())){
								addTrolley.setEnabled(false);
								addButton.setEnabled(false);
								reduceBtn.setEnabled(false);
								addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
								addTrolley.setText("促销活动已结束" );
								return;
							}
						}
						/*是否是限购商品*/
						if (is_xg.equals("0")){
							restrictions_numtv.setVisibility(View.GONE);
							restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());

						}else {
							/*限购时间过了*/
							String currentDate = DateUtils.getCurrentDate();
							long millisend = DateUtils.toMillis(merchandiseEntity.getXg_enddate());
							long millisbegin = DateUtils.toMillis(currentDate);
							if (millisbegin>millisend){
								restrictions_numtv.setVisibility(View.GONE);
								restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());

							}else {
								// While the purchase limit is active and xgnum is not 0, the real
								// cap is set only after QuotaNumTask returns. Until then,
								// restrictions_num holds the full limit.
								restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getXgnum());
								if (restrictions_num==0){
									restrictions_numtv.setVisibility(View.GONE);
									restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getStore_nums());
								}else {
									new QuotaNumTask().execute(currentProductsSkuDetailEntity.getProductid());


								}


							}

						}

					}
				}
			} else {
				if (resultObj.has("Message") && resultObj.getString("Message").equals("数据错误")) {
					showToast(message);
				} else {
					showToast(message);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 提交加入购物车
	 * 
	 * @param result
	 */
	private void getSubmitAddshoppingTrolleyTask(String result) {
		try {
			addTrolley.setEnabled(true);

			String message;
			String data;
			JSONObject resultObj = new JSONObject(result);
			message = resultObj.getString("Message");
			// The cart data is returned to the calling Activity before finish().
			if (resultObj.has("Message") && resultObj.getString("Message").equals("成功")) {
				data = resultObj.getString("Data");
				Intent intent = new Intent();
				intent.putExtra("data", data);
				setResult(RESULT_OK, intent);
				finish();
				showToastCustom("加入购物车成功");
			} else {
				if (resultObj.has("Message") && resultObj.getString("Message").equals("数据错误")) {
					showToast(message);
				} else {
					showToast(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/*商品限购*/
	private void getCurrentBuyNumTask(String result) {
		try {
			JSONObject resultObj = new JSONObject(result);
			if (resultObj.has("Message")&& resultObj.getString("Message").equals("成功")){
				String data = resultObj.getString("Data");
				// An empty Data field counts as 0 already bought.
				if (!TextUtils.isEmpty(data))
					currentBuyNum = Integer.parseInt(data);
				else
					currentBuyNum = 0;
				// The remaining quota is the per-user limit minus what the user has already
				// bought. For example, a limit of 5 with 2 bought leaves 3, and 0 left blocks
				// further purchases.
				restrictions_num = Integer.parseInt(currentProductsSkuDetailEntity.getXgnum()) -currentBuyNum;
				restrictions_numtv.setVisibility(View.VISIBLE);
				restrictions_numtv.setText("(每人限购" + Integer.parseInt(currentProductsSkuDetailEntity.getXgnum())+"台" + ")");
				if (restrictions_num==0){
					addTrolley.setEnabled(false);
					addButton.setEnabled(false);
					reduceBtn.setEnabled(false);
					addTrolley.setTextColor(AddGoodsTrolleyActivity.this.getResources().getColor(R.color.order_item_textSize));
					addTrolley.setText("您已购" +currentBuyNum+"台");

				}

			}else {
				if (resultObj.has("Message")
						&& resultObj.getString("Message").equals("数据错误")) {
					showToast(resultObj.getString("Message"));
				} else {
					showToast(resultObj.getString("Message"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 提交获取详情详情接口
	 */
	public class GoodsSellerInfoTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {

			return requestGoodsSellerInfo(params);
		}

		@Override
		protected void onPostExecute(String result) {

			onGoodsSellerInfoResult(result);
		}

		protected String requestGoodsSellerInfo(Integer... params) {
			String result = null;

			try {
				boolean flag = NetworkUtil.isWifiConnected();
				boolean flag2 = NetworkUtil.isMobileConnected();
				// With no Wi-Fi or mobile connection, result stays null. getDataTask then fails to
				// parse it, and the loading dialog stays open.
				if (flag || flag2) {

					// 参数封装
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("goodAction", "get_goodseller_info");
					jsonObject.put("goodid", merchandiseEntity.getGoods_id());
					jsonObject.put("seller_id", userEntity.getSeller_id());

					// 请求服务端
					HttpClient2 client = new HttpClient2();
					String data = jsonObject.toString();
					result = client.post(data, ApiConstants.GOODS_API_URL, ApiConstants.GOODS_API_TOKEN);

				} else {
					showToast("亲，没网络哦");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

		protected void onGoodsSellerInfoResult(String result) {
			getDataTask(result);

		}

	}

	/**
	 * 提交加入购物车接口
	 */
	public class AddToCartTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {

			return requestAddToCart(params);
		}

		@Override
		protected void onPostExecute(String result) {

			onAddToCartResult(result);
		}

		protected String requestAddToCart(Integer... params) {
			String result = null;

			try {
				boolean flag = NetworkUtil.isWifiConnected();
				boolean flag2 = NetworkUtil.isMobileConnected();
				if (flag || flag2) {

					// 参数封装
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("orderAction", "addcart_info");
					// The seller ID is sent as user_id.
					jsonObject.put("user_id", userEntity.getSeller_id());
					jsonObject.put("products_id", submitProductsSkuDetailEntity.getProductid());
					jsonObject.put("goods_id", merchandiseEntity.getGoods_id());
					jsonObject.put("goods_nums", num);
					jsonObject.put("vendor_id", submitProductsSkuDetailEntity.getVendor_id());

					// 请求服务端
					HttpClient2 client = new HttpClient2();
					String data = jsonObject.toString();
					result = client.post(data, ApiConstants.CART_API_URL, ApiConstants.CART_API_TOKEN);

				} else {
					showToast("亲，没网络哦");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

		protected void onAddToCartResult(String result) {
			getSubmitAddshoppingTrolleyTask(result);

		}

	}

	/**
	 * 获取已购的限购数量
	 */
	public class QuotaNumTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			return fetchQuotaNum(params);
		}

		@Override
		protected void onPostExecute(String result) {

			onQuotaNumResult(result);
		}

		protected String fetchQuotaNum(String... params) {
			String result = null;

			try {
				boolean flag = NetworkUtil.isWifiConnected();
				boolean flag2 = NetworkUtil.isMobileConnected();
				if (flag || flag2) {

					// 参数封装
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("goodAction", "get_quota_num");
					jsonObject.put("goods_id", merchandiseEntity.getGoods_id());
					jsonObject.put("products_id", params[0]);
					jsonObject.put("user_id", userEntity.getSeller_id());
					// The user type is always sent as "0" for this query.
					jsonObject.put("user_type", "0");

					// 请求服务端
					HttpClient2 client = new HttpClient2();
					String data = jsonObject.toString();
					result = client.post(data, ApiConstants.GOODS_API_URL, ApiConstants.GOODS_API_TOKEN);

				} else {
					showToast("亲，没网络哦");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

		protected void onQuotaNumResult(String result) {
			getCurrentBuyNumTask(result);

		}

	}

	/**
	 * 购买数目
	 */
	private void buyNum(String str) {

		// A quantity cannot be set until every spec is chosen. The field goes back to the current
		// goodsNum, and the text is reset only when it differs, which avoids looping the watcher.
		if (selectedSkuNames.size() != addskull.getChildCount()) {
			showDialog();
			if (!TextUtils.isEmpty(str)) {
				int parseInt = Integer.parseInt(str);
				if (parseInt != goodsNum) {
					numEdt.setText(String.valueOf(goodsNum));
					numEdt.setSelection(String.valueOf(goodsNum).length());
				}
			} else {
				numEdt.setText(String.valueOf(goodsNum));
				numEdt.setSelection(String.valueOf(goodsNum).length());
			}

			return;
		}
		addTrolley.setEnabled(true);
		addTrolley.setTextColor(getResources().getColor(R.color.white));
		addTrolley.setText(getResources().getString(R.string.pickshopping_sure));

		// An empty field sets the count to 0 and shows a total of 0.00. Submitting in that state
		// is refused by the zero-price check.
		if (TextUtils.isEmpty(numEdt.getText().toString())) {
			goodsNum = 0;
			total_priceTv.setText("0.00");
			return;
		} else {
			goodsNum = Integer.parseInt(numEdt.getText().toString());

		}
		if (goodsNum > restrictions_num) {
			if (is_xg.equals("1")&& !currentProductsSkuDetailEntity.getXgnum().equals("0")){
				if (currentBuyNum==0){
					MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "数量超出限购范围").sendToTarget();
				}else {
					MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "您已购买" + currentBuyNum + ",数量超出限购范围").sendToTarget();
				}

			}else {
				MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "数量超出范围,请重新输入").sendToTarget();
			}
			// Going over the cap restores the previous value. Input and the add button are then
			// locked for 2 seconds so that repeated taps do not keep going past the cap.
			goodsNum = beforeNum;

			numEdt.setText(String.valueOf(goodsNum));
			numEdt.setSelection(String.valueOf(goodsNum).length());
			numEdt.setEnabled(false);
			addButton.setEnabled(false);
			// After 2 seconds the field and the add button come back on. The minus button is not
			// touched here.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					numEdt.setEnabled(true);
					addButton.setEnabled(true);

				}
			}, 2 * 1000);
		} else if (goodsNum > 999) {
			goodsNum = 999;

			numEdt.setText(String.valueOf(goodsNum));
			numEdt.setSelection(String.valueOf(goodsNum).length());
			MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "您选择的数目过大,请重新输入").sendToTarget();

			numEdt.setEnabled(false);
			addButton.setEnabled(false);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					numEdt.setEnabled(true);
					addButton.setEnabled(true);

				}
			}, 2 * 1000);

		} else {

			/*总件数的总价格*/
            double total_price2;

			String unitPrice = unit_priceTv.getText().toString();
			if (TextUtils.isEmpty(unitPrice) || "".equals(unitPrice)) {
				MaisidiApplication.getInstance().handler.obtainMessage(INITIATIVE_CLICK, "数据错误").sendToTarget();
				return;

			}
			// A leading full-width currency sign is removed before parsing, so a price like
			// "￥12.5" becomes 12.5. For example, 12.5 with 3 items gives a total of 37.5.
			if (unitPrice.indexOf("\uffe5")==0){
				unitPrice=unitPrice.substring(1);
			}
			total_price2 = Double.parseDouble(unitPrice) * goodsNum;
			String format = PriceFormatter.format(total_price2);
			total_priceTv.setText(format);
		}

	}

}

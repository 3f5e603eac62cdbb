/*
 * Lets a seller list a catalogue item in their own shop, with a selling price for each variant. On
 * creation it reads the item, user and link from the launching intent. It then queues a specs
 * request and a seller-profile request. The specs reply builds one editable price row per variant,
 * kept in step with the shared list, and enables the buttons; the profile reply decides which tab
 * the bulk-profit dialog opens on. The dialog rewrites every row from cost plus a fixed amount or
 * a percentage, clamped to each variant's allowed range. Submitting checks each row against that
 * range, posts id, number and price per row on a background task and, on success, broadcasts the
 * change and finishes.
 */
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.PickShoppingDetailEntity;
import com.elvelin.framework.pickshopping.entity.ProductSubmitEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一键上架2:详情页面
 */
public class PutawayMoreActivity extends SuperActivity implements OnClickListener {

	RelativeLayout introduce_rl;// 图文详情
	LinearLayout addproduct_category_ll;// 动态添加商品
	Button setProfitBtn;// 设置利润
	Button addmyShopBtn;// 添加店铺
	UserEntity userEntity;// 登录用户信息
	PickShoppingDetailEntity pickshoppingDetailEntity;// 商品详情信息实体
	/**
	 * Variants parsed from the specs reply, in the same order as the rows in
	 * addproduct_category_ll; row i was built from entry i, so code reads list.get(i) for the row
	 * at child index i. Replaced on each addData call.
	 */
	ArrayList<PickShoppingDetailEntity> list;
	GlobalEnty merchandiseEntity;// 商品信息
	/**
	 * Last price parsed by any row's text watcher; all rows share it, and it is only used there to
	 * compute that row's profit.
	 */
	Double sellPrice;
	/**
	 * Rebuilt by putaway on the main thread and then read by SubmitGoodsTask in the background, so
	 * it must not change while a submit is running.
	 */
	ArrayList<ProductSubmitEntity> productsList;
	ImageView imageView;// 商品图片
	TextView product_nameTv; // 商品名称
	TextView sellingPersonTv; // 分销人数
	// Unset until the seller's reply is read, so the profit dialog opens on the blank amount tab.
	MyShopEntity myShopEntity = new MyShopEntity();
	/**
	 * Latest text of whichever price row changed last; all rows' watchers write it.
	 */
	String str;
	/**
	 * Profit values taken from the seller profile when the dialog opens; they seed the dialog
	 * tabs, and what the seller types in the dialog does not update them.
	 */
	String percentageStr = null;
	String moneyStr = null;
	@SuppressLint("InflateParams")
	AlertDialog aBuilder;
	/**
	 * Product link from the launching intent, only passed on to the detail page.
	 */
	String url;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickshopping_putaway_more);
		// The toolbar id comes from the picture library's resources; the action bar then shows a
		// custom back-and-title view instead of its default content.
		setSupportActionBar((Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar));
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.show();

		ActionBar.LayoutParams param = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.actionbar_view, null);
		actionBar.setCustomView(view, param);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		this.findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.pickshopping_addshop);

		// getData must run before initView, which reads merchandiseEntity, and addListener needs
		// the views that initView finds.
		this.getData();
		this.initView();
		this.addListener();
	}

	/**
	 * 获取序列化数据
	 */
	private void getData() {
		Intent intent = getIntent();
		// These extras are required: a missing item or user entity makes initView or the request
		// tasks fail on a null reference.
		merchandiseEntity = (GlobalEnty) intent.getSerializableExtra("MerchandiseEntity");
		userEntity = (UserEntity) intent.getSerializableExtra("UserEntity");
		url = intent.getExtras().getString("producturl");
	}

	private void initView() {
		imageView = (ImageView) this.findViewById(R.id.pickshopping_putaway_image);
		product_nameTv = (TextView) this.findViewById(R.id.pickshopping_putaway_product_name);
		sellingPersonTv = (TextView) this.findViewById(R.id.pickshopping_putaway_sellingPerson);
		addproduct_category_ll = (LinearLayout) this.findViewById(R.id.pickshopping_putaway_product_category_ll);
		setProfitBtn = (Button) this.findViewById(R.id.pickshopping_putaway_setProfitBtn);
		addmyShopBtn = (Button) this.findViewById(R.id.pickshopping_putaway_addmyShopBtn);
		introduce_rl = (RelativeLayout) this.findViewById(R.id.pickshopping_putaway_introduce_rl);
		// Both buttons stay disabled until addData has parsed a specs reply, so neither the profit
		// dialog nor submission can run against an empty list.
		setProfitBtn.setEnabled(false);
		addmyShopBtn.setEnabled(false);
		productsList = new ArrayList<>();
		ImageLoader2.loadImage(getApplicationContext(), merchandiseEntity.getPath(), imageView);
		product_nameTv.setText(merchandiseEntity.getShopTitle());
		sellingPersonTv.setText(merchandiseEntity.getSell_person() + "人正在分销");
		// Raw AsyncTask: an empty String[] passed as the varargs becomes params itself, which is
		// why doInBackground can cast it back. On the default serial executor the specs request
		// finishes before the seller request starts.
		new SpecsLoadTask().execute(new String[0]);
		new SellerInfoTask().execute(new String[0]);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// One listener serves all clickable views wired in onCreate and addListener; ids not
		// listed here do nothing.
		switch (v.getId()) {
		case R.id.pickshopping_putaway_addmyShopBtn:
			// 视图动态判断并提交数据
			putaway();
			break;

		case R.id.pickshopping_putaway_setProfitBtn:
			this.showDialog();
			break;

		case R.id.pickshopping_putaway_introduce_rl:
			// Forwards the same three extras this screen received.
			Intent intent = new Intent(getApplicationContext(), PickShoppingPutawayDetailActivity.class);
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("MerchandiseEntity", merchandiseEntity);
			intent.putExtra("producturl", url);
			this.startActivity(intent);
			break;

		case R.id.actionbar_back:
			this.finish();
			break;
		}
	}

	/**
	 * 上架
	 */
	private void putaway() {
		// Clears the previous attempt's entries, so a retry after a rejected price does not submit
		// rows twice.
		productsList.clear();
		// Rows are checked in order, and the first bad price stops the whole submission with a
		// return, so nothing is sent until every row passes.
		for (int i = 0; i < addproduct_category_ll.getChildCount(); i++) {
			try {
				View inflate = addproduct_category_ll.getChildAt(i);
				TextView sku = (TextView) inflate.findViewById(R.id.pickshopping_putaway_more_varietyContent);
				EditText sku_cost_price_et = (EditText) inflate
						.findViewById(R.id.pickshopping_putaway_more_setSellingPrice);
				ProductSubmitEntity productSubmitEntity = new ProductSubmitEntity();
				String skuStr = sku.getText().toString();
				String sku_cost_price_etStr = sku_cost_price_et.getText().toString();
				// 售价判断
				if (sku_cost_price_etStr.isEmpty() || "".equals(sku_cost_price_etStr)
						|| "null".equals(sku_cost_price_etStr)) {
					this.showDialog(sku_cost_price_et,
							PriceFormatter.format(Double.parseDouble(list.get(i).getMarketPrice())));
					return;
				}
				// Allowed range from the specs reply for the variant at the same index as this
				// row.
				double minSellPrice = Double.parseDouble(list.get(i).getZtagPriceMin());
				double maxSellPrice = Double.parseDouble(list.get(i).getZtagPriceMax());
				double sellPrice;
				try {
					sellPrice = Double.parseDouble(sku_cost_price_etStr);
				} catch (NumberFormatException e) {
					this.showDialog(sku_cost_price_et,
							PriceFormatter.format(Double.parseDouble(list.get(i).getMarketPrice())));
					return;
				}
				// Example: with a range of 10 to 20, an entry of 25 opens the dialog offering the
				// formatted 20, and 9 offers 10. Pressing OK writes that value into the field,
				// which fires the row's watcher and refreshes its profit, but the seller must tap
				// submit again.
				if (sellPrice < minSellPrice) {
					this.showDialog(sku_cost_price_et, PriceFormatter.format(minSellPrice));
					return;
				} else if (sellPrice > maxSellPrice) {
					this.showDialog(sku_cost_price_et, PriceFormatter.format(maxSellPrice));
					return;
				}
				// The raw typed text is sent, not a reformatted number.
				productSubmitEntity.setPrice(sku_cost_price_etStr);
				// Ids are found by matching the row's spec text, not by index; if two variants
				// share the same spec text, the later one's ids win. With no match the ids stay
				// unset and are sent as empty strings.
				for (int j = 0; j < list.size(); j++) {
					PickShoppingDetailEntity pickShoppingDetailEntity = list.get(j);
					if (pickShoppingDetailEntity.getSpec().equals(skuStr)) {
						productSubmitEntity.setProductsId(pickShoppingDetailEntity.getProductId());
						productSubmitEntity.setProductsNo(pickShoppingDetailEntity.getProductNo());
					}
				}
				productsList.add(productSubmitEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 提交数据：网络请求
		new SubmitGoodsTask().execute(new String[0]);
		addmyShopBtn.setEnabled(false);
		LoadingDialogUtil.show(this, "正在加载，请稍候...");
	}

	private void addListener() {
		setProfitBtn.setOnClickListener(this);
		addmyShopBtn.setOnClickListener(this);
		introduce_rl.setOnClickListener(this);
	}

	/**
	 * Shows a full-screen guide overlay with a square hot spot placed over the submit button.
	 */
	private void showPopupGuide() {
		View contentView = getLayoutInflater().inflate(R.layout.popup_guide, null);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		final View btn = findViewById(R.id.pickshopping_putaway_addmyShopBtn);
		int[] location = new int[2];
		btn.getLocationOnScreen(location);
		int x = btn.getWidth();
		int y = btn.getHeight();
		// Status bar height is measured only on API 22 and up; below that it stays 0 and the hot
		// spot is not shifted up.
		int statusBar = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Rect rect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			statusBar = rect.top;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pushes the tip view 50 dp down, converted to pixels with the screen density.
		layoutParams.setMargins(0, (int) (dm.density * 50), 0, 0);
		contentView.findViewById(R.id.tip).setLayoutParams(layoutParams);
		// The hot spot is a square whose side is the button's shorter edge, centred horizontally
		// on the button. Example: a 300 by 100 button at screen position (40, 900) with a 60 px
		// status bar gives a 100 px square at left 140, top 840.
		int d = Math.min(x, y);
		layoutParams = new RelativeLayout.LayoutParams(d, d);
		layoutParams.setMargins(location[0] + (x - d) / 2, location[1] - statusBar, 0, 0);
		contentView.findViewById(R.id.press).setLayoutParams(layoutParams);
		((TextView) contentView.findViewById(R.id.guide_text)).setText(R.string.guide_1_3_text);
		contentView.findViewById(R.id.btn_break).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipping the guide asks for confirmation first; confirming closes the overlay
				// and records -1 for keys 2 and 1. addData shows the overlay only while
				// getGuideState(2, 1) returns 0.
				new AlertDialog.Builder(PutawayMoreActivity.this).setCancelable(false)
						.setMessage(R.string.guide_dialog_msg)
						.setPositiveButton(R.string.guide_btn1, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								popupWindow.dismiss();
								AppDbManager.getInstance().saveState(2, 1, -1);
							}
						}).setNegativeButton(R.string.cancel, null).show();
			}
		});
		// Tapping the hot spot records 2 for the same keys and then submits, just as the real
		// button would.
		contentView.findViewById(R.id.press).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				AppDbManager.getInstance().saveState(2, 1, 2);
				putaway();
			}
		});
		popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
	}

	/**
	 * Handles the specs reply on the main thread. A null or malformed reply makes the parse throw;
	 * the exception is printed, and both buttons stay disabled with list empty.
	 */
	private void addData(String str) {
		try {
			list = new ArrayList<PickShoppingDetailEntity>();
			JSONObject json = new JSONObject(str);
			// Buttons are enabled as soon as the reply parses as JSON, even if its message then
			// reports an error and no rows are built.
			setProfitBtn.setEnabled(true);
			addmyShopBtn.setEnabled(true);
			if (json.has("Message") && json.getString("Message").equals("成功")) {
				// The guide overlay appears only while guides are not closed globally and the
				// stored state for keys 2 and 1 is still 0.
				if (!GuideUtil.isGuideClosed() && (AppDbManager.getInstance().getGuideState(2, 1) == 0)) {
					showPopupGuide();
				}
				String Data = json.getString("Data");
				// An empty or literal "null" Data stops here with a toast; the buttons were
				// already enabled above.
				if (TextUtils.isEmpty(Data) || "".equals(Data) || "null".equals(Data)) {
					this.showToast("后台数据错误,请退出重新加载...");
					return;
				}
				JSONArray array = new JSONArray(Data);
				for (int i = 0; i < array.length(); i++) {
					JSONObject itemObj = array.getJSONObject(i);
					// The field ends up holding the last variant parsed. Every listed key must be
					// present, or getString throws: the remaining items are dropped and the rows
					// built so far are kept.
					pickshoppingDetailEntity = new PickShoppingDetailEntity();
					pickshoppingDetailEntity.setProductId(itemObj.getString("product_id"));
					pickshoppingDetailEntity.setProductNo(itemObj.getString("product_no"));
					pickshoppingDetailEntity.setSpec(itemObj.getString("spec"));
					pickshoppingDetailEntity.setSellPrice(itemObj.getString("sell_price"));
					pickshoppingDetailEntity.setCostPrice(itemObj.getString("cost_price"));
					pickshoppingDetailEntity.setGoodStore(itemObj.getString("good_store"));
					pickshoppingDetailEntity.setMarketPrice(itemObj.getString("market_price"));
					pickshoppingDetailEntity.setZtagPriceMin(itemObj.getString("ztag_price_min"));
					pickshoppingDetailEntity.setZtagPriceMax(itemObj.getString("ztag_price_max"));
					// Each variant goes into list before its row is built, so list and rows grow
					// in step.
					list.add(pickshoppingDetailEntity);
					// 添加动态视图
					addView(pickshoppingDetailEntity, i);
				}
			} else if (json.has("Message") && json.getString("Message").equals("数据错误")) {
				this.showToast(json.getString("Message"));
				return;
			} else {
				this.showToast(json.getString("Message"));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加视图
	 */
	private void addView(PickShoppingDetailEntity pickShoppingDetail_entity, int i) {
		// Builds one price row from a variant. All four prices are parsed first, so a non-numeric
		// value throws before the row is added and that variant gets no row.
		try {
			View inflate = View.inflate(getApplicationContext(), R.layout.pickshopping_putaway_item, null);

			TextView sku = (TextView) inflate.findViewById(R.id.pickshopping_putaway_more_varietyContent);
			EditText sku_cost_price_et = (EditText) inflate
					.findViewById(R.id.pickshopping_putaway_more_setSellingPrice);
			TextView sku_costPrice = (TextView) inflate.findViewById(R.id.pickshopping_putaway_more_cost_price);
			TextView sku_suggestionsPrice = (TextView) inflate
					.findViewById(R.id.pickshopping_putaway_more_suggestions_price);
			TextView sku_stock = (TextView) inflate.findViewById(R.id.pickshopping_putaway_more_StoreNum);
			TextView sku_profit = (TextView) inflate.findViewById(R.id.pickshopping_putaway_more_profit);
			double costPriceD = Double.parseDouble(pickShoppingDetail_entity.getCostPrice());
			double marketPriceD = Double.parseDouble(pickShoppingDetail_entity.getMarketPrice());
			double maxMarketPriceD = Double.parseDouble(pickShoppingDetail_entity.getZtagPriceMax());
			double minMarketPriceD = Double.parseDouble(pickShoppingDetail_entity.getZtagPriceMin());
			sku.setText(pickShoppingDetail_entity.getSpec());
			// The suggested range is shown as min-max text taken straight from the reply.
			sku_costPrice.setText("￥" + pickShoppingDetail_entity.getCostPrice());
			sku_suggestionsPrice
					.setText("￥" + pickShoppingDetail_entity.getZtagPriceMin() + "-" + pickShoppingDetail_entity.getZtagPriceMax());
			// The price field starts at the market price and the profit at market minus cost: for
			// market 80 and cost 50 the row shows 80 and a profit of 30, as PriceFormatter formats
			// it.
			sku_cost_price_et.setText(pickShoppingDetail_entity.getMarketPrice());
			sku_stock.setText(pickShoppingDetail_entity.getStoreNum());
			sku_profit.setText(PriceFormatter
					.format(Double.parseDouble(pickShoppingDetail_entity.getMarketPrice()) - Double.parseDouble(pickShoppingDetail_entity.getCostPrice())));
			// Inserted at index i so that addViewListener, and later code using getChildAt(i),
			// finds this row.
			addproduct_category_ll.addView(inflate, i);
			addViewListener(i, costPriceD, minMarketPriceD, maxMarketPriceD, marketPriceD);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 视图监听
	 */
	@SuppressLint("ShowToast")
	private void addViewListener(int i, final double costPriceD, final double minHopeSellPriceD,
			final double maxHopeSellPriceD, final double hopeSellPriceD) {
		// Looks the row up by index, so it must run right after the row is inserted at i. The
		// watcher keeps the profit equal to typed price minus this variant's cost: typing 65 with
		// cost 50 shows a profit of 15.
		View childAt = addproduct_category_ll.getChildAt(i);
		final EditText sellPrice = (EditText) childAt.findViewById(R.id.pickshopping_putaway_more_setSellingPrice);
		final TextView profit = (TextView) childAt.findViewById(R.id.pickshopping_putaway_more_profit);
		sellPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field itself; s holds the same text.
				str = sellPrice.getText().toString();
				// An empty field only posts a message, and the profit text keeps its last value.
				// Text that is not a number, such as a lone decimal point, keeps it too.
				if (TextUtils.isEmpty(str) || "".equals(str)) {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "售价不能为零")
							.sendToTarget();
					return;
				}
				try {
					PutawayMoreActivity.this.sellPrice = Double.valueOf(str);
				} catch (NumberFormatException e) {
					return;
				}
				double profitD = PutawayMoreActivity.this.sellPrice - costPriceD;
				profit.setText(PriceFormatter.format(profitD));
			}
		});

	}

	/**
	 * 弹出框
	 */
	@SuppressLint("ResourceAsColor")
	public void showDialog() {

		// Builds the bulk-profit dialog: a money tab and a percentage tab that swap their content
		// view inside opinionLl.
		View view = LayoutInflater.from(this).inflate(R.layout.pickshopping_dialog_modify_price, null);
		final TextView percentageTv = (TextView) view.findViewById(R.id.pickshopping_dialog_modify_price_percentageTv);
		final TextView moneyTv = (TextView) view.findViewById(R.id.pickshopping_dialog_modify_price_moneyTv);
		final LinearLayout opinionLl = (LinearLayout) view
				.findViewById(R.id.pickshopping_dialog_modify_price_opinion_addll);

		// profit_type "1" opens the money tab filled with profit_value, and "2" opens the
		// percentage tab filled with it. Any other value, or none, opens a blank money tab.
		String is_default = myShopEntity.getProfit_type();
		String profit_value = myShopEntity.getProfit_value();
		if (!TextUtils.isEmpty(is_default)) {
			if (is_default.equals("1")) {
				moneyStr = profit_value;
				moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
				moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
				percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				opinionLl.removeAllViews();
				opinionLl.addView(addMoneyView(moneyStr));
			} else if (is_default.equals("2")) {
				percentageStr = profit_value;
				percentageTv.setTextColor(getResources().getColor(R.color.orange_red));
				percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				moneyTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
				moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				opinionLl.removeAllViews();
				opinionLl.addView(addpercentageView(percentageStr));
			} else {
				moneyStr = "";
				moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
				moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
				percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				opinionLl.removeAllViews();
				opinionLl.addView(addMoneyView(moneyStr));
			}
		} else {
			moneyStr = "";
			moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
			moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
			percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
			percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
			opinionLl.removeAllViews();
			opinionLl.addView(addMoneyView(moneyStr));
		}
		// 百分比点击事件
		percentageTv.setOnClickListener(new OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// Switching tabs rebuilds the content from the stored strings, so text typed on
				// the other tab and not confirmed is lost.
				percentageTv.setTextColor(getResources().getColor(R.color.orange_red));
				percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				moneyTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
				moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				opinionLl.removeAllViews();
				opinionLl.addView(addpercentageView(percentageStr));
			}

		});

		// 金额点击事件
		moneyTv.setOnClickListener(new OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				moneyTv.setTextColor(getResources().getColor(R.color.orange_red));
				moneyTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				percentageTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
				percentageTv.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				opinionLl.removeAllViews();
				opinionLl.addView(addMoneyView(moneyStr));
			}

		});
		// Created after the tab views but before any of their buttons can be pressed; touches
		// outside cannot close it, so only the tab buttons or back do.
		aBuilder = new AlertDialog.Builder(this).create();
		aBuilder.setView(view);
		aBuilder.setCanceledOnTouchOutside(false);
		aBuilder.show();
	}

	/**
	 * 百分比视图
	 */
	private View addpercentageView(String str) {
		// Percentage tab content, prefilled with str.
		View view = LayoutInflater.from(this).inflate(R.layout.pickshopping_dialog_modify_price_percentage, null);
		final EditText percentageEt = (EditText) view
				.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentageEv);
		Button sureBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_sureBtn);
		Button cancelBtn = (Button) view
				.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_cancelBtn);
		percentageEt.setText(str);
		// 百分比视图确定按钮点击事件
		sureBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input posts a message through the application handler and keeps the dialog
				// open; non-numeric input returns silently and also keeps it open.
				String percentage = percentageEt.getText().toString();
				if (TextUtils.isEmpty(percentage) || "".equals(percentage) || "null".equals(percentage)) {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "利润百分比不能为空")
							.sendToTarget();
					return;
				}
				double percentageD;
				try {
					// The entry is a whole percent: 20 becomes 0.2.
					percentageD = Double.parseDouble(percentage) / 100;
				} catch (NumberFormatException e) {
					return;
				}
				// Rewrites every row as price = cost × (1 + fraction), clamped to the variant's
				// range. Example: cost 50 at 20% gives 60; with a range of 55 to 58 it becomes 58,
				// a toast is shown and the profit is 8.
				for (int i = 0; i < addproduct_category_ll.getChildCount(); i++) {
					View chileView = addproduct_category_ll.getChildAt(i);
					EditText sellPriceEt = (EditText) chileView
							.findViewById(R.id.pickshopping_putaway_more_setSellingPrice);
					TextView sellPriceTv = (TextView) chileView.findViewById(R.id.pickshopping_putaway_more_profit);
					double minMarketPriceD = Double.parseDouble(list.get(i).getZtagPriceMin());
					double maxMarketPriceD = Double.parseDouble(list.get(i).getZtagPriceMax());
					double costPriceD = Double.parseDouble(list.get(i).getCostPrice());
					double sellPriceD = costPriceD * (1 + percentageD);
					if (sellPriceD < minMarketPriceD) {
						// The raw bound text written here is overwritten by the formatted value
						// below; each write also fires the row's watcher.
						sellPriceEt.setText(list.get(i).getZtagPriceMin());
						showToast("价格只能在建议零售价区间内");
						sellPriceD = minMarketPriceD;
					} else if (sellPriceD > maxMarketPriceD) {
						sellPriceEt.setText(list.get(i).getZtagPriceMax());
						showToast("价格只能在建议零售价区间内");
						sellPriceD = maxMarketPriceD;
					}
					double profitD = sellPriceD - costPriceD;
					sellPriceTv.setText(PriceFormatter.format(profitD));
					sellPriceEt.setText(PriceFormatter.format(sellPriceD));
				}
				// Closes the dialog only after all rows are rewritten.
				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);
			}
		});

		// Cancel closes the dialog without touching the rows.
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);
			}
		});
		return view;
	}

	/**
	 * 弹出框
	 * 
	 */
	public void showDialog(EditText cEditText, final String sellingPriceStr) {
		// Warns that the price must lie in the suggested range. OK replaces the field text with
		// sellingPriceStr, which fires the row's watcher; closing the dialog any other way leaves
		// the text unchanged.
		final EditText editText = cEditText;

		new AlertDialog.Builder(this)
				.setMessage("亲，价格只能在建议零售价区间内哦").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						editText.setText(sellingPriceStr);
					}
				}).show();

	}

	/**
	 * 金额视图
	 */
	private View addMoneyView(String str) {
		// Money tab content; it follows the same flow as the percentage tab but adds a fixed
		// amount.
		View view = LayoutInflater.from(this).inflate(R.layout.pickshopping_dialog_modify_price_money, null);
		final EditText moneyEt = (EditText) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_moneyEv);
		Button sureBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_sureBtn);
		Button cancelBtn = (Button) view
				.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_cancelBtn);
		moneyEt.setText(str);
		// 金额视图确定按钮点击事件
		sureBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = moneyEt.getText().toString();
				if (TextUtils.isEmpty(money) || "".equals(money) || "null".equals(money)) {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "利润不能为空")
							.sendToTarget();
					return;
				}
				double moneyD;
				try {
					moneyD = Double.parseDouble(money);
				} catch (NumberFormatException e) {
					return;
				}
				for (int i = 0; i < addproduct_category_ll.getChildCount(); i++) {
					View chileView = addproduct_category_ll.getChildAt(i);
					EditText sellPriceEt = (EditText) chileView
							.findViewById(R.id.pickshopping_putaway_more_setSellingPrice);
					TextView sellPriceTv = (TextView) chileView.findViewById(R.id.pickshopping_putaway_more_profit);
					double minMarketPriceD = Double.parseDouble(list.get(i).getZtagPriceMin());
					double maxMarketPriceD = Double.parseDouble(list.get(i).getZtagPriceMax());
					double costPriceD = Double.parseDouble(list.get(i).getCostPrice());
					// Example: cost 50 plus 5 gives 55, which is kept if within range. A negative
					// amount can lower the price, but never below the range minimum.
					double sellPriceD = costPriceD + moneyD;
					if (sellPriceD < minMarketPriceD) {
						sellPriceEt.setText(list.get(i).getZtagPriceMin());
						showToast("价格只能在建议零售价区间内");
						sellPriceD = minMarketPriceD;
					} else if (sellPriceD > maxMarketPriceD) {
						sellPriceEt.setText(list.get(i).getZtagPriceMax());
						showToast("价格只能在建议零售价区间内");
						sellPriceD = maxMarketPriceD;
					}
					double profitD = sellPriceD - costPriceD;
					sellPriceTv.setText(PriceFormatter.format(profitD));
					sellPriceEt.setText(PriceFormatter.format(sellPriceD));
				}
				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);
			}
		});
		return view;
	}

	/**
	 * Handles the submit reply. A null reply, meaning no network or a failed request, does nothing
	 * more; the caller has already re-enabled the button.
	 */
	private void submitResult(String str) {
		if (str == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(str);
			// Read unconditionally, so a reply without Message throws here and the exception is
			// only printed.
			String message = json.getString("Message");
			if (json.has("Message") && json.getString("Message").equals("成功")) {
				// Data is passed on as goods_bid in the add-goods broadcast.
				String Data = json.getString("Data");
				// Records 1 for guide keys 2 and 1, then broadcasts a tab switch to item 0, the
				// added goods and a guide start before finishing.
				AppDbManager.getInstance().saveState(2, 1, 1);
				this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0));
				this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS").putExtra("entity", merchandiseEntity)
						.putExtra("goods_bid", Data));
				this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GUIDE_START2"));
				this.finish();
				showToastCustom("上架成功");
			} else if (json.has("Message") && json.getString("Message").equals("数据错误")) {
				this.showToast(message);
			} else {
				this.showToast(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击空白处收起键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each press, hides the soft keyboard when the focused view is an EditText and the
		// touch lands outside it. It then dispatches normally, so the touch still reaches its
		// target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions follow the same window-then-onTouchEvent order as the framework's default.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only for a focused EditText touched outside its bounds, comparing its window
	 * location with the event coordinates. The comparisons are strict, so a touch on the very edge
	 * counts as outside; any other view, or null, gives false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {  
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置  
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件  
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
	/**
	 * Parses the seller-profile reply into myShopEntity for the profit dialog; a null reply leaves
	 * it unchanged.
	 */
	private void getData(String str) {
		if (str == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(str);
			if (json.has("Message") && json.getString("Message").equals("成功")) {
				String Data = json.getString("Data");
				JSONArray array = new JSONArray(Data);
				// An empty array throws here and is only printed, leaving myShopEntity as it was.
				JSONObject itemObj = array.getJSONObject(0);
				// A fresh entity replaces the old one. Without is_default in the first item its
				// fields stay unset, and the dialog opens on a blank money tab.
				myShopEntity = new MyShopEntity();
				if (itemObj.has("is_default")) {
					myShopEntity.setIs_default(itemObj.getString("is_default"));
					myShopEntity.setProfit_type(itemObj.getString("profit_type"));
					myShopEntity.setProfit_value(itemObj.getString("profit_value"));
					myShopEntity.setPricing_strategy(itemObj.getString("pricing_strategy"));
				}
			} else if (json.has("Message") && json.getString("Message").equals("数据错误")) {
				this.showToast(json.getString("Message"));
			} else {
				this.showToast(json.getString("Message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 提交成功|失败 异步任务
	class SubmitGoodsTask extends AsyncTask {
		/**
		 * Posts the rows collected in productsList, as putaway left them.
		 */
		@Override
		protected String doInBackground(Object... params) {
			return requestSubmitGoods((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// 加载结束
			handleSubmitGoodsResult((String) result);
		}

		protected String requestSubmitGoods(String... params) {
			String str = null;
			try {
				// Without Wi-Fi or mobile data it shows a toast and returns null without making a
				// request.
				boolean isWifi = NetworkUtil.isWifiConnected();
				boolean isMobile = NetworkUtil.isMobileConnected();
				if (!isWifi && !isMobile) {
					PutawayMoreActivity.this.showToast("亲，没网络哦");
				} else {
					JSONArray product = new JSONArray();
					for (int i = 0; i < productsList.size(); i++) {
						ProductSubmitEntity entity = productsList.get(i);
						String id = entity.getProductsId();
						String bid = entity.getProductsNo();
						String price = entity.getPrice();
						// Empty or null values become "" so each key is still written, since
						// JSONObject.put removes a key when given null.
						if (TextUtils.isEmpty(price) || "".equals(price)) {
							price = "";
						}
						if (TextUtils.isEmpty(id) || "".equals(id)) {
							id = "";
						}
						if (TextUtils.isEmpty(bid) || "".equals(bid)) {
							bid = "";
						}
						JSONObject prodObj = new JSONObject();
						prodObj.put("products_id", id);
						prodObj.put("products_no", bid);
						prodObj.put("price", price);
						product.put(prodObj);
					}
					JSONObject object = new JSONObject();
					object.put("goodAction", "addgood_seller");
					object.put("goods_id", merchandiseEntity.getGoods_id());
					object.put("seller_id", merchandiseEntity.getSeller_id());
					// com_id is sent as 0 in this request.
					object.put("com_id", 0);
					object.put("products", product);
					String keyStr = object.toString();
					HttpClient2 client = new HttpClient2();
					str = client.request(keyStr, ApiConstants.GOODS_API_PATH, ApiConstants.GOODS_URL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		/**
		 * Runs on the main thread. It hides the loading dialog and re-enables submit before
		 * handling the reply, so after a failed reply the seller can retry.
		 */
		protected void handleSubmitGoodsResult(String result) {
			LoadingDialogUtil.dismiss();
			addmyShopBtn.setEnabled(true);
			submitResult(result);
		}
	}

	/**
	 * SKU属性 异步任务
	 * 
	 */
	public class SpecsLoadTask extends AsyncTask {
		@Override
		protected String doInBackground(Object... params) {
			return requestSpecs((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// 加载结束
			handleSpecsResult((String) result);
		}

		/**
		 * Asks for the item's variants. The item id is sent under good_id, and the seller id comes
		 * from the logged-in user, not from the item.
		 */
		protected String requestSpecs(String... params) {
			String str = null;
			try {
				boolean isWifi = NetworkUtil.isWifiConnected();
				boolean isMobile = NetworkUtil.isMobileConnected();
				if (!isWifi && !isMobile) {
					PutawayMoreActivity.this.showToast("亲，没网络哦");
				} else {
					JSONObject object = new JSONObject();
					object.put("goodAction", "getgood_specs");
					object.put("good_id", merchandiseEntity.getGoods_id());
					object.put("seller_id", userEntity.getSeller_id());
					String keyStr = object.toString();
					HttpClient2 client = new HttpClient2();
					str = client.request(keyStr, ApiConstants.GOODS_API_PATH, ApiConstants.GOODS_URL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		/**
		 * Passes even a null reply on to addData, which handles it.
		 */
		protected void handleSpecsResult(String result) {
			addData(result);
		}
	}

	/**
	 * 卖家信息 异步任务
	 * 
	 */
	public class SellerInfoTask extends AsyncTask {
		@Override
		protected String doInBackground(Object... params) {
			return requestSellerInfo((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// 加载结束
			handleSellerInfo((String) result);
		}

		/**
		 * Fetches the logged-in seller's profile, including the profit type and value that
		 * showDialog reads.
		 */
		protected String requestSellerInfo(String... params) {
			String str = null;
			try {
				boolean isWifi = NetworkUtil.isWifiConnected();
				boolean isMobile = NetworkUtil.isMobileConnected();
				if (!isWifi && !isMobile) {
					PutawayMoreActivity.this.showToast("亲，没网络哦");
				} else {
					JSONObject object = new JSONObject();
					object.put("goodAction", "get_seller");
					object.put("seller_id", userEntity.getSeller_id());
					String keyStr = object.toString();
					HttpClient2 client = new HttpClient2();
					str = client.request(keyStr, ApiConstants.SELLER_API_PATH, ApiConstants.SELLER_API_URL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		/**
		 * Hides the loading dialog and enables the option_text view whatever the reply, then
		 * parses it.
		 */
		protected void handleSellerInfo(String result) {
			LoadingDialogUtil.dismiss();
			((TextView) PutawayMoreActivity.this.findViewById(R.id.option_text)).setEnabled(true);
			getData(result);
		}
	}

}

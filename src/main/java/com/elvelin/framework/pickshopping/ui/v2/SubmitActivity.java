/*
 * Shows an order-confirmation screen for one or more vendor carts, works out what the user must
 * pay, and submits the order. onCreate binds the views and reads the carts and flags from the
 * Intent. initData then builds one card per vendor, sums price, score, tax and virtual limits, and
 * starts the account query plus either the address lookup or the card-recharge info lookup. Each
 * server reply and each user control (address, coupon, balance, private amount, gold tickets,
 * installment plan) changes shared deduction fields and then calls onCount, which recomputes
 * payable_amount, pay_price and real_amount from them. The pay button validates the form and posts
 * either a normal order (SubmitOrderTask) or a card-recharge order (submitCP), then opens the
 * payment screen and finishes.
 */
package com.elvelin.framework.pickshopping.ui.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ChoiceDialogFragment;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.goldticket.activity.PickGoldTicketActivity;
import com.elvelin.framework.goldticket.activity.entity.GoldTicketParamEntity;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.adapter.HorizontalGoodsAdapter;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.response.AddressListResponse;
import com.elvelin.framework.pickshopping.ui.SubmitOrderCouponActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.CouponEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.InvoiceEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.pickshopping.ui.v2.entity.VendorFreightEntity;
import com.elvelin.framework.pickshopping.ui.v2.response.CouponResponse;
import com.elvelin.framework.pickshopping.ui.v2.response.OrderAccountResponse;
import com.elvelin.framework.pickshopping.ui.v2.response.SubmitV2Response;
import com.elvelin.framework.pickshopping.ui.v2.response.VendorFreightResponse;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.recharge.response.CarrierResponse;
import com.elvelin.framework.stage.StageSelectActivity;
import com.elvelin.framework.stage.entity.InstallmentNumEntity;
import com.elvelin.framework.stage.entity.ProductEntity;
import com.elvelin.framework.stage.entity.StageAmountEntity;
import com.elvelin.framework.stage.entity.StageEntity;
import com.elvelin.framework.stage.response.StageAdResponse;
import com.elvelin.framework.stage.response.StageAmountResponse;
import com.elvelin.framework.stage.response.StageStateResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.IdCardValidator;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.NumberParser;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.web.WebViewStagePayActivity;
import com.elvelin.framework.widget.UISwitchButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order-confirmation activity. The activity itself is the TextWatcher and focus listener for
 * cardpwd_phone, the phone field of the vendor-23 card flow; the other input fields use their own
 * anonymous watchers.
 */
public class SubmitActivity extends SuperActivity implements TextWatcher, View.OnClickListener,
		View.OnFocusChangeListener {
	/**
	 * Current user from UserUtils; its seller id is put into every request this screen sends.
	 */
	private UserEntity userEntity;
	/**
	 * Carts from the "list" extra, one per vendor. Index i here matches child i of submit_shops
	 * and entry i of invoice_list. initData reads element 0, so the list must not be empty.
	 */
	private List<TrolleyV2Entity> payList;
	/**
	 * True when the carts came from the trolley. It picks the "(millis)" date format over
	 * "yyyy/MM/dd HH:mm:ss", opens the discount sections to virtual goods, and makes a successful
	 * submit send the finish broadcast.
	 */
	private boolean istrolley;
	private boolean isglobal;
	/**
	 * With isGrouponBuy true as well, prices use groupon_price and the order is sent as order_type
	 * 6. With isGrouponBuy false, it is sent as order_type 7.
	 */
	private boolean isGrouponGoods;
	private boolean isGrouponBuy;
	/**
	 * Sent as a string when greater than zero, otherwise as an empty string.
	 */
	private long groupon_id;
	/**
	 * Chooses which of the two finish-broadcast actions is sent after a trolley order succeeds.
	 */
	private boolean isMain;
	/**
	 * Price mode from the Intent. 1 adds only score, 2 adds both money and score, 3 adds money
	 * only, and any other value uses cost or groupon price. Any value above 0 also disables
	 * coupons.
	 */
	private int integral_type;
	/**
	 * Chosen installment plan, or null for a plain payment. onCount clears it when pay_price drops
	 * to zero.
	 */
	private StageEntity stageEntity;
	/**
	 * Installment amounts for stageEntity. The getInstallmentAmount reply replaces it, so it must
	 * be non-null whenever stageEntity is set and payment_id is not 30.
	 */
	private StageAmountEntity stageAmountEntity;
	/**
	 * Delivery address in use, or null. It is chosen from the address list, set on return from the
	 * address screens, and read for freight, ID card and order fields.
	 */
	private AddressEntity addressEntity;
	/**
	 * Coupon returned by the picker; it is set to null when the picker reports it unchecked.
	 */
	private CouponEntity couponEntity;
	private LinearLayout address_layout;
	private LinearLayout address_added;
	private TextView address_added_name;
	private TextView address_added_tel;
	private TextView address_added_addr;
	private TextView address_null;
	private LinearLayout seaAmoy_layout;
	private EditText seaAmoy_card_no;
	private TextView seaAmoy_card_no_txt;
	private TextView seaAmoy_save;
	private TextView seaAmoy_edit;

	private LinearLayout submit_v2_group_rechange_layout;
	private TextView submit_v2_group_rechange_tip;
	private EditText submit_v2_group_recharge_mobile;
	private TextView submit_v2_group_recharge_carrier;

	private LinearLayout groupon_play_layout;
	private ImageView groupon_play_step;
	private TextView groupon_play_desc;

	private LinearLayout stage_v2_layout;
	private TextView profile;
	private ImageView stage_v2_logo;
	private TextView stage_v2_arrow;
	private LinearLayout stage_v2_num_layout;
	private LinearLayout stage_v2_num_content;
	private TextView stage_v2_num;
	private TextView stage_v2_num_desc;
	private TextView stage_v2_profile;
	private TextView stage_v2_jd_desc;
	private TextView stage_v2_amount;

	private LinearLayout submit_v2_middle_private_layout;
	private LinearLayout submit_v2_middle_gold_layout;
	private TextView submit_v2_middle_coupon_useful;
	private TextView submit_v2_middle_balance_useful;
	private TextView submit_v2_middle_private_useful;
	private TextView submit_v2_middle_gold_useful;
	private TextView submit_v2_middle_coupon_use;
	private TextView submit_v2_middle_gold_use;
	private UISwitchButton submit_v2_middle_balance_switch;
	private UISwitchButton submit_v2_middle_private_switch;
	private LinearLayout submit_v2_middle_balance_use_layout;
	private LinearLayout submit_v2_middle_private_use_layout;
	private EditText submit_v2_middle_balance_use;
	private EditText submit_v2_middle_private_use;
	private TextView submit_v2_middle_coupon_unavailable;
	private TextView submit_v2_middle_balance_unavailable;
	private TextView submit_v2_middle_private_unavailable;
	private TextView submit_v2_middle_gold_unavailable;
	/**
	 * One invoice entry per vendor, in payList order. The per-card title and note watchers write
	 * into it, and SubmitOrderTask sends it as invoice_list.
	 */
	private List<InvoiceEntity> invoice_list;
	private LinearLayout submit_virtual_layout;
	private LinearLayout submit_gold_layout;
	private LinearLayout submit_tax_layout;
	private TextView submit_total_price;
	private TextView submit_total_score;
	private TextView submit_total_postage;
	private TextView submit_coupon;
	private TextView submit_balance;
	private TextView submit_virtual;
	private TextView submit_gold;
	private TextView submit_stage_title;
	private TextView submit_stage;
	private TextView submit_tax;
	private TextView submit_pay_price_title;
	private TextView submit_pay_price;
	private TextView submit_pay_price_charge;
	private TextView submit_pay_score;
	private TextView submit_pay;
	/**
	 * products_id of every cart line, in order. It is sent to the account and coupon queries and
	 * passed to the coupon picker.
	 */
	private List<Long> product_list;
	/**
	 * Sum of the per-vendor goods prices from initData, in the money field that integral_type
	 * selects. It is computed once and never changes later.
	 */
	private double total_price;
	/**
	 * Sum of score across all lines for integral_type 1 or 2; it stays 0 otherwise.
	 */
	private int total_score;
	/**
	 * Sum of vendor freights. initAddressData resets it to 0 before each freight query so that a
	 * new address does not add to the old freight.
	 */
	private double total_postage;
	/**
	 * Import tax on is_seaAmoy lines. onCount only adds it while isTax is true.
	 */
	private double total_tax;
	/**
	 * Recomputed by onCount as total_price plus total_postage plus tax when isTax is true.
	 */
	private double payable_amount;
	/**
	 * payable_amount minus every deduction, clamped at 0. It is the amount passed to the pay
	 * screen and to the installment and coupon queries.
	 */
	private double pay_price;
	/**
	 * Amount sent as real_amount. It equals pay_price, except under an installment plan other than
	 * payment_id 30, where it is the plan's totalAmount.
	 */
	private double real_amount;
	/**
	 * Coupon deduction; 0 with no coupon. coupon_id holds the matching id as text, or null.
	 */
	private double coupon;
	private String coupon_id;
	private int coupons_count;
	private int coupons_no_count;
	/**
	 * Balance the user chose to apply. new_balance below is the amount available, taken from the
	 * account reply.
	 */
	private double balance;
	private double new_balance;
	/**
	 * Private-amount deduction the user applied, capped by both virtual_amount and
	 * virtual_amount_max.
	 */
	private double virtual;
	/**
	 * Available private amount from the account reply.
	 */
	private double virtual_amount;
	/**
	 * Upper limit on the private deduction. initData adds number × virtual_amount for each
	 * is_virtual 1 line; the card-info reply overwrites it in the vendor-23 flow. initPrivate
	 * disables the section while it is 0.
	 */
	private double virtual_amount_max;
	/**
	 * Sum of the amounts of the selected gold tickets after the trim done in onActivityResult.
	 */
	private double gold;
	/**
	 * Ticket count from the account reply; it is shown again in the card-info gold label.
	 */
	private int use_gold;
	private boolean isTax;
	/**
	 * Gold tickets picked in PickGoldTicketActivity. It stays null until the first return, and the
	 * last ticket may be trimmed to fit the order.
	 */
	private List<GoldTicketParamEntity> goldList;
	private LinearLayout cardpwd_linearparent;
	private EditText cardpwd_phone;
	private TextView kefu_phone, phone_style;
	/**
	 * Upper limit on the gold deduction from the card-info reply. For vendor 23 the ticket trim in
	 * onActivityResult uses it in place of the order balance.
	 */
	private double max_gold;
	private int card_id;
	/**
	 * Total units across all lines. More than one unit plus a total above 2000 blocks a tax order.
	 */
	private int total_count;
	/**
	 * vendor_id of the first line of the first cart. 23 sends the pay button down the
	 * card-recharge path.
	 */
	private int vender_id;
	private int screenWidth;
	private int beforeLen = 0;
	/**
	 * True only after a carrier lookup for the exact digits now in cardpwd_phone has succeeded.
	 * Every edit resets it, and SubmitCardPwd refuses to submit while it is false.
	 */
	private boolean is_phone = false;

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit);

		this.setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		this.getSupportActionBar().show();
		// The custom view fills the whole action bar; DISPLAY_SHOW_CUSTOM alone hides the default
		// title and home views.
		ActionBar.LayoutParams nLayoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View nViewActionBar = getLayoutInflater().inflate(
				R.layout.actionbar_view, null);
		nViewActionBar.setBackgroundResource(R.drawable.dot_white_line_bottom);
		this.getSupportActionBar().setCustomView(nViewActionBar, nLayoutParams);
		this.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		// Back closes the screen without saving anything.
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.order_submit);

		address_layout = ((LinearLayout) findViewById(R.id.address_layout));
		address_added = ((LinearLayout) findViewById(R.id.address_added));
		address_added_name = ((TextView) findViewById(R.id.address_added_name));
		address_added_tel = ((TextView) findViewById(R.id.address_added_tel));
		address_added_addr = ((TextView) findViewById(R.id.address_added_addr));
		address_null = ((TextView) findViewById(R.id.address_null));
		address_layout.setOnClickListener(this);

		seaAmoy_layout = (LinearLayout) findViewById(R.id.seaAmoy_layout);
		seaAmoy_card_no = (EditText) findViewById(R.id.seaAmoy_card_no);
		seaAmoy_card_no_txt = (TextView) findViewById(R.id.seaAmoy_card_no_txt);
		seaAmoy_save = (TextView) findViewById(R.id.seaAmoy_save);
		seaAmoy_save.setOnClickListener(this);
		seaAmoy_edit = (TextView) findViewById(R.id.seaAmoy_edit);
		seaAmoy_edit.setOnClickListener(this);

		submit_v2_group_rechange_layout = (LinearLayout) findViewById(R.id.submit_v2_group_rechange_layout);
		submit_v2_group_recharge_mobile = (EditText) findViewById(R.id.submit_v2_group_recharge_mobile);
		submit_v2_group_recharge_carrier = (TextView) findViewById(R.id.submit_v2_group_recharge_carrier);
		submit_v2_group_rechange_tip = (TextView) findViewById(R.id.submit_v2_group_rechange_tip);

		groupon_play_layout = (LinearLayout) findViewById(R.id.groupon_play_layout);
		groupon_play_step = (ImageView) findViewById(R.id.groupon_play_step);
		groupon_play_desc = (TextView) findViewById(R.id.groupon_play_desc);

		stage_v2_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_stage_v2_layout);
		profile = (TextView) findViewById(R.id.profile);
		stage_v2_logo = (ImageView) findViewById(R.id.submit_v2_middle_stage_v2_logo);
		stage_v2_arrow = (TextView) findViewById(R.id.submit_v2_middle_stage_v2_arrow);
		stage_v2_num_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_stage_v2_num_layout);
		stage_v2_num_content = (LinearLayout) findViewById(R.id.submit_v2_middle_stage_v2_num_content);
		stage_v2_num = (TextView) findViewById(R.id.submit_v2_middle_stage_v2_num);
		stage_v2_num_desc = (TextView) findViewById(R.id.submit_v2_middle_stage_v2_num_desc);
		stage_v2_profile = (TextView) findViewById(R.id.submit_v2_middle_stage_v2_profile);
		stage_v2_jd_desc = (TextView) findViewById(R.id.submit_v2_middle_stage_v2_jd_desc);
		stage_v2_amount = (TextView) findViewById(R.id.submit_v2_middle_stage_v2_amount);

		submit_v2_middle_private_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_private_layout);
		submit_v2_middle_gold_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_gold_layout);
		submit_v2_middle_coupon_useful = (TextView) findViewById(R.id.submit_v2_middle_coupon_useful);
		submit_v2_middle_balance_useful = (TextView) findViewById(R.id.submit_v2_middle_balance_useful);
		submit_v2_middle_private_useful = (TextView) findViewById(R.id.submit_v2_middle_private_useful);
		submit_v2_middle_gold_useful = (TextView) findViewById(R.id.submit_v2_middle_gold_useful);
		submit_v2_middle_coupon_use = (TextView) findViewById(R.id.submit_v2_middle_coupon_use);
		submit_v2_middle_gold_use = (TextView) findViewById(R.id.submit_v2_middle_gold_use);
		submit_v2_middle_balance_switch = (UISwitchButton) findViewById(R.id.submit_v2_middle_balance_switch);
		submit_v2_middle_private_switch = (UISwitchButton) findViewById(R.id.submit_v2_middle_private_switch);
		submit_v2_middle_balance_use_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_balance_use_layout);
		submit_v2_middle_private_use_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_private_use_layout);
		submit_v2_middle_balance_use = (EditText) findViewById(R.id.submit_v2_middle_balance_use);
		submit_v2_middle_private_use = (EditText) findViewById(R.id.submit_v2_middle_private_use);
		submit_v2_middle_coupon_unavailable = (TextView) findViewById(R.id.submit_v2_middle_coupon_unavailable);
		submit_v2_middle_balance_unavailable = (TextView) findViewById(R.id.submit_v2_middle_balance_unavailable);
		submit_v2_middle_private_unavailable = (TextView) findViewById(R.id.submit_v2_middle_private_unavailable);
		submit_v2_middle_gold_unavailable = (TextView) findViewById(R.id.submit_v2_middle_gold_unavailable);

		// Both switches start unchecked before their listeners are attached, so no callback fires
		// here and the use layouts stay as the layout file sets them.
		submit_v2_middle_balance_switch.setChecked(false);
		submit_v2_middle_private_switch.setChecked(false);
		submit_v2_middle_coupon_use.setOnClickListener(this);
		submit_v2_middle_gold_use.setOnClickListener(this);
		// Unchecking resets the balance. If the tag is TRUE, an init method unchecked it in code
		// and calls onCount itself, so the tag is consumed and the count skipped. Checking
		// pre-fills the largest balance allowed; the text change then runs the watcher below,
		// which applies it.
		submit_v2_middle_balance_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				submit_v2_middle_balance_use_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				if (!isChecked) {
					resetBalance();
					if (submit_v2_middle_balance_switch != null
							&& Boolean.TRUE.equals(submit_v2_middle_balance_switch.getTag())) {
						submit_v2_middle_balance_switch.setTag(false);
					} else {
						onCount();
					}
				} else {
					// The limit is what is left after coupon, private amount and gold, but no more
					// than the available balance. Example: price 100, postage 10, coupon 20,
					// private 0, gold 5 leaves 85; with new_balance 50 the field gets 50.
					double temp = Math.min(
							total_price + total_postage - coupon - 0 - virtual - gold, new_balance);
					submit_v2_middle_balance_use.setText(PriceFormatter.format(temp));
				}
			}
		});
		// Keeps the text from before each edit so that an edit over the limit can be rolled back.
		submit_v2_middle_balance_use.addTextChangedListener(new TextWatcher() {
			private String previousText;

			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after) {
				// An empty field is remembered as "0", so a rollback from an empty state restores
				// zero instead of an empty field.
				previousText = TextUtils.isEmpty(s) ? "0" : s.toString();
			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged( Editable s) {
				// An empty or blank field counts as zero. Any other text goes to
				// Double.parseDouble; text it cannot parse, such as a lone point, counts as zero.
				double temp = NumberParser.parseDouble(s.toString());
				// A value above the same limit as the switch puts the previous text back; that
				// setText runs this watcher again with a value that passes. Example: limit 50,
				// typing 60 restores the earlier "5".
				if (temp > Math.min(total_price + total_postage - coupon - 0 - virtual - gold, new_balance)) {
					submit_v2_middle_balance_use.setText(previousText);
					return;
				}
				// Only a value within the limit becomes the deduction, then the bottom summary and
				// the totals are refreshed.
				balance = temp;
				submit_balance.setText("-\uffe5" + PriceFormatter.format(balance));
				onCount();
			}
		});
		// Same tag and pre-fill scheme as the balance switch. Here the limit is the remainder
		// after coupon, balance and gold, capped by both virtual_amount_max and virtual_amount.
		// Example: remainder 60, max 40, available 30 gives 30.
		submit_v2_middle_private_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
				submit_v2_middle_private_use_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				if (!isChecked) {
					resetPrivate();
					if (submit_v2_middle_private_switch != null
							&& Boolean.TRUE.equals(submit_v2_middle_private_switch.getTag())) {
						submit_v2_middle_private_switch.setTag(false);
					} else {
						onCount();
					}
				} else {
					double temp = Math.min(Math.min(
							total_price + total_postage - coupon - balance - 0 - gold, virtual_amount_max),
							virtual_amount);
					submit_v2_middle_private_use.setText(PriceFormatter.format(temp));
				}
			}
		});
		submit_v2_middle_private_use.addTextChangedListener(new TextWatcher() {
			private String previousText;

			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after) {
				previousText = TextUtils.isEmpty(s) ? "0" : s.toString();
			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged( Editable s) {
				// Empty or unparsable text counts as zero, as in the balance watcher.
				double temp = NumberParser.parseDouble(s.toString());
				// Over the limit the previous text is put back; that re-entry into this watcher
				// then applies the old value.
				if (temp > Math.min(Math.min(
						total_price + total_postage - coupon - balance - 0 - gold, virtual_amount_max),
						virtual_amount)) {
					submit_v2_middle_private_use.setText(previousText);
					return;
				}
				virtual = temp;
				submit_virtual.setText("-\uffe5" + PriceFormatter.format(virtual));
				onCount();
			}
		});

		submit_virtual_layout = (LinearLayout) findViewById(R.id.submit_virtual_layout);
		submit_gold_layout = (LinearLayout) findViewById(R.id.submit_gold_layout);
		submit_tax_layout = (LinearLayout) findViewById(R.id.submit_tax_layout);
		submit_total_price = (TextView) findViewById(R.id.submit_total_price);
		submit_total_score = (TextView) findViewById(R.id.submit_total_score);
		submit_total_postage = (TextView) findViewById(R.id.submit_total_postage);
		submit_coupon = (TextView) findViewById(R.id.submit_coupon);
		submit_balance = (TextView) findViewById(R.id.submit_balance);
		submit_virtual = (TextView) findViewById(R.id.submit_virtual);
		submit_gold = (TextView) findViewById(R.id.submit_gold);
		submit_stage_title = (TextView) findViewById(R.id.submit_stage_title);
		submit_stage = (TextView) findViewById(R.id.submit_stage);
		submit_tax = (TextView) findViewById(R.id.submit_tax);
		submit_pay_price_title = (TextView) findViewById(R.id.submit_pay_price_title);
		submit_pay_price = (TextView) findViewById(R.id.submit_pay_price);
		submit_pay_price_charge = (TextView) findViewById(R.id.submit_pay_price_charge);
		submit_pay_score = (TextView) findViewById(R.id.submit_pay_score);
		submit_pay = (TextView) findViewById(R.id.submit_pay);
		submit_pay.setOnClickListener(this);

		// The screen width is only used to size the groupon play image in initData.
		userEntity = UserUtils.getUser();
		screenWidth = NetworkUtil.getScreenSize()[0];
		// Carts and flags from the launching Intent; missing booleans default to false and missing
		// ids to 0.
		payList = (List<TrolleyV2Entity>) getIntent().getSerializableExtra(
				"list");
		istrolley = getIntent().getBooleanExtra("istrolley", false);
		isglobal = getIntent().getBooleanExtra("isglobal", false);
		isGrouponGoods = getIntent()
				.getBooleanExtra("isGrouponGoods", false);
		isGrouponBuy = getIntent().getBooleanExtra("isGrouponBuy", false);
		groupon_id = getIntent()
				.getLongExtra("groupon_id", 0);
		isMain = getIntent()
				.getBooleanExtra("isMain", false);
		integral_type = getIntent().getIntExtra("integral_type", 0);
		// The plan extras are optional; without them the screen starts with no installment plan.
		stageEntity = getIntent().hasExtra("stageEntity") ? (StageEntity) getIntent()
				.getSerializableExtra("stageEntity") : null;
		stageAmountEntity = getIntent().hasExtra("stageAmountEntity") ? (StageAmountEntity) getIntent()
				.getSerializableExtra("stageAmountEntity") : null;

		cardpwd_linearparent = (LinearLayout) findViewById(R.id.cardpwd_linearparent);
		cardpwd_phone = (EditText) findViewById(R.id.cardpwd_phone);
		kefu_phone = (TextView) findViewById(R.id.kefu_phone);
		kefu_phone.setText(String.format(getString(R.string.cp_submit_toast), "0755-00000000"));
		phone_style = (TextView) findViewById(R.id.phone_style);
		// This activity is the watcher for the card phone field: onTextChanged groups the digits
		// 3-4-4 and afterTextChanged starts the carrier lookup.
		cardpwd_phone.setOnFocusChangeListener(this);
		cardpwd_phone.addTextChangedListener(this);
		// Runs after every view above is bound, because it writes into those views and sends the
		// first requests.
		initData();
	}

	/**
	 * Builds one inflated card per vendor into submit_shops, in payList order, and sums the order
	 * totals into the fields. It then decides tax, recharge, groupon and address visibility, and
	 * sends the account and address or card queries. It ends with a first onCount on undiscounted
	 * totals.
	 */
	private void initData() {
		product_list = new ArrayList<Long>();
		invoice_list = new ArrayList<InvoiceEntity>();
		for ( int i = 0; i < payList.size(); i++) {
			final TrolleyV2Entity trolleyEntity = payList.get(i);

			// The invoice entry is added at index i, the same index the title and note watchers
			// below write to.
			InvoiceEntity invoiceEntity = new InvoiceEntity();
			invoiceEntity.vendor_id = trolleyEntity.PostageInfo.vendor_id;
			invoice_list.add(invoiceEntity);

			View v = LayoutInflater.from(this).inflate(
					R.layout.activity_submit_item, null);
			ImageLoader2.load(((SimpleDraweeView) v.findViewById(R.id.submit_item_logo)),
					trolleyEntity.PostageInfo.vendor_logo);
			((TextView) v.findViewById(R.id.submit_item_name))
					.setText(trolleyEntity.PostageInfo.vendor_name);

			// Whether the "other" row shows depends only on the vendor's first line: goods_type 1
			// hides it.
			v.findViewById(R.id.submit_item_goods_other).setVisibility(
					trolleyEntity.ProductCartInfo.get(0).goods_type == 1 ? View.GONE : View.VISIBLE);
			((TextView) v.findViewById(R.id.postage_desc))
					.setText(trolleyEntity.PostageInfo.postage_desc);
			// Copies the loop counter so the anonymous watchers can keep it.
			final int index = i;
			((EditText) v.findViewById(R.id.submit_item_invoice_title))
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged( CharSequence s, int start, int count, int after) {
						}

						@Override
						public void onTextChanged( CharSequence s, int start, int before, int count) {
						}

						@Override
						public void afterTextChanged( Editable s) {
							invoice_list.get(index).invoice_title = s.toString();
						}
					});
			((EditText) v.findViewById(R.id.submit_item_note))
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged( CharSequence s, int start, int count, int after) {
						}

						@Override
						public void onTextChanged( CharSequence s, int start, int before, int count) {
						}

						@Override
						public void afterTextChanged( Editable s) {
							invoice_list.get(index).note = s.toString();
						}
					});

			// Per-vendor sums. tax_price counts units, not money; it fills the item count labels.
			double goods_tax = 0;
			double goods_price = 0;
			int goods_score = 0;
			int tax_price = 0;
			for ( int j = 0; j < trolleyEntity.ProductCartInfo.size(); j++) {
				ProductCartInfoEntity productCartInfoEntity = trolleyEntity.ProductCartInfo
						.get(j);
				total_count += productCartInfoEntity.number;
				// Tax is only added for is_seaAmoy lines, as cost × number × rate / 100. Example:
				// cost 100, 2 units, rate 11.9 gives 23.8.
				if (productCartInfoEntity.is_seaAmoy == 1)
					goods_tax += productCartInfoEntity.cost_price
							* productCartInfoEntity.number
							* productCartInfoEntity.rate / 100;
				product_list.add(productCartInfoEntity.products_id);
				// The price mode picks which fields feed money and score. Example: integral_type
				// 2, zmoney_integral 10, zintegral_money 500, 3 units gives price 30 and score
				// 1500.
				if (integral_type == 1)
					goods_score += productCartInfoEntity.zintegral
							* productCartInfoEntity.number;
				else if (integral_type == 2) {
					goods_price += productCartInfoEntity.zmoney_integral
							* productCartInfoEntity.number;
					goods_score += productCartInfoEntity.zintegral_money
							* productCartInfoEntity.number;
				} else if (integral_type == 3)
					goods_price += productCartInfoEntity.zmoney
							* productCartInfoEntity.number;
				else
					goods_price += productCartInfoEntity.number
							* (isGrouponGoods && isGrouponBuy ? productCartInfoEntity.groupon_price
							: productCartInfoEntity.cost_price);
				tax_price += productCartInfoEntity.number;
				// Only is_virtual 1 lines raise the private-amount limit, by number × per-unit
				// virtual_amount.
				if (productCartInfoEntity.is_virtual == 1) {
					virtual_amount_max += productCartInfoEntity.number * productCartInfoEntity.virtual_amount;
				}
			}
			total_price += goods_price;
			total_tax += goods_tax;
			total_score += goods_score;
			// The same "N items" text is used on the label and as the title of
			// SubmitGoodsActivity.
			final String str = String.format(getString(R.string.submit_v2_item_num), String.valueOf(tax_price));
			((TextView) v.findViewById(R.id.submit_item_count)).setText(str);
			final List<ProductCartInfoEntity> goodsList = trolleyEntity.ProductCartInfo;
			v.findViewById(R.id.submit_item_count).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick( View v) {
							// Opens the full product list of this vendor, passed as a Serializable
							// list.
							startActivity(new Intent(SubmitActivity.this, SubmitGoodsActivity.class)
									.putExtra("title",
											str + getString(R.string.submit_v2_goods))
									.putExtra("list",
											(Serializable) goodsList));
						}
					});
			((TextView) v.findViewById(R.id.submit_item_total_count)).setText(String.format(getString(R.string.submit_v2_item_total), String.valueOf(tax_price)));
			((TextView) v.findViewById(R.id.submit_item_total_price)).setText("\uffe5" + PriceFormatter.format(goods_price));

			// More than one line shows a horizontal scrolling list; a single line shows one
			// detailed row instead.
			if (trolleyEntity.ProductCartInfo.size() > 1) {
				v.findViewById(R.id.submit_item_goods_layout).setVisibility(View.VISIBLE);
				v.findViewById(R.id.submit_item_good_layout).setVisibility(
						View.GONE);

				RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.submit_item_goods);
				mRecyclerView.setHasFixedSize(true);
				mRecyclerView.setItemAnimator(new DefaultItemAnimator());
				LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
				mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				mRecyclerView.setLayoutManager(mLinearLayoutManager);
				HorizontalGoodsAdapter mAdapter = new HorizontalGoodsAdapter(this, trolleyEntity.ProductCartInfo);
				mRecyclerView.setAdapter(mAdapter);
			} else {
				v.findViewById(R.id.submit_item_good_layout).setVisibility(
						View.VISIBLE);
				v.findViewById(R.id.submit_item_goods_layout).setVisibility(
						View.GONE);

				SimpleDraweeView img = (SimpleDraweeView) v
						.findViewById(R.id.img);
				TextView name = (TextView) v
						.findViewById(R.id.name);
				TextView spec = (TextView) v
						.findViewById(R.id.spec);
				LinearLayout special_price_parent = (LinearLayout) v
						.findViewById(R.id.special_price_parent);
				LinearLayout promotions_parent = (LinearLayout) v
						.findViewById(R.id.promotions_parent);
				TextView special_price_date = (TextView) v
						.findViewById(R.id.special_price_date);
				TextView promotions_date = (TextView) v
						.findViewById(R.id.promotions_date);
				TextView cost_price = (TextView) v
						.findViewById(R.id.cost_price);
				TextView num = (TextView) v
						.findViewById(R.id.num);

				ProductCartInfoEntity productCartInfoEntity = trolleyEntity.ProductCartInfo.get(0);
				ImageLoader2.load(img, productCartInfoEntity.img);
				name.setText(productCartInfoEntity.name);
				// spec_array is a JSON list of specs; their values are joined with a space after
				// each one. A parse result of null leaves the spec text unset.
				if (!TextUtils.isEmpty(productCartInfoEntity.spec_array)) {
					List<SpecEntity> list = (List<SpecEntity>) JsonUtils.fromJsonByType(productCartInfoEntity.spec_array, new TypeToken<List<SpecEntity>>() {
							}.getType());
					if (list != null) {
						StringBuilder sb = new StringBuilder();
						for (SpecEntity specEntity : list)
							sb.append(specEntity.value).append(" ");
						spec.setText(sb.toString());
					}
				}
				// 0 hides both badges, 1 shows the special-price badge, 2 the promotion badge. Any
				// other value leaves both as the layout sets them.
				switch (productCartInfoEntity.zis_special_price) {
					case 0:
						special_price_parent.setVisibility(View.GONE);
						promotions_parent.setVisibility(View.GONE);
						break;
					case 1:
						special_price_parent.setVisibility(View.VISIBLE);
						promotions_parent.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
							// Trolley dates hold millis between the first "(" and the last ")", so
							// "(123)" parses as 123. Other dates are parsed with the pattern.
							// Either way the result is shown as MM/dd.
							String date = DateUtils.format("MM/dd",
									istrolley ? Long.parseLong(productCartInfoEntity.zend_date
											.substring(productCartInfoEntity.zend_date.indexOf("(") + 1,
													productCartInfoEntity.zend_date.lastIndexOf(")")))
											: DateUtils.parse("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zend_date));
							special_price_date.setText(String.format(getString(R.string.trolley_v2_sub_item_date), date));
						} else {
							special_price_date.setText("");
						}
						break;
					case 2:
						special_price_parent.setVisibility(View.GONE);
						promotions_parent.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
							String date = DateUtils.format("MM/dd",
									istrolley ? Long.parseLong(productCartInfoEntity.zend_date
											.substring(productCartInfoEntity.zend_date.indexOf("(") + 1,
													productCartInfoEntity.zend_date.lastIndexOf(")")))
											: DateUtils.parse("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zend_date));
							promotions_date.setText(String.format(getString(R.string.trolley_v2_sub_item_date), date));
						} else {
							promotions_date.setText("");
						}
						break;
				}
				// Shows the groupon price in groupon-buy mode and the cost price otherwise.
				cost_price.setText(
						new StringBuilder().append("\uffe5")
						.append(PriceFormatter.format(isGrouponGoods && isGrouponBuy ? productCartInfoEntity.groupon_price
								: productCartInfoEntity.cost_price)).toString());
				num.setText("\u00d7" + productCartInfoEntity.number);
			}

			((LinearLayout) findViewById(R.id.submit_shops)).addView(v);
		}

		// Tax mode is decided by the first line of the first cart only; it controls the ID-card
		// section, the tax row and the tax part of payable_amount.
		if (payList.get(0).ProductCartInfo.get(0).is_seaAmoy == 1) {
			isTax = true;
			seaAmoy_layout.setVisibility(View.VISIBLE);
		} else {
			isTax = false;
			seaAmoy_layout.setVisibility(View.GONE);
		}

		if (isTax) {
			submit_tax_layout.setVisibility(View.VISIBLE);
			submit_tax.setText("+\uffe5"
					+ PriceFormatter.format(total_tax));
		} else {
			submit_tax_layout.setVisibility(View.GONE);
			submit_tax.setText("+\uffe50.00");
		}
		// Once the trimmed recharge number reaches 11 characters, each further edit asks for its
		// carrier; a shorter number hides the carrier label.
		submit_v2_group_recharge_mobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged( Editable s) {
				if (s != null && !TextUtils.isEmpty(s.toString().trim()) && s.toString().trim().length() >= 11) {
					getPhoneService(s.toString().trim());
				} else {
					submit_v2_group_recharge_carrier.setVisibility(View.GONE);
				}
			}
		});
		// goods_type 1 and vendor 23 orders need no delivery address, so the address row is
		// hidden. The pay-button check only asks for an address while this row is shown.
		if (payList.get(0).ProductCartInfo.get(0).goods_type == 1
				|| payList.get(0).ProductCartInfo.get(0).vendor_id == 23) {
			address_layout.setVisibility(View.GONE);
		} else {
			address_layout.setVisibility(View.VISIBLE);
		}

		// goods_type 1 shows the recharge-number section and hides the private and gold sections
		// along with their summary rows.
		if (payList.get(0).ProductCartInfo.get(0).goods_type == 1) {
			submit_v2_group_rechange_layout.setVisibility(View.VISIBLE);
			submit_v2_group_rechange_tip.setText(R.string.submit_v2_group_recharge_tip);
			submit_v2_middle_private_layout.setVisibility(View.GONE);
			submit_v2_middle_gold_layout.setVisibility(View.GONE);
			submit_virtual_layout.setVisibility(View.GONE);
			submit_gold_layout.setVisibility(View.GONE);
		} else {
			submit_v2_group_rechange_layout.setVisibility(View.GONE);
			submit_v2_middle_private_layout.setVisibility(View.VISIBLE);
			submit_v2_middle_gold_layout.setVisibility(View.VISIBLE);
			submit_virtual_layout.setVisibility(View.VISIBLE);
			submit_gold_layout.setVisibility(View.VISIBLE);
		}

		// Groupon buys hide every installment control. The play image height scales as screenWidth
		// × 144 / 720, so a 1080-pixel screen gives 216.
		if (isGrouponGoods && isGrouponBuy) {
			stage_v2_layout.setVisibility(View.GONE);
			findViewById(R.id.submit_stage_layout).setVisibility(View.GONE);
			groupon_play_layout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams groupon_play_step_params = (LinearLayout.LayoutParams) groupon_play_step
					.getLayoutParams();
			groupon_play_step_params.height = screenWidth * 144 / 720;
			groupon_play_step.setLayoutParams(groupon_play_step_params);
			groupon_play_step.setImageResource(R.drawable.pintuanwanfa_02_216_1080);
			groupon_play_desc.setVisibility(View.VISIBLE);
		} else {
			stage_v2_layout.setVisibility(View.VISIBLE);
			findViewById(R.id.submit_stage_layout).setVisibility(View.VISIBLE);
		}

		submit_total_price.setText("\uffe5"
				+ PriceFormatter.format(total_price));
		submit_total_score.setText(String.valueOf(total_score));
		submit_total_postage.setText("+\uffe5"
				+ PriceFormatter.format(total_postage));

		// The dialog shown here is hidden when the account reply is handled.
		showProgressDialog(R.string.loading);
		new OrderAccountTask().execute();
		// Vendor 23 loads card-recharge limits in place of addresses; every other vendor loads the
		// address list, whose chosen entry then loads freight.
		if (payList.get(0).ProductCartInfo.get(0).vendor_id == 23) {
			cardpwd_linearparent.setVisibility(View.VISIBLE);
			getUpdateTaskCardPwd();
		} else {
			cardpwd_linearparent.setVisibility(View.GONE);
			// Get addressList
			new AddressListTask()
					.execute();
		}
		// The vendor id goes through String.valueOf so that Integer.parseInt can read it; the
		// parse throws if the value does not fit in an int.
		vender_id = Integer.parseInt(String.valueOf(payList.get(0).ProductCartInfo.get(0).vendor_id));
		// The first count has no deductions or freight yet, so pay_price starts as total_price
		// plus tax.
		onCount();
	}

	/**
	 * Looks up the carrier of the recharge number and shows it under the field on code "0000". A
	 * failure shows the server message or a generic error; exceptions only print a stack trace.
	 */
	private void getPhoneService( String phone) {
		try {
			showProgressDialog(R.string.loading);
			JSONObject jo = new JSONObject();
			jo.put("UyouRechargeAction", "get_mobilephone_service");
			jo.put("seller_id", userEntity.getSeller_id());
			jo.put("mobilephone", phone);

			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jo.toString(), ApiConstants.RECHARGE_SERVICE,
					ApiConstants.RECHARGE_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							hideProgressDialog();
							try {
								handleResponse(content);
							} catch ( Exception e) {
								e.printStackTrace();
							}
						}

						private void handleResponse( String content) throws Exception {
							CarrierResponse response = JsonUtils
									.fromJson(content,
											CarrierResponse.class);
							if (response != null
									&& !TextUtils
									.isEmpty(response.Code)
									&& response.Code.equals("0000")) {
								submit_v2_group_recharge_carrier.setVisibility(View.VISIBLE);
								submit_v2_group_recharge_carrier
										.setText(response.Data.carrier);
							} else if (response != null
									&& !TextUtils
									.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count,
			int after) {
		beforeLen = s.length();
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count) {
		if (s == null || s.length() == 0) {
			return;
		}
		// 手机号按 3-4-4 分段插入空格
		StringBuilder sb = new StringBuilder();
		for ( int i = 0; i < s.length(); i++) {
			if (i != 3 && i != 8 && s.charAt(i) == ' ') {
				continue;
			} else {
				sb.append(s.charAt(i));
				if ((sb.length() == 4 || sb.length() == 9)
						&& sb.charAt(sb.length() - 1) != ' ') {
					sb.insert(sb.length() - 1, ' ');
				}
			}
		}
		// The field is only rewritten when the text changed. setText calls this watcher again, and
		// the equal text on that second pass is what ends the recursion.
		if (!sb.toString().equals(s.toString())) {
			// Cursor position: one past the edit. When the character now at start is a space,
			// typing steps over it and deleting steps back before it; deleting a digit steps back
			// one. Example: typing the 4th digit of "138" gives "138 1", a space at 3, and the
			// cursor at 5.
			int index = start + 1;
			if (sb.charAt(start) == ' ') {
				if (before == 0) {
					index++;
				} else {
					index--;
				}
			} else {
				if (before == 1) {
					index--;
				}
			}
			cardpwd_phone.setText(sb.toString());
			cardpwd_phone.setSelection(index);
		}
	}

	@Override
	public void afterTextChanged( Editable s) {
		// The lookup only uses the digits, without the grouping spaces.
		String mobile = cardpwd_phone.getText().toString()
				.replaceAll(" ", "");
		// Any edit removes the earlier carrier match until a new lookup for these exact digits
		// succeeds.
		is_phone = false;

		// Only edits made while the field has focus start a lookup, and only for exactly 11
		// digits; clearing the field also clears the carrier label.
		if (cardpwd_phone.hasFocus()) {
			if (!TextUtils.isEmpty(mobile)) {
				if (mobile.length() == 11) {
					getUpdateTaskService(mobile);
				}
			} else {
				phone_style.setText("");
			}
		}
	}

	@Override
	public void onFocusChange( View v, boolean hasFocus) {
	}

	/**
	 * Loads the user's saved addresses off the main thread and picks one on the main thread.
	 */
	private class AddressListTask extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground( String... params) {
			return fetchAddressList(params);
		}

		@Override
		protected void onPostExecute( String result) {
			handleAddressResult(result);
		}

		protected String fetchAddressList( String... params) {
			String result = null;
			try {
				JSONObject jo = new JSONObject();
				jo.put("addressAction", "getuser_address");
				jo.put("user_id", userEntity.getSeller_id());
				// A request that throws leaves result null; the reply parse then runs on null, and
				// the parse step's catch takes any failure.
				result = new HttpClient2().post(jo.toString(), ApiConstants.ADDRESS_SERVICE,
						ApiConstants.ADDRESS_URL);
			} catch ( Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleAddressResult( String result) {
			try {
				processAddressResponse(result);
			} catch ( Exception e) {
				e.printStackTrace();
			}
		}

		private void processAddressResponse( String response)
				throws Exception {
			AddressListResponse r = JsonUtils.fromJson(response,
					AddressListResponse.class);
			// The first address marked default wins and stops the loop; initAddressData then shows
			// it and starts its freight query.
			if (r != null && !TextUtils.isEmpty(r.Code)
					&& r.Code.equals("0000")) {
				for ( int i = 0; i < r.Data.size(); i++) {
					AddressEntity temp = r.Data.get(i);
					if (temp != null && temp.isDefault == 1) {
						addressEntity = temp;
						initAddressData();
						break;
					}
				}
				// addressEntity is still null here when no entry is default, so the last entry
				// is picked and its freight loaded.
				if (addressEntity == null) {
					if (r.Data.size() > 0) {
						addressEntity = r.Data
								.get(r.Data.size() - 1);
						initAddressData();
					}
				}
			} else if (r != null && !TextUtils.isEmpty(r.Message)) {
				showToast(r.Message);
			} else {
				showToast(R.string.requesterror);
			}
		}
	}

	/**
	 * Shows either the "no address" prompt or the chosen address. For a real address it also
	 * refreshes the ID-card section and queries freight again from zero.
	 */
	private void initAddressData() {
		if (addressEntity == null) {
			address_null.setVisibility(View.VISIBLE);
			address_added.setVisibility(View.INVISIBLE);
		} else {
			address_added.setVisibility(View.VISIBLE);
			address_null.setVisibility(View.INVISIBLE);

			address_added_name.setText(addressEntity.accept_name);
			address_added_tel.setText(addressEntity.mobile);
			address_added_addr.setText(addressEntity.province_name
					+ addressEntity.city_name + addressEntity.area_name
					+ addressEntity.address);

			updateCardNo();

			//更新地址运费
			showProgressDialog(R.string.loading);
			// Clearing first means the freight reply replaces the old total instead of adding to
			// it. Example: freights 5 and 8 give 13, not 13 plus the old amount.
			total_postage = 0;
			getFreightVendorGoods(addressEntity.province,
					addressEntity.city, addressEntity.area);
		}
	}

	/**
	 * Asks for each vendor's freight to the given province, city and area. Each vendor entry
	 * carries its goods ids and its amount as number × cost_price, whatever the price mode.
	 */
	private void getFreightVendorGoods( int province, int city, int area) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("addressAction", "get_FreightVendorGoods");
			jo.put("seller_id", userEntity.getSeller_id());

			JSONArray ja = new JSONArray();
			for ( int i = 0; i < payList.size(); i++) {
				TrolleyV2Entity trolleyEntity = payList.get(i);
				JSONObject jobj = new JSONObject();
				jobj.put("vendorId",
						trolleyEntity.PostageInfo.vendor_id);
				JSONArray array = new JSONArray();
				double money = 0;
				for ( int j = 0; j < trolleyEntity.ProductCartInfo.size(); j++) {
					ProductCartInfoEntity productCartInfoEntity = trolleyEntity.ProductCartInfo
							.get(j);
					array.put(productCartInfoEntity.goods_id);
					money += productCartInfoEntity.number
							* productCartInfoEntity.cost_price;
				}
				jobj.put("goodIds", array);
				jobj.put("orderAmount", PriceFormatter.format(money));
				ja.put(jobj);
			}
			jo.put("goods", ja);

			JSONObject jobj = new JSONObject();
			jobj.put("province", province);
			jobj.put("city", city);
			jobj.put("area", area);
			jo.put("area", jobj);

			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jo.toString(),
					ApiConstants.ADDRESS_SERVICE, ApiConstants.ADDRESS_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							hideProgressDialog();
							VendorFreightResponse response = JsonUtils
									.fromJson(content,
											VendorFreightResponse.class);
							if (response != null
									&& !TextUtils
									.isEmpty(response.Code)
									&& response.Code.equals("0000")) {
								// Replies are matched to vendors by position, so they are only
								// used when the reply count equals the cart count; any other count
								// shows a data error.
								if (response.Data != null
										&& response.Data.size() == payList
										.size()) {
									for ( int i = 0; i < payList.size(); i++) {
										View v = ((LinearLayout) findViewById(R.id.submit_shops))
												.getChildAt(i);
										VendorFreightEntity entity = response.Data
												.get(i);
										TrolleyV2Entity trolleyEntity = payList
												.get(i);

										double money = 0;
										for ( int j = 0; j < trolleyEntity.ProductCartInfo
												.size(); j++) {
											ProductCartInfoEntity productCartInfoEntity = trolleyEntity.ProductCartInfo
													.get(j);
											money += productCartInfoEntity.number
													* productCartInfoEntity.cost_price;
										}

										//Postage
										((TextView) v
												.findViewById(R.id.postage_desc))
												.setText(entity.freight_str);
										// addPostage adds each vendor's freight to total_postage,
										// so after the last vendor the total holds the sum of all
										// vendors.
										addPostage(money, trolleyEntity,
												entity.free_amount,
												entity.freight);

										submit_total_postage
												.setText("+\uffe5"
														+ PriceFormatter
														.format(total_postage));

										// Runs once per vendor; the count after the last vendor
										// uses the full freight total.
										onCount();
									}
								} else {
									showToast(R.string.data_error);
								}
							} else if (response != null
									&& !TextUtils
									.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}

						// The only change is adding freight to total_postage; the order amount and
						// the free limit passed in are not used here.
						private void addPostage( double money,
								TrolleyV2Entity trolleyEntity,
								double free_amount, double freight) {
							total_postage += freight;
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Redraws the installment section from stageEntity and stageAmountEntity. It first reloads the
	 * promo text through getInstallmentAd.
	 */
	private void initStage() {
		getInstallmentAd();
		if (stageEntity != null) {
			stage_v2_logo.setVisibility(View.VISIBLE);
			stage_v2_num_desc.setVisibility(View.GONE);
			submit_stage_title.setText(R.string.submit_v2_bottom_stage);
			// Picks the plan logo by payment_id. 28 also shows a period note and 29 swaps the
			// bottom title; other ids keep whatever logo was there before.
			switch (stageEntity.payment_id) {
				case 17:
					stage_v2_logo
							.setImageResource(R.drawable.ico_zhaolian);
					break;
				case 24:
					stage_v2_logo
							.setImageResource(R.drawable.ico_lebaifen);
					break;
				case 28:
					stage_v2_logo
							.setImageResource(R.drawable.ico_jiexin);
					stage_v2_num_desc.setVisibility(View.VISIBLE);
					stage_v2_num_desc
							.setText(String
									.format(getString(R.string.stage_v2_submit_num_desc),
											stageEntity.name));
					break;
				case 29:
					submit_stage_title
							.setText(R.string.submit_v2_bottom_stage_more);
					stage_v2_logo
							.setImageResource(R.drawable.ico_jiexin);
					break;
				case 30:
					stage_v2_logo
							.setImageResource(R.drawable.ico_baitiao);
					break;
			}
			stage_v2_arrow.setText(stageEntity.name);
			stage_v2_num_layout.setVisibility(View.VISIBLE);
			stage_v2_amount.setVisibility(View.VISIBLE);
			//京东白条
			if (stageEntity.payment_id == 30) {
				stage_v2_num_content.setVisibility(View.GONE);
				stage_v2_jd_desc.setVisibility(View.VISIBLE);
				stage_v2_amount
						.setText(R.string.stage_v2_submit_jd_tip);
			} else {
				stage_v2_num_content.setVisibility(View.VISIBLE);
				stage_v2_jd_desc.setVisibility(View.GONE);
				// stageAmountEntity is read here, so a plan that is not payment 30 needs both
				// extras set.
				stage_v2_num
						.setText(String
								.format(getString(R.string.stage_v2_select_grid_item_stage),
										String.valueOf(stageAmountEntity.installment_Num)));
				// intallment_num is a JSON list of period options; the entry whose num matches the
				// chosen count supplies the profile. Without a match the profile view keeps its
				// previous state.
				List<InstallmentNumEntity> installment_list = (List<InstallmentNumEntity>) JsonUtils
						.fromJsonByType(stageEntity.intallment_num,
								new TypeToken<List<InstallmentNumEntity>>() {
								}.getType());
				for ( InstallmentNumEntity entity : installment_list) {
					if (entity != null
							&& entity.num == stageAmountEntity.installment_Num) {
						stage_v2_profile.setVisibility(TextUtils
								.isEmpty(entity.profile) ? View.GONE : View.VISIBLE);
						stage_v2_profile.setText(entity.profile);
						break;
					}
				}
			}
		} else {
			// Without a plan the section shows the "more" text and the summary's stage fee is
			// 0.00.
			stage_v2_logo.setVisibility(View.GONE);
			stage_v2_arrow
					.setText(R.string.stage_v2_goods_detail_stage_more);
			stage_v2_num_layout.setVisibility(View.GONE);
			stage_v2_amount.setVisibility(View.GONE);
			submit_stage.setText("+\uffe50.00");
		}
	}

	//优惠券
	private void initCoupon() {
		// Coupons are allowed for trolley orders or when the first line is not is_virtual 2. They
		// also need a plain price mode and a plan that allows discounts (can_discount not 0). When
		// they are allowed, the best coupon is fetched and applied automatically.
		if (istrolley
				|| payList.get(0).ProductCartInfo.get(0).is_virtual != 2) {
			if (integral_type > 0
					|| (stageEntity != null && stageEntity.can_discount == 0)) {
				submit_v2_middle_coupon_use.setVisibility(View.GONE);
				submit_v2_middle_coupon_unavailable
						.setVisibility(View.VISIBLE);
				// resetCoupon does not recount; the caller runs onCount after all the init methods
				// have run.
				resetCoupon();
			} else {
				submit_v2_middle_coupon_use.setVisibility(View.VISIBLE);
				submit_v2_middle_coupon_unavailable
						.setVisibility(View.GONE);
				// 获取优惠券最大值
				getMaxCoupon();
			}
		} else {
			submit_v2_middle_coupon_use.setVisibility(View.GONE);
			submit_v2_middle_coupon_unavailable.setVisibility(View.VISIBLE);
			resetCoupon();
		}
	}

	//余额

	private void initBalance() {
		// Same eligibility rule as coupons, without the price-mode check. Where the balance cannot
		// be used, the tag is set to TRUE before the switch is unchecked, so its listener clears
		// the balance without recounting.
		if (istrolley
				|| payList.get(0).ProductCartInfo.get(0).is_virtual != 2) {
			if (stageEntity != null && stageEntity.can_discount == 0) {
				submit_v2_middle_balance_switch.setVisibility(View.GONE);
				submit_v2_middle_balance_unavailable
						.setVisibility(View.VISIBLE);
				submit_v2_middle_balance_switch.setTag(true);
				submit_v2_middle_balance_switch.setChecked(false);
				resetBalance();
			} else {
				submit_v2_middle_balance_switch.setVisibility(View.VISIBLE);
				submit_v2_middle_balance_unavailable
						.setVisibility(View.GONE);
			}
		} else {
			submit_v2_middle_balance_switch.setVisibility(View.GONE);
			submit_v2_middle_balance_unavailable.setVisibility(View.VISIBLE);
			submit_v2_middle_balance_switch.setTag(true);
			submit_v2_middle_balance_switch.setChecked(false);
			resetBalance();
		}
	}

	//和卷

	private void initPrivate() {
		// The private amount also needs a positive virtual_amount_max; without it the section is
		// disabled, whatever the other conditions are.
		if (virtual_amount_max > 0) {
			if (istrolley
					|| payList.get(0).ProductCartInfo.get(0).is_virtual != 2) {
				if (stageEntity != null && stageEntity.can_discount == 0) {
					submit_v2_middle_private_switch
							.setVisibility(View.GONE);
					submit_v2_middle_private_unavailable
							.setVisibility(View.VISIBLE);
					submit_v2_middle_private_switch.setTag(true);
					submit_v2_middle_private_switch.setChecked(false);
					resetPrivate();
				} else {
					submit_v2_middle_private_switch
							.setVisibility(View.VISIBLE);
					submit_v2_middle_private_unavailable
							.setVisibility(View.GONE);
				}
			} else {
				submit_v2_middle_private_switch
						.setVisibility(View.GONE);
				submit_v2_middle_private_unavailable
						.setVisibility(View.VISIBLE);
				submit_v2_middle_private_switch.setTag(true);
				submit_v2_middle_private_switch.setChecked(false);
				resetPrivate();
			}
		} else {
			submit_v2_middle_private_switch.setVisibility(View.GONE);
			submit_v2_middle_private_unavailable.setVisibility(View.VISIBLE);
			submit_v2_middle_private_switch.setTag(true);
			submit_v2_middle_private_switch.setChecked(false);
			resetPrivate();
		}
	}

	//金票
	private void initGold() {
		// Gold tickets follow the same rule as the balance; when disabled they are reset, and the
		// caller recounts.
		if (istrolley
				|| payList.get(0).ProductCartInfo.get(0).is_virtual != 2) {
			if (stageEntity != null && stageEntity.can_discount == 0) {
				submit_v2_middle_gold_use.setVisibility(View.GONE);
				submit_v2_middle_gold_unavailable.setVisibility(View.VISIBLE);
				resetGold();
			} else {
				submit_v2_middle_gold_use.setVisibility(View.VISIBLE);
				submit_v2_middle_gold_unavailable.setVisibility(View.GONE);
			}
		} else {
			submit_v2_middle_gold_use.setVisibility(View.GONE);
			submit_v2_middle_gold_unavailable.setVisibility(View.VISIBLE);
			resetGold();
		}
	}

	/**
	 * Fetches the promo line for the first line's goods and shows it in the profile view, hidden
	 * when the text is empty.
	 */
	private void getInstallmentAd() {
		try {
			JSONObject jo = new JSONObject();
			jo.put("InstallmentAction", "get_installment_ad");
			jo.put("goods_id",
					payList.get(0).ProductCartInfo.get(0).goods_id);
			jo.put("seller_id", userEntity.getSeller_id());

			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jo.toString(),
					"InstallMentMain", ApiConstants.INSTALLMENT_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							try {
								handleResponse(content);
							} catch ( Exception e) {
								e.printStackTrace();
							}
						}

						private void handleResponse( String content) throws Exception {
							StageAdResponse response = JsonUtils
									.fromJson(content,
											StageAdResponse.class);
							if (response != null
									&& !TextUtils
									.isEmpty(response.Code)
									&& response.Code.equals("0000")) {
								findViewById(R.id.profile)
										.setVisibility(TextUtils.isEmpty(response.Data.profile) ? View.GONE : View.VISIBLE);
								((TextView) findViewById(R.id.profile))
										.setText(response.Data.profile);
							} else if (response != null
									&& !TextUtils
									.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick( View v) {
		// The address row opens the address form with isEmpty when no address exists, and the
		// address list otherwise. Both return through REQUEST_CODE_ADDRESS.
		switch (v.getId()) {
			case R.id.actionbar_back:
				finish();
				break;
			case R.id.address_layout:
				if (addressEntity == null) {
					startActivityForResult(
							new Intent(getApplicationContext(),
									AddressSaveActivity.class).putExtra(
									"fromSubmit", true).putExtra("isEmpty",
									true), ApiConstants.REQUEST_CODE_ADDRESS);
				} else {
					startActivityForResult(new Intent(
							getApplicationContext(), AddressListActivity.class)
							.putExtra("fromSubmit", true),
							ApiConstants.REQUEST_CODE_ADDRESS);
				}
				break;
			case R.id.seaAmoy_edit:
				// Clears the ID number on the local entity only, which brings the input and the
				// Save button back; addressEntity must be set.
				addressEntity.card_no = null;
				updateCardNo();
				break;
			case R.id.seaAmoy_save:
				NetworkUtil.hideSoftInput(this);
				// The ID number must be non-empty and pass IdCardValidator. It is saved to the
				// server first and only copied onto the entity after success.
				String cardNo = seaAmoy_card_no.getText().toString().trim();
				if (TextUtils.isEmpty(cardNo)) {
					showToast(R.string.submit_v2_seaAmoy_tip2);
					return;
				}

				IdCardValidator idCardValidator = new IdCardValidator();
				if (!idCardValidator.validate(cardNo)) {
					showToast(R.string.submit_v2_seaAmoy_tip2);
					return;
				}

				updateUserAddress(cardNo);
				break;
			case R.id.submit_pay:
				// Vendor 23 orders skip every check below and go to the card-recharge submit with
				// the grouping spaces stripped.
				if (vender_id == 23) {
					SubmitCardPwd(cardpwd_phone.getText().toString().replaceAll(" ", ""));
				} else {
					// The checks run in order and stop at the first failure: address, recharge
					// number, ID card, tax limit, then each line's limits and dates.
					if (address_layout.isShown() && addressEntity == null) {
						showToast(R.string.submit_v2_tip_address);
						return;
					}

					String charge_mobile = submit_v2_group_recharge_mobile.getText().toString().trim();
					if (submit_v2_group_recharge_mobile.isShown() && TextUtils.isEmpty(charge_mobile)) {
						showToast(R.string.submit_v2_group_recharge_hint);
						return;
					}

					if (isTax && TextUtils.isEmpty(addressEntity.card_no)) {
						showToast(R.string.submit_v2_seaAmoy_tip2);
						return;
					}

					// A tax order with more than one unit is blocked when the total, rounded by
					// PriceFormatter, is above 2000. 2000.00 passes and 2000.01 opens the notice
					// dialog.
					if (isTax && total_count > 1
							&& Double.parseDouble(PriceFormatter.format(total_price)) > 2000) {
						ChoiceDialogFragment dialog = ChoiceDialogFragment
								.newInstance(getString(R.string.submit_v2_seaAmoy_tip3));
						dialog.setCancelable(false);
						dialog.show(getSupportFragmentManager(),
								ChoiceDialogFragment.class
										.getName());
						return;
					}

					// A line fails when is_xg is 1 and its number exceeds xgnum, or when the
					// current time is before its special-price or promotion start or after its
					// end. break only leaves the current vendor's loop; valid stays false, so the
					// submit below is skipped.
					boolean valid = true;
					for ( int i = 0; i < payList.size(); i++) {
						TrolleyV2Entity trolleyEntity = payList.get(i);
						for ( int j = 0; j < trolleyEntity.ProductCartInfo
								.size(); j++) {
							ProductCartInfoEntity productCartInfoEntity = trolleyEntity.ProductCartInfo
									.get(j);
							if (productCartInfoEntity.is_xg == 1
									&& productCartInfoEntity.number > productCartInfoEntity.xgnum) {
								showToast(R.string.submit_v2_tip_xg);
								valid = false;
								break;
							} else if (productCartInfoEntity.zis_special_price == 1) {
								if (!TextUtils.isEmpty(productCartInfoEntity.zbegin_date)) {
									// Dates are read the same way as in initData: millis inside
									// parentheses for trolley orders, the pattern otherwise.
									long temp = istrolley ? Long
											.parseLong(productCartInfoEntity.zbegin_date
													.substring(
															productCartInfoEntity.zbegin_date
																	.indexOf("(") + 1,
															productCartInfoEntity.zbegin_date.lastIndexOf(")")))
											: DateUtils.parse("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zbegin_date);
									if (System.currentTimeMillis() < temp) {
										showToast(R.string.submit_v2_tip_special_price_begin);
										valid = false;
										break;
									}
								}
								if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
									long temp = istrolley ? Long
											.parseLong(productCartInfoEntity.zend_date
													.substring(productCartInfoEntity.zend_date
															.indexOf("(") + 1,
															productCartInfoEntity.zend_date.lastIndexOf(")")))
											: DateUtils.parse("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zend_date);
									if (System.currentTimeMillis() > temp) {
										showToast(R.string.submit_v2_tip_special_price_end);
										valid = false;
										break;
									}
								}
							} else if (productCartInfoEntity.zis_special_price == 2) {
								if (!TextUtils.isEmpty(productCartInfoEntity.zbegin_date)) {
									long temp = istrolley ? Long
											.parseLong(productCartInfoEntity.zbegin_date
													.substring(
															productCartInfoEntity.zbegin_date
																	.indexOf("(") + 1,
															productCartInfoEntity.zbegin_date.lastIndexOf(")")))
											: DateUtils.parse("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zbegin_date);
									if (System.currentTimeMillis() < temp) {
										showToast(R.string.submit_v2_tip_promotions_begin);
										valid = false;
										break;
									}
								}
								if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
									long temp = istrolley ? Long
											.parseLong(productCartInfoEntity.zend_date
													.substring(
															productCartInfoEntity.zend_date
																	.indexOf("(") + 1,
															productCartInfoEntity.zend_date.lastIndexOf(")")))
											: DateUtils.parse("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zend_date);
									if (System.currentTimeMillis() > temp) {
										showToast(R.string.submit_v2_tip_promotions_end);
										valid = false;
										break;
									}
								}
							}
						}
					}
					if (!valid) {
						return;
					}

					// The recharge number becomes params[0] of the task; it is empty when that
					// section is hidden.
					showProgressDialog(R.string.loading);
					new SubmitOrderTask().execute(charge_mobile);
				}
				break;
			case R.id.submit_tax_tip:
				startActivity(new Intent(this, WebViewActivity.class).putExtra(
						"url", ApiConstants.TAX_TIP_URL));
				break;
			case R.id.submit_v2_middle_coupon_use:
				// Opens the coupon picker with request code 601, passing the totals, the current
				// coupon id, the product ids and the carts; the result is handled in
				// onActivityResult.
				startActivityForResult(
						new Intent(this,
								SubmitOrderCouponActivity.class).putExtra(
								"UserEntity", userEntity).putExtra(
								"totalPrice",
								String.valueOf(total_price)).putExtra(
								"coupon_id", coupon_id).putExtra(
								"product_list",
								(Serializable) product_list).putExtra(
								"coupons_count", coupons_count).putExtra(
								"coupons_no_count", coupons_no_count)
								.putExtra(
										"payList",
										(Serializable) payList),
						601);
				break;
			case R.id.submit_v2_middle_gold_use:
				// Opens the gold-ticket picker with request code 801 and the current selection,
				// which is null on the first visit.
				startActivityForResult(new Intent(SubmitActivity.this,
						PickGoldTicketActivity.class).putExtra("list",
						(Serializable) goldList), 801);
				break;
			case R.id.submit_v2_middle_stage_v2_arrow:
				// Builds the product list for the plan check from cost price and number, whatever
				// the price mode.
				List<ProductEntity> list = new ArrayList<ProductEntity>();
				for ( TrolleyV2Entity tve : payList) {
					for ( ProductCartInfoEntity temp : tve.ProductCartInfo) {
						ProductEntity product = new ProductEntity();
						product.product_id = temp.products_id;
						product.num = temp.number;
						product.price = temp.cost_price;
						list.add(product);
					}
				}
				checkInstallmentPay(stageEntity, list, false);
				break;
		}
	}

	/**
	 * Asks the server whether these products may be paid by installments. State 0 opens plan
	 * selection. State 1 asks to cut the first line to one unit and then opens it. State 2 only
	 * informs. State 3 offers to close the screen. Any other state does nothing.
	 */
	private void checkInstallmentPay( final StageEntity stageInfoEntity,
			List<ProductEntity> list, boolean isPackage) {
		try {
			showProgressDialog(R.string.loading);
			JSONObject jo = new JSONObject();
			jo.put("InstallmentAction", "check_installment_pay");
			jo.put("seller_id", userEntity.getSeller_id());
			if (stageInfoEntity != null) {
				jo.put("payment_id", stageInfoEntity.payment_id);
			}
			if (list != null && list.size() > 0) {
				String ss = JsonUtils.toJson(list);
				JSONArray jr = new JSONArray(ss);
				if (jr.length() > 0) {
					jo.put("products", jr);
				}
			}

			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jo.toString(),
					"InstallMentMain", ApiConstants.INSTALLMENT_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							try {
								hideProgressDialog();
								handleResponse(content);
							} catch ( Exception e) {
								e.printStackTrace();
							}
						}

						private void handleResponse( String content) throws Exception {
							StageStateResponse response = JsonUtils
									.fromJson(content,
											StageStateResponse.class);
							if (response != null
									&& !TextUtils
									.isEmpty(response.Code)
									&& response.Code.equals("0000")) {
								if (response.Data.state == 0) {
									stageBuy();
								} else if (response.Data.state == 1) {
									ConfirmDialog dialog = ConfirmDialog
											.newInstance(getString(R.string.stage_v2_dialog_stage_num_title),
													response.Data.message,
													getString(R.string.stage_v2_dialog_stage_num_confirm),
													getString(R.string.cancel));
									dialog
											.setOnConfirmListener(new OnConfirmListener() {
												@Override
												public void onConfirm() {
													// The change to one unit is made on the shared
													// payList, so StageSelectActivity receives the cut
													// quantity.
													payList.get(0).ProductCartInfo
															.get(0).number = 1;
													stageBuy();
												}
											});
									dialog.show(
											getSupportFragmentManager(),
											ConfirmDialog.class
													.getName());
								} else if (response.Data.state == 2) {
									ConfirmDialog dialog = ConfirmDialog
											.newInstance(getString(R.string.stage_v2_dialog_stage_num_title),
													response.Data.message,
													getString(R.string.iknow),
													getString(R.string.ok));
									dialog.show(
											getSupportFragmentManager(),
											ConfirmDialog.class
													.getName());
								} else if (response.Data.state == 3) {
									ConfirmDialog dialog = ConfirmDialog
											.newInstance(getString(R.string.stage_v2_dialog_stage_num_title),
													response.Data.message,
													getString(R.string.confirm),
													getString(R.string.cancel));
									dialog
											.setOnConfirmListener(new OnConfirmListener() {
												@Override
												public void onConfirm() {
													finish();
												}
											});
									dialog.show(
											getSupportFragmentManager(),
											ConfirmDialog.class
													.getName());
								}
							} else if (response != null
									&& !TextUtils
									.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens plan selection with the carts, flags, current pay_price and any current plan; noStage
	 * is always true. The result returns with code 901.
	 */
	private void stageBuy() {
		Intent intent = new Intent(this, StageSelectActivity.class);
		intent.putExtra("list", (Serializable) payList);
		intent.putExtra("istrolley", istrolley);
		intent.putExtra("isglobal", isglobal);
		intent.putExtra("isGrouponGoods", isGrouponGoods);
		intent.putExtra("isGrouponBuy", isGrouponBuy);
		intent.putExtra("pay_price", pay_price);
		if (stageEntity != null) {
			intent.putExtra("stageEntity", stageEntity);
		}
		if (stageAmountEntity != null) {
			intent.putExtra("stageAmountEntity", stageAmountEntity);
		}
		intent.putExtra("noStage", true);
		startActivityForResult(intent, 901);
	}

	/**
	 * Saves the address again with the new ID number. The entity and the section are only updated
	 * when the reply code is "0000".
	 */
	private void updateUserAddress( String cardNo) {
		showProgressDialog(R.string.loading);
		try {
			JSONObject jo = new JSONObject();
			jo.put("addressAction", "updateuser_address");
			jo.put("seller_id", userEntity.getSeller_id());

			JSONObject jobj = new JSONObject();
			jobj.put("id", addressEntity.id);
			jobj.put("accept_name", addressEntity.accept_name);
			jobj.put("zip", addressEntity.zip);
			jobj.put("telphone", addressEntity.telphone);
			jobj.put("country", addressEntity.country);
			jobj.put("province", addressEntity.province);
			jobj.put("city", addressEntity.city);
			jobj.put("area", addressEntity.area);
			jobj.put("address", addressEntity.address);
			jobj.put("mobile", addressEntity.mobile);
			jobj.put("default", addressEntity.isDefault);
			jobj.put("card_no", cardNo);
			jo.put("Address", jobj);

			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jo.toString(),
					ApiConstants.ADDRESS_SERVICE, ApiConstants.ADDRESS_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							hideProgressDialog();
							BaseResponse response = JsonUtils
									.fromJson(content,
											BaseResponse.class);
							if (response != null
									&& !TextUtils
									.isEmpty(response.Code)
									&& response.Code.equals("0000")) {
								addressEntity.card_no = cardNo;
								updateCardNo();
							} else if (response != null
									&& !TextUtils
									.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows either the saved ID number with an Edit button, or an empty input with a Save button;
	 * addressEntity must not be null.
	 */
	private void updateCardNo() {
		if (!TextUtils.isEmpty(addressEntity.card_no)) {
			seaAmoy_card_no.setVisibility(View.GONE);
			seaAmoy_card_no_txt.setVisibility(View.VISIBLE);
			seaAmoy_card_no.setText("");
			seaAmoy_card_no_txt.setText(getString(R.string.submit_v2_seaAmoy_txt)
					+ addressEntity.card_no);
			seaAmoy_save.setVisibility(View.GONE);
			seaAmoy_edit.setVisibility(View.VISIBLE);
		} else {
			seaAmoy_card_no.setVisibility(View.VISIBLE);
			seaAmoy_card_no_txt.setVisibility(View.GONE);
			seaAmoy_card_no.setText("");
			seaAmoy_card_no_txt.setText("");
			seaAmoy_save.setVisibility(View.VISIBLE);
			seaAmoy_edit.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Cancelled screens change nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == ApiConstants.REQUEST_CODE_ADDRESS) {
			// A single returned address replaces the current one unless it is null. A returned
			// list picks its first default entry, else its first entry. An empty list clears the
			// address. Every case then redraws it and reloads freight.
			if (intent.hasExtra("AddressEntity")) {
				AddressEntity temp = (AddressEntity) intent
						.getSerializableExtra("AddressEntity");
				addressEntity = ((temp == null) ? addressEntity : temp);
				initAddressData();
			} else if (intent.hasExtra("AddressEntitylist")) {
				ArrayList<AddressEntity> list = (ArrayList<AddressEntity>) intent
						.getSerializableExtra("AddressEntitylist");
				if (list != null && list.size() > 0) {
					AddressEntity temp = null;
					for ( AddressEntity ae : list) {
						if (ae.isDefault == 1) {
							temp = ae;
							break;
						}
					}
					addressEntity = ((temp == null) ? list.get(0) : temp);
				} else {
					addressEntity = null;
				}
				initAddressData();
			}
		} else if (requestCode == 601) {
			// A coupon the picker reports as unchecked is treated as no coupon. The CouponEntity
			// extra must be present, because its field is read directly.
			couponEntity = (CouponEntity) intent
					.getSerializableExtra("CouponEntity");
			if (!couponEntity.checked) {
				couponEntity = null;
			}
			if (couponEntity == null) {
				resetCoupon();
				onCount();
			} else {
				coupon_id = String.valueOf(couponEntity.Id);
				coupon = couponEntity.amount;
				submit_v2_middle_coupon_use.setText(String
						.format(getString(R.string.submit_v2_middle_coupon_used),
								PriceFormatter.format(coupon)));
				submit_coupon.setText("-\uffe5" + PriceFormatter.format(coupon));
				onCount();
			}
		} else if (requestCode == 801) {
			// The selection is rebuilt from the result each time, and gold is summed again from
			// the ticket amounts.
			goldList = (goldList == null) ? (new ArrayList<GoldTicketParamEntity>()) : goldList;
			goldList.clear();
			gold = 0;
			List<GoldTicketParamEntity> list = intent.hasExtra("list") ? (List<GoldTicketParamEntity>) intent
					.getSerializableExtra("list") : null;
			if (list == null || list.size() == 0) {
				resetGold();
				onCount();
			} else {
				goldList.addAll(list);
				for ( int i = 0; i < goldList.size(); i++) {
					gold += Double.parseDouble(goldList.get(i).amount);
				}
				// For vendor 23 the room left is max_gold minus gold; otherwise it is the order
				// after coupon, balance and private amount, minus gold.
				double orderMoney;
				if (payList.get(0).ProductCartInfo.get(0).vendor_id == 23) {
					orderMoney = max_gold - gold;
				} else {
					orderMoney = total_price + total_postage - coupon
							- balance - virtual - gold;
				}
				// When gold overshoots, tickets are cut from the end. A ticket larger than the
				// excess is reduced; a smaller one is removed. Example: tickets 10, 20, 30 with
				// excess 25 leave 10, 20, 5, so gold is 60 - 25 = 35.
				if (orderMoney < 0) {
					double calculate = -orderMoney;
					for ( int i = goldList.size() - 1; i >= 0; i--) {
						double amount = Double
								.parseDouble(goldList.get(i).amount);
						if (calculate < amount) {
							goldList.get(i).amount = PriceFormatter
									.format(amount - calculate);
							break;
						} else {
							goldList.remove(i);
							calculate -= amount;
						}
					}
					gold = gold + orderMoney;
				}
				submit_v2_middle_gold_use.setText(String
						.format(getString(R.string.submit_v2_middle_gold_used),
								PriceFormatter.format(gold)));
				submit_gold.setText("-\uffe5" + PriceFormatter.format(gold));
				onCount();
			}
		} else if (requestCode == 901) {
			// A returned plan replaces the current one, or clears it when the extras are absent.
			// All sections are then checked again against the plan's can_discount before one final
			// count.
			stageEntity = intent.hasExtra("stageEntity") ? (StageEntity) intent
					.getSerializableExtra("stageEntity") : null;
			stageAmountEntity = intent
					.hasExtra("stageAmountEntity") ? (StageAmountEntity) intent
					.getSerializableExtra("stageAmountEntity") : null;

			initStage();
			initCoupon();
			initBalance();
			initPrivate();
			initGold();
			onCount();
		}
	}

	/**
	 * Enables each discount control unless its tag is a Boolean false; no tag counts as enabled.
	 * It then sets the stage fee to 0.00 and recounts.
	 */
	private void resetAll() {
		submit_v2_middle_coupon_use.setEnabled(submit_v2_middle_coupon_use
				.getTag() == null
				|| submit_v2_middle_coupon_use.getTag() instanceof Boolean
				&& ((Boolean) submit_v2_middle_coupon_use.getTag()).booleanValue());
		submit_v2_middle_balance_switch
				.setEnabled(submit_v2_middle_balance_switch.getTag() == null
						|| submit_v2_middle_balance_switch.getTag() instanceof Boolean
						&& ((Boolean) submit_v2_middle_balance_switch
						.getTag()).booleanValue());
		submit_v2_middle_private_switch
				.setEnabled(submit_v2_middle_private_switch.getTag() == null
						|| submit_v2_middle_private_switch.getTag() instanceof Boolean
						&& ((Boolean) submit_v2_middle_private_switch
						.getTag()).booleanValue());
		submit_v2_middle_gold_use.setEnabled(submit_v2_middle_gold_use
				.getTag() == null
				|| submit_v2_middle_gold_use.getTag() instanceof Boolean
				&& ((Boolean) submit_v2_middle_gold_use.getTag()).booleanValue());
		submit_stage.setText("+\uffe50.00");
		onCount();
	}

	/**
	 * Disables every discount control and zeroes its display. The "0" set on the two input fields
	 * runs their watchers, which clear balance and virtual. The stage fee becomes totalAmount ×
	 * rate / 100, so 1000 at rate 5 gives 50.
	 */
	private void closeAll() {
		submit_v2_middle_coupon_use.setEnabled(false);
		submit_v2_middle_coupon_use
				.setText(R.string.order_submit_coupon_unavailable);
		submit_coupon.setText("-\uffe50.00");
		submit_v2_middle_balance_switch.setEnabled(false);
		submit_v2_middle_balance_use_layout.setVisibility(View.GONE);
		submit_v2_middle_balance_use.setText("0");
		submit_balance.setText("-\uffe50.00");
		submit_v2_middle_private_switch.setEnabled(false);
		submit_v2_middle_private_use_layout.setVisibility(View.GONE);
		submit_v2_middle_private_use.setText("0");
		submit_virtual.setText("-\uffe50.00");
		submit_v2_middle_gold_use.setEnabled(false);
		submit_v2_middle_gold_use
				.setText(R.string.order_submit_coupon_unavailable);
		submit_gold.setText("-\uffe50.00");
		double total_rate = stageAmountEntity.totalAmount
				* stageAmountEntity.rate / 100;
		submit_stage.setText("+\uffe5" + PriceFormatter.format(total_rate));
		onCount();
	}

	/**
	 * The reset methods clear a deduction and its labels but do not recount; the caller runs
	 * onCount.
	 */
	private void resetCoupon() {
		coupon_id = null;
		coupon = 0;
		submit_v2_middle_coupon_use
				.setText(R.string.order_submit_coupon_use);
		submit_coupon.setText("-\uffe50.00");
	}

	private void resetBalance() {
		balance = 0;
		// Setting "0" also runs the field's watcher, which applies a balance of 0.
		submit_v2_middle_balance_use.setText("0");
		submit_balance.setText("-\uffe50.00");
	}

	private void resetPrivate() {
		virtual = 0;
		submit_v2_middle_private_use.setText("0");
		submit_virtual.setText("-\uffe50.00");
	}

	private void resetGold() {
		gold = 0;
		submit_v2_middle_gold_use.setText(R.string.order_submit_coupon_use);
		submit_gold.setText("-\uffe50.00");
	}

	/**
	 * Central recount. Example: price 100, postage 10, tax 5 gives payable 115; coupon 20, balance
	 * 30, private 0 and gold 5 leave 60. Deductions larger than payable leave 0.
	 */
	private void onCount() {
		payable_amount = total_price + total_postage
				+ (isTax ? total_tax : 0);
		pay_price = payable_amount - coupon - balance - virtual - gold;
		pay_price = pay_price < 0 ? 0 : pay_price;
		// Plan 30 shows pay_price directly. Any other plan shows its figures only once the
		// getInstallmentAmount reply arrives, so the bottom price stays stale until then.
		if (stageEntity != null) {
			if (pay_price > 0) {
				if (stageEntity.payment_id == 30) {
					real_amount = pay_price;
					submit_pay_price_title
							.setText(R.string.submit_v2_bottom_total_price);
					submit_pay_price.setText("\uffe5"
							+ PriceFormatter.format(real_amount));
				} else {
					getInstallmentAmount();
				}
			} else {
				// Nothing left to pay means there is nothing to finance, so the plan is dropped
				// and its section reset.
				stageEntity = null;
				stageAmountEntity = null;
				initStage();

				real_amount = pay_price;
				submit_pay_price_title
						.setText(R.string.submit_v2_bottom_total_price);
				submit_pay_price.setText("\uffe5"
						+ PriceFormatter.format(real_amount));
				submit_pay_price_charge.setVisibility(View.GONE);
				submit_pay_score.setText(String.valueOf(total_score));
			}
		} else {
			real_amount = pay_price;
			submit_pay_price_title
					.setText(R.string.submit_v2_bottom_total_price);
			submit_pay_price.setText("\uffe5"
					+ PriceFormatter.format(real_amount));
			submit_pay_price_charge.setVisibility(View.GONE);
			submit_pay_score.setText(String.valueOf(total_score));
		}
	}

	/**
	 * Requests plan amounts for the current pay_price. The reply replaces stageAmountEntity, sets
	 * the stage fee to totalAmount minus orderAmount, charges totalAmount and shows orderAmount.
	 * Each recount sends a request, and the reply handled last sets the fields.
	 */
	private void getInstallmentAmount() {
		try {
			JSONObject jo = new JSONObject();
			jo.put("InstallmentAction", "get_installment_amount");
			jo.put("order_amount", pay_price);
			jo.put("payment_id", stageEntity.payment_id);
			jo.put("installment_num",
					stageAmountEntity.installment_Num);
			jo.put("seller_id", userEntity.getSeller_id());

			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jo.toString(),
					"InstallMentMain", ApiConstants.INSTALLMENT_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							try {
								handleResponse(content);
							} catch ( Exception e) {
								e.printStackTrace();
							}
						}

						private void handleResponse( String content) throws Exception {
							StageAmountResponse response = JsonUtils
									.fromJson(content,
											StageAmountResponse.class);
							if (response != null
									&& !TextUtils
									.isEmpty(response.Code)
									&& response.Code.equals("0000")) {
								stageAmountEntity = response.Data;

								StringBuilder sb = new StringBuilder();
								// The down-payment and monthly-fee parts are only added when
								// positive; the final character of the joined text is dropped
								// before it is shown.
								if (stageAmountEntity.downPayAmount > 0) {
									sb.append(String
											.format(getString(R.string.stage_v2_submit_downPayAmount),
													PriceFormatter
															.format(stageAmountEntity.downPayAmount)));
								}
								if (stageAmountEntity.perMonth_PayCharge > 0) {
									sb.append(String
											.format(getString(R.string.stage_v2_submit_perMonth_PayCharge),
													PriceFormatter
															.format(stageAmountEntity.perMonth_PayCharge)));
								}
								// Example: totalAmount 1050 against orderAmount 1000 shows a stage
								// fee of +50.
								double total_rate = stageAmountEntity.totalAmount
										- stageAmountEntity.orderAmount;

								if (sb.length() > 0) {
									String result = sb.substring(0,
											sb.length() - 1);
									stage_v2_amount.setText(result);
								}
								submit_stage.setText("+\uffe5"
										+ PriceFormatter.format(total_rate));
								real_amount = stageAmountEntity.totalAmount < 0 ? 0
										: stageAmountEntity.totalAmount;
								submit_pay_price_title
										.setText(R.string.submit_v2_bottom_total_price_stage);
								submit_pay_price
										.setText("\uffe5"
												+ PriceFormatter
												.format(stageAmountEntity.orderAmount));
							} else if (response != null
									&& !TextUtils
									.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches what the user can spend on this order: coupon counts, balance, private amount and
	 * gold count. The reply fills the labels, runs every section init and recounts.
	 */
	private class OrderAccountTask extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground( String... params) {
			return buildAccountRequest(params);
		}

		@Override
		protected void onPostExecute( String result) {
			handleAccountResult(result);
		}

		protected String buildAccountRequest( String... params) {
			String result = null;
			try {
				JSONObject jo = new JSONObject();
				jo.put("orderAction", "get_order_account");
				jo.put("seller_id", userEntity.getSeller_id());
				// The amount sent is total_price without freight or tax; each vendor entry uses
				// number × cost_price.
				jo.put("amount", total_price);

				JSONArray productList = new JSONArray();
				for ( int i = 0; i < product_list.size(); i++)
					productList.put(product_list.get(i));
				jo.put("product_list", productList);
				JSONArray vendorList = new JSONArray();
				for ( int i = 0; i < payList.size(); i++) {
					TrolleyV2Entity trolleyEntity = payList.get(i);
					JSONObject jobj = new JSONObject();
					jobj.put("vid", trolleyEntity.PostageInfo.vendor_id);
					double money = 0;
					for ( ProductCartInfoEntity p : trolleyEntity.ProductCartInfo) {
						money += p.number * p.cost_price;
					}
					jobj.put("amount", PriceFormatter.format(money));
					vendorList.put(jobj);
				}
				jo.put("vendor_list", vendorList);
				result = new HttpClient2().post(jo.toString(), ApiConstants.ORDER_ACTION,
						ApiConstants.ORDER_URL);
			} catch ( Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleAccountResult( String result) {
			try {
				processAccountResponse(result);
			} catch ( Exception e) {
				e.printStackTrace();
			}
		}

		private void processAccountResponse( String response)
				throws Exception {
			hideProgressDialog();
			OrderAccountResponse r = JsonUtils.fromJson(response,
					OrderAccountResponse.class);
			// A reply that is null or has any code other than "0000" shows its message or a
			// generic error and leaves the deduction sections as they were.
			if (r != null && !TextUtils.isEmpty(r.Code)
					&& r.Code.equals("0000")) {
				coupons_count = r.Data.coupons_count;
				coupons_no_count = r.Data.coupons_no_count;
				new_balance = r.Data.new_balance;
				virtual_amount = r.Data.virtual_amount;
				submit_v2_middle_coupon_useful
						.setText(String
								.format(getString(R.string.submit_v2_middle_coupon_useful),
										String.valueOf(r.Data.coupons_count)));
				submit_v2_middle_balance_useful
						.setText(String
								.format(getString(R.string.submit_v2_middle_balance_useful),
										String.valueOf(r.Data.new_balance)));
				submit_v2_middle_private_useful
						.setText(String
								.format(getString(R.string.submit_v2_middle_private_useful),
										String.valueOf(r.Data.virtual_amount)));
				submit_v2_middle_gold_useful
						.setText(String
								.format(getString(R.string.submit_v2_middle_gold_useful),
										String.valueOf(r.Data.gold_count)));

				use_gold = r.Data.gold_count;

				// Trolley orders and non-virtual lines only show the score rows when a price mode
				// is set. is_virtual 2 lines instead deduct the whole available private amount and
				// show a price of 0.
				if (istrolley
						|| payList.get(0).ProductCartInfo.get(0).is_virtual != 0) {
					if (istrolley
							|| payList.get(0).ProductCartInfo.get(0).is_virtual != 2) {
						if (integral_type > 0) {
							findViewById(R.id.submit_total_score_layout)
									.setVisibility(View.VISIBLE);
							findViewById(
									R.id.submit_v2_bottom_total_score_layout)
									.setVisibility(View.VISIBLE);
						}
					} else {
						virtual = virtual_amount;
						submit_virtual.setText("-\uffe5"
								+ PriceFormatter.format(virtual));
						pay_price = 0;
						real_amount = pay_price;
						submit_pay_price_title
								.setText(R.string.submit_v2_bottom_total_price);
						submit_pay_price.setText("\uffe5"
								+ PriceFormatter.format(real_amount));
						submit_pay_price_charge.setVisibility(View.GONE);
					}
				}

				initStage();
				initCoupon();
				initBalance();
				initPrivate();
				initGold();
				// initPrivate zeroes virtual for is_virtual 2 lines, so the full amount is put
				// back here, before onCount.
				if (!istrolley
						&& payList.get(0).ProductCartInfo.get(0).is_virtual == 2) {
					virtual = virtual_amount;
					submit_virtual.setText("-\uffe5"
							+ PriceFormatter.format(virtual));
				}
				onCount();

				// vendor_id is a comma-separated list; the invoice section shows on each vendor
				// card whose id is in it. A part that is not a number throws, and
				// handleAccountResult catches it.
				if (!TextUtils.isEmpty(r.Data.vendor_id)) {
					String[] vendor_id_list = r.Data.vendor_id
							.split(",");
					if (vendor_id_list == null
							|| vendor_id_list.length == 0) {
						return;
					}
					for ( int i = 0; i < ((LinearLayout) findViewById(R.id.submit_shops))
							.getChildCount(); i++) {
						View v = ((LinearLayout) findViewById(R.id.submit_shops))
								.getChildAt(i);
						for ( int j = 0; j < vendor_id_list.length; j++) {
							if (payList.get(i).PostageInfo.vendor_id == Long
									.parseLong(vendor_id_list[j])) {
								v
										.findViewById(
												R.id.submit_v2_item_invoice_layout)
										.setVisibility(View.VISIBLE);
								break;
							}
						}
					}
				}
			} else if (r != null && !TextUtils.isEmpty(r.Message)) {
				showToast(r.Message);
			} else {
				showToast(R.string.requesterror);
			}
		}
	}

	/**
	 * Posts the normal order and, on success, opens the payment screen and finishes this one.
	 */
	private class SubmitOrderTask extends AsyncTask<String, Void, String> {

		/**
		 * Fund share id sent as share_id; it stays 0 unless plan 24 has a period entry matching
		 * the chosen count.
		 */
		private int shareId;

		@Override
		protected String doInBackground( String... params) {
			return buildOrderRequest(params);
		}

		@Override
		protected void onPostExecute( String result) {
			handleSubmitResult(result);
		}

		protected String buildOrderRequest( String... params) {
			String result = null;
			try {
				JSONObject jo = new JSONObject();

				JSONObject jobj = new JSONObject();
				jobj.put("usertype", "0");
				jobj.put("user_id", userEntity.getSeller_id());
				// Without an address the name, mobile and address fields are empty and the region
				// codes are 0.
				jobj.put("accept_name",
						addressEntity != null ? addressEntity.accept_name : "");
				jobj.put("pay_type", "1");
				jobj.put("postcode",
						"");
				jobj.put("province",
						addressEntity != null ? addressEntity.province : 0);
				jobj.put("city",
						addressEntity != null ? addressEntity.city : 0);
				jobj.put("area",
						addressEntity != null ? addressEntity.area : 0);
				jobj.put("address",
						addressEntity != null ? (addressEntity.province_name
								+ addressEntity.city_name
								+ addressEntity.area_name + addressEntity.address)
								: "");
				jobj.put("mobile",
						addressEntity != null ? addressEntity.mobile : "");
				jobj.put("postscript", "");
				jobj.put("payable_amount", payable_amount);
				jobj.put("real_amount", real_amount);
				jobj.put("payable_freight", total_postage);
				jobj.put("real_freight", "0");
				jobj.put("order_amount", total_price);
				jobj.put("zseller_id", userEntity.getSeller_id());
				jobj.put("zorder_profits", "");
				jobj.put("zgoods_cost_amount", "");
				jobj.put("invoice", "0");
				jobj.put("invoice_title", "");
				jobj.put("invoice_type", "");
				jobj.put("invoice_content", "");
				jobj.put("distribution", "1");
				jobj.put("takeself", "0");
				jobj.put("vendor_id", "");
				if (isTax) {
					jobj.put("card_no",
							addressEntity != null ? addressEntity.card_no : "");
				}
				jobj.put("integral_type", integral_type);
				if (stageEntity != null && stageEntity.payment_id == 24) {
					List<InstallmentNumEntity> installment_list = (List<InstallmentNumEntity>) JsonUtils
							.fromJsonByType(stageEntity.intallment_num,
									new TypeToken<List<InstallmentNumEntity>>() {
									}.getType());
					for ( InstallmentNumEntity entity : installment_list) {
						if (entity != null
								&& entity.num == stageAmountEntity.installment_Num) {
							shareId = entity.fundshare;
							break;
						}
					}
				}

				jobj.put("share_id", shareId);
				// Groupon buys are type 6 and groupon goods bought alone are type 7; any other
				// order has no order_type.
				if (isGrouponGoods && isGrouponBuy) {
					jobj.put("order_type", 6);
				} else if (isGrouponGoods && !isGrouponBuy) {
					jobj.put("order_type", 7);
				}

				jobj.put("channel_type", 1);
				jobj.put("groupon_id", groupon_id > 0 ? String
						.valueOf(groupon_id) : "");
				jobj.put("recharge_mobile", params[0]);
				jo.put("order", jobj);

				JSONArray ja = new JSONArray();
				for ( int i = 0; i < payList.size(); i++) {
					TrolleyV2Entity trolleyEntity = payList.get(i);
					for ( int j = 0; j < trolleyEntity.ProductCartInfo.size(); j++) {
						ProductCartInfoEntity productCartInfoEntity = trolleyEntity.ProductCartInfo
								.get(j);
						JSONObject jobj2 = new JSONObject();
						jobj2.put("product_id",
								productCartInfoEntity.products_id);
						jobj2.put("goods_id",
								productCartInfoEntity.goods_id);
						double cost_price = productCartInfoEntity.cost_price;
						// Each line's price follows the price mode: 2 sends zmoney_integral, 3
						// sends zmoney, and others, including 1, send cost_price.
						if (integral_type == 2) {
							cost_price = productCartInfoEntity.zmoney_integral;
						} else if (integral_type == 3) {
							cost_price = productCartInfoEntity.zmoney;
						}
						jobj2.put("goods_price", cost_price);
						jobj2.put("real_price", cost_price);
						jobj2.put("goods_nums",
								productCartInfoEntity.number);
						ja.put(jobj2);
					}
				}
				jo.put("goods", ja);

				JSONObject pobj = new JSONObject();
				// Only deductions in use go into the pay object. A coupon id that is blank or "0"
				// is left out.
				if (balance != 0) {
					pobj.put("new_balance",
							PriceFormatter.format(balance));
				}
				if (!TextUtils.isEmpty(coupon_id)
						&& !TextUtils.isEmpty(coupon_id.trim())
						&& !coupon_id.trim().equals("0")) {
					pobj.put("coupon_id", coupon_id);
				}
				if (virtual != 0) {
					pobj.put("virtual_amount",
							PriceFormatter.format(virtual));
				}
				if (goldList != null && goldList.size() > 0) {
					JSONArray array = new JSONArray();
					for ( int i = 0; i < goldList.size(); i++) {
						JSONObject obj = new JSONObject();
						obj.put("gid", goldList.get(i).gid);
						obj.put("amount", goldList.get(i).amount);
						array.put(obj);
					}
					pobj.put("golden_ticket", array);
				}
				jo.put("pay", pobj);

				JSONArray iJArray = new JSONArray();
				for ( int i = 0; i < invoice_list.size(); i++) {
					InvoiceEntity entity = invoice_list.get(i);
					JSONObject iJObj = new JSONObject();
					iJObj.put("vendor_id", entity.vendor_id);
					iJObj.put("invoice_title", entity.invoice_title);
					iJObj.put("zinvoice_type", entity.zinvoice_type);
					iJObj.put("note", entity.note);
					iJArray.put(iJObj);
				}
				jo.put("invoice_list", iJArray);

				// The installment block is only sent when both the plan and its amounts are set.
				if (stageEntity != null && stageAmountEntity != null) {
					JSONObject iNObj = new JSONObject();
					iNObj.put("downpay",
							stageAmountEntity.downPayAmount);
					iNObj.put("installment_num",
							stageAmountEntity.installment_Num);
					iNObj.put("payment_id", stageEntity.payment_id);
					jo.put("installment", iNObj);
				}

				result = new HttpClient2().post(jo.toString(), ApiConstants.ORDER_SUBMIT_SERVICE,
						ApiConstants.ORDER_SUBMIT_URL);
			} catch ( Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleSubmitResult( String result) {
			try {
				processOrderResponse(result);
			} catch ( Exception e) {
				e.printStackTrace();
			}
		}

		private void processOrderResponse( String response)
				throws Exception {
			hideProgressDialog();
			SubmitV2Response r = JsonUtils.fromJson(response,
					SubmitV2Response.class);
			// On success the pay screen gets pay_price and the order ids. Trolley orders also
			// broadcast the carts, and a plan switches the target to the web pay screen with the
			// down payment.
			if (r != null && !TextUtils.isEmpty(r.Code)
					&& r.Code.equals("0000")) {
				Intent intent = new Intent();
				intent.putExtra("totalPrice",
						PriceFormatter.format(pay_price));
				intent.putExtra("orderNo", r.Data.orderNo);
				intent.putExtra("pay_orderId", r.Data.pay_orderId);
				intent.putExtra("AddressEntity", addressEntity);
				intent.putExtra("distinguish",
						"com.selberix.asdsellerapk.ACTION_ORDEROTHERRETURN");
				intent.putExtra("pay_amount", pay_price);
				if (istrolley) {
					sendBroadcast(new Intent(
							isMain ? "com.selberix.asdsellerapk.ISDEL_ORDER_SUBMIT_FINISH_MAIN"
									: "com.selberix.asdsellerapk.ACTION_ISDEL_ORDER_SUBMIT_FINISH")
							.putExtra("list",
									(Serializable) payList));
				}
				intent.putExtra( //判断是不是团购商品
						"ordertype",
						isGrouponGoods && isGrouponBuy ? 6
								: (isGrouponGoods && !isGrouponBuy ? 7 : 0));
				intent.putExtra("groupon_id", groupon_id);
				intent.setClass(SubmitActivity.this, PayActivity.class);
				if (stageEntity != null) {
					intent.putExtra("downpay",
							stageAmountEntity.downPayAmount);
					intent.putExtra("urlEntity", r.Data.webpay_url);
					intent.setClass(SubmitActivity.this,
							WebViewStagePayActivity.class);
				}
				startActivity(intent);
				// Reloads the seller's basic info before closing, since balance, coupons or
				// tickets may have been used.
				new CommonTask(MaisidiApplication.getContext())
						.loadSellerBasicInfo();
				finish();
			} else if (r != null && !TextUtils.isEmpty(r.Message)) {
				showToast(r.Message);
			} else {
				showToast(R.string.requesterror);
			}
		}
	}

	/**
	 * Looks up the carrier of the card phone number and shows it. is_phone is set only if the
	 * field still holds the same digits when the reply arrives, so a reply for an older number
	 * cannot approve a newer one.
	 */
	private void getUpdateTaskService( String mobile) {
		try {
			//提交
			JSONObject jo = new JSONObject();
			jo.put("UyouRechargeAction", "get_mobilephone_service");
			jo.put("seller_id", userEntity.getSeller_id());
			jo.put("mobilephone", mobile);
			//提交
			String jsonString = jo.toString();
			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jsonString, ApiConstants.RECHARGE_SERVICE,
					ApiConstants.RECHARGE_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							try {
								handleResponse(content);
							} catch ( Exception e) {
								e.printStackTrace();
							}
						}

						private void handleResponse( String content) {
							hideProgressDialog();
							if (content != null) {
								try {
									JSONObject jo = new JSONObject(
											content);
									// getString throws when Code or Message is missing; the
									// JSONException catch only prints it.
									String Code = jo
											.getString("Code");
									String Message = jo
											.getString("Message");
									if (Code.equals("0000")) {
										JSONObject data = new JSONObject(jo.getString("Data"));
										phone_style.setText(data.getString("carrier"));
										is_phone = mobile.equals(cardpwd_phone.getText().toString().replaceAll(" ", ""));
									} else {
										showToast(Message);
									}
								} catch ( JSONException e) {
									e.printStackTrace();
								}
							} else {
								showToast(R.string.dataerr);
							}
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads card-recharge limits for the vendor-23 flow: the private-amount limit, the gold limit
	 * that is added to the gold label, and the card id. A number that fails to parse falls to the
	 * catch in onResponse.
	 */
	private void getUpdateTaskCardPwd() {
		try {
			//提交
			JSONObject jo = new JSONObject();
			jo.put("ActionName", "get_recharge_cardinfo");
			jo.put("seller_id",
					userEntity.getSeller_id());

			//购物车

			JSONArray ja = new JSONArray();
			for ( int i = 0; i < payList.size(); i++) {
				TrolleyV2Entity trolleyEntity = payList.get(i);
				for ( int j = 0; j < trolleyEntity.ProductCartInfo
						.size(); j++) {
					ProductCartInfoEntity orderTrolleyEntity = trolleyEntity.ProductCartInfo
							.get(j);
					JSONObject jobj2 = new JSONObject();
					jobj2.put("product_id",
							orderTrolleyEntity.products_id);
					jobj2.put("card_num", orderTrolleyEntity.number);
					ja.put(jobj2);
				}
			}
			jo.put("goods", ja);
			//提交
			String jsonString = jo.toString();
			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jsonString, ApiConstants.CARD_RECHARGE_SERVICE,
					ApiConstants.CARD_RECHARGE_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							try {
								handleResponse(content);
							} catch ( Exception e) {
								e.printStackTrace();
							}
						}

						private void handleResponse( String content) {
							hideProgressDialog();
							if (content != null) {
								try {
									JSONObject jo = new JSONObject(
											content);
									String Code = jo
											.getString("Code");
									String Message = jo
											.getString("Message");
									if (Code.equals("0000")) {
										JSONObject data = new JSONObject(jo.getString("Data"));

										virtual_amount_max = Double.parseDouble(data.getString("max_virtual_amount"));
										submit_v2_middle_gold_useful
												.setText(String
														.format(getString(R.string.submit_v2_middle_gold_useful),
																String.valueOf(use_gold))
														+ ","
														+ getString(R.string.submit_middle_gold)
														+ data.getString("max_goldstamp_amount")
														+ getString(R.string.bountytask_part_yuan));

										card_id = Integer.parseInt(data.getString("cardid"));
										max_gold = Double.parseDouble(data.getString("max_goldstamp_amount"));
									} else {
										showToast(Message);
									}
								} catch ( JSONException e) {
									e.printStackTrace();
								}
							} else {
								showToast(R.string.dataerr);
							}
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	private void SubmitCardPwd( String mobile) {
		// 号码运营商查询成功后才能下单：拼团走普通下单流程，否则走充值卡下单
		if (is_phone) {
			if (isGrouponBuy) {
				showProgressDialog(R.string.loading);
				new SubmitOrderTask().execute(mobile);
			} else {
				showProgressDialog(R.string.loading);
				submitCP(mobile);
			}
		} else {
			showToast(R.string.cp_jm_toast);
		}
	}

	/**
	 * Posts a card-recharge order. Unlike the normal order, balance, private amount, coupon and
	 * gold are always sent, as 0, an empty object or an empty array when unused. On success it
	 * opens the pay screen with ordertype 13 and finishes.
	 */
	private void submitCP( String mobile) {
		try {
			//提交
			JSONObject jo = new JSONObject();
			jo.put("ActionName", "set_cardrecharge_order");
			jo.put("seller_id",
					userEntity.getSeller_id());
			jo.put("total_amount", total_price);
			jo.put("pay_amount", pay_price);
			jo.put("phone", mobile);
			//购物车
			JSONArray ja = new JSONArray();
			for ( int i = 0; i < payList.size(); i++) {
				TrolleyV2Entity trolleyEntity = payList.get(i);
				for ( int j = 0; j < trolleyEntity.ProductCartInfo
						.size(); j++) {
					ProductCartInfoEntity orderTrolleyEntity = trolleyEntity.ProductCartInfo
							.get(j);
					JSONObject jobj2 = new JSONObject();
					jobj2.put("product_id",
							orderTrolleyEntity.products_id);
					jobj2.put("card_num", orderTrolleyEntity.number);
					ja.put(jobj2);
				}
			}
			jo.put("goods", ja);

			JSONObject pobj = new JSONObject();
			if (balance != 0) {
				pobj.put("balance_amount",
						PriceFormatter.format(balance));
			} else {
				pobj.put("balance_amount", 0);
			}

			JSONObject pobj_coupon = new JSONObject();
			if (!TextUtils.isEmpty(coupon_id)) {
				pobj_coupon.put("coupon_id", coupon_id);
			}
			pobj.put("coupon", pobj_coupon);

			if (virtual != 0) {
				pobj.put("virtual_amount",
						PriceFormatter.format(virtual));
			} else {
				pobj.put("virtual_amount", 0);
			}
			// A fresh gobj is made for each ticket, so every array slot holds its own ticket's
			// values.
			JSONArray array = new JSONArray();
			if (goldList != null && goldList.size() > 0) {
				for ( int i = 0; i < goldList.size(); i++) {
					JSONObject gobj = new JSONObject();
					gobj.put("stamp_id", goldList.get(i).gid);
					gobj.put("stamp_amount",
							goldList.get(i).amount);
					array.put(gobj);
				}
			}
			pobj.put("goldstamp", array);
			jo.put("pay", pobj);
			//提交
			String jsonString = jo.toString();
			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jsonString, ApiConstants.CARD_RECHARGE_SERVICE,
					ApiConstants.CARD_RECHARGE_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							try {
								handleResponse(content);
							} catch ( Exception e) {
								e.printStackTrace();
							}
						}

						private void handleResponse( String content) {
							hideProgressDialog();
							SubmitV2Response response = JsonUtils
									.fromJson(content,
											SubmitV2Response.class);
							if (response != null
									&& !TextUtils
									.isEmpty(response.Code)
									&& response.Code.equals("0000")) {
								Intent intent = new Intent();
								intent.putExtra("orderNo",
										response.Data.orderNo);
								intent.putExtra("pay_orderId",
										response.Data.pay_orderId);
								intent.putExtra("distinguish",
										"com.selberix.asdsellerapk.ACTION_ORDEROTHERRETURN");
								intent.putExtra("pay_amount",
										pay_price);
								intent.putExtra("ordertype", 13);
								intent.putExtra("groupon_id",
										groupon_id);
								intent.setClass(
										SubmitActivity.this,
										PayActivity.class);
								startActivity(intent);
								new CommonTask(
										MaisidiApplication
												.getContext())
										.loadSellerBasicInfo();
								finish();
							} else if (response != null
									&& !TextUtils
									.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the single best coupon (max_limit 1) for the current pay_price. When one is
	 * returned, its id is saved under COUPON_CHECKID in preferences and it is applied at once,
	 * then the totals are recounted. A reply without one changes nothing.
	 */
	private void getMaxCoupon() {
		try {
			JSONObject jo = new JSONObject();
			jo.put("ActivityAction", "get_order_coupons");
			jo.put("user_id", userEntity.getSeller_id());
			jo.put("user_type", "0");
			jo.put("amount", PriceFormatter.format(pay_price));
			jo.put("usable", 0);
			JSONArray productList = new JSONArray();
			for ( int i = 0; i < product_list.size(); i++) {
				productList.put(product_list.get(i));
			}
			jo.put("product_list", productList);
			if (payList != null && payList.size() > 0) {
				JSONArray vendorList = new JSONArray();
				for ( int i = 0; i < payList.size(); i++) {
					JSONObject jobj = new JSONObject();
					jobj.put("vid", payList.get(i).PostageInfo.vendor_id);
					double money = 0;
					for ( ProductCartInfoEntity p : payList.get(i).ProductCartInfo) {
						money += p.cost_price * p.number;
					}
					jobj.put("amount", PriceFormatter.format(money));
					vendorList.put(jobj);
				}
				jo.put("vendor_list", vendorList);
			}
			jo.put("max_limit", 1);

			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jo.toString(),
					ApiConstants.COUPON_SERVICE, ApiConstants.COUPON_URL,
					new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse( int statusCode,
								String content, Throwable error) {
							try {
								handleResponse(content);
							} catch ( Exception e) {
								e.printStackTrace();
							}
						}

						private void handleResponse( String content) {
							CouponResponse couponResponse = JsonUtils
									.fromJson(content,
											CouponResponse.class);
							if (couponResponse != null
									&& !TextUtils
									.isEmpty(couponResponse.Code)
									&& couponResponse.Code
									.equals("0000")) {
								if (couponResponse.Data.maxCoupon != null) {
									PrefsManager
											.getInstance()
											.put(
													"COUPON_CHECKID",
													couponResponse.Data.maxCoupon.Id);

									coupon_id = String.valueOf(couponResponse.Data.maxCoupon.Id);
									coupon = couponResponse.Data.maxCoupon.amount;
									submit_v2_middle_coupon_use
											.setText(String.format(getString(R.string.submit_v2_middle_coupon_used),
													PriceFormatter.format(coupon)));
									submit_coupon.setText("-\uffe5" + PriceFormatter.format(coupon));
									submit_v2_middle_coupon_useful
											.setText(getString(R.string.couponcenter_max));
									onCount();
								}
							} else if (couponResponse != null
									&& !TextUtils
									.isEmpty(couponResponse.Message)) {
								showToast(couponResponse.Message);
							} else {
								showToast(R.string.requesterror);
							}
						}
					});
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}
}

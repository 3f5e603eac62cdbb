/*
 * Runs the order confirmation screen for one or more per-vendor carts passed in the Intent, then
 * submits the order to the server. On creation it draws one row per vendor and adds up price, tax,
 * points and the cap on virtual currency into shared total fields. It then loads account data
 * (coupons, balance, virtual amount, gold tickets, invoice vendors) and either the user's address
 * list with per-vendor freight or, for vendor 23, recharge-card info. The coupon, balance,
 * virtual-currency and gold-ticket deductions, and the instalment-plan choice, all change shared
 * fields that onCount or onStageCount turn into pay_price. Submitting checks the inputs, posts the
 * order through SubmitOrderTask or submitCP, opens a pay screen with the server's order numbers
 * and closes this one.
 */
package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elvelin.framework.goldticket.activity.PickGoldTicketActivity;
import com.elvelin.framework.goldticket.activity.entity.GoldTicketParamEntity;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.adapter.ProductCartAdapter;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.response.AddressListResponse;
import com.elvelin.framework.pickshopping.ui.SubmitOrderCouponActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.CouponEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.InvoiceEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.StageEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.pickshopping.ui.v2.entity.VendorFreightEntity;
import com.elvelin.framework.pickshopping.ui.v2.response.OrderAccountResponse;
import com.elvelin.framework.pickshopping.ui.v2.response.SubmitV2Response;
import com.elvelin.framework.pickshopping.ui.v2.response.VendorFreightResponse;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.recharge.response.CarrierResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.IdCardValidator;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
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
import org.json.JSONObject;

/**
 * The activity is itself the TextWatcher for the recharge-card phone field (cardpwd_phone), which
 * groups digits and triggers a carrier lookup. It is also the click handler for the back button,
 * address row, pay button and the coupon, gold and stage pickers, and the focus listener for
 * cardpwd_phone, whose body is empty.
 */
public class SubmitActivityBackup extends SuperActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener  {
    private LinearLayout address_layout;
    private LinearLayout address_added;
    private TextView address_added_name;
    private TextView address_added_tel;
    private TextView address_added_addr;
    private TextView address_null;
    private UserEntity userEntity;
    private AddressEntity addressEntity;
    /**
     * When true, begin and end dates of specials are read as epoch milliseconds taken from between
     * the first "(" and the last ")" of the date text. Otherwise they are parsed with the pattern
     * "yyyy/MM/dd HH:mm:ss".
     */
    private boolean istrolley;
    /**
     * One entry per vendor. Entry i matches child i of the submit_shops layout and entry i of
     * invoice_list, and the freight, invoice-visibility and invoice-text code all rely on that
     * shared order.
     */
    private List<TrolleyV2Entity> payList;
    /**
     * total_price, total_count, total_score and total_tax are summed once in initData.
     * total_postage is set back to 0 whenever an address is applied and is then rebuilt from the
     * freight response.
     */
    private double total_price;
    private int total_count;
    private double total_postage;
    private int total_score;
    private double total_tax;
    private int screenWidth;
    private TextView submit_total_price;
    private TextView submit_total_score;
    private TextView submit_total_postage;
    private TextView submit_coupon;
    private TextView submit_balance;
    private TextView submit_virtual;
    private TextView submit_stage;
    private TextView submit_tax;
    private TextView submit_pay_price;
    private TextView submit_pay_score;
    private TextView submit_pay;
    private TextView submit_gold;
    /**
     * Payable amount last written by onCount or onStageCount, and set to 0 directly for the fully
     * virtual case in onAccountResult. It is sent as order_amount and as pay_amount to the pay
     * screen.
     */
    private double pay_price;
    private CouponEntity couponEntity;
    /**
     * Coupon counts from the account response. They are only passed on to the coupon picker.
     */
    private int coupons_count;
    private int coupons_no_count;
    /**
     * Amount of the chosen coupon, 0 when none. Like balance, virtual and gold, it is subtracted
     * in onCount and ignored by onStageCount.
     */
    private double coupon;
    private double balance;
    private double virtual;
    /**
     * Balance the user holds, from the account response. It caps how much balance may be entered.
     */
    private double new_balance;
    /**
     * virtual_amount is what the user holds. virtual_amount_max is the cap for this cart, summed
     * from is_virtual items in initData, or replaced by max_virtual_amount from the card-info
     * response on the vendor 23 path.
     */
    private double virtual_amount;
    private double virtual_amount_max;
    private boolean isglobal;
    /**
     * Set only from the first product of the first vendor. When true, tax is added to the payable
     * amount and an ID card number is required before submitting.
     */
    private boolean isTax;
    /**
     * Null when no coupon is chosen. Otherwise the chosen coupon's Id as a string, sent as
     * coupon_id in both submit paths.
     */
    private String coupon_id;
    /**
     * products_id of every cart line in cart order. Sent to the account endpoint and to the coupon
     * picker.
     */
    private List<Long> product_list;
    /**
     * One invoice entry per vendor, in payList order. Each row's title and note watchers write
     * into its own entry, and SubmitOrderTask sends the whole list.
     */
    private List<InvoiceEntity> invoice_list;
    private LinearLayout seaAmoy_layout;
    private EditText seaAmoy_card_no;
    private TextView seaAmoy_card_no_txt;
    private TextView seaAmoy_save;
    private TextView seaAmoy_edit;
    private EditText submit_v2_group_recharge_mobile;
    private TextView submit_v2_group_recharge_carrier;
    private LinearLayout submit_v2_group_rechange_layout;
    private TextView submit_v2_group_rechange_tip;

    private UISwitchButton submit_v2_middle_private_switch;
    private UISwitchButton submit_v2_middle_balance_switch;
    private EditText submit_v2_middle_balance_use;
    private LinearLayout submit_v2_middle_balance_use_layout;
    private EditText submit_v2_middle_private_use;
    private LinearLayout submit_v2_middle_private_use_layout;
    private TextView submit_v2_middle_coupon_useful;
    private TextView submit_v2_middle_balance_useful;
    private TextView submit_v2_middle_private_useful;
    private TextView submit_v2_middle_coupon_use;
    private TextView submit_v2_middle_gold_useful;
    private TextView submit_v2_middle_gold_use;
    private LinearLayout submit_v2_middle_gold_layout;
    /**
     * Gold-ticket count from the account response. It is reused when the card-info response
     * rewrites the gold label.
     */
    private int use_gold;
    /**
     * Total gold-ticket deduction after trimming the selected tickets to the amount still payable.
     */
    private double gold;
    /**
     * Tickets chosen in the gold picker. The last ones may be removed or have their amount lowered
     * in onActivityResult, so it can differ from what the picker returned.
     */
    private List<GoldTicketParamEntity> goldList;

    private LinearLayout submit_virtual_layout;
    private LinearLayout submit_gold_layout;
    private LinearLayout submit_tax_layout;

    private LinearLayout submit_v2_middle_private_layout;
    /**
     * Chooses which price fields initData adds up. 1 adds only zintegral to the score, 2 adds
     * zmoney_integral to price and zintegral_money to score, 3 adds zmoney to price, and any other
     * value adds cost_price or groupon_price to price. A value above 0 also locks the coupon
     * picker in onAccountResult.
     */
    private int integral_type;

    /**
     * Picks which broadcast action is sent after a successful cart (istrolley) order.
     */
    private boolean isMain;
    private UISwitchButton submit_v2_middle_stage_switch;
    /**
     * Instalment plan from the Intent or from the stage picker. A funshareid above 0 means a plan
     * was picked, which changes the pay button label and the share_id sent with the order.
     */
    private StageEntity stageEntity;
    private LinearLayout submit_v2_middle_private_stage_layout;
    private TextView submit_v2_middle_stage_useful;
    private TextView submit_v2_middle_stage_detail;
    private TextView submit_v2_middle_stage_modify;
    /**
     * Mirrors the stage switch. It decides whether freight updates call onStageCount or onCount,
     * and whether share_id is sent.
     */
    private boolean isStage;
    private LinearLayout groupon_play_layout;
    private ImageView groupon_play_step;
    private TextView groupon_play_desc;
    /**
     * When isGrouponGoods and isGrouponBuy are both true, prices use groupon_price and the order
     * type is 6. isGrouponGoods alone gives order type 7.
     */
    private boolean isGrouponGoods;
    private boolean isGrouponBuy;
    private long groupon_id;
	
	/**
	 * Vendor id of the first product, set at the end of initData. A value of 23 sends the pay
	 * button to SubmitCardPwd instead of the normal checks.
	 */
	private int vender_id;
    private LinearLayout cardpwd_linearparent;
    private EditText cardpwd_phone;
    private TextView kefu_phone;
    /**
     * Gold-ticket cap from the card-info response. On the vendor 23 path it replaces the order
     * total when selected tickets are trimmed.
     */
    private double max_gold;
    private int card_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every view is looked up and every listener attached before initData runs last, because
        // initData, its network callbacks and the listeners all write to these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));

        getSupportActionBar().show();
        // Replaces the default action bar title with the inflated actionbar_view. Its back button
        // and title are then found through the activity's own findViewById.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mTitleView = getLayoutInflater()
                .inflate(R.layout.actionbar_view, null);
        mTitleView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(mTitleView, layoutParams);
        getSupportActionBar()
                .setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title))
                .setText(R.string.order_submit);

        address_layout = (LinearLayout) findViewById(R.id.address_layout);
        address_added = (LinearLayout) findViewById(R.id.address_added);
        address_added_name = (TextView) findViewById(R.id.address_added_name);
        address_added_tel = (TextView) findViewById(R.id.address_added_tel);
        address_added_addr = (TextView) findViewById(R.id.address_added_addr);
        address_null = (TextView) findViewById(R.id.address_null);
        address_layout.setOnClickListener(this);

        seaAmoy_layout = (LinearLayout) findViewById(R.id.seaAmoy_layout);
        seaAmoy_card_no = (EditText) findViewById(R.id.seaAmoy_card_no);
        seaAmoy_card_no_txt = (TextView) findViewById(R.id.seaAmoy_card_no_txt);
        seaAmoy_save = (TextView) findViewById(R.id.seaAmoy_save);
        seaAmoy_edit = (TextView) findViewById(R.id.seaAmoy_edit);

        submit_v2_group_rechange_layout = (LinearLayout) findViewById(R.id.submit_v2_group_rechange_layout);
        submit_v2_group_recharge_mobile = (EditText) findViewById(R.id.submit_v2_group_recharge_mobile);
        submit_v2_group_recharge_carrier = (TextView) findViewById(R.id.submit_v2_group_recharge_carrier);
        submit_v2_group_rechange_tip = (TextView) findViewById(R.id.submit_v2_group_rechange_tip);

        groupon_play_layout = (LinearLayout) findViewById(R.id.groupon_play_layout);
        groupon_play_step = (ImageView) findViewById(R.id.groupon_play_step);
        groupon_play_desc = (TextView) findViewById(R.id.groupon_play_desc);

        submit_v2_middle_private_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_private_layout);
        submit_v2_middle_gold_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_gold_layout);
        submit_v2_middle_coupon_useful = (TextView) findViewById(R.id.submit_v2_middle_coupon_useful);
        submit_v2_middle_balance_useful = (TextView) findViewById(R.id.submit_v2_middle_balance_useful);
        submit_v2_middle_private_useful = (TextView) findViewById(R.id.submit_v2_middle_private_useful);
        submit_v2_middle_gold_useful = (TextView) findViewById(R.id.submit_v2_middle_gold_useful);
        submit_v2_middle_stage_useful = (TextView) findViewById(R.id.submit_v2_middle_stage_useful);
        submit_v2_middle_stage_detail = (TextView) findViewById(R.id.submit_v2_middle_stage_detail);
        submit_v2_middle_coupon_use = (TextView) findViewById(R.id.submit_v2_middle_coupon_use);
        submit_v2_middle_gold_use = (TextView) findViewById(R.id.submit_v2_middle_gold_use);
        submit_v2_middle_stage_modify = (TextView) findViewById(R.id.submit_v2_middle_stage_modify);

        submit_v2_middle_balance_switch = (UISwitchButton) findViewById(R.id.submit_v2_middle_balance_switch);
        submit_v2_middle_private_switch = (UISwitchButton) findViewById(R.id.submit_v2_middle_private_switch);
        submit_v2_middle_stage_switch = (UISwitchButton) findViewById(R.id.submit_v2_middle_stage_switch);

        submit_v2_middle_balance_use_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_balance_use_layout);
        submit_v2_middle_private_use_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_private_use_layout);
        submit_v2_middle_private_stage_layout = (LinearLayout) findViewById(R.id.submit_v2_middle_private_stage_layout);

        submit_v2_middle_balance_use = (EditText) findViewById(R.id.submit_v2_middle_balance_use);
        submit_v2_middle_private_use = (EditText) findViewById(R.id.submit_v2_middle_private_use);
        // All three switches start off. The private and stage switches also start disabled until
        // initData or the account response enables them.
        submit_v2_middle_balance_switch.setChecked(false);
        submit_v2_middle_private_switch.setChecked(false);
        submit_v2_middle_stage_switch.setChecked(false);
        submit_v2_middle_private_switch.setEnabled(false);
        // A switch's or picker's tag says whether resetAll may re-enable it. A null tag or Boolean
        // true counts as allowed, and false keeps the control locked after the instalment plan is
        // turned off.
        submit_v2_middle_private_switch.setTag(false);
        submit_v2_middle_stage_switch.setEnabled(false);
        submit_v2_middle_stage_useful.setVisibility(View.VISIBLE);

        submit_v2_middle_coupon_use.setOnClickListener(this);
        submit_v2_middle_gold_use.setOnClickListener(this);
        submit_v2_middle_stage_modify.setOnClickListener(this);

        // 是否抵用余额
        submit_v2_middle_balance_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                submit_v2_middle_balance_use_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Turning the balance switch off writes "0" into the amount field through
                // resetBalance, and the field's watcher sets balance to 0.
                if (!isChecked) {
                    resetBalance();
                } else {
                    // Pre-fills the largest balance that fits: the order plus postage, minus
                    // coupon, virtual and gold, capped by new_balance. Example: 100 + 10 − 20 − 0
                    // − 5 = 85 and new_balance 50 gives 50. The text change then runs the watcher
                    // below, which stores it.
                    double min = Math.min(total_price + total_postage - coupon - 0 - virtual - gold,
                            new_balance);
                    submit_v2_middle_balance_use.setText(String.valueOf(min));
                }
            }
        });
        // 余额
        submit_v2_middle_balance_use.addTextChangedListener(new TextWatcher() {

            // Text before the edit, with empty text stored as "0". An unparsable or over-limit
            // entry is put back from here, and that setText runs this watcher again with the
            // restored text.
            private String pre;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                pre = TextUtils.isEmpty(s) ? "0" : s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank field counts as 0. A non-numeric entry rolls back to the old text.
                double cur;
                try {
                    cur = TextUtils.isEmpty(s.toString().trim()) ? 0 : Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    submit_v2_middle_balance_use.setText(pre);
                    return;
                }
                // The cap is worked out again on every edit from the current coupon, virtual and
                // gold. Example: with 85 still payable and new_balance 100, typing 90 is rejected
                // and the previous text is restored.
                if (cur > Math.min(total_price + total_postage - coupon - 0 - virtual - gold,
                        new_balance)) {
                    submit_v2_middle_balance_use.setText(pre);
                    return;
                }
                // balance only changes after the value parses and fits under the cap, and onCount
                // then refreshes the payable amount.
                balance = cur;
                submit_balance.setText("-￥" + PriceFormatter.format(balance));
                onCount();
            }
        });

        // 是否抵用维C币
        submit_v2_middle_private_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                submit_v2_middle_private_use_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (!isChecked) {
                    // Turning the virtual-currency switch off writes "0" through resetPrivate, and
                    // the watcher below sets virtual to 0.
                    resetPrivate();
                } else {
                    // The virtual cap is the smallest of three values: what is still payable after
                    // coupon, balance and gold, the cart's virtual_amount_max, and the user's
                    // virtual_amount. Example: 85 payable, max 30, held 40 gives 30.
                    double min = Math.min(Math.min(total_price + total_postage - coupon - balance - 0 - gold,
                            virtual_amount_max), virtual_amount);
                    submit_v2_middle_private_use.setText(String.valueOf(min));
                }
            }
        });
        // 维C币
        submit_v2_middle_private_use.addTextChangedListener(new TextWatcher() {

            // Same rollback text as the balance watcher, with empty text stored as "0".
            private String pre;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                pre = TextUtils.isEmpty(s) ? "0" : s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                double cur;
                try {
                    cur = TextUtils.isEmpty(s.toString().trim()) ? 0 : Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    submit_v2_middle_private_use.setText(pre);
                    return;
                }
                // Uses the same three-way minimum as the switch pre-fill, recomputed on each edit.
                if (cur > Math.min(Math.min(total_price + total_postage - coupon - balance - 0 - gold, virtual_amount_max), virtual_amount)) {
                    submit_v2_middle_private_use.setText(pre);
                    return;
                }
                // virtual is only updated after the value parses and fits under the cap, and
                // onCount then refreshes the payable amount.
                virtual = cur;
                submit_virtual.setText("-￥" + PriceFormatter.format(virtual));
                onCount();
            }
        });

        // 是否分期
        submit_v2_middle_stage_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the switch clears and locks every deduction through closeAll and prices
                // the order with the plan's charge. Unchecking re-enables the controls allowed by
                // their tags through resetAll, but values cleared by closeAll stay cleared.
                isStage = isChecked;
                submit_v2_middle_private_stage_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (!isChecked) {
                    submit_pay.setText(R.string.confirm);
                    resetAll();
                } else {
                    // The stage-submit label only appears when a plan with funshareid above 0 is
                    // present. Otherwise the button keeps the plain confirm label.
                    submit_pay.setText((stageEntity == null || stageEntity.funshareid <= 0) ? R.string.confirm : R.string.submit_v2_bottom_submit_stage);
                    closeAll();
                }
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
        submit_stage = (TextView) findViewById(R.id.submit_stage);
        submit_tax = (TextView) findViewById(R.id.submit_tax);
        submit_pay_price = (TextView) findViewById(R.id.submit_pay_price);
        submit_pay_score = (TextView) findViewById(R.id.submit_pay_score);
        submit_pay = (TextView) findViewById(R.id.submit_pay);
        submit_pay.setOnClickListener(this);

        // The Intent extras read below set the flags that decide which sections initData shows and
        // how prices are summed. "list" must be present, because initData walks it without a null
        // check.
        userEntity = UserUtils.getCurrentUser();
        screenWidth = NetworkUtil.getScreenSize()[0];
        payList = (List<TrolleyV2Entity>) getIntent().getSerializableExtra("list");
        istrolley = getIntent().getBooleanExtra("istrolley", false);
        isglobal = getIntent().getBooleanExtra("isglobal", false);
        isGrouponGoods = getIntent().getBooleanExtra("isGrouponGoods", false);
        isGrouponBuy = getIntent().getBooleanExtra("isGrouponBuy", false);
        groupon_id = getIntent().getLongExtra("groupon_id", 0);
        isMain = getIntent().getBooleanExtra("isMain", false);
        integral_type = getIntent().getIntExtra("integral_type", 0);
        // stageEntity stays null unless the extra exists. Code that later reads its fields expects
        // a plan to be present by then.
        stageEntity = getIntent().hasExtra("stageEntity") ? (StageEntity)getIntent().getSerializableExtra("stageEntity") : null;
		
		cardpwd_linearparent = (LinearLayout) findViewById(R.id.cardpwd_linearparent);
        cardpwd_phone= (EditText)findViewById(R.id.cardpwd_phone);
        kefu_phone= (TextView) findViewById(R.id.kefu_phone);
        kefu_phone.setText(String.format(getString(R.string.cp_submit_toast),"0755-55550100"));
        phone_style= (TextView) findViewById(R.id.phone_style);
        // The activity's own TextWatcher methods then format this field and look up its carrier.
        cardpwd_phone.setOnFocusChangeListener(this);
        cardpwd_phone.addTextChangedListener(this);

        // Runs last because it reads the extras above and fills the views found above.
        initData();
    }

    /**
     * Builds one row per vendor, sums the totals, sets up the sections from the first product,
     * shows the starting totals, and then starts the account request and either the card-info or
     * the address-list request. It ends with onCount. The totals are only ever added to, so it
     * must run once per activity.
     */
    private void initData() {
        product_list = new ArrayList<Long>();
        invoice_list = new ArrayList<InvoiceEntity>();
        for (int i = 0; i < payList.size(); i++) {
            // index is captured so each row's invoice watchers write into the invoice_list entry
            // at the same position as this vendor.
            final int index = i;
            final TrolleyV2Entity entity = payList.get(index);
            InvoiceEntity invoiceEntity = new InvoiceEntity();
            // One invoice entry is added per vendor, in the same order as the rows, before any
            // watcher can write into it.
            invoiceEntity.vendor_id = entity.PostageInfo.vendor_id;
            invoice_list.add(invoiceEntity);

            View item = LayoutInflater.from(this).inflate(R.layout.activity_submit_item, null);
            SimpleDraweeView img = (SimpleDraweeView) item.findViewById(R.id.submit_item_logo);
            ImageLoader2.display(img, entity.PostageInfo.vendor_logo);
            TextView name = (TextView) item.findViewById(R.id.submit_item_name);
            name.setText(entity.PostageInfo.vendor_name);
            View goods_other = item.findViewById(R.id.submit_item_goods_other);
            // Only the vendor's first product decides this. A goods_type of 1 hides the extra
            // goods section.
            goods_other.setVisibility(entity.ProductCartInfo.get(0).goods_type == 1 ? View.GONE : View.VISIBLE);
            TextView postage_desc = (TextView) item.findViewById(R.id.postage_desc);
            postage_desc.setText(entity.PostageInfo.postage_desc);
            EditText invoice_title = (EditText) item.findViewById(R.id.submit_item_invoice_title);
            invoice_title.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    invoice_list.get(index).invoice_title = s.toString();
                }
            });
            EditText note = (EditText) item.findViewById(R.id.submit_item_note);
            note.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    invoice_list.get(index).note = s.toString();
                }
            });
            double item_price = 0;
            double item_tax = 0;
            int item_score = 0;
            int item_count = 0;
            // For each cart line this adds the quantity, the tax, the product id and the price or
            // points chosen by integral_type, and the virtual cap for virtual items.
            for (int j = 0; j < entity.ProductCartInfo.size(); j++) {
                ProductCartInfoEntity productCartInfoEntity = entity.ProductCartInfo.get(j);
                total_count += productCartInfoEntity.number;
                // Tax applies only to lines with is_seaAmoy == 1 and always uses cost_price.
                // Example: cost_price 50, number 2, rate 10 gives 50 × 2 × 10 / 100 = 10.
                double tax = (productCartInfoEntity.is_seaAmoy == 1 ? productCartInfoEntity.cost_price * productCartInfoEntity.number * productCartInfoEntity.rate / 100 : 0);
                item_tax += tax;
                product_list.add(productCartInfoEntity.products_id);
                // Example for integral_type 2: zmoney_integral 30, zintegral_money 100, number 2
                // adds 60 to item_price and 200 to item_score. For any type not in 1 to 3, a
                // groupon purchase uses groupon_price instead of cost_price.
                if (integral_type == 1) {
                    item_score += productCartInfoEntity.zintegral * productCartInfoEntity.number;
                } else if (integral_type == 2) {
                    item_price += productCartInfoEntity.zmoney_integral * productCartInfoEntity.number;
                    item_score += productCartInfoEntity.zintegral_money * productCartInfoEntity.number;
                } else if (integral_type == 3) {
                    item_price += productCartInfoEntity.zmoney * productCartInfoEntity.number;
                } else {
                    item_price += (isGrouponGoods && isGrouponBuy ? productCartInfoEntity.groupon_price : productCartInfoEntity.cost_price) * productCartInfoEntity.number;
                }
                item_count += productCartInfoEntity.number;
                // Only lines with is_virtual == 1 raise the cart's virtual cap, by virtual_amount
                // × number. Example: 5 × 3 adds 15.
                if (productCartInfoEntity.is_virtual == 1) {
                    virtual_amount_max += productCartInfoEntity.virtual_amount * productCartInfoEntity.number;
                }
            }
            // The vendor's totals are added to the activity-wide totals, which start at 0 and are
            // summed across every vendor.
            total_price += item_price;
            total_tax += item_tax;
            total_score += item_score;
            // The formatted count is reused as the title of the goods list opened by tapping the
            // count.
            final String item_count_str = String.format(getString(R.string.submit_v2_item_num), String.valueOf(item_count));
            TextView count1 = (TextView) item.findViewById(R.id.submit_item_count);
            count1.setText(item_count_str);
            final List<ProductCartInfoEntity> list = entity.ProductCartInfo;
            item.findViewById(R.id.submit_item_count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SubmitActivityBackup.this, SubmitGoodsActivity.class)
                            .putExtra("title", item_count_str + getString(R.string.submit_v2_goods))
                            .putExtra("list", (Serializable) list));
                }
            });
            TextView count2 = (TextView) item.findViewById(R.id.submit_item_total_count);
            count2.setText(String.format(getString(R.string.submit_v2_item_total), String.valueOf(item_count)));
            TextView price = (TextView) item.findViewById(R.id.submit_item_total_price);
            price.setText("￥" + PriceFormatter.format(item_price));
            // A vendor with more than one product shows a horizontal list of all of them. A single
            // product gets the detailed row with image, spec, special-price date and unit price.
            final boolean isThis = entity.ProductCartInfo.size() > 1;
            if (isThis) {
                item.findViewById(R.id.submit_item_goods_layout).setVisibility(View.VISIBLE);
                item.findViewById(R.id.submit_item_good_layout).setVisibility(View.GONE);
                RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.submit_item_goods);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(new ProductCartAdapter(this, entity.ProductCartInfo));
            } else {
                item.findViewById(R.id.submit_item_good_layout).setVisibility(View.VISIBLE);
                item.findViewById(R.id.submit_item_goods_layout).setVisibility(View.GONE);
                SimpleDraweeView img1 = (SimpleDraweeView) item.findViewById(R.id.img);
                TextView name1 = (TextView) item.findViewById(R.id.name);
                TextView spec = (TextView) item.findViewById(R.id.spec);
                LinearLayout special_price_parent = (LinearLayout) item.findViewById(R.id.special_price_parent);
                LinearLayout promotions_parent = (LinearLayout) item.findViewById(R.id.promotions_parent);
                TextView special_price_date = (TextView) item.findViewById(R.id.special_price_date);
                TextView promotions_date = (TextView) item.findViewById(R.id.special_price_date);
                TextView cost_price = (TextView) item.findViewById(R.id.cost_price);
                TextView num = (TextView) item.findViewById(R.id.num);
                final ProductCartInfoEntity productCartInfoEntity = entity.ProductCartInfo.get(0);
                ImageLoader2.display(img1, productCartInfoEntity.img);
                name1.setText(productCartInfoEntity.name);
                // spec_array is a JSON list of specs whose values are joined with a trailing space
                // each, so values "A" and "B" show as "A B ". If parsing returns null, the spec
                // text is left as it is.
                if (!TextUtils.isEmpty(productCartInfoEntity.spec_array)) {
                    List<SpecEntity> specEntities = JsonUtils.parse(productCartInfoEntity.spec_array,
                            new TypeToken<List<SpecEntity>>() {
                            }.getType());
                    if (specEntities != null) {
                        StringBuilder spec_str = new StringBuilder();
                        for (SpecEntity specEntity : specEntities) {
                            spec_str.append(specEntity.value).append(" ");
                        }
                        spec.setText(spec_str.toString());
                    }
                }

                //0、无特价销售，1、特价，2、促销
                switch (productCartInfoEntity.zis_special_price) {
                    case 0:
                        special_price_parent.setVisibility(View.GONE);
                        promotions_parent.setVisibility(View.GONE);
                        break;
                    case 1:
                        special_price_parent.setVisibility(View.VISIBLE);
                        promotions_parent.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
                            // With istrolley the end date is the number between the first "(" and
                            // last ")". For example "x(123)y" gives 123, which is then formatted
                            // as MM/dd. Otherwise the text is first converted with the full date
                            // pattern.
                            String zend_date = DateUtils.convert("MM/dd", istrolley ? Long.parseLong(productCartInfoEntity.zend_date.substring(productCartInfoEntity.zend_date.indexOf("(") + 1, productCartInfoEntity.zend_date.lastIndexOf(")"))) : DateUtils.convert("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zend_date));
                            special_price_date.setText(String.format(getString(R.string.trolley_v2_sub_item_date), zend_date));
                        } else {
                            special_price_date.setText("");
                        }
                        break;
                    case 2:
                        special_price_parent.setVisibility(View.GONE);
                        promotions_parent.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
                            String zend_date = DateUtils.convert("MM/dd", istrolley ? Long.parseLong(productCartInfoEntity.zend_date.substring(productCartInfoEntity.zend_date.indexOf("(") + 1, productCartInfoEntity.zend_date.lastIndexOf(")"))) : DateUtils.convert("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zend_date));
                            promotions_date.setText(String.format(getString(R.string.trolley_v2_sub_item_date), zend_date));
                        } else {
                            promotions_date.setText("");
                        }
                        break;
                }

                // The unit price is shown as the raw double, not through PriceFormatter, and uses
                // groupon_price only for a groupon purchase.
                cost_price.setText("￥" + (isGrouponGoods && isGrouponBuy ? productCartInfoEntity.groupon_price : productCartInfoEntity.cost_price));
                num.setText("×" + productCartInfoEntity.number);
            }
            ((LinearLayout) findViewById(R.id.submit_shops)).addView(item);
        }
		
        // The virtual-currency switch is only usable when some cart line is virtual. The tag keeps
        // resetAll from enabling it otherwise.
        if (virtual_amount_max > 0) {
            submit_v2_middle_private_switch.setEnabled(true);
            submit_v2_middle_private_switch.setTag(true);
        } else {
            submit_v2_middle_private_switch.setEnabled(false);
            submit_v2_middle_private_switch.setTag(false);
        }
        // The first product alone decides whether the whole order is taxed and whether the ID card
        // section is shown.
        if (payList.get(0).ProductCartInfo.get(0).is_seaAmoy == 1) {
            isTax = true;
            seaAmoy_layout.setVisibility(View.VISIBLE);
        } else {
            isTax = false;
            seaAmoy_layout.setVisibility(View.GONE);
        }
        // The tax row shows total_tax only when isTax is true. onCount and onStageCount use the
        // same flag to decide whether to add it.
        if (isTax) {
            submit_tax_layout.setVisibility(View.VISIBLE);
            submit_tax.setText("+￥" + PriceFormatter.format(total_tax));
        } else {
            submit_tax_layout.setVisibility(View.GONE);
            submit_tax.setText("+￥0.00");
        }

        //处理充值电话输入
        submit_v2_group_recharge_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than 11 trimmed characters hides the carrier. At 11 or more, every further
                // change triggers a new carrier lookup.
                if (s == null || TextUtils.isEmpty(s.toString().trim()) || s.toString().trim().length() < 11) {
                    submit_v2_group_recharge_carrier.setVisibility(View.GONE);
                    return;
                }

                getPhoneService(s.toString().trim());
            }
        });
        // The address section is hidden when the first product has goods_type 1 or belongs to
        // vendor 23. Submitting then skips the address check because the row is not shown.
        if (payList.get(0).ProductCartInfo.get(0).goods_type != 1 && payList.get(0).ProductCartInfo.get(0).vendor_id != 23) {
            address_layout.setVisibility(View.VISIBLE);
        } else {
            address_layout.setVisibility(View.GONE);
        }
        // goods_type 1 shows the recharge-phone section and hides the virtual-currency and
        // gold-ticket rows and their totals.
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
        // A groupon purchase hides the instalment option and shows the groupon guide image. Its
        // height is screenWidth × 144 / 720, so a 1080-pixel-wide screen gives 216.
        if (isGrouponGoods && isGrouponBuy) {
            findViewById(R.id.submit_v2_middle_stage_parent).setVisibility(View.GONE);
            findViewById(R.id.submit_stage_layout).setVisibility(View.GONE);
            groupon_play_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupon_play_step.getLayoutParams();
            layoutParams.height = (screenWidth * 144 / 720);
            groupon_play_step.setLayoutParams(layoutParams);
            groupon_play_step.setImageResource(R.drawable.pintuanwanfa_02_216_1080);
            groupon_play_desc.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.submit_v2_middle_stage_parent).setVisibility(View.VISIBLE);
            findViewById(R.id.submit_stage_layout).setVisibility(View.VISIBLE);
        }

        // Postage is still 0 here. It is filled in when the freight response for the chosen
        // address arrives.
        submit_total_price.setText("￥" + PriceFormatter.format(total_price));
        submit_total_score.setText(String.valueOf(total_score));
        submit_total_postage.setText("+￥" + PriceFormatter.format(total_postage));
        // This dialog is hidden in onAccountResult. The card-info callback also hides it.
        showProgressDialog(R.string.loading);
        new OrderAccountTask().execute(new String[0]);

		// For vendor 23 the stage section is hidden again, overriding the choice just above, and
		// card info replaces the address list. Other vendors load addresses, which in turn loads
		// freight.
		if (payList.get(0).ProductCartInfo.get(0).vendor_id == 23) {
            findViewById(R.id.submit_v2_middle_stage_parent).setVisibility(View.GONE);
            cardpwd_linearparent.setVisibility(View.VISIBLE);
            getUpdateTaskCardPwd();
        } else {
            findViewById(R.id.submit_v2_middle_stage_parent).setVisibility(View.VISIBLE);
            cardpwd_linearparent.setVisibility(View.GONE);
            new AddressListTask().execute(new String[0]);
        }
		
		// vender_id is what the pay button checks to pick the card-recharge path.
		vender_id = Integer.parseInt(String.valueOf(payList.get(0).ProductCartInfo.get(0).vendor_id));
        // Shows the starting payable amount from the totals, with every deduction still 0.
        onCount();
    }
	
	 //获取手机号码相关信息
    private void getPhoneService(final String mobile) {
        // Posts the recharge phone number for lookup and, when Code is "0000", shows the returned
        // carrier. Otherwise it shows the server's Message or a generic error. Any exception,
        // during the request or while parsing, is only printed.
        try {
            showProgressDialog(R.string.loading);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UyouRechargeAction", "get_mobilephone_service");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("mobilephone", mobile);

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.RECHARGE_ACTION, ApiConstants.RECHARGE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    hideProgressDialog();
                    try {
                        CarrierResponse carrierResponse = JsonUtils.parse(content, CarrierResponse.class);
                        if (carrierResponse != null && !TextUtils.isEmpty(carrierResponse.Code) && carrierResponse.Code.equals("0000")) {
                            submit_v2_group_recharge_carrier.setVisibility(View.VISIBLE);//显示
                            submit_v2_group_recharge_carrier.setText(carrierResponse.Data.carrier);
                        } else if (carrierResponse != null && !TextUtils.isEmpty(carrierResponse.Message)) {
                            showToast(carrierResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the length before the edit in beforeLen.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeLen = s.length();
    }

    /**
     * Rebuilds the phone text as groups of 3, 4 and 4 digits. It keeps spaces only at positions 3
     * and 8 and inserts one before the 4th and the 9th kept character. Example: "13812345678"
     * becomes "138 1234 5678".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        if (!sb.toString().equals(s.toString())) {
            // The cursor goes one past the edit. If a space now sits at the edit position, it
            // skips past an inserted space or steps back over a deleted one. A one-character
            // delete without a space there also steps back. The setText below runs this method
            // again, but the text is then already formatted, so nothing changes.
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

    /**
     * Every edit clears is_phone, so submitting needs a fresh carrier result for the current
     * number. A lookup only starts when the field has focus and holds exactly 11 digits once
     * spaces are removed. An empty field clears the carrier label.
     */
    public void afterTextChanged(Editable s) {
        String str_recharge = cardpwd_phone.getText().toString().replaceAll(" ", "");
        is_phone = false;
        if (cardpwd_phone.hasFocus()) {
            if (!TextUtils.isEmpty(str_recharge)) {
                if (str_recharge.length() == 11) {
                    getUpdateTaskService(str_recharge);
                }
            } else {
                phone_style.setText("");
            }
        }

    }

    /**
     * With no address, only the placeholder is shown. With an address, the row and the ID card
     * section are filled and total_postage is set back to 0 before freight is requested, so
     * earlier freight is not counted twice when the address changes.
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
            showProgressDialog(R.string.loading);
            total_postage = 0f;
            getFreightVendorGoods(addressEntity.province, addressEntity.city, addressEntity.area);
        }
    }

    /**
     * Sends each vendor's goods ids and cost_price × number total with the province, city and area
     * codes. The response must hold exactly one freight entry per vendor, in payList order. Each
     * entry is shown on row i and added to total_postage, and the payable amount is recomputed
     * after each one, so the last pass includes all the freight.
     */
    private void getFreightVendorGoods(final int province, final int city, final int area) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addressAction", "get_FreightVendorGoods");
            jsonObject.put("seller_id", userEntity.getSeller_id());

            JSONArray goods = new JSONArray();
            for (int i = 0; i < payList.size(); i++) {
                TrolleyV2Entity entity = payList.get(i);
                JSONObject good = new JSONObject();
                good.put("vendorId", entity.PostageInfo.vendor_id);
                JSONArray goodIds = new JSONArray();
                double orderAmount = 0;
                for (int j = 0; j < entity.ProductCartInfo.size(); j++) {
                    ProductCartInfoEntity entity1 = entity.ProductCartInfo.get(j);
                    goodIds.put(entity1.goods_id);
                    orderAmount += entity1.number * entity1.cost_price;
                }
                good.put("goodIds", goodIds);
                good.put("orderAmount", PriceFormatter.format(orderAmount));
                goods.put(good);
            }
            jsonObject.put("goods", goods);

            JSONObject area1 = new JSONObject();
            area1.put("province", province);
            area1.put("city", city);
            area1.put("area", area);
            jsonObject.put("area", area1);

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    hideProgressDialog();
                    VendorFreightResponse vendorFreightResponse = JsonUtils.parse(content, VendorFreightResponse.class);
                    if (vendorFreightResponse != null && !TextUtils.isEmpty(vendorFreightResponse.Code) && vendorFreightResponse.Code.equals("0000")) {
                        if (vendorFreightResponse.Data != null && vendorFreightResponse.Data.size() == payList.size()) {
                            for (int i = 0; i < payList.size(); i++) {
                                View item = ((LinearLayout) findViewById(R.id.submit_shops)).getChildAt(i);
                                VendorFreightEntity entity = vendorFreightResponse.Data.get(i);
                                TrolleyV2Entity entity1 = payList.get(i);
                                double price = 0;
                                for (int j = 0; j < entity1.ProductCartInfo.size(); j++) {
                                    ProductCartInfoEntity entity2 = entity1.ProductCartInfo.get(j);
                                    price += entity2.number * entity2.cost_price;
                                }
                                TextView postage_desc = (TextView) item.findViewById(R.id.postage_desc);
                                postage_desc.setText(entity.freight_str);
                                addFreight(price, entity1, entity.free_amount, entity.freight);
                                submit_total_postage.setText("+￥" + PriceFormatter.format(total_postage));
                                if (isStage) {
                                    onStageCount();
                                } else {
                                    onCount();
                                }
                            }
                        } else {
                            showToast(R.string.data_error);
                        }
                    } else if (vendorFreightResponse != null && !TextUtils.isEmpty(vendorFreightResponse.Message)) {
                        showToast(vendorFreightResponse.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }

                // Adds only the server's freight figure for one vendor to total_postage.
                private void addFreight(double price, TrolleyV2Entity payEntity, double free_amount, double freight) {
                    total_postage = total_postage + freight;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a clickable view id. The submit case runs its checks in order and
        // returns at the first one that fails.
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.address_layout:
                // With no address yet the user goes straight to the add-address screen. Otherwise
                // they pick from the list. Both return under REQUEST_CODE_ADDRESS.
                if (addressEntity == null) {
                    startActivityForResult(new Intent(
                                    getApplicationContext(),
                                    AddressSaveActivity.class
                            ).putExtra("fromSubmit", true)
                                    .putExtra("isEmpty", true),
                            ApiConstants.REQUEST_CODE_ADDRESS);
                } else {
                    startActivityForResult(new Intent(
                                    getApplicationContext(),
                                    AddressListActivity.class
                            ).putExtra("fromSubmit", true),
                            ApiConstants.REQUEST_CODE_ADDRESS);
                }
                break;
            case R.id.seaAmoy_edit:
                // Clearing the local card number makes updateCardNo show the input and save button
                // again. The server copy is only replaced on the next save.
                addressEntity.card_no = null;
                updateCardNo();
                break;
            case R.id.seaAmoy_save:
                NetworkUtil.hideKeyboard(SubmitActivityBackup.this);
                String card_no = seaAmoy_card_no.getText().toString().trim();
                if (TextUtils.isEmpty(card_no)) {
                    showToast(R.string.submit_v2_seaAmoy_tip2);
                    return;
                }
                // An empty or invalid ID card number shows the same tip, and only a number
                // accepted by IdCardValidator is sent to the server.
                if (!new IdCardValidator().validate(card_no)) {
                    showToast(R.string.submit_v2_seaAmoy_tip2);
                    return;
                }
                updateUserAddress(card_no);
                break;
            case R.id.submit_pay:
				// Vendor 23 skips every check below and hands the trimmed phone text, still with
				// its formatting spaces, to SubmitCardPwd.
				if (vender_id == 23) {
                    SubmitCardPwd(cardpwd_phone.getText().toString().trim());
                } else {
                if (address_layout.isShown() && addressEntity == null) {
                    showToast(R.string.submit_v2_tip_address);
                    return;
                }
                String recharge_mobile = submit_v2_group_recharge_mobile.getText().toString().trim();
                if (submit_v2_group_recharge_mobile.isShown() && TextUtils.isEmpty(recharge_mobile)) {
                    showToast(R.string.submit_v2_group_recharge_hint);
                    return;
                }
                // A taxed order needs an ID card number on the chosen address.
                if (isTax && TextUtils.isEmpty(addressEntity.card_no)) {
                    showToast(R.string.submit_v2_seaAmoy_tip2);
                    return;
                }
                // A taxed order with more than one item and a formatted total above 2000 is
                // stopped with a dialog that cannot be cancelled. Example: two items totalling
                // 2000.01 are blocked, while one item at 3000 passes because total_count is 1.
                if (isTax && total_count > 1 && Double.parseDouble(PriceFormatter.format(total_price)) > 2000) {
                    ChoiceDialogFragment choiceDialogFragment = ChoiceDialogFragment.newInstance(getString(R.string.submit_v2_seaAmoy_tip3));
                    choiceDialogFragment.setCancelable(false);
                    choiceDialogFragment.show(getSupportFragmentManager(), ChoiceDialogFragment.class.getName());
                    return;
                }
                // Checks the purchase limit (is_xg with number above xgnum) and the start and end
                // times of specials (1) and promotions (2). A break leaves only the inner loop, so
                // later vendors are still checked, but success stays false.
                boolean success = true;
                for (int j = 0; j < payList.size(); j++) {
                    List<ProductCartInfoEntity> cartInfoEntities = payList.get(j).ProductCartInfo;
                    for (int i = 0; i < cartInfoEntities.size(); i++) {
                        ProductCartInfoEntity productCartInfoEntity = cartInfoEntities.get(i);
                        // 判断商品是否符合限购
                        if (productCartInfoEntity.is_xg == 1 && productCartInfoEntity.number > productCartInfoEntity.xgnum) {
                            showToast(R.string.submit_v2_tip_xg);
                            success = false;
                            break;
                        }
                        if (productCartInfoEntity.zis_special_price == 1) {
                            if (!TextUtils.isEmpty(productCartInfoEntity.zbegin_date)) {
                                // The begin time is read the same way as the end dates in
                                // initData: the number in parentheses for cart orders, otherwise
                                // the full date pattern.
                                long begin_time = istrolley ? Long.parseLong(productCartInfoEntity.zbegin_date.substring(productCartInfoEntity.zbegin_date.indexOf("(") + 1, productCartInfoEntity.zbegin_date.lastIndexOf(")"))) : DateUtils.convert("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zbegin_date);
                                if (System.currentTimeMillis() < begin_time) {
                                    showToast(R.string.submit_v2_tip_special_price_begin);
                                    success = false;
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
                                long end_time = istrolley ? Long.parseLong(productCartInfoEntity.zend_date.substring(productCartInfoEntity.zend_date.indexOf("(") + 1, productCartInfoEntity.zend_date.lastIndexOf(")"))) : DateUtils.convert("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zend_date);
                                if (System.currentTimeMillis() > end_time) {
                                    showToast(R.string.submit_v2_tip_special_price_end);
                                    success = false;
                                    break;
                                }
                            }
                        } else if (productCartInfoEntity.zis_special_price == 2) {
                            if (!TextUtils.isEmpty(productCartInfoEntity.zbegin_date)) {
                                long begin_time = istrolley ? Long.parseLong(productCartInfoEntity.zbegin_date.substring(productCartInfoEntity.zbegin_date.indexOf("(") + 1, productCartInfoEntity.zbegin_date.lastIndexOf(")"))) : DateUtils.convert("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zbegin_date);
                                if (System.currentTimeMillis() < begin_time) {
                                    showToast(R.string.submit_v2_tip_promotions_begin);
                                    success = false;
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
                                long end_time = istrolley ? Long.parseLong(productCartInfoEntity.zend_date.substring(productCartInfoEntity.zend_date.indexOf("(") + 1, productCartInfoEntity.zend_date.lastIndexOf(")"))) : DateUtils.convert("yyyy/MM/dd HH:mm:ss", productCartInfoEntity.zend_date);
                                if (System.currentTimeMillis() > end_time) {
                                    showToast(R.string.submit_v2_tip_promotions_end);
                                    success = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!success) {
                    return;
                }
                showProgressDialog(R.string.loading);
                // The recharge phone number is passed as params[0] and sent as recharge_mobile.
                new SubmitOrderTask().execute(new String[]{recharge_mobile});
                }
                break;
            case R.id.submit_tax_tip:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", ApiConstants.TAX_TIP_URL));
                break;
            case R.id.submit_v2_middle_coupon_use:
                // Opens the coupon picker with the current total, selection, product ids, counts
                // and carts. The result comes back under 601 with a CouponEntity.
                startActivityForResult(new Intent(this, SubmitOrderCouponActivity.class)
                                .putExtra("UserEntity", userEntity)
                                .putExtra("totalPrice", String.valueOf(total_price))
                                .putExtra("coupon_id", coupon_id)
                                .putExtra("product_list", (Serializable) product_list)
                                .putExtra("coupons_count", coupons_count)
                                .putExtra("coupons_no_count", coupons_no_count)
                                .putExtra("payList", (Serializable) payList),
                        601);
                break;
            case R.id.submit_v2_middle_gold_use:
                // Opens the gold picker with the current selection. The result comes back under
                // 801.
                startActivityForResult(new Intent(this, PickGoldTicketActivity.class).putExtra("list", (Serializable) goldList), 801);
                break;
            case R.id.submit_v2_middle_stage_modify:
                // The stage picker gets the current plan, if any, and total_price as the amount.
                // The result comes back under 901.
                Intent intent = new Intent(this, StageDetailActivity.class);
                if (stageEntity != null) {
                    intent.putExtra("stageEntity", stageEntity);
                }
                intent.putExtra("amount", total_price);
                startActivityForResult(intent, 901);
                break;
        }
    }

    // 完善用户的身份证信息
    private void updateUserAddress(final String card_no) {
        // Sends the whole address again with the new card number. Only after a "0000" reply are
        // the local card_no and the ID card section updated, so a failed save leaves the old
        // state.
        showProgressDialog(R.string.loading);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addressAction", "updateuser_address");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            JSONObject address = new JSONObject();
            address.put("id", addressEntity.id);
            address.put("accept_name", addressEntity.accept_name);
            address.put("zip", addressEntity.zip);
            address.put("telphone", addressEntity.telphone);
            address.put("country", addressEntity.country);
            address.put("province", addressEntity.province);
            address.put("city", addressEntity.city);
            address.put("area", addressEntity.area);
            address.put("address", addressEntity.address);
            address.put("mobile", addressEntity.mobile);
            address.put("default", addressEntity.isDefault);
            address.put("card_no", card_no);
            jsonObject.put("Address", address);

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    hideProgressDialog();
                    BaseResponse baseResponse = JsonUtils.parse(content, BaseResponse.class);
                    if (baseResponse != null && !TextUtils.isEmpty(baseResponse.Code) && baseResponse.Code.equals("0000")) {
                        addressEntity.card_no = card_no;
                        updateCardNo();
                    } else if (baseResponse != null && !TextUtils.isEmpty(baseResponse.Message)) {
                        showToast(baseResponse.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored card number shows read-only text and an edit button. An empty one shows a cleared
     * input and a save button.
     */
    private void updateCardNo() {
        if (!TextUtils.isEmpty(addressEntity.card_no)) {
            seaAmoy_card_no.setVisibility(View.GONE);
            seaAmoy_card_no_txt.setVisibility(View.VISIBLE);
            seaAmoy_card_no.setText("");
            seaAmoy_card_no_txt.setText(getString(R.string.submit_v2_seaAmoy_txt) + addressEntity.card_no);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Any other result code returns before data is read.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        if (requestCode == ApiConstants.REQUEST_CODE_ADDRESS) {
            // A null AddressEntity keeps the current address. A list result picks the first entry
            // with isDefault == 1, otherwise the first entry. An empty or missing list clears the
            // address so the placeholder shows.
            if (data.hasExtra("AddressEntity")) {
                AddressEntity addressEntity = (AddressEntity) data
                        .getSerializableExtra("AddressEntity");
                this.addressEntity = addressEntity == null ? this.addressEntity : addressEntity;
                initAddressData();
            } else if (data.hasExtra("AddressEntitylist")) {
                List<AddressEntity> list = (List<AddressEntity>) data.getSerializableExtra("AddressEntitylist");
                if (list != null && list.size() > 0) {
                    AddressEntity entity = null;
                    for (AddressEntity tempAddressEntity : list) {
                        if (tempAddressEntity.isDefault == 1) {
                            entity = tempAddressEntity;
                            break;
                        }
                    }
                    addressEntity = entity == null ? list.get(0) : entity;
                } else {
                    addressEntity = null;
                }
                initAddressData();
            }
        } else if (requestCode == 601) {
            couponEntity = (CouponEntity) data.getSerializableExtra("CouponEntity");
            // A null coupon clears the selection and sets coupon to 0 before onCount uses it.
            if (couponEntity == null) {
                resetCoupon();
            } else {
                coupon_id = String.valueOf(couponEntity.Id);
                coupon = couponEntity.amount;
                submit_v2_middle_coupon_use.setText(String.format(getString(R.string.submit_v2_middle_coupon_used), PriceFormatter.format(coupon)));
                submit_coupon.setText("-￥" + PriceFormatter.format(coupon));
            }
            onCount();
        } else if (requestCode == 801) {
            // Each gold result replaces the previous selection: the list is cleared and gold set
            // to 0 first. An empty result then only resets the labels.
            goldList = goldList == null ? new ArrayList<GoldTicketParamEntity>() : goldList;
            goldList.clear();
            gold = 0;
            List<GoldTicketParamEntity> list = data.hasExtra("list") ? (List<GoldTicketParamEntity>) data.getSerializableExtra("list") : null;
            if (list == null || list.size() == 0) {
                resetGold();
            } else {
                goldList.addAll(list);
                double cur_gold = 0;
                for (int i = 0; i < goldList.size(); i++) {
                    cur_gold += Double.parseDouble(goldList.get(i).amount);
                }
                // cur_v is what is left after the selected tickets: max_gold minus tickets on the
                // vendor 23 path, otherwise the payable amount minus all other deductions and
                // tickets. Example: 50 payable with tickets 30 and 40 gives −20, so the last
                // ticket is cut to 20 and gold is 70 − 20 = 50. With 25 payable and tickets 30 and
                // 10, the 10 is removed and the 30 is cut to 25.
                double cur_v = payList.get(0).ProductCartInfo.get(0).vendor_id == 23 ? max_gold - cur_gold : total_price + total_postage - coupon - balance - virtual - cur_gold;
                if (cur_v < 0) {
                    // 超出部分从最后选的金券里扣减
                    double over = -cur_v;
                    for (int i = goldList.size() - 1; i >= 0; i--) {
                        double amount = Double.parseDouble(goldList.get(i).amount);
                        if (over >= amount) {
                            over -= amount;
                            goldList.remove(i);
                        } else {
                            goldList.get(i).amount = PriceFormatter.format(amount - over);
                            break;
                        }
                    }
                    gold = cur_gold + cur_v;
                } else {
                    gold = cur_gold;
                }
                submit_v2_middle_gold_use.setText(String.format(getString(R.string.submit_v2_middle_gold_used), PriceFormatter.format(gold)));
                submit_gold.setText("-￥" + PriceFormatter.format(gold));
            }
            onCount();
        } else if (requestCode == 901) {
            // Without a stageEntity extra the previous plan is kept, and its amount and charge are
            // shown and used to reprice the order.
            stageEntity = data.hasExtra("stageEntity") ? (StageEntity) data.getSerializableExtra("stageEntity") : stageEntity;
            submit_v2_middle_stage_detail.setText(String.format(getString(R.string.submit_v2_middle_stage_detail), PriceFormatter.format(stageEntity.amount), PriceFormatter.format(stageEntity.allcharge)));
            submit_stage.setText("+￥" + PriceFormatter.format(stageEntity.allcharge));
            onStageCount();
            submit_pay.setText((stageEntity == null || stageEntity.funshareid <= 0) ? R.string.confirm : R.string.submit_v2_bottom_submit_stage);
        }
    }

    /**
     * Re-enables each deduction control whose tag is null or true, clears the stage charge and
     * goes back to pricing with deductions. Values cleared by closeAll are not restored.
     */
    private void resetAll() {
        submit_v2_middle_coupon_use.setEnabled(submit_v2_middle_coupon_use.getTag() == null || submit_v2_middle_coupon_use.getTag() instanceof Boolean && (Boolean) submit_v2_middle_coupon_use.getTag());
        submit_v2_middle_balance_switch.setEnabled(submit_v2_middle_balance_switch.getTag() == null || submit_v2_middle_balance_switch.getTag() instanceof Boolean && (Boolean) submit_v2_middle_balance_switch.getTag());
        submit_v2_middle_private_switch.setEnabled(submit_v2_middle_private_switch.getTag() == null || submit_v2_middle_private_switch.getTag() instanceof Boolean && (Boolean) submit_v2_middle_private_switch.getTag());
        submit_v2_middle_gold_use.setEnabled(submit_v2_middle_gold_use.getTag() == null || submit_v2_middle_gold_use.getTag() instanceof Boolean && (Boolean) submit_v2_middle_gold_use.getTag());
        submit_stage.setText("+￥0.00");
        onCount();
    }

    /**
     * Clears and disables every deduction before pricing by the plan. The balance and virtual
     * fields are set to "0" so their watchers zero balance and virtual, coupon is cleared through
     * resetCoupon, and gold is zeroed directly. It needs a non-null stageEntity for the charge.
     */
    private void closeAll() {
        submit_v2_middle_coupon_use.setEnabled(false);
        resetCoupon();
        submit_v2_middle_balance_switch.setEnabled(false);
        submit_v2_middle_balance_use_layout.setVisibility(View.GONE);
        submit_v2_middle_balance_use.setText("0");
        submit_balance.setText("-￥0.00");
        submit_v2_middle_private_switch.setEnabled(false);
        submit_v2_middle_private_use_layout.setVisibility(View.GONE);
        submit_v2_middle_private_use.setText("0");
        submit_virtual.setText("-￥0.00");
        submit_v2_middle_gold_use.setEnabled(false);
        submit_v2_middle_gold_use.setText(R.string.order_submit_coupon_use);
        submit_gold.setText("-￥0.00");
        gold = 0;
        if (goldList != null) {
            goldList.clear();
        }
        submit_stage.setText("+￥" + PriceFormatter.format(stageEntity.allcharge));
        onStageCount();
    }

    /**
     * Clears the coupon state but does not reprice. Callers call onCount or onStageCount
     * afterwards.
     */
    private void resetCoupon() {
        submit_v2_middle_coupon_use.setText(R.string.order_submit_coupon_use);
        submit_coupon.setText("-￥0.00");
        coupon_id = null;
        coupon = 0;
    }

    /**
     * Setting the field to "0" makes its watcher set balance to 0 and call onCount, and onCount
     * then runs again here.
     */
    private void resetBalance() {
        submit_v2_middle_balance_use.setText("0");
        submit_balance.setText("-￥0.00");
        onCount();
    }

    private void resetPrivate() {
        submit_v2_middle_private_use.setText("0");
        submit_virtual.setText("-￥0.00");
        onCount();
    }

    /**
     * Only resets the labels. The 801 branch has already set gold to 0 before calling it.
     */
    private void resetGold() {
        submit_v2_middle_gold_use.setText(R.string.order_submit_coupon_use);
        submit_gold.setText("-￥0.00");
        onCount();
    }

    /**
     * Instalment pricing adds the plan's allcharge and ignores every deduction. Example: 100 + 10
     * postage + 6 charge + 0 tax = 116. A negative result is shown as 0.
     */
    private void onStageCount() {
        pay_price = total_price + total_postage + stageEntity.allcharge + (isTax ? total_tax : 0);
        pay_price = pay_price < 0 ? 0 : pay_price;
        submit_pay_price.setText("￥" + PriceFormatter.format(pay_price));
    }

    /**
     * Example: 100 + 10 − 20 coupon − 30 balance − 0 virtual − 5 gold + 8 tax = 63. Deductions
     * larger than the total give 0 rather than a negative amount.
     */
    private void onCount() {
        pay_price = total_price + total_postage - coupon - balance - virtual - gold + (isTax ? total_tax : 0);
        pay_price = pay_price < 0 ? 0 : pay_price;
        submit_pay_price.setText("￥" + PriceFormatter.format(pay_price));
        submit_pay_score.setText(String.valueOf(total_score));
    }

    /**
     * Loads the user's addresses off the main thread. onPostExecute then picks one on the main
     * thread and applies it through initAddressData.
     */
    private class AddressListTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return fetchAddressList((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onAddressResult((String) o);
        }

        /**
         * Sends the seller id under the key "user_id". A failure returns null, which the parser
         * handles in onAddressResult.
         */
        protected String fetchAddressList(String... params) {
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("addressAction", "getuser_address");
                jsonObject.put("user_id", userEntity.getSeller_id());
                result = new HttpClient2().send(jsonObject.toString(), ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * The first entry with isDefault == 1 is applied. If none was found and the list is not
         * empty, the last entry is used instead. An empty list leaves the address unset.
         */
        protected void onAddressResult(String result) {
            try {
                AddressListResponse addressListResponse = JsonUtils.parse(result, AddressListResponse.class);
                if (addressListResponse != null && !TextUtils.isEmpty(addressListResponse.Code) && addressListResponse.Code.equals("0000")) {
                    for (int i = 0; i < addressListResponse.Data.size(); i++) {
                        AddressEntity tempAddressEntity = addressListResponse.Data.get(i);
                        if (tempAddressEntity != null && tempAddressEntity.isDefault == 1) {
                            addressEntity = tempAddressEntity;
                            initAddressData();
                            break;
                        }
                    }
                    if (addressEntity == null && addressListResponse.Data.size() > 0) {
                        addressEntity = addressListResponse.Data.get(addressListResponse.Data.size() - 1);
                        initAddressData();
                    }
                } else if (addressListResponse != null && !TextUtils.isEmpty(addressListResponse.Message)) {
                    showToast(addressListResponse.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches coupon, balance, virtual and gold availability for this cart and the vendors that
     * allow invoices. It then locks or unlocks the deduction controls for the cart type.
     */
    private class OrderAccountTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return fetchOrderAccount((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onAccountResult((String) o);
        }

        /**
         * amount is total_price, while each vendor_list entry uses its cost_price × number total
         * formatted by PriceFormatter, even when integral or groupon prices were summed.
         */
        protected String fetchOrderAccount(String... params) {
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderAction", "get_order_account");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("amount", total_price);
                JSONArray jsonArray_product_list = new JSONArray();
                for (int i = 0; i < product_list.size(); i++) {
                    jsonArray_product_list.put(product_list.get(i));
                }
                jsonObject.put("product_list", jsonArray_product_list);
                JSONArray vendor_list = new JSONArray();
                for (int i = 0; i < payList.size(); i++) {
                    JSONObject item = new JSONObject();
                    item.put("vid", payList.get(i).PostageInfo.vendor_id);
                    double amount = 0;
                    for (ProductCartInfoEntity entity : payList.get(i).ProductCartInfo) {
                        amount += entity.cost_price * entity.number;
                    }
                    item.put("amount", PriceFormatter.format(amount));
                    vendor_list.put(item);
                }
                jsonObject.put("vendor_list", vendor_list);
                result = new HttpClient2().send(jsonObject.toString(), ApiConstants.ORDER_ACCOUNT_ACTION, ApiConstants.ORDER_ACCOUNT_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Hides the dialog shown in initData and stores the account figures that cap the balance
         * and virtual inputs.
         */
        protected void onAccountResult(String result) {
            try {
                hideProgressDialog();
                OrderAccountResponse accountResponse = JsonUtils.parse(result, OrderAccountResponse.class);
                if (accountResponse != null && !TextUtils.isEmpty(accountResponse.Code) && accountResponse.Code.equals("0000")) {
                    coupons_count = accountResponse.Data.coupons_count;
                    coupons_no_count = accountResponse.Data.coupons_no_count;
                    new_balance = accountResponse.Data.new_balance;
                    virtual_amount = accountResponse.Data.virtual_amount;
                    submit_v2_middle_coupon_useful.setText(String.format(getString(R.string.submit_v2_middle_coupon_useful), String.valueOf(accountResponse.Data.coupons_count)));
                    submit_v2_middle_balance_useful.setText(String.format(getString(R.string.submit_v2_middle_balance_useful), String.valueOf(accountResponse.Data.new_balance)));
                    submit_v2_middle_private_useful.setText(String.format(getString(R.string.submit_v2_middle_private_useful), String.valueOf(accountResponse.Data.virtual_amount)));
                    submit_v2_middle_gold_useful.setText(String.format(getString(R.string.submit_v2_middle_gold_useful), String.valueOf(accountResponse.Data.gold_count)));
                    use_gold = accountResponse.Data.gold_count;
                    // Cart orders, or a first product with is_virtual other than 0 or 2, only lock
                    // the coupon when integral_type is above 0, and then show the points rows. A
                    // non-cart order whose first product has is_virtual 2 locks all four
                    // deductions, applies the whole virtual_amount and sets pay_price to 0. A
                    // non-cart order with is_virtual 0 locks only the virtual-currency switch.
                    if (istrolley || payList.get(0).ProductCartInfo.get(0).is_virtual != 0) {
                        if (istrolley || payList.get(0).ProductCartInfo.get(0).is_virtual != 2) {
                            if (integral_type > 0) {
                                submit_v2_middle_coupon_use.setEnabled(false);
                                submit_v2_middle_coupon_use.setTag(false);
                                findViewById(R.id.submit_total_score_layout).setVisibility(View.VISIBLE);
                                findViewById(R.id.submit_v2_bottom_total_score_layout).setVisibility(View.VISIBLE);
                            }
                        } else {
                            submit_v2_middle_coupon_use.setEnabled(false);
                            submit_v2_middle_coupon_use.setTag(false);
                            submit_v2_middle_balance_switch.setEnabled(false);
                            submit_v2_middle_balance_switch.setTag(false);
                            submit_v2_middle_private_switch.setEnabled(false);
                            submit_v2_middle_private_switch.setTag(false);
                            submit_v2_middle_gold_use.setEnabled(false);
                            submit_v2_middle_gold_use.setTag(false);
                            virtual = virtual_amount;
                            submit_virtual.setText("-￥" + PriceFormatter.format(virtual));
                            pay_price = 0;
                            submit_pay_price.setText("￥" + PriceFormatter.format(pay_price));
                        }
                    } else {
                        submit_v2_middle_private_switch.setEnabled(false);
                        submit_v2_middle_private_switch.setTag(false);
                    }
                    // With a plan present the stage switch is enabled. Checking it here, when
                    // funshareid is above 0, fires its listener, which runs closeAll and changes
                    // the button label.
                    if (stageEntity != null) {
                        submit_v2_middle_stage_switch.setEnabled(true);
                        submit_v2_middle_stage_useful.setVisibility(View.INVISIBLE);
                        if (stageEntity.funshareid > 0) {
                            submit_v2_middle_stage_switch.setChecked(true);
                        } else {
                            submit_v2_middle_stage_switch.setChecked(false);
                        }
                        submit_v2_middle_stage_detail.setText(String.format(getString(R.string.submit_v2_middle_stage_detail), PriceFormatter.format(stageEntity.amount), PriceFormatter.format(stageEntity.allcharge)));
                    } else {
                        submit_v2_middle_stage_switch.setEnabled(false);
                        submit_v2_middle_stage_useful.setVisibility(View.VISIBLE);
                        // Without a plan the switch stays off and the tip depends on the cart. A
                        // single vendor with a single product whose cost_price is below 600 gets
                        // one message, and any other cart gets the other.
                        if (payList.size() == 1 && payList.get(0).ProductCartInfo.size() == 1 && payList.get(0).ProductCartInfo.get(0).cost_price < 600) {
                            submit_v2_middle_stage_useful.setText(R.string.goods_detail_stage_tip);
                        } else {
                            submit_v2_middle_stage_useful.setText(R.string.goods_detail_stage_error);
                        }
                    }
                    // vendor_id is a comma-separated list. Row i shows its invoice section when
                    // payList i's vendor id is in that list.
                    if (!TextUtils.isEmpty(accountResponse.Data.vendor_id)) {
                        String[] vendors = accountResponse.Data.vendor_id.split(",");
                        if (vendors == null || vendors.length == 0) {
                            return;
                        }
                        for (int i = 0; i < ((LinearLayout) findViewById(R.id.submit_shops)).getChildCount(); i++) {
                            View item = ((LinearLayout) findViewById(R.id.submit_shops)).getChildAt(i);
                            for (int j = 0; j < vendors.length; j++) {
                                if (payList.get(i).PostageInfo.vendor_id == Long.parseLong(vendors[j])) {
                                    item.findViewById(R.id.submit_v2_item_invoice_layout).setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }
                } else if (accountResponse != null && !TextUtils.isEmpty(accountResponse.Message)) {
                    showToast(accountResponse.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the normal order in the background and opens the matching pay screen on success.
     */
    private class SubmitOrderTask extends AsyncTask {

        /**
         * Set while the request is built and read on the main thread to choose the pay screen, so
         * both uses see the same plan choice.
         */
        private int shareId;

        @Override
        protected Object doInBackground(Object[] params) {
            return submitOrder((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onOrderResult((String) o);
        }

        /**
         * Address fields fall back to blanks or 0 when no address is set. Amounts come from the
         * shared totals and pay_price. Only the extras that apply are added: card_no when taxed,
         * and order_type for groupon orders.
         */
        protected String submitOrder(String... params) {
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject order = new JSONObject();
                order.put("usertype", "0");
                order.put("user_id", userEntity.getSeller_id());
                // 收件人
                order.put("accept_name", addressEntity != null ? addressEntity.accept_name : "");
                // 支付方式
                order.put("pay_type", "1");
                // 邮政编码
                order.put("postcode", "");
                // 省/市/区
                order.put("province", addressEntity != null ? addressEntity.province : 0);
                order.put("city", addressEntity != null ? addressEntity.city : 0);
                order.put("area", addressEntity != null ? addressEntity.area : 0);
                // 地址
                order.put("address", addressEntity != null ? addressEntity.province_name + addressEntity.city_name + addressEntity.area_name + addressEntity.address : "");
                // 电话
                order.put("mobile", addressEntity != null ? addressEntity.mobile : "");
                // 给卖家的留言
                order.put("postscript", "");
                // 总金额
                order.put("payable_amount", total_price);
                order.put("real_amount", total_price);
                // 运费
                order.put("payable_freight", total_postage);
                // 实收运费
                order.put("real_freight", "0");
                // 订单金额
                order.put("order_amount", PriceFormatter.format(pay_price));
                // 分销商ID
                order.put("zseller_id", userEntity.getSeller_id());
                // 订单利润(分销商的利润)
                order.put("zorder_profits", "");
                // 订单成本价金额
                order.put("zgoods_cost_amount", "");
                // 是否开要发票
                order.put("invoice", "0");
                // 发票抬头
                order.put("invoice_title", "");
                // 发票类型
                order.put("invoice_type", "");
                // 发票内容
                order.put("invoice_content", "");
                // 配送方式ID
                order.put("distribution", "1");
                // 是否门店自提
                order.put("takeself", "0");
                // 自提门店
                order.put("vendor_id", "");
                if (isTax) {
                    // 海淘身份证
                    order.put("card_no", addressEntity != null ? addressEntity.card_no : "");
                }
                // 积分支付类型
                order.put("integral_type", integral_type);
                // 分期 ID
                shareId = (isStage && stageEntity != null) ? stageEntity.funshareid : 0;
                order.put("share_id", shareId);
                // Both groupon flags give type 6, groupon goods bought alone give 7, and any other
                // order sends no order_type.
                if (isGrouponGoods && isGrouponBuy) {
                    order.put("order_type", 6);//拼团
                } else if (isGrouponGoods && !isGrouponBuy) {
                    order.put("order_type", 7);//单买
                }
                order.put("channel_type", 1);//渠道类型

                order.put("groupon_id", groupon_id > 0 ? String.valueOf(groupon_id) : "");//拼团订单ID

                order.put("recharge_mobile", params[0]);//流量充值手机号

                jsonObject.put("order", order);
                JSONArray goods = new JSONArray();
                for (int j = 0; j < payList.size(); j++) {
                    List<ProductCartInfoEntity> cartInfoEntities = payList.get(j).ProductCartInfo;
                    for (int i = 0; i < cartInfoEntities.size(); i++) {
                        ProductCartInfoEntity productCartInfoEntity = cartInfoEntities.get(i);
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("product_id", productCartInfoEntity.products_id);
                        jsonObject1.put("goods_id", productCartInfoEntity.goods_id);
                        // The unit price follows integral_type: 2 uses zmoney_integral, 3 uses
                        // zmoney and anything else uses cost_price. Example: integral_type 3 with
                        // zmoney 12 sends 12 as both goods_price and real_price.
                        double goods_price = (integral_type == 2 ? productCartInfoEntity.zmoney_integral
                                : (integral_type == 3 ? productCartInfoEntity.zmoney : productCartInfoEntity.cost_price));
                        jsonObject1.put("goods_price", goods_price);
                        jsonObject1.put("real_price", goods_price);
                        jsonObject1.put("goods_nums", productCartInfoEntity.number);
                        goods.put(jsonObject1);
                    }
                }
                jsonObject.put("goods", goods);
                JSONObject pay = new JSONObject();
                // Only deductions actually in use are put into pay. A zero balance, no coupon,
                // zero virtual and an empty gold list each leave their key out.
                if (balance != 0) {
                    pay.put("new_balance", PriceFormatter.format(balance));
                }
                if (!TextUtils.isEmpty(coupon_id)) {
                    pay.put("coupon_id", coupon_id);
                }
                if (virtual != 0) {
                    pay.put("virtual_amount", PriceFormatter.format(virtual));
                }
                if (goldList != null && goldList.size() > 0) {
                    JSONArray pay_goldList = new JSONArray();
                    for (int j = 0; j < goldList.size(); j++) {
                        JSONObject object = new JSONObject();
                        object.put("gid", goldList.get(j).gid);
                        object.put("amount", goldList.get(j).amount);
                        pay_goldList.put(object);
                    }
                    pay.put("golden_ticket", pay_goldList);
                }
                jsonObject.put("pay", pay);
                // One invoice object per vendor, with the title and note typed into that row.
                // Fields nobody filled in are sent as they are in the entity.
                JSONArray invoices = new JSONArray();
                for (int i = 0; i < invoice_list.size(); i++) {
                    InvoiceEntity entity = invoice_list.get(i);
                    JSONObject invoice = new JSONObject();
                    invoice.put("vendor_id", entity.vendor_id);
                    invoice.put("invoice_title", entity.invoice_title);
                    invoice.put("zinvoice_type", entity.zinvoice_type);
                    invoice.put("note", entity.note);
                    invoices.put(invoice);
                }
                jsonObject.put("invoice_list", invoices);
                result = new HttpClient2().send(jsonObject.toString(), ApiConstants.SUBMIT_ORDER_ACTION, ApiConstants.SUBMIT_ORDER_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * On a "0000" reply it opens PayActivity when no plan was used, sending the cart-removal
         * broadcast first for cart orders, or the stage pay web screen when a plan was used. It
         * then runs CommonTask and closes this screen.
         */
        protected void onOrderResult(String result) {
            try {
                hideProgressDialog();
                SubmitV2Response v2Response = JsonUtils.parse(result, SubmitV2Response.class);
                if (v2Response != null && !TextUtils.isEmpty(v2Response.Code) && v2Response.Code.equals("0000")) {
                    Intent intent = new Intent();
                    intent.putExtra("totalPrice", PriceFormatter.format(pay_price));
                    intent.putExtra("orderNo", v2Response.Data.orderNo);
                    intent.putExtra("pay_orderId", v2Response.Data.pay_orderId);
                    intent.putExtra("AddressEntity", addressEntity);
                    intent.putExtra("distinguish", "com.selberix.asdsellerapk.ACTION_ORDEROTHERRETURN");
                    intent.putExtra("pay_amount", pay_price);
                    if (shareId == 0) {
                        if (istrolley) {
                            sendBroadcast(new Intent(isMain ? "com.selberix.asdsellerapk.ISDEL_ORDER_SUBMIT_FINISH_MAIN" : "com.selberix.asdsellerapk.ACTION_ISDEL_ORDER_SUBMIT_FINISH")
                                    .putExtra("list", (Serializable) payList));
                        }
                        // The pay screen gets 6 for a groupon purchase, 7 for groupon goods bought
                        // alone and 0 otherwise, matching the order_type sent.
                        intent.putExtra("ordertype", isGrouponGoods && isGrouponBuy ? 6 : (isGrouponGoods && !isGrouponBuy ? 7 : 0));
                        intent.putExtra("groupon_id", groupon_id);
                        intent.setClass(SubmitActivityBackup.this, PayActivity.class);
                    } else {
                        intent.setClass(SubmitActivityBackup.this, WebViewStagePayActivity.class);
                    }
                    startActivity(intent);
                    new CommonTask(MaisidiApplication.getContext()).executeTask();
                    finish();
                } else if (v2Response != null && !TextUtils.isEmpty(v2Response.Message)) {
                    showToast(v2Response.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Length before the last edit of the card phone field, set in beforeTextChanged.
     */
    private int beforeLen = 0;
    /**
     * Carrier label for the recharge-card phone, filled by getUpdateTaskService and cleared when
     * the field is emptied.
     */
    private TextView phone_style;
    /**
     * Gate for SubmitCardPwd. Set true only by a successful carrier lookup for the number still in
     * the field, and cleared on every edit.
     */
    private boolean is_phone = false;

    // 获取手机号码相关信息
    private void getUpdateTaskService(final String str_mobile) {
        // Looks up the carrier for an 11-digit card phone. is_phone becomes true only if the reply
        // is for the number still in the field, so a late reply for an older number cannot unlock
        // submitting. A missing Code, Message or Data key throws, and the exception is only
        // printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UyouRechargeAction", "get_mobilephone_service");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("mobilephone", str_mobile);

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.RECHARGE_ACTION, ApiConstants.RECHARGE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        hideProgressDialog();
                        if (content != null) {
                            JSONObject json = new JSONObject(content);
                            String Code = json.getString("Code");
                            String Message = json.getString("Message");
                            if (Code.equals("0000")) {
                                JSONObject data = new JSONObject(json.getString("Data"));
                                phone_style.setText(data.getString("carrier"));
                                is_phone = str_mobile.equals(cardpwd_phone.getText().toString().replaceAll(" ", ""));
                            } else {
                                showToast(Message);
                            }
                        } else {
                            showToast(R.string.dataerr);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each product id with its quantity. A "0000" reply replaces virtual_amount_max with the
     * server cap, adds the gold cap to the gold label, and stores card_id and max_gold, which then
     * caps gold-ticket trimming.
     */
    private void getUpdateTaskCardPwd() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "get_recharge_cardinfo");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            JSONArray goods = new JSONArray();
            for (int i = 0; i < payList.size(); i++) {
                List<ProductCartInfoEntity> cartInfoEntities = payList.get(i).ProductCartInfo;
                for (int j = 0; j < cartInfoEntities.size(); j++) {
                    ProductCartInfoEntity productCartInfoEntity = cartInfoEntities.get(j);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("product_id", productCartInfoEntity.products_id);
                    jsonObject1.put("card_num", productCartInfoEntity.number);
                    goods.put(jsonObject1);
                }
            }
            jsonObject.put("goods", goods);
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.CARD_RECHARGE_ACTION, ApiConstants.CARD_RECHARGE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        hideProgressDialog();
                        if (content != null) {
                            JSONObject json = new JSONObject(content);
                            String Code = json.getString("Code");
                            String Message = json.getString("Message");
                            if (Code.equals("0000")) {
                                JSONObject data = new JSONObject(json.getString("Data"));
                                virtual_amount_max = Double.parseDouble(data.getString("max_virtual_amount"));
                                submit_v2_middle_gold_useful.setText(String.format(getString(R.string.submit_v2_middle_gold_useful), String.valueOf(use_gold)) + ","
                                        + getString(R.string.submit_middle_gold) + data.getString("max_goldstamp_amount") + getString(R.string.bountytask_part_yuan));
                                // 记录cardid
                                card_id = Integer.parseInt(data.getString("cardid"));
                                max_gold = Double.parseDouble(data.getString("max_goldstamp_amount"));
                            } else {
                                showToast(Message);
                            }
                        } else {
                            showToast(R.string.dataerr);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 充值卡
    private void SubmitCardPwd(final String phone) {
        // Nothing is sent until a carrier lookup has confirmed the current number. A groupon
        // purchase goes through SubmitOrderTask with the phone as recharge mobile, and anything
        // else through submitCP.
        if (is_phone) {
            if (isGrouponBuy) {
                showProgressDialog(R.string.loading);
                new SubmitOrderTask().execute(new String[]{phone});
            } else {
                showProgressDialog(R.string.loading);
                submitCP(phone);
            }
        } else {
            showToast(R.string.cp_jm_toast);
        }
    }

    /**
     * Sends the card-recharge order with pay_price as pay_amount. Here balance_amount and
     * virtual_amount are always present, 0 when unused, and coupon and goldstamp may be empty.
     * Success opens PayActivity with order type 13 and without the totalPrice and AddressEntity
     * extras used by the normal path.
     */
    private void submitCP(String phone) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "set_cardrecharge_order");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("total_amount", total_price);
            jsonObject.put("pay_amount", pay_price);
            jsonObject.put("phone", phone);
            JSONArray goods = new JSONArray();
            for (int i = 0; i < payList.size(); i++) {
                List<ProductCartInfoEntity> cartInfoEntities = payList.get(i).ProductCartInfo;
                for (int j = 0; j < cartInfoEntities.size(); j++) {
                    ProductCartInfoEntity productCartInfoEntity = cartInfoEntities.get(j);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("product_id", productCartInfoEntity.products_id);
                    jsonObject1.put("card_num", productCartInfoEntity.number);
                    goods.put(jsonObject1);
                }
            }
            jsonObject.put("goods", goods);
            JSONObject pay = new JSONObject();
            if (balance != 0) {
                pay.put("balance_amount", PriceFormatter.format(balance));
            } else {
                pay.put("balance_amount", 0);
            }
            JSONObject coupon = new JSONObject();
            if (!TextUtils.isEmpty(coupon_id)) {
                coupon.put("coupon_id", coupon_id);
            }
            pay.put("coupon", coupon);
            if (virtual != 0) {
                pay.put("virtual_amount", PriceFormatter.format(virtual));
            } else {
                pay.put("virtual_amount", 0);
            }
            JSONArray stampArray = new JSONArray();
            if (goldList != null && goldList.size() > 0) {
                for (int j = 0; j < goldList.size(); j++) {
                    JSONObject goldstamp = new JSONObject();
                    goldstamp.put("stamp_id", goldList.get(j).gid);
                    goldstamp.put("stamp_amount", goldList.get(j).amount);
                    stampArray.put(goldstamp);
                }
            }
            pay.put("goldstamp", stampArray);
            jsonObject.put("pay", pay);
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.CARD_RECHARGE_ACTION, ApiConstants.CARD_RECHARGE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        hideProgressDialog();
                        SubmitV2Response v2Response = JsonUtils.parse(content, SubmitV2Response.class);
                        if (v2Response != null && !TextUtils.isEmpty(v2Response.Code) && v2Response.Code.equals("0000")) {
                            Intent intent = new Intent();
                            intent.putExtra("orderNo", v2Response.Data.orderNo);
                            intent.putExtra("pay_orderId", v2Response.Data.pay_orderId);
                            intent.putExtra("distinguish", "com.selberix.asdsellerapk.ACTION_ORDEROTHERRETURN");
                            intent.putExtra("pay_amount", pay_price);
                            intent.putExtra("ordertype",13);
                            intent.putExtra("groupon_id", groupon_id);
                            intent.setClass(SubmitActivityBackup.this, PayActivity.class);
                            startActivity(intent);
                            new CommonTask(MaisidiApplication.getContext()).executeTask();
                            finish();
                        } else if (v2Response != null && !TextUtils.isEmpty(v2Response.Message)) {
                            showToast(v2Response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	 /**
	  * Registered on cardpwd_phone in onCreate. With an empty body, focus changes have no effect
	  * beyond the hasFocus check in afterTextChanged.
	  */
	 @Override
    public void onFocusChange(View v, boolean hasFocus) {
		
    }
	
	
}

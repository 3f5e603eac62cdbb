/*
 * Shows a seller's commission summary: it fetches commission figures off the main thread, fills
 * the income texts, two progress bars and formula texts, and broadcasts the parsed entity so the
 * period chart fragments can draw. onCreate sets up a custom action bar, then runs initView,
 * addListener and getData in that order, because listeners and results need the views found first.
 * The user comes from the launching Intent's "UserEntity" extra and is passed on to the detail
 * screen. A radio group picks which of three period chart containers is visible, and
 * getCommissionData returns the last parsed entity.
 */
package com.elvelin.framework.myself.commission.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.commission.entity.CommissionEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class MySelfCommissionActivity extends SuperActivity implements View.OnClickListener, ITable {

	TextView total_incomeTv;// 总收入
	TextView p_invitationTv;// 固定收入(店铺帮手)
	TextView p_salesTv;// 动态收入（分享员）
	ImageView income_detail_img;// 收益明细
	ProgressBar shops_count_ProgressBar;// 帮手完成进度条
	TextView shops_count_f;// 帮手完成公式
	TextView shops_count_count;// 完成店铺数
	ProgressBar sales_ProgressBar;// 分享员完成进度条
	TextView shops_partner_f;// 分享员完成公式
	TextView shops_partner_count;// 完成销售额
	TextView fixed_fixed_income_formulaTv;// 固定收入公式
	TextView fixed_fixed_income_incomeTv;// 固定收入
	TextView fixed_sales_income_formulaTv;// 动态收入公式
	TextView fixed_sales_income_incomeTv;// 动态收入
	
	RelativeLayout total_income_detail_ll;//总收益明细界面
	
	CommissionEntity commissionEntity;
	UserEntity userEntity;
	
	RadioGroup rg_myself_commission;//周，月，年
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_mycut);
		Toolbar tb = findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(tb);

		getSupportActionBar().show();
		// The custom view fills the action bar in both directions and is centered.
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
		View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);

		getSupportActionBar().setCustomView(actionbarView, layoutParams);
		// setDisplayOptions with only DISPLAY_SHOW_CUSTOM turns off every other display option, so
		// the default title and home display are replaced by the custom view.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText(R.string.dt_tc);

		// Views must be looked up before addListener and getData use them; getData then starts the
		// network load.
		initView();
		addListener();
		getData();
	}
	
	private void initView() {
		total_incomeTv = (TextView) findViewById(R.id.myself_mycut_total_income);
		p_invitationTv = (TextView) findViewById(R.id.myself_mycut_fixed_income);
		p_salesTv = (TextView) findViewById(R.id.myself_mycut_dynamic_income);
		income_detail_img = (ImageView) findViewById(R.id.myself_mycut_total_income_detail_img);
		shops_count_ProgressBar = (ProgressBar) findViewById(R.id.myself_mycut_shops_count_ProgressBar);
		shops_count_f = (TextView) findViewById(R.id.myself_mycut_shops_count_f);
		shops_count_count = (TextView) findViewById(R.id.myself_mycut_shops_count_count);
		sales_ProgressBar = (ProgressBar) findViewById(R.id.myself_mycut_sales_ProgressBar);
		shops_partner_f = (TextView) findViewById(R.id.myself_mycut_shops_partner_f);
		shops_partner_count = (TextView) findViewById(R.id.myself_mycut_shops_partner_count);
		fixed_fixed_income_formulaTv = (TextView) findViewById(R.id.myself_mycut_fixed_fixed_income_formula);
		fixed_fixed_income_incomeTv= (TextView) findViewById(R.id.myself_mycut_fixed_fixed_income_income);
		fixed_sales_income_formulaTv = (TextView) findViewById(R.id.myself_mycut_fixed_sales_income_formula);
		fixed_sales_income_incomeTv= (TextView) findViewById(R.id.myself_mycut_fixed_sales_income_income);
		total_income_detail_ll = (RelativeLayout) findViewById(R.id.myself_mycut_total_income_detail_ll);
		rg_myself_commission = (RadioGroup) findViewById(R.id.rg_myself_commission);
	}
	
	private void addListener() {
		total_income_detail_ll.setOnClickListener(this);
		// Each choice makes exactly one of the three containers visible and the other two
		// INVISIBLE, which hides them but keeps their layout space.
		rg_myself_commission.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_myself_commission_month://月
					findViewById(R.id.MySelfCommissionTableFragment).setVisibility(View.VISIBLE);
					findViewById(R.id.MySelfCommissionCurrentWeeksTableFragment).setVisibility(View.INVISIBLE);
					findViewById(R.id.MySelfCommissionTableCurrentYearFragment).setVisibility(View.INVISIBLE);
					break;
				case R.id.rbtn_myself_commission_week://周
					findViewById(R.id.MySelfCommissionTableFragment).setVisibility(View.INVISIBLE);
					findViewById(R.id.MySelfCommissionCurrentWeeksTableFragment).setVisibility(View.VISIBLE);
					findViewById(R.id.MySelfCommissionTableCurrentYearFragment).setVisibility(View.INVISIBLE);
					break;
				case R.id.rbtn_myself_commission_year://年
					findViewById(R.id.MySelfCommissionTableFragment).setVisibility(View.INVISIBLE);
					findViewById(R.id.MySelfCommissionCurrentWeeksTableFragment).setVisibility(View.INVISIBLE);
					findViewById(R.id.MySelfCommissionTableCurrentYearFragment).setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
		// Checking month here fires the listener when month was not already checked, so the month
		// container starts out visible.
		rg_myself_commission.check(R.id.rbtn_myself_commission_month);
	}
	
	private void getData() {
		// The user entity must be set before the task runs; if the extra is missing, reading the
		// seller id fails inside the task's try block and the result is null.
		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
		showProgressDialog(R.string.loading);
		// The network request runs on AsyncTask's background thread, and the result comes back
		// through onPostExecute on the main thread.
		new LoadCommissionTask().execute();
	}

	public class LoadCommissionTask extends AsyncTask<Object, Object, String> {

		@Override
		protected String doInBackground(Object... params) {
			return fetchCommissionJson(params);
		}

		@Override
		protected void onPostExecute(String json) {
			onCommissionFetched(json);
		}

		/**
		 * Returns null when neither network check passes or when any exception is thrown; that
		 * null still reaches onCommissionFetched.
		 */
		protected String fetchCommissionJson(Object... params) {
			String json = null;
			try {
				boolean isLocalOk = NetworkUtil.isLocalNetworkOk();
				boolean isInternetOk = NetworkUtil.isInternetOk();
				if (!isLocalOk && !isInternetOk) {
					showToast("亲，没网络哦");
					return json;
				}
				JSONObject jsonObject = new JSONObject();
				// The request body carries the action get_shops_commission and the seller id and
				// is posted to the seller endpoint.
				jsonObject.put("sellerAction", "get_shops_commission");
				jsonObject.put("seller_id", userEntity.getSeller_id());
				String jsonDataString = jsonObject.toString();
				HttpClient2 hc = new HttpClient2();
				json = hc.post(jsonDataString, ApiConstants.SELLER_URL, ApiConstants.SELLER_PATH);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		protected void onCommissionFetched(String json) {
			try {
				// Parsing errors are caught and only printed, so a bad or null response leaves the
				// screen's previous values in place.
				GetMySelfCommissionData(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:// 返回
			finish();
			break;
		case R.id.myself_mycut_total_income_detail_ll:// 总收益明细
			// The detail screen gets the same user entity this activity received.
			Intent detailIntent = new Intent(this, MySelfCommissionDetailActivity.class);
			
			detailIntent.putExtra("UserEntity", userEntity);
			startActivity(detailIntent);
			break;
		default:
			break;
		}
	}

	private void GetMySelfCommissionData(String json) {
		// The progress dialog is hidden before parsing, so it also closes when json is null or
		// invalid and parsing throws.
		hideProgressDialog();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A present and empty Message means success and Data is read; a non-empty Message is
			// shown as a toast; a response without Message is ignored. Each getter throws if its
			// field is missing, which aborts before the broadcast and setData.
			if (jsonObject.has("Message") && jsonObject.getString("Message").equals("")) {
				JSONObject dataObject = jsonObject.getJSONObject("Data");
				commissionEntity = new CommissionEntity();
				commissionEntity.setF_invitation(dataObject.getString("f_invitation"));
				commissionEntity.setF_sales(dataObject.getString("f_sales"));
				commissionEntity.setP_sales(dataObject.getDouble("p_sales"));
				commissionEntity.setFixed_income(dataObject.getDouble("fixed_income"));
				commissionEntity.setP_invitation(dataObject.getDouble("p_invitation"));
				commissionEntity.setSales(dataObject.getDouble("sales"));
				commissionEntity.setShops_count(dataObject.getInt("shops_count"));
				commissionEntity.setSale_text(dataObject.getString("sale_text"));
				commissionEntity.setInv_text(dataObject.getString("inv_text"));
				commissionEntity.setMax_invitation(dataObject.getInt("max_invitation"));
				commissionEntity.setMax_sales(dataObject.getDouble("max_sales"));
				// The broadcast goes out before the views are filled; the chart fragments
				// registered for this action store the entity and start their own requests.
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_COMMISSION_REFRESH").putExtra("entity",commissionEntity));
				setData(commissionEntity);
			} else if (jsonObject.has("Message") && !jsonObject.getString("Message").equals("")) {
				showToast(jsonObject.getString("Message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setData(CommissionEntity commissionEntity) {
		//总收入，固定收入，动态收入
		double myIncome = commissionEntity.getFixed_income();
		// The total label shows fixed_income as the server sends it, not a sum of p_invitation and
		// p_sales computed here.
		total_incomeTv.setText(PriceFormatter.format(myIncome));
		p_invitationTv.setText(PriceFormatter.format(commissionEntity.getP_invitation()));
		p_salesTv.setText(PriceFormatter.format(commissionEntity.getP_sales()));
		
		// Shop counts are ints from the server, so this bar takes them as they are.
		shops_count_ProgressBar.setMax(commissionEntity.getMax_invitation());//最大签署店铺数量
		shops_count_ProgressBar.setProgress(commissionEntity.getShops_count());//完成签署的店铺数量
		// The sales bar needs ints, so the casts drop the fractions: max_sales 5000.75 and sales
		// 1234.9 give max 5000 and progress 1234.
		sales_ProgressBar.setMax((int)commissionEntity.getMax_sales());//最大销售量
		sales_ProgressBar.setProgress((int)commissionEntity.getSales());//完成销售额
		
		shops_count_f.setText(commissionEntity.getInv_text());//完成签署的店铺数量(公式)
		// Concatenating with "" turns the count into text; passing the int straight to setText
		// would be read as a string resource id.
		shops_count_count.setText(""+commissionEntity.getShops_count());//完成签署的店铺数量(实际数)
		shops_partner_f.setText(commissionEntity.getSale_text());//完成销售额（公式）
		shops_partner_count.setText(PriceFormatter.format(commissionEntity.getSales()));//完成销售额(实际数)
		
		//固定收入
		double myFixedIncome = commissionEntity.getP_invitation();
		String fixedFormula = commissionEntity.getF_invitation();
		fixed_fixed_income_formulaTv.setText(fixedFormula);
		fixed_fixed_income_incomeTv.setText(PriceFormatter.format(myFixedIncome));
		
		//动态收入
		double myDynamicIncome = commissionEntity.getP_sales();
		String dynamicFormula = commissionEntity.getF_sales();
		fixed_sales_income_formulaTv.setText(dynamicFormula);
		fixed_sales_income_incomeTv.setText(PriceFormatter.format(myDynamicIncome));
	}

	@Override
	public CommissionEntity getCommissionData() {
		// Null until a successful response has been parsed.
		return this.commissionEntity;
	}

}

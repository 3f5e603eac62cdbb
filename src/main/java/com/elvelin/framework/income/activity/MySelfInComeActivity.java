package com.elvelin.framework.income.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideActivity;
import com.elvelin.framework.myself.guide.entry.MySelfGuideEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入汇总
 */
public class MySelfInComeActivity extends SuperActivity implements
		View.OnClickListener {

	private LinearLayout mLlyt_guideaccount;
	private LinearLayout mLlyt_cashrecord;
	UserEntity userEntity = new UserEntity();
	private TextView mFrozen_amount;
	private TextView mClearing_commission;
	private TextView mFrozen_commission;
	private TextView myingshou;
	private TextView mwealth;
	private TextView mjiesuan_yingshou;
	private TextView nojiesuan_yingshou;
	private TextView allincome_txt;
	private TextView allincome;
	MySelfGuideEntity mySelfGuideEntity;
	private TextView dt_income_tixian;// 提现
	private ImageView income_down;// 收起
	private ImageView income_up;// 展开
	private LinearLayout linear_allincome;
	private TextView income_txt;// 收人汇总

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_shouru);
		setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		getSupportActionBar().show();
		final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		final View view = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(view, params);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) findViewById(R.id.actionbar_title)).setText("我的收入");
		((TextView) findViewById(R.id.option_text)).setVisibility(View.VISIBLE);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.option_text).setBackgroundResource(R.drawable.fragment_pickshopping_title_classify);
		findViewById(R.id.option_text).setOnClickListener(this);
		
		initView();
		initEvent();
		new IncomeTask().execute();
		// The dialog is shown right after execute. It is hidden in parseIncome, including when the
		// reply is null.
		showProgressDialog(R.string.loading);
	}

	private void initEvent() {
		mLlyt_guideaccount.setOnClickListener(this);
		mLlyt_cashrecord.setOnClickListener(this);
		income_down.setOnClickListener(this);
		income_up.setOnClickListener(this);
		dt_income_tixian.setOnClickListener(this);
	}

	private void initView() {

		// The seller id for the request comes from this extra. A caller must pass a UserEntity
		// under the key "UserEntity".
		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
		income_down = (ImageView) findViewById(R.id.income_down);
		income_up = (ImageView) findViewById(R.id.income_up);
		mLlyt_guideaccount = (LinearLayout) findViewById(R.id.llyt_yingshou);
		linear_allincome = (LinearLayout) findViewById(R.id.linear_allincome);
		mLlyt_cashrecord = (LinearLayout) findViewById(R.id.llyt_cashrecord);
		income_txt = (TextView) findViewById(R.id.income_txt);
		mFrozen_amount = (TextView) findViewById(R.id.nojiesuan_yingshou);
		mClearing_commission = (TextView) findViewById(R.id.jiesuan_butie);
		mFrozen_commission = (TextView) findViewById(R.id.nojiesuan_butie);
		myingshou = (TextView) findViewById(R.id.yingshou);
		mwealth = (TextView) findViewById(R.id.wealth);
		mjiesuan_yingshou = (TextView) findViewById(R.id.jiesuan_yingshou);
		allincome_txt = (TextView) findViewById(R.id.allincome_txt);
		dt_income_tixian = (TextView) findViewById(R.id.dt_income_tixian);
		allincome = (TextView) findViewById(R.id.allincome);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.llyt_yingshou:// 收益
			Intent intenty = new Intent(getApplicationContext(),
					MyIncomeYingShouFragment.class);
			intenty.putExtra("UserEntity", userEntity);
			intenty.putExtra("intent", "1"); // 收益
			startActivity(intenty);
			break;
		case R.id.llyt_cashrecord:// 提现记录
			Intent intentf = new Intent(getApplicationContext(),
					MyIncomeWealthFragment.class);
			intentf.putExtra("UserEntity", userEntity);
			intentf.putExtra("intent", "2"); // 提现记录
			startActivity(intentf);
			break;

		case R.id.dt_income_tixian:// 提现
			Intent intenta = new Intent(getApplicationContext(),
					MySelfGuideActivity.class);
			intenta.putExtra("UserEntity", userEntity);
			startActivity(intenta);
			break;
		// income_down and income_up are a toggle pair: exactly one of them is visible, and
		// linear_allincome follows the expanded state.
		case R.id.income_down:
			income_down.setVisibility(View.GONE);
			income_up.setVisibility(View.VISIBLE);
			linear_allincome.setVisibility(View.VISIBLE);
			break;
		case R.id.income_up:
			income_down.setVisibility(View.VISIBLE);
			income_up.setVisibility(View.GONE);
			linear_allincome.setVisibility(View.GONE);
			break;
		case R.id.option_text:// 类目查询
			Intent intentb = new Intent(getApplicationContext(),
					MyInComeFragmentActivity.class);
			intentb.putExtra("UserEntity", userEntity);
			intentb.putExtra("intent", "0"); // 类目查询
			startActivity(intentb);
			break;
		default:
			break;
		}
	}

	public class IncomeTask extends AsyncTask<String, Void, String> {
		/**
		 * Stays null when there is no network or the request throws. parseIncome then shows the
		 * data error toast.
		 */
		private String response = null;

		@Override
		protected String doInBackground(final String... arg0) {
			return requestIncome(arg0);
		}

		@Override
		protected void onPostExecute(final String result) {
			onIncomeLoaded(result);
		}

		protected String requestIncome(final String... arg0) {
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject data = new JSONObject();
					data.put("sellerAction", "get_my_income");
					data.put("seller_id", userEntity.getSeller_id());
					String url = ApiConstants.SELLER_URL;
					String str = data.toString();
					response = new HttpClient2().post(str, url, ApiConstants.API_KEY);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onIncomeLoaded(final String str) {
			parseIncome(str);
		}

		private void parseIncome(final String json) {
			hideProgressDialog();
			if (json == null) {
				showToast(R.string.dataerr);
				return;
			}
			try {
				JSONObject result = new JSONObject(json);
				// Only Code "0000" updates the screen. Missing keys, non-JSON text or a non-numeric
				// amount throw an exception, show the data error toast and may leave earlier values
				// in place.
				if (result.getString("Code").equals("0000")) {
					JSONObject object = new JSONObject(result.getString("Data"));
					mFrozen_amount.setText("￥" + NetworkUtil.formatMoney(object.getString("frozenIncome"), 2));
					mClearing_commission.setText("￥" + NetworkUtil.formatMoney(object.getString("usedCommission"), 2));
					mFrozen_commission.setText("￥" + NetworkUtil.formatMoney(object.getString("frozenCommission"), 2));
					myingshou.setText("￥" + NetworkUtil.formatMoney(object.getString("usableIncome"), 2));
					mwealth.setText("￥" + NetworkUtil.formatMoney(object.getString("usableCommission"), 2));
					mjiesuan_yingshou.setText("￥" + NetworkUtil.formatMoney(object.getString("usedIncome"), 2));
					// 收入汇总=可用应收+可用丁盾
					double usableIncome = Double.parseDouble(object.getString("usableIncome"));
					double usableCommission = Double.parseDouble(object.getString("usableCommission"));
					double total_income = usableIncome + usableCommission;
					if (total_income == 0) {
						income_txt.setText("暂无收益");
					} else {
						income_txt.setText("￥" + NetworkUtil.formatMoney("" + total_income, 2));
					}
					// 累计应收=累计销售应收+累计代理商应收
					double cumulativeIncome = Double.parseDouble(object.getString("cumulativeIncome"));
					double cumulativeCommission = Double.parseDouble(object.getString("cumulativeCommission"));
					double total_cumulative = cumulativeIncome + cumulativeCommission;
					if (total_cumulative == 0) {
						allincome_txt.setText("0.00");
					} else {
						allincome_txt.setText("￥" + NetworkUtil.formatMoney("" + total_cumulative, 2));
					}
					// 已结算=已结算应收+已结算丁盾
					double usedIncome = Double.parseDouble(object.getString("usedIncome"));
					double usedCommission = Double.parseDouble(object.getString("usedCommission"));
					double total_used = usedIncome + usedCommission;
					allincome.setText("￥" + NetworkUtil.formatMoney("" + total_used, 2));
				}
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
				showToast(R.string.dataerr);
			}
		}
	}
}

package com.elvelin.framework.goldticket.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.response.OrderDetailResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only detail of one gold ticket order, fetched once by the "orderId" extra passed in the
 * intent.
 */
public class OrderDetailActivity extends SuperActivity implements
		View.OnClickListener {

	private String orderId;
	private UserEntity userEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goldticket_orderdetail);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().show();
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View customView = getLayoutInflater().inflate(R.layout.actionbar_view,
				null);
		getSupportActionBar().setCustomView(customView, layout);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.goldticket_orderdetail);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		// init view
		((TextView) findViewById(R.id.activity_goldticket_amount))
				.setText(R.string.goldticket_totalamount);
		findViewById(R.id.activity_goldticket_totalamount).setVisibility(
				View.INVISIBLE);

		userEntity = UserUtils.getUserEntity();
		orderId = getIntent().getStringExtra("orderId");
		// The dialog is dismissed at the start of bindDetail, so the success path, the error path
		// and a null result all close it.
		showProgressDialog(R.string.loading);

		new OrderDetailTask().execute(orderId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;

		}
	}

	private class OrderDetailTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestDetail(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		protected String requestDetail(String... params) {
			String result = null;
			try {
				JSONObject json = new JSONObject();
				json.put("GoldStampAction", "get_goldsporder_info");
				json.put("seller_id", userEntity.getSeller_id());
				json.put("goldstampOrderId", params[0]);
				HttpClient2 httpClient = new HttpClient2();
				result = httpClient.request(json.toString(),
						"GoldStempMain", ApiConstants.url);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			try {
				bindDetail(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void bindDetail(String response) {
			// Hidden before parsing, so the dialog cannot stay open if binding throws later.
			hideProgressDialog();
			OrderDetailResponse entity = JsonUtils.fromJson(response,
					OrderDetailResponse.class);
			// Only code "0000" counts as success. Any other code shows the server Message if it
			// has one, otherwise nothing is shown.
			if (entity != null && !TextUtils.isEmpty(entity.Code)
					&& entity.Code.trim().equals("0000")) {

				((TextView) findViewById(R.id.activity_goldticket_no))
						.setText(getString(R.string.goldticket_no)
								+ entity.Data.goldstamp.goldSpId);
				((TextView) findViewById(R.id.activity_goldticket_amount))
						.setText(getString(R.string.goldticket_totalamount)
								+ entity.Data.goldstamp.amount);
				// Dates come as text with milliseconds between the first "(" and the last ")". For
				// example, "/Date(1500000000000)/" yields 1500000000000. A missing bracket throws,
				// and the outer catch then stops all binding below.
				long beginDt = Long
						.parseLong(entity.Data.goldstamp.beginDt.substring(
								entity.Data.goldstamp.beginDt.indexOf("(") + 1,
								entity.Data.goldstamp.beginDt.lastIndexOf(")")));
				long endDt = Long.parseLong(entity.Data.goldstamp.endDt
						.substring(entity.Data.goldstamp.endDt.indexOf("(") + 1,
								entity.Data.goldstamp.endDt.lastIndexOf(")")));
				String begin = DateUtils.formatDate("yyyy-MM-dd", beginDt);
				String end = DateUtils.formatDate("yyyy-MM-dd", endDt);
				((TextView) findViewById(R.id.activity_goldticket_date))
						.setText(getString(R.string.goldticket_date) + begin
								+ "～" + end);

				((ImageView) findViewById(R.id.activity_goldticket_state_icon))
						.setVisibility(View.VISIBLE);

				((TextView) findViewById(R.id.goldticket_orderdetail_charge_title))
						.setText(entity.Data.order_detl.is_sell == 1 ? R.string.goldticket_trade_charge1
								: R.string.goldticket_trade_charge0);

				((TextView) findViewById(R.id.goldticket_orderdetail_real_amount_title))
						.setText(entity.Data.order_detl.is_sell == 1 ? R.string.goldticket_trade_order_amount1
								: R.string.goldticket_trade_order_amount0);

				((TextView) findViewById(R.id.goldticket_orderdetail_seller))
						.setText(getString(R.string.goldticket_orderdetail_seller)
								+ "（"
								+ (entity.Data.order_detl.is_sell == 1 ? getString(R.string.goldticket_orderdetail_seller1)
										: getString(R.string.goldticket_orderdetail_seller0))
								+ "）");

				((TextView) findViewById(R.id.goldticket_orderdetail_pay_amount))
						.setText(entity.Data.order_detl.pay_amount + "");
				((TextView) findViewById(R.id.goldticket_orderdetail_charge))
						.setText(entity.Data.order_detl.charge + "");
				((TextView) findViewById(R.id.goldticket_orderdetail_real_amount))
						.setText(entity.Data.order_detl.real_amount + "");

				((TextView) findViewById(R.id.goldticket_orderdetail_seller_mobile))
						.setText(entity.Data.order_detl.mobile);
				((TextView) findViewById(R.id.goldticket_orderdetail_seller_name))
						.setText(entity.Data.order_detl.trade_nickname + "（"
								+ getString(R.string.goldticket_no)
								+ entity.Data.order_detl.tradeId + "）");

				((TextView) findViewById(R.id.goldticket_orderdetail_goods_name))
						.setText(entity.Data.order_detl.goodname);

				((TextView) findViewById(R.id.goldticket_orderdetail_state_desc))
						.setText(entity.Data.order_detl.state_desc);
				// States outside 1 to 3 keep the layout's default text colour.
				switch (entity.Data.order_detl.state) {
				case 1:
					((TextView) findViewById(R.id.goldticket_orderdetail_state_desc))
							.setTextColor(getResources().getColor(
									R.color.goldticket_state_red));
					break;
				case 2:
					((TextView) findViewById(R.id.goldticket_orderdetail_state_desc))
							.setTextColor(getResources().getColor(
									R.color.goldticket_state_blue));
					break;
				case 3:
					((TextView) findViewById(R.id.goldticket_orderdetail_state_desc))
							.setTextColor(getResources().getColor(
									R.color.goldticket_state_gray));
					break;
				}

				// Inner try so that a badly formed createtime blanks only the time field, and the
				// pay type and trade number below are still filled.
				try {
					String createTime = DateUtils
							.formatDate(
									"yyyy-MM-dd HH:mm",
									Long.parseLong(entity.Data.order_detl.createtime
											.substring(
													entity.Data.order_detl.createtime
															.indexOf("(") + 1,
													entity.Data.order_detl.createtime
															.lastIndexOf(")"))));

					((TextView) findViewById(R.id.goldticket_orderdetail_time))
							.setText(createTime);
				} catch (Exception e) {
					e.printStackTrace();
				}

				((TextView) findViewById(R.id.goldticket_orderdetail_pay_type_name))
						.setText(entity.Data.order_detl.pay_type_name);
				((TextView) findViewById(R.id.goldticket_orderdetail_trade_no))
						.setText(entity.Data.order_detl.trade_no);

			} else {
				if (entity != null && !TextUtils.isEmpty(entity.Message)) {
					showToast(entity.Message);
				}
			}
		}
	}

}

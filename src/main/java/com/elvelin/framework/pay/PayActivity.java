/*
 * Runs the checkout screen for one order: it reads the order from the launching intent, asks the
 * server which payment channels apply, shows one tappable row per channel, and starts the payment
 * for the chosen one. onCreate binds the views and calls initView, which fills the order fields,
 * registers bReceiver, and then either signals success at once or calls getPaychannelInfo. A row
 * tap leads to getPayInfo, or for channel 28 to getHomecreditLimit and then getInstallmentAmount.
 * The Alipay outcome is turned into one of three action broadcasts, and bReceiver picks the next
 * screen from ordertype. The order fields are set once in initView and then read by every request
 * and result branch, and onDestroy unregisters the receiver.
 */
package com.elvelin.framework.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.OrderDetailActivity;
import com.elvelin.framework.group.GroupDetailActivity;
import com.elvelin.framework.group.response.OpenGrouponResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagementFragmentActivity;
import com.elvelin.framework.pay.dialog.PayDialogFragment;
import com.elvelin.framework.pay.entity.AlipayPayData;
import com.elvelin.framework.pay.entity.BankPayData;
import com.elvelin.framework.pay.entity.PayResult;
import com.elvelin.framework.pay.entity.PrepayData;
import com.elvelin.framework.pay.response.PayChannelResponse;
import com.elvelin.framework.pay.response.PayChannelXiangHuaResponse;
import com.elvelin.framework.pickshopping.ui.v2.entity.SubmitEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.stage.entity.StageEntity;
import com.elvelin.framework.stage.response.StageAmountResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.vip.VipPayResultActivity;
import com.elvelin.framework.web.WebViewPayActivity;
import com.elvelin.framework.web.WebViewStagePayActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class PayActivity extends SuperActivity implements View.OnClickListener {
	/**
	 * Stays 0 when the intent carries no groupon_id, and that is the value initView tests to
	 * derive grouponPayType.
	 */
	private long groupon_id;
	/**
	 * openGroupon reads this: with 1 it sends an empty groupon_id and opens the group the server
	 * returns, and with 0 it sends and reopens the id that was passed in.
	 */
	private int grouponPayType = -1;// 未传入groupon_id时为1，否则为0

	/**
	 * 调用支付宝支付任务
	 */
	private class AlipayTask extends AsyncTask<String, Integer, String> {

		/**
		 * Runs the blocking Alipay SDK call on a background thread, and onPostExecute then passes
		 * the raw result string back to the main thread.
		 */
		@Override
		protected String doInBackground(String... params) {
			return pay3(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		/**
		 * Uses only params[0], the order string built in getPayInfo. Any exception, including an
		 * empty params array, turns into null, which showResult reports as a failed payment toast.
		 */
		protected String pay3(String... params) {
			String result = null;
			try {
				PayTask alipay = new PayTask(PayActivity.this);
				result = alipay.pay(params[0], true);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		/**
		 * Guards the result handling so that a parse error in showResult is only logged and never
		 * crashes the main thread.
		 */
		protected void handleResult(String result) {
			try {
				showResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only the statuses 9000, 4000 and 6001 become broadcasts, and therefore only they reach
		 * bReceiver and can move to another screen. 6002, 8000 and any other status only show a
		 * toast and leave the channel list open.
		 */
		private void showResult(String result) {
			if (TextUtils.isEmpty(result)) {
				showToast("支付宝支付失败");
				return;
			}
			// PayResult splits the raw SDK string, and only its resultStatus is used here.
			PayResult payResult = new PayResult(result);
			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SUCCESS"));
			} else if (TextUtils.equals(resultStatus, "4000")) {
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_FAIL"));
			} else if (TextUtils.equals(resultStatus, "6001")) {
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CANCEL"));
			} else if (TextUtils.equals(resultStatus, "6002")) {
				showToast("连接支付宝出错");
			} else if (TextUtils.equals(resultStatus, "8000")) {
				showToast("支付结果确认中");
			} else {
				showToast("支付宝支付未知异常");
			}
		}
	}

	/**
	 * Created in onCreate and used only by invokeWechatPay to send the prepay request.
	 */
	private IWXAPI api;
	private TextView amount;
	private LinearLayout pay_channels;

	private UserEntity userEntity;
	/**
	 * Which of the two identifies the order in a request depends on ordertype: getPayInfo sends
	 * orderNo for types 9, 8, 10 and 5, and pay_orderId for every other type.
	 */
	private String orderNo, pay_orderId;
	/**
	 * pay_amount is overwritten by downpay whenever downpay is above 0, so every later request and
	 * every result screen sees the down payment.
	 */
	private double pay_amount, downpay;
	/**
	 * Besides the types noted here, getPayInfo and bReceiver also branch on 0, 2, 7, 9, 10 and 13,
	 * and back() also reads it.
	 */
	private int ordertype; // 5会员购买；6开团；8黄金券
	private RewardTaskEntity rewardTaskEntity;
	/**
	 * Passed on to the result screen only through getResultIntent, and only when it is not null.
	 */
	private SubmitEntity.WebpayUrlEntity urlEntity;

	/**
	 * Screen-level notice line. Its visibility and text come from the channel list response.
	 */
	private TextView notice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		Toolbar toolbar = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// The custom bar view replaces the default title through DISPLAY_SHOW_CUSTOM. Its back
		// button and title are looked up only after setCustomView has attached them.
		View ab = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		ab.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(ab, layout);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// The toolbar back button goes through onClick to back(), the same confirm dialog as the
		// system back key.
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pay_v2_title);

		notice = (TextView) findViewById(R.id.notice);
		amount = (TextView) findViewById(R.id.amount);
		pay_channels = (LinearLayout) findViewById(R.id.pay_channels);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		// Must come after the views are bound, because initView writes the amount text straight
		// away.
		initView();
	}

	private void initView() {
		userEntity = UserUtils.getCurrentUser();
		pay_orderId = getIntent().getStringExtra("pay_orderId");
		orderNo = getIntent().getStringExtra("orderNo");
		ordertype = getIntent().getIntExtra("ordertype", 0);
		pay_amount = getIntent().getDoubleExtra("pay_amount", 0d);
		groupon_id = getIntent().getLongExtra("groupon_id", 0);
		// Example: no groupon_id extra gives groupon_id 0 and grouponPayType 1, while groupon_id
		// 42 gives grouponPayType 0.
		grouponPayType = groupon_id == 0 ? 1 : 0;
		rewardTaskEntity = getIntent().hasExtra("rewardTaskEntity") ? (RewardTaskEntity) getIntent().getSerializableExtra("rewardTaskEntity") : null;
		downpay = getIntent().getDoubleExtra("downpay", 0d);
		urlEntity = getIntent().hasExtra("urlEntity") ? (SubmitEntity.WebpayUrlEntity) getIntent().getSerializableExtra("urlEntity") : null;
		// Example: pay_amount 100 with downpay 30 displays and charges 30, and getPaychannelInfo
		// then sends ordertype 99 instead of the real type.
		pay_amount = downpay > 0 ? downpay : pay_amount;
		amount.setText(PriceFormatter.format(pay_amount));

		// 注册一个接收消息的BroadcastReceiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SUCCESS");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_FAIL");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CANCEL");
		// Registered before the zero-amount check below, so the receiver is already listening when
		// that success broadcast goes out. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
		// from reaching it.
		ContextCompat.registerReceiver(this, bReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// An exact double comparison: a free order skips the channel list and goes straight down
		// bReceiver's success path for its ordertype.
		if (pay_amount == 0) {
			sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SUCCESS"));
		} else {
			getPaychannelInfo();
		}
	}

	// 获取可用支付渠道
	private void getPaychannelInfo() {
		try {
			showProgressDialog(R.string.loading);
			JSONObject requestJson = new JSONObject();
			requestJson.put("AliTransferAction", "get_paychannel_info");
			// A down-payment checkout asks for channels under type 99 rather than under the
			// order's own type.
			requestJson.put("ordertype", downpay > 0 ? 99 : ordertype);
			requestJson.put("seller_id", userEntity.getSeller_id());

			new AsyncHttpUtils().post(requestJson.toString(), ApiConstants.ALI_TRANSFER_METHOD, ApiConstants.ALI_TRANSFER_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int statusCode, String content, Throwable error) {
					hideProgressDialog();
					try {
						final PayChannelResponse response = JsonUtils.fromJson(content, PayChannelResponse.class);
						// Every request in this class treats only Code "0000" as success. Any
						// other code, or a body that cannot be parsed, falls through to the toast
						// branch.
						if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
							// A success with no Data, or later with no PayChannels, returns
							// quietly and leaves the channel area empty.
							if (response.Data == null)
								return;

							notice.setVisibility(TextUtils.isEmpty(response.Data.notice) ? View.GONE : View.VISIBLE);
							notice.setText(response.Data.notice);

							if (response.Data.PayChannels == null)
								return;

							// Cleared first so that rows from an earlier response are not left in
							// the list next to the new ones.
							pay_channels.removeAllViews();
							float density = NetworkUtil.getDensity();
							for (int i = 0; i < response.Data.PayChannels.size(); i++) {
								final PayChannelResponse.PayChannelEntity channel = response.Data.PayChannels.get(i);
								if (channel == null)
									continue;

								LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_pay_item, null);
								// Fixed 62 dp row height, converted to pixels with the screen
								// density. For example, a density of 2.0 gives 124 px.
								linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (62 * density)));
								linearLayout.setGravity(Gravity.CENTER_VERTICAL);

								ImageView type = (ImageView) linearLayout.findViewById(R.id.type);
								TextView name = (TextView) linearLayout.findViewById(R.id.name);
								ImageView isRecommend = (ImageView) linearLayout.findViewById(R.id.isRecommend);
								// This local notice is the row's own hint text and hides the
								// activity's notice field inside this loop.
								TextView notice = (TextView) linearLayout.findViewById(R.id.notice);

								// payment_id only chooses the icon here. An id not listed keeps
								// the layout's default icon, but its row is still tappable and
								// goes to getPayInfo.
								if (channel.payment_id == 9) {
									type.setImageResource(R.drawable.yng_pay_wechatpay);
								} else if (channel.payment_id == 7) {
									type.setImageResource(R.drawable.yng_pay_zfb);
								} else if (channel.payment_id == 16) {
									type.setImageResource(R.drawable.yng_pay_cardpay);
								} else if (channel.payment_id == 17) {
									type.setImageResource(R.drawable.yng_pay_zl00h);
								} else if (channel.payment_id == 20) {
									type.setImageResource(R.drawable.yng_pay_zfb);
								} else if (channel.payment_id == 28) {
									type.setImageResource(R.drawable.yng_pay_jiexin);
									// Each channel-28 row starts its own limit request. That
									// request later fills the row's arrow text and may replace its
									// click listener.
									getHomecreditLimit(linearLayout);
								} else if (channel.payment_id == 30) {
									type.setImageResource(R.drawable.yng_pay_jdpay);
									ImageView arrowIcon = (ImageView) linearLayout.findViewById(R.id.arrow_icon);
									arrowIcon.setVisibility(View.VISIBLE);
									arrowIcon.setImageResource(R.drawable.yng_pay_biaotiao);
								}

								name.setText(channel.name);
								// Only isRecommend == 1 shows the recommended badge.
								isRecommend.setVisibility(channel.isRecommend == 1 ? View.VISIBLE : View.GONE);
								notice.setVisibility(TextUtils.isEmpty(channel.notice) ? View.GONE : View.VISIBLE);
								notice.setText(channel.notice);

								// For channel 28 this listener does nothing. It is swapped for the
								// installment listener only when the limit covers the amount, so a
								// row that is not activated or is over its limit stays inert apart
								// from its activate link.
								linearLayout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// 20、28 不在此处发起支付
										if (channel.payment_id != 20 && channel.payment_id != 28)
											getPayInfo(channel.payment_id);// 访问支付渠道url
									}
								});

								pay_channels.addView(linearLayout);
							}
						} else {
							// On any failure the server's Message is shown if present, and a
							// generic request error otherwise.
							if (response != null && !TextUtils.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取分期额度
	private void getHomecreditLimit(final LinearLayout linearLayout) {
		try {
			// This is a second progress dialog. The channel list response has already hidden the
			// first one before building the rows.
			showProgressDialog(R.string.loading);
			JSONObject requestJson = new JSONObject();
			requestJson.put("InstallmentAction", "get_homecredit_limit");
			requestJson.put("order_no", orderNo);
			requestJson.put("seller_id", userEntity.getSeller_id());

			new AsyncHttpUtils().post(requestJson.toString(), "InstallMentMain", ApiConstants.INSTALLMENT_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int statusCode, String content, Throwable error) {
					hideProgressDialog();
					try {
						final PayChannelXiangHuaResponse response = JsonUtils.fromJson(content, PayChannelXiangHuaResponse.class);
						if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
							final StageEntity entity = response.Data;
							// The limit data is stored on the row as its tag.
							linearLayout.setTag(entity);
							// Three row states: not activated shows an activate link; an amount
							// above limit_Amount greys the row and shows the limit; otherwise the
							// row starts the installment flow.
							if (entity.is_Activated == 0) {
								((TextView) linearLayout.findViewById(R.id.arrow)).setText(R.string.stage_v2_select_list_item_need_activate);
								((TextView) linearLayout.findViewById(R.id.arrow)).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// activate_Url holds JSON, which is parsed into a url
										// entity and opened in the stage web view with isActivate
										// true.
										final SubmitEntity.WebpayUrlEntity urlEntity = JsonUtils.fromJson(entity.activate_Url, SubmitEntity.WebpayUrlEntity.class);
										startActivity(new Intent(PayActivity.this, WebViewStagePayActivity.class).putExtra("urlEntity", urlEntity).putExtra("isActivate", true));
									}
								});
							} else if (pay_amount > entity.limit_Amount) {
								((ImageView) linearLayout.findViewById(R.id.type)).setImageResource(R.drawable.yng_pay_jiexin_disable);
								((TextView) linearLayout.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.gray_custom7));
								((TextView) linearLayout.findViewById(R.id.arrow)).setTextColor(getResources().getColor(R.color.gray_custom7));
								((TextView) linearLayout.findViewById(R.id.arrow)).setText(String.format(getString(R.string.stage_v2_select_list_item_activated_not_enough), PriceFormatter.format(entity.limit_Amount)));
							} else {
								linearLayout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Installment count from integer division plus one. For
										// example, pay_amount 250 gives (int)(2.5 + 1) = 3, and
										// pay_amount 99 gives 1.
										getInstallmentAmount(28, (int) (pay_amount / 100 + 1), response.Data.Pay_Url);
									}
								});
								((TextView) linearLayout.findViewById(R.id.arrow)).setText(String.format(getString(R.string.stage_v2_select_list_item_activated_enough), PriceFormatter.format(entity.limit_Amount)));
							}
						} else {
							if (response != null && !TextUtils.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取分期金额
	private void getInstallmentAmount(final int payment_id, final int installment_num, final SubmitEntity.WebpayUrlEntity Pay_Url) {
		try {
			showProgressDialog(R.string.loading);
			JSONObject requestJson = new JSONObject();
			requestJson.put("InstallmentAction", "get_installment_amount");
			// The amount sent is pay_amount, so after a down payment it is downpay.
			requestJson.put("order_amount", pay_amount);
			requestJson.put("payment_id", payment_id);
			requestJson.put("installment_num", installment_num);
			requestJson.put("seller_id", userEntity.getSeller_id());

			new AsyncHttpUtils().post(requestJson.toString(), "InstallMentMain", ApiConstants.INSTALLMENT_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int statusCode, String content, Throwable error) {
					hideProgressDialog();
					try {
						final StageAmountResponse response = JsonUtils.fromJson(content, StageAmountResponse.class);
						if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
							// Only the success Code matters here, and the response body is not
							// read further. The order fields and the Pay_Url from the limit
							// response are handed to the stage web view.
							Intent intent = new Intent(PayActivity.this, WebViewStagePayActivity.class);
							intent.putExtra("pay_orderId", pay_orderId);
							intent.putExtra("orderNo", orderNo);
							intent.putExtra("ordertype", ordertype);
							intent.putExtra("pay_amount", pay_amount);
							if (Pay_Url != null)
								intent.putExtra("urlEntity", Pay_Url);
							startActivity(intent);
							// Finishing here also unregisters bReceiver in onDestroy, so this
							// screen handles no later result broadcasts for the order.
							finish();
						} else {
							if (response != null && !TextUtils.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Leaving always needs the dialog's cancel callback. Types 0, 2, 5, 6 and 7 jump to the order
	 * management screen with orderNum 1, and every other type simply finishes.
	 */
	private void back() {
		PayDialogFragment pdf = PayDialogFragment.newInstance();
		pdf.setOnSelectListener(new PayDialogFragment.OnSelectListener() {
			@Override
			public void onCancel() {
				if (ordertype == 0 || ordertype == 2 || ordertype == 5 || ordertype == 6 || ordertype == 7)
					ActivityStack.getInstance().startActivity(PayActivity.this, OrderManagementFragmentActivity.class, new Intent().putExtra("orderNum", 1));
				else
					finish();
			}
		});
		// Tagged with the class name when shown in the fragment manager.
		pdf.show(getSupportFragmentManager(), PayActivity.class.getName());
	}

	@Override
	public void onClick(View v) {
		// Only the action bar back button is handled. Clicks from channel rows use their own
		// listeners.
		switch (v.getId()) {
			case R.id.actionbar_back:
				back();
				break;
		}
	}

	// 访问支付渠道url获取支付信息
	private void getPayInfo(final int payment_id) {
		try {
			showProgressDialog(R.string.loading);
			JSONObject requestJson = new JSONObject();
			// Each ordertype branch chooses the action key, the order id field, and the two
			// routing arguments that AsyncHttpUtils.post takes after the body.
			String matheThd = "", module = "";
			if (ordertype == 9) {
				requestJson.put("ActivityAction", "Get_GoldSpPay_InfoByJson");
				requestJson.put("goldwinOrderId", orderNo);
				matheThd = ApiConstants.ACTIVITY_METHOD;
				module = ApiConstants.ACTIVITY_BASE_URL;
			} else if (ordertype == 8) {
				requestJson.put("GoldStampAction", "get_goldsporder_payinfo");
				requestJson.put("goldstampOrderId", orderNo);
				matheThd = "GoldStempMain";
				module = ApiConstants.GOLD_STAMP_URL;
			} else if (ordertype == 10) {
				requestJson.put("RewardTaskAction", "get_reward_task_pay_json");
				requestJson.put("pay_id", orderNo);
				matheThd = ApiConstants.REWARD_TASK_METHOD;
				module = ApiConstants.BASE_URL;
			} else if (ordertype == 5) {
				requestJson.put("sellerAction", "get_pay_info_json");
				requestJson.put("pay_id", orderNo);
				matheThd = ApiConstants.SELLER_URL;
				module = ApiConstants.SELLER_METHOD;
			} else {
				requestJson.put("pay_orderid", pay_orderId);
				requestJson.put("app_type", "1");
				matheThd = ApiConstants.MY_HELPER;
				module = ApiConstants.MY_HELPER_URL;
			}
			// Added for every branch, after the branch-specific fields.
			requestJson.put("payment_id", payment_id);
			requestJson.put("seller_id", userEntity.getSeller_id());

			new AsyncHttpUtils().post(requestJson.toString(), matheThd, module, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int statusCode, String content, Throwable error) {
					try {
						hideProgressDialog();
						final StringResponse response = JsonUtils.fromJson(content, StringResponse.class);
						if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
							// response.Data is itself a JSON string and is parsed again into the
							// channel's own payload. A payment_id outside 9, 7, 16, 17 and 30 does
							// nothing after a successful response.
							if (payment_id == 9) {
								final PrepayData object = JsonUtils.fromJson(response.Data, PrepayData.class);
								if (object != null) {
									invokeWechatPay(object);
								}
							} else if (payment_id == 7) {
								final AlipayPayData object = JsonUtils.fromJson(response.Data, AlipayPayData.class);
								if (object != null) {
									// The SDK order string is made of key=value pairs joined by &,
									// in this fixed order with sign and sign_type last. Values are
									// appended exactly as received, without encoding.
									final StringBuffer sb = new StringBuffer();
									sb.append("_input_charset=" + object._input_charset);
									sb.append("&body=" + object.body);
									sb.append("&notify_url=" + object.notify_url);
									sb.append("&out_trade_no=" + object.out_trade_no);
									sb.append("&partner=" + object.partner);
									sb.append("&payment_type=" + object.payment_type);
									sb.append("&seller_id=" + object.seller_id);
									sb.append("&service=" + object.service);
									sb.append("&subject=" + object.subject);
									sb.append("&total_fee=" + object.total_fee);
									sb.append("&sign=" + object.sign);
									sb.append("&sign_type=" + object.sign_type);
									// A new task is created for every payment because an AsyncTask
									// instance can be executed only once.
									AlipayTask task = new AlipayTask();
									task.execute(sb.toString());
								}
							} else if (payment_id == 16 || payment_id == 17) {
								final BankPayData object = JsonUtils.fromJson(response.Data, BankPayData.class);
								// All three URLs must be present. If any is missing, it returns
								// without a message, and the progress dialog is already hidden.
								if (object == null || TextUtils.isEmpty(object.yeepayurl) || TextUtils.isEmpty(object.yeesuccessurl) || TextUtils.isEmpty(object.yeewebbackurl))
									return;
								// PayActivity is not finished here, so its receiver stays
								// registered while the web payment runs.
								startActivity(new Intent(PayActivity.this, WebViewPayActivity.class).putExtra("url", object.yeepayurl).putExtra("successUrl", object.yeesuccessurl)
										.putExtra("callbackUrl", object.yeewebbackurl).putExtra("mucfcName", object.mucfcName).putExtra("mucfcUrl", object.mucfcUrl));
							} else if (payment_id == 30) {
								// Same hand-off as the installment flow, except that urlEntity
								// comes from this response and is added only when it parsed.
								final SubmitEntity.WebpayUrlEntity urlEntity = JsonUtils.fromJson(response.Data, SubmitEntity.WebpayUrlEntity.class);
								Intent intent = new Intent(PayActivity.this, WebViewStagePayActivity.class);
								intent.putExtra("pay_orderId", pay_orderId);
								intent.putExtra("orderNo", orderNo);
								intent.putExtra("ordertype", ordertype);
								intent.putExtra("pay_amount", pay_amount);
								if (urlEntity != null)
									intent.putExtra("urlEntity", urlEntity);
								startActivity(intent);
								finish();
							}
						} else {
							if (response != null && !TextUtils.isEmpty(response.Message))
								showToast(response.Message);
							else
								showToast(R.string.requesterror);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Copies the server's prepay fields into a PayReq one to one, with mpackage going
				// into packageValue, and sends it through api. Nothing in this method waits for or
				// reads the payment outcome.
				private void invokeWechatPay(final PrepayData object) {
					final PayReq req = new PayReq();
					req.appId = object.appid;
					req.partnerId = object.partnerid;
					req.prepayId = object.prepayid;
					req.nonceStr = object.noncestr;
					req.timeStamp = object.timestamp;
					req.packageValue = object.mpackage;
					req.sign = object.sign;
					api.sendReq(req);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from bReceiver only after a successful payment on ordertype 6. The orderNo parameter
	 * hides the field of the same name but is passed that same field.
	 */
	private void openGroupon(final String orderNo) {
		try {
			showProgressDialog(R.string.loading);
			JSONObject requestJson = new JSONObject();
			requestJson.put("action", "open_groupon");
			requestJson.put("order_no", orderNo);
			// Example: groupon_id 0 gives grouponPayType 1 and sends "", while groupon_id 42 sends
			// "42".
			requestJson.put("groupon_id", grouponPayType == 1 ? "" : String.valueOf(groupon_id));
			requestJson.put("seller_id", userEntity.getSeller_id());

			new AsyncHttpUtils().post(requestJson.toString(), ApiConstants.GROUPON_METHOD, ApiConstants.GROUPON_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int statusCode, String content, Throwable error) {
					try {
						hideProgressDialog();
						final OpenGrouponResponse openGroupResponse = JsonUtils.fromJson(content, OpenGrouponResponse.class);
						if (openGroupResponse != null && !TextUtils.isEmpty(openGroupResponse.Code) && openGroupResponse.Code.equals("0000")) {
							// CLEAR_TOP reuses a GroupDetailActivity already on the stack. The id
							// comes from the response only when none was passed in.
							startActivity(new Intent(PayActivity.this, GroupDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("groupon_id", grouponPayType == 1 ? openGroupResponse.Data.groupon_id : groupon_id).putExtra("grouponPayType", grouponPayType));
							finish();
						} else {
							if (openGroupResponse != null && !TextUtils.isEmpty(openGroupResponse.Message))
								showToast(openGroupResponse.Message);
							else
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
	 * The first block reacts to the action for every ordertype: refreshes on success, a toast on
	 * cancel or fail. The second block then picks navigation per ordertype.
	 */
	private BroadcastReceiver bReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS")) {
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_REFRESH"));
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));
			} else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_CANCEL")) {
				showToast(R.string.pay_cancel);

			} else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_FAIL")) {
				showToast(R.string.pay_fail);
			}

			// Types 0, 2, 7 and 13 behave alike: only success opens the result screen and
			// finishes, and after a fail or cancel the user stays on the list to try another
			// channel.
			if (ordertype == 0) {
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS")) {
					startActivity(getResultIntent(PayResultActivity.class, intent.getAction()));
					finish();
				}
			} else if (ordertype == 8) {
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH1"));
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH2"));
				startActivity(new Intent(PayActivity.this, OrderDetailActivity.class).putExtra("orderId", orderNo));
				finish();
			} else if (ordertype == 9) {
				// payflag is 1 for success and -1 for fail, and stays 0 for cancel.
				int payflag = 0;
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS"))
					payflag = 1;
				else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_FAIL"))
					payflag = -1;

				String userName = PrefsManager.getInstance().getPreferences().getString("euserName", "");
				String pwd = PrefsManager.getInstance().getPreferences().getString("epwd", "");
				String userType = PrefsManager.getInstance().getPreferences().getString("usertype", "0");
				// Account values come from preferences. Only pwd goes through UrlUtils.encode, and
				// the others are appended as they are.
				String url = ApiConstants.H5_BASE_URL + "/b_baby/indiana/app.html?seller_id="
						+ userEntity.getSeller_id() + "&username=" + userName + "&pwd=" + UrlUtils.encode(pwd, "utf-8") + "&usetype=" + userType + "&paystats=" + payflag + "&payid=" + orderNo + "#!/payReturn";
				// Returns result code 10 with the reload action and URL to the caller, so the
				// caller, not this screen, shows the outcome page.
				PayActivity.this.setResult(10, new Intent("com.selberix.asdsellerapk.ACTION_WEBVIEW_RELOAD").putExtra("url", url));
				finish();
			} else if (ordertype == 10) {
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS")) {
				}
			} else if (ordertype == 2) {
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS")) {
					startActivity(getResultIntent(PayResultActivity.class, intent.getAction()));
					finish();
				}
			} else if (ordertype == 5) {
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS"))
					sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_VIP_PAY_SUCCESS"));
				startActivity(new Intent(PayActivity.this, VipPayResultActivity.class).putExtra("orderId", orderNo).putExtra("ordertype", ordertype).putExtra("payState", intent.getAction()).putExtra("pay_amount", pay_amount));
				finish();
			} else if (ordertype == 6) {
				// For type 6 a fail or cancel only shows the toast, while success goes on to
				// openGroupon, which navigates when it gets a response.
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS")) {
					openGroupon(orderNo);
				}
			} else if (ordertype == 7) {
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS")) {
					startActivity(getResultIntent(PayResultActivity.class, intent.getAction()));
					finish();
				}
			} else if (ordertype == 13) {
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS")) {
					startActivity(getResultIntent(PayResultActivity.class, intent.getAction()));
					finish();
				}
			}
		}
	};

	/**
	 * Collects the order state plus the outcome action into one intent for a result screen.
	 * urlEntity is added only when the launching intent carried one.
	 */
	private Intent getResultIntent(final Class<?> cls, final String state) {
		final Intent intent = new Intent(PayActivity.this, cls);
		intent.putExtra("payState", state);
		intent.putExtra("ordertype", ordertype);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("pay_orderId", pay_orderId);
		intent.putExtra("pay_amount", pay_amount);
		intent.putExtra("groupon_id", groupon_id);
		if (urlEntity != null)
			intent.putExtra("urlEntity", urlEntity);
		return intent;
	}

	/**
	 * Pairs with the registration in initView, and unregisters before the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(bReceiver);
		super.onDestroy();
	}
}

package com.elvelin.framework.shareearn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.income.activity.MyIncomeWealthFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shareearn.response.ProfitResponse;
import com.elvelin.framework.shareearn.util.LineDataSetFactory;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for share-earn profit: one request to the share-earn endpoint on creation fills the
 * summary figures, the activity-index chart and the two share popups' image URLs.
 */
public class ShareEarnProfitActivity extends SuperActivity implements
		View.OnClickListener {

	private TextView profit_yesterday;
	private TextView profit_total;
	private TextView profit_ranking;
	private TextView profit_visitors;
	private TextView profit_new_customers;
	private TextView profit_cps;
	private TextView profit_again;
	private TextView profit_click;
	private TextView profit_share;
	private TextView profit_bei;
	private TextView profit_my;

	private ImageView profit_sjimg;

	private LinearLayout linear_profit_hyue;
	private LinearLayout linear_profit_record;
	private LinearLayout linear_share_toast;
	private LinearLayout profit_bei_toast;
	private LinearLayout linear_profit_my;
	private LinearLayout linear_profit_click;

	private UserEntity userEntity;

	private ShareEranPopupWindow shareEranPopupWindow;

	private ProfitPopupWindow profitPopup;

	private TextView share_zstxt;

	private String share_makes_target_url;
	private String share_makes_active_url;

	private LineChart mChart;

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			shareEranPopupWindow.dismiss();

		}
	};

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick2 = new View.OnClickListener() {

		public void onClick(View v) {
			profitPopup.dismiss();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shareeran_profit);

		// The toolbar id belongs to the picture library's resources, so the layout must contain a
		// view with that id or setSupportActionBar receives null.
		setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		getSupportActionBar().show();

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(view, params);
		// Replaces the default title and home button with the custom view inflated above.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.shareearn_tg_profit);
		((TextView) findViewById(R.id.option_text)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.option_text))
				.setText(R.string.sharemain_profit_myprofit_bt);
		((TextView) findViewById(R.id.option_text)).setOnClickListener(this);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.materials_deep_orange_A40)));
		((TextView) findViewById(R.id.actionbar_title))
				.setTextColor(getResources().getColor(R.color.white));
		((ImageView) findViewById(R.id.actionbar_back))
				.setImageResource(R.drawable.ic_menu_back_red);
		((TextView) findViewById(R.id.option_text)).setTextColor(getResources()
				.getColor(R.color.white));

		initView();
		initEvent();
	}

	private void initEvent() {
		linear_profit_hyue.setOnClickListener(this);
		linear_share_toast.setOnClickListener(this);
		profit_bei_toast.setOnClickListener(this);
		linear_profit_record.setOnClickListener(this);
		linear_profit_click.setOnClickListener(this);
	}

	private void initView() {
		userEntity = UserUtils.getCurrentUser();

		profit_yesterday = (TextView) findViewById(R.id.profit_yesterday);
		profit_total = (TextView) findViewById(R.id.profit_total);
		profit_ranking = (TextView) findViewById(R.id.profit_ranking);
		profit_visitors = (TextView) findViewById(R.id.profit_visitors);
		profit_new_customers = (TextView) findViewById(R.id.profit_new_customers);
		profit_cps = (TextView) findViewById(R.id.profit_cps);
		profit_again = (TextView) findViewById(R.id.profit_again);
		profit_click = (TextView) findViewById(R.id.profit_click);
		profit_share = (TextView) findViewById(R.id.profit_share);
		profit_bei = (TextView) findViewById(R.id.profit_bei);
		profit_my = (TextView) findViewById(R.id.profit_my);

		linear_share_toast = (LinearLayout) findViewById(R.id.linear_share_toast);
		linear_profit_hyue = (LinearLayout) findViewById(R.id.linear_profit_hyue);
		profit_bei_toast = (LinearLayout) findViewById(R.id.profit_bei_toast);
		linear_profit_record = (LinearLayout) findViewById(R.id.linear_profit_record);

		share_zstxt = (TextView) findViewById(R.id.share_zstxt);
		profit_sjimg = (ImageView) findViewById(R.id.profit_sjimg);
		linear_profit_my = (LinearLayout) findViewById(R.id.linear_profit_my);
		linear_profit_click = (LinearLayout) findViewById(R.id.linear_profit_click);

		showProgressDialog(R.string.loading);
		getUpdateTask();
	}

	/**
	 * Called only after a successful response. Until then mChart stays null and the chart view
	 * shows no data.
	 */
	private void initChart(String[] mMonths, ArrayList<Float> mFloats) {
		mChart = (LineChart) findViewById(R.id.chart);
		mChart.setDrawGridBackground(false);

		// no description text
		mChart.setDescription("");

		// disable touch gestures
		mChart.setTouchEnabled(false);

		// disable scaling and dragging
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(false);

		XAxis xAxis = mChart.getXAxis();

		initXAxis(xAxis);

		YAxis axisLeft = mChart.getAxisLeft();

		initYAxis(axisLeft);

		YAxis axisRight = mChart.getAxisRight();
		axisRight.setEnabled(false);
		setData(mMonths, mFloats);

		mChart.animateX(2500);
		mChart.getLegend().setForm(Legend.LegendForm.LINE);
		mChart.getLegend().setEnabled(false);
	}

	private void initXAxis(XAxis xAxis) {
		xAxis.setAxisMinValue(0f);
		xAxis.setTextColor(Color.parseColor("#999999"));
		xAxis.setGridColor(Color.WHITE);
		xAxis.setAxisLineColor(Color.TRANSPARENT);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	}

	private void initYAxis(YAxis axisLeft) {
		axisLeft.setAxisMinValue(0f);
		axisLeft.setTextColor(Color.parseColor("#999999"));
		axisLeft.setGridColor(Color.TRANSPARENT);
		axisLeft.setAxisLineColor(Color.WHITE);
		axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		axisLeft.removeAllLimitLines();
		axisLeft.setDrawZeroLine(false);
		axisLeft.setDrawLimitLinesBehindData(true);
	}

	/**
	 * Entry x is the list index, so the labels in mMonths must line up one-to-one with mFloats by
	 * position.
	 */
	private void setData(String[] mMonths, ArrayList<Float> mFloats) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < mFloats.size(); i++) {
			float val = mFloats.get(i);
			yVals1.add(new Entry(val, i));
		}
		List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(LineDataSetFactory.createDataSet(yVals1, ""));

		LineData lineData = new LineData(mMonths, dataSets);
		mChart.setData(lineData);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			this.finish();
			break;
		case R.id.option_text:
			startActivity(new Intent(getApplicationContext(),
					MyIncomeWealthFragment.class));

			break;

		// share_makes_target_url is null until the response arrives, so tapping before then opens
		// the popup with a null image URL.
		case R.id.linear_share_toast:
			shareEranPopupWindow = new ShareEranPopupWindow(this, itemsOnClick,
					share_makes_target_url);

			shareEranPopupWindow.showAtLocation(
					(View) this.findViewById(R.id.profit_parent), Gravity.CENTER, 0, 0);

			break;
		// Same popup as linear_share_toast but showing the active image URL.
		case R.id.linear_profit_hyue:
			shareEranPopupWindow = new ShareEranPopupWindow(this, itemsOnClick,
					share_makes_active_url);

			shareEranPopupWindow.showAtLocation(
					(View) this.findViewById(R.id.profit_parent), Gravity.CENTER, 0, 0);

			break;
		case R.id.linear_profit_record:
		case R.id.linear_profit_click:
			startActivity(new Intent(this, ProfitRecordActivity.class));
			break;
		case R.id.profit_bei_toast:
			profitPopup = new ProfitPopupWindow(this, itemsOnClick2);

			profitPopup.showAtLocation((View) this.findViewById(R.id.profit_parent),
					Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}

	// 收益信息数据
	private void getUpdateTask() {
		// userEntity comes from UserUtils.getCurrentUser(). Any exception while building or
		// sending the request is only printed, leaving the progress dialog open.
		try {
			JSONObject obj = new JSONObject();
			obj.put("goodAction", "get_share_profit");
			obj.put("seller_id", userEntity.getSeller_id());
			String data = obj.toString();
			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(data, ApiConstants.SHARE_EARN_URL,
					ApiConstants.SHARE_EARN_KEY,
					new AsyncHttpUtils.OnResponseListener() {

						@Override
						public void onResponse(int error_code,
								String content, Throwable error) {
							// Every failure while filling the screen, including parse errors, is
							// printed and reported to the user with a data error message.
							try {
								parseResponse(content);
							} catch (Exception e) {
								e.printStackTrace();
								showToast(R.string.dataerr);
							}

						}

						private void parseResponse(String arg) {
							// Dismissed first so the dialog closes on every outcome, including a
							// null body and a non-"0000" code.
							hideProgressDialog();
							if (arg == null) {
								showToast(R.string.dataerr);
								return;
							}

							try {
								JSONObject jObject = new JSONObject(arg);

								String state = jObject.getString("Code");
								if (state.equals("0000")) {
									JSONObject jo = new JSONObject(
											jObject.getString("Data"));
									// 昨日
									profit_yesterday.setText(jo
											.getString("yesterday_profit"));

									// The server sends this placeholder text instead of a number
									// while profit is not ready yet. The smaller size lets the
									// sentence fit where a large figure normally shows.
									if (jo.getString("yesterday_profit")
											.equals("亲，收益正在计算中...")) {
										profit_yesterday.setTextSize(18);
									} else {
										profit_yesterday.setTextSize(40);
									}

									profit_total.setText(NetworkUtil
											.formatMoney(jo
													.getString("total_profit"),
													2));
									profit_ranking.setText("NO."
											+ jo.getString("ranking"));
									profit_visitors.setText(jo
											.getString("visitors"));
									profit_new_customers.setText(jo
											.getString("new_customers"));
									profit_cps.setText(jo.getString("cps"));
									profit_again.setText(jo.getString("again"));
									profit_click.setText(jo.getString("click"));
									profit_share.setText(jo.getString("share"));
									profit_bei.setText(jo
											.getString("multiple"));

									share_makes_target_url = jo
											.getString("share_makes_target_url");
									share_makes_active_url = jo
											.getString("share_makes_active_url");

									// A multiple of 1 or less hides the multiplier hint but keeps
									// its space in the layout. Non-numeric text throws here and
									// skips the rest of this method.
									if (Double
											.parseDouble(jo
													.getString("multiple")) <= 1) {
										profit_bei_toast
												.setVisibility(View.INVISIBLE);
									} else {
										profit_bei_toast
												.setVisibility(View.VISIBLE);
									}

									// Stored for other screens to read; this activity never reads
									// it back.
									PrefsManager.getInstance().put(
											"multiple_txt",
											jo.getString("multiple_txt"));

									// "1" shows up, "0" shows flat, and any other value, including
									// an unexpected one, shows down.
									if (jo.getString("riseOrFall").equals("1")) {
										profit_sjimg
												.setImageResource(R.drawable.profit_ico_up);
									} else if (jo.getString("riseOrFall")
											.equals("0")) {
										profit_sjimg
												.setImageResource(R.drawable.profit_ico_right);
									} else {
										profit_sjimg
												.setImageResource(R.drawable.profit_ico_down);
									}

									// The raw response is parsed a second time into a typed object
									// for the chart list. With an empty or missing list the method
									// returns early, so the chart and profit_my are left
									// untouched.
									ProfitResponse employee = JsonUtils
											.fromJson(arg, ProfitResponse.class);
									if (employee == null
											|| employee.Data.active_index_list == null
											|| (employee.Data.active_index_list
													.size() == 0)) {
										return;
									}

									// Never read after this point.
									String[] shareNum = new String[] { "55000" };
									ArrayList<Float> shareData = new ArrayList<Float>();
									ArrayList<String> sharexz = new ArrayList<String>();

									for (int i = 0; i < employee.Data.active_index_list
											.size(); i++) {
										shareData
												.add((float) employee.Data.active_index_list
														.get(i).active_index);
										sharexz
												.add((String) employee.Data.active_index_list
														.get(i).dates);
										// Index 6 is the seventh day. Only that entry's value goes
										// into share_zstxt, formatted to two decimals. With fewer
										// than seven entries the text keeps its layout value.
										if (i == 6) {
											NetworkUtil
													.formatMoney(
															""
																	+ employee.Data.active_index_list
																			.get(i).active_index,
															2);
											share_zstxt
													.setText(NetworkUtil
															.formatMoney(
																	""
																			+ employee.Data.active_index_list
																					.get(i).active_index,
																	2));
										}
									}

									// Only the first label and the one at index 6 are shown on the
									// x axis; all other positions get an empty label. For example,
									// seven dates d0..d6 give labels "d0","","","","","","d6".
									String[] MMonths = new String[sharexz.size()];
									for (int i = 0; i < MMonths.length; i++) {
										if (i == 0) {
											MMonths[i] = (String) sharexz
													.get(i);
										} else if (i == 6) {
											MMonths[i] = (String) sharexz
													.get(i);
										} else {
											MMonths[i] = "";
										}

									}
									// The "calculating" message above is not parsed and takes the
									// plain-text branch. parseDouble still throws
									// NumberFormatException for other non-numeric text.
									if (!jo.getString("yesterday_profit")
											.equals("亲，收益正在计算中...")
											&& Double.parseDouble(jo
											.getString("yesterday_profit")) <= 0) {
										linear_profit_my
												.setVisibility(View.GONE);
										profit_my
												.setVisibility(View.VISIBLE);

										linear_profit_my
												.setVisibility(View.GONE);
										profit_my
												.setVisibility(View.VISIBLE);

										// Each keyword position marks where an icon replaces the
										// keyword's characters. indexOf returns -1 when a keyword
										// is absent, and setSpan then fails on the negative start.
										int posi1 = getPosion(
												jo.getString("myProfitTxt"),
												"CPS");
										int posi2 = getPosion(
												jo.getString("myProfitTxt"),
												"复购");
										int posi3 = getPosion(
												jo.getString("myProfitTxt"),
												"新客");
										int posi4 = getPosion(
												jo.getString("myProfitTxt"),
												"访客");
										int posi5 = getPosion(
												jo.getString("myProfitTxt"),
												"点击");
										int posi6 = getPosion(
												jo.getString("myProfitTxt"),
												"分享");
										int posi7 = getPosion(
												jo.getString("myProfitTxt"),
												"活跃系数");

										SpannableString sps = new SpannableString(
												jo.getString("myProfitTxt"));
										Drawable cps = getResources()
												.getDrawable(
														R.drawable.shareearn_ico_cps);
										cps.setBounds(0, 0,
												cps.getIntrinsicWidth(),
												cps.getIntrinsicHeight());

										Drawable reshop = getResources()
												.getDrawable(
														R.drawable.shareearn_ico_reshop);
										reshop.setBounds(
												0,
												0,
												reshop.getIntrinsicWidth(),
												reshop.getIntrinsicHeight());

										Drawable newvisitor = getResources()
												.getDrawable(
														R.drawable.shareearn_ico_newvisitor);
										newvisitor
												.setBounds(
														0,
														0,
														newvisitor
																.getIntrinsicWidth(),
														newvisitor
																.getIntrinsicHeight());

										Drawable visitor = getResources()
												.getDrawable(
														R.drawable.shareearn_ico_visitor);
										visitor.setBounds(0, 0, visitor
												.getIntrinsicWidth(), visitor
												.getIntrinsicHeight());

										Drawable click = getResources()
												.getDrawable(
														R.drawable.shareearn_ico_click);
										click.setBounds(0, 0, click
												.getIntrinsicWidth(), click
												.getIntrinsicHeight());

										Drawable share = getResources()
												.getDrawable(
														R.drawable.shareearn_ico_share);
										share.setBounds(0, 0, share
												.getIntrinsicWidth(), share
												.getIntrinsicHeight());

										Drawable xishu = getResources()
												.getDrawable(
														R.drawable.shareearn_ico_huoyuezhishu);
										xishu.setBounds(0, 0, xishu
												.getIntrinsicWidth(), xishu
												.getIntrinsicHeight());

										ImageSpan span1 = new ImageSpan(cps,
												DynamicDrawableSpan.ALIGN_BOTTOM);
										ImageSpan span2 = new ImageSpan(
												newvisitor,
												DynamicDrawableSpan.ALIGN_BOTTOM);
										ImageSpan span3 = new ImageSpan(
												reshop,
												DynamicDrawableSpan.ALIGN_BOTTOM);
										ImageSpan span4 = new ImageSpan(
												visitor,
												DynamicDrawableSpan.ALIGN_BOTTOM);
										ImageSpan span5 = new ImageSpan(click,
												DynamicDrawableSpan.ALIGN_BOTTOM);
										ImageSpan span6 = new ImageSpan(share,
												DynamicDrawableSpan.ALIGN_BOTTOM);
										ImageSpan span7 = new ImageSpan(xishu,
												DynamicDrawableSpan.ALIGN_BOTTOM);

										// Span lengths equal the keyword lengths: 3 for "CPS", 2
										// for each two-character keyword, 4 for "活跃系数". Changing a
										// keyword requires changing its length here.
										sps.setSpan(span1, posi1, posi1 + 3,
												Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
										// span3 holds the reshop icon and is placed over "复购", and
										// span2 holds the new-visitor icon and is placed over
										// "新客".
										sps.setSpan(span3, posi2, posi2 + 2,
												Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
										sps.setSpan(span2, posi3, posi3 + 2,
												Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
										sps.setSpan(span4, posi4, posi4 + 2,
												Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
										sps.setSpan(span5, posi5, posi5 + 2,
												Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
										sps.setSpan(span6, posi6, posi6 + 2,
												Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
										sps.setSpan(span7, posi7, posi7 + 4,
												Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
										profit_my.setText(sps);
									} else {
										profit_my.setText(jo
												.getString("myProfitTxt"));
										linear_profit_my
												.setVisibility(View.GONE);
										profit_my
												.setVisibility(View.VISIBLE);
									}

									initChart(MMonths, shareData);

								} else {
									showToast(jObject.getString("Message"));
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when the keyword does not occur; callers use the result directly as a span start.
	 */
	public int getPosion(String arg, String keyword) {
		return arg.indexOf(keyword);

	}

	
}

package com.elvelin.framework.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.income.activity.MyIncomeWealthFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.AmountUtil;
import com.elvelin.framework.pickshopping.util.ImageDisplayUtil;
import com.elvelin.framework.pickshopping.util.ImageOptionsUtil;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtil;
import com.elvelin.framework.util.JsonUtil;
import com.elvelin.framework.util.ScreenUtil;
import com.elvelin.framework.util.UserUtil;
import com.elvelin.framework.vip.adapter.RankAdapter;
import com.elvelin.framework.vip.entity.RankEntity;
import com.elvelin.framework.vip.response.VipRankResponse;
import com.elvelin.framework.widget.FixedListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class VipRankActivity extends SuperActivity implements
		View.OnClickListener {
	private ImageView head;
	private TextView name;
	private ImageView vip_type;
	private TextView vip_end_date;
	private TextView commission_amount;
	private LinearLayout layout_welfare_title;
	private LinearLayout layout_privilege_title;
	private LinearLayout layout_welfare;
	private LinearLayout layout_privilege;
	private RadioGroup radioGroup_rank;
	private FixedListView all;
	private RankAdapter allAdapter; 
	private FixedListView month;
	private RankAdapter monthAdapter; 
	private FixedListView week;
	private RankAdapter weekAdapter; 

	private LinearLayout all_my;
	private TextView rank_all_my;
	private ImageView head_all_my;
	private TextView name_all_my;
	private TextView amount_all_my;
	
	private LinearLayout month_my;
	private TextView rank_month_my;
	private ImageView head_month_my;
	private TextView name_month_my;
	private TextView amount_month_my;
	
	private LinearLayout week_my;
	private TextView rank_week_my;
	private ImageView head_week_my;
	private TextView name_week_my;
	private TextView amount_week_my;
	
	private UserEntity userEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_vip_rank);
		this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
		this.getSupportActionBar().show();
		ActionBar.LayoutParams param = new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		view.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(view, param);
		this.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		this.findViewById(R.id.actionbar_back).setOnClickListener(this);
		TextView mTitle = (TextView) this.findViewById(R.id.actionbar_title);
		mTitle.setText(R.string.vip_rank_title); 
		
		head = (ImageView) this.findViewById(R.id.head);
		name = (TextView) this.findViewById(R.id.name);
		vip_type = (ImageView) this.findViewById(R.id.vip_type);
		vip_end_date = (TextView) this.findViewById(R.id.vip_end_date);
		commission_amount = (TextView) this.findViewById(R.id.commission_amount);
		layout_welfare_title = (LinearLayout) this.findViewById(R.id.layout_welfare_title);
		layout_privilege_title = (LinearLayout) this.findViewById(R.id.layout_privilege_title);
		layout_welfare = (LinearLayout) this.findViewById(R.id.layout_welfare);
		layout_privilege = (LinearLayout) this.findViewById(R.id.layout_privilege);
		this.radioGroup_rank = (RadioGroup) this.findViewById(R.id.radioGroup_rank);
		all = (FixedListView) findViewById(R.id.all);
		month = (FixedListView) findViewById(R.id.month);
		week = (FixedListView) findViewById(R.id.week);
		
		all_my = (LinearLayout) findViewById(R.id.all_my);
		rank_all_my = (TextView) findViewById(R.id.rank_all_my);
		head_all_my = (ImageView) findViewById(R.id.head_all_my);
		name_all_my = (TextView) findViewById(R.id.name_all_my);
		amount_all_my = (TextView) findViewById(R.id.amount_all_my);
		
		month_my = (LinearLayout) findViewById(R.id.month_my);
		rank_month_my = (TextView) findViewById(R.id.rank_month_my);
		head_month_my = (ImageView) findViewById(R.id.head_month_my);
		name_month_my = (TextView) findViewById(R.id.name_month_my);
		amount_month_my = (TextView) findViewById(R.id.amount_month_my);
		
		week_my = (LinearLayout) findViewById(R.id.week_my);
		rank_week_my = (TextView) findViewById(R.id.rank_week_my);
		head_week_my = (ImageView) findViewById(R.id.head_week_my);
		name_week_my = (TextView) findViewById(R.id.name_week_my);
		amount_week_my = (TextView) findViewById(R.id.amount_week_my);
		
		// Exactly one of the three lists, and its matching "my" row, is visible at a time.
		radioGroup_rank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_all:
					all.setVisibility(View.VISIBLE);
					month.setVisibility(View.GONE);
					week.setVisibility(View.GONE);
					
					all_my.setVisibility(View.VISIBLE);
					month_my.setVisibility(View.GONE);
					week_my.setVisibility(View.GONE);
					break;
				case R.id.rbtn_month:
					all.setVisibility(View.GONE);
					month.setVisibility(View.VISIBLE);
					week.setVisibility(View.GONE);
					
					all_my.setVisibility(View.GONE);
					month_my.setVisibility(View.VISIBLE);
					week_my.setVisibility(View.GONE);
					break;
				case R.id.rbtn_week:
					all.setVisibility(View.GONE);
					month.setVisibility(View.GONE);
					week.setVisibility(View.VISIBLE);
					
					all_my.setVisibility(View.GONE);
					month_my.setVisibility(View.GONE);
					week_my.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
		// Checking the button fires the listener above, so the all-time list and its "my" row
		// start visible and the other two start hidden.
		radioGroup_rank.check(R.id.rbtn_all);
		
		// Must run before getMyVipInfo, which reads the seller id from userEntity. If the order is
		// reversed, that call hits a null userEntity.
		initSellerInfo();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO");
		// Registered after the first initSellerInfo call, so the header is filled once up front
		// and then refreshed on each broadcast. Paired with unregisterReceiver in onDestroy.
		ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		
		allAdapter = new RankAdapter(this);
		all.setAdapter(allAdapter);
		monthAdapter = new RankAdapter(this);
		month.setAdapter(monthAdapter);
		weekAdapter = new RankAdapter(this);
		week.setAdapter(weekAdapter);

		showProgressDialog(R.string.loading);
		getMyVipInfo();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Some deliveries can pass a null intent. This returns early instead of dereferencing
			// it.
			if (null == intent) {
				return;
			}
			String action = intent.getAction();
			if (action.equals("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO")) {
				initSellerInfo();
			}
		}
	};

	/**
	 * Refills the header from the user stored by UserUtil. It runs once from onCreate and again on
	 * every seller-info broadcast.
	 */
	private void initSellerInfo() {
		userEntity = UserUtil.getUser();
		ImageDisplayUtil.display(VipRankActivity.this, userEntity.logo_url, head, 57, R.drawable.head);
		name.setText(userEntity.seller_name);
		
		// A vip_type of 12 gets the yearly badge, and any other positive type gets the plain
		// badge. A non-VIP user, or a type of 0 or below, gets the gray badge.
		if(userEntity.is_vip == 1 && userEntity.vip_type == 12){
			vip_type.setImageResource(R.drawable.vip_year);
		}else if(userEntity.is_vip == 1 && userEntity.vip_type > 0){
			vip_type.setImageResource(R.drawable.vip);
		}else{
			vip_type.setImageResource(R.drawable.vip_gray);
		}
		
		if (!TextUtils.isEmpty(userEntity.vip_end_date)) {
			try{
				// The timestamp sits between the first "(" and the last ")". For example,
				// "x(123)y" yields the long 123, which is formatted as yyyy-MM-dd. A missing
				// bracket or a non-numeric body throws, and the catch below swallows it.
				int startIndex = userEntity.vip_end_date.indexOf("(");
				int endIndex = userEntity.vip_end_date.lastIndexOf(")");

				String time = DateUtil.format("yyyy-MM-dd",
						Long.valueOf(userEntity.vip_end_date.substring(startIndex + 1, endIndex)));

				vip_end_date.setText(String.format(getString(R.string.vip_rank_time_end), time));
			}catch(Exception e){
				// malformed date: leave the text as it is
			}
		} else {
			// With no end date the text is cleared, so a value from a previous user does not
			// linger.
			vip_end_date.setText(null);
		}

		// The underline marks the amount as tappable.
		commission_amount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		commission_amount.setText(String.format(getString(R.string.vip_rank_commission_amount), AmountUtil.format(userEntity.vip_commission_amount)));
	}

	/**
	 * Fetches welfare banners, privilege banners and the three rankings in one request. The
	 * progress dialog shown in onCreate is hidden as soon as any response arrives, whether it
	 * succeeded or failed.
	 */
	private void getMyVipInfo(){
		try {
			JSONObject object = new JSONObject();
			object.put("sellerAction", "get_my_vip_info");
			object.put("seller_id", userEntity.getSeller_id());

			new AsyncHttpUtils().request2(object.toString(), ApiConstants.SELLER_SERVLET, ApiConstants.SERVER_URL,
					new AsyncHttpUtils.OnResponseListener() {

						@Override
						public void onResponse(int errorCode, String result, Throwable ex) {
							hideProgressDialog();
							final VipRankResponse response = JsonUtil.fromJson(result,
									VipRankResponse.class);

							// Only code "0000" counts as success. Anything else shows the server
							// message, or a generic error when the server gives none.
							if (null != response
									&& !TextUtils.isEmpty(response.Code)
									&& response.Code.equals("0000")) {
								for(int i = 0; i < layout_welfare.getChildCount(); i++){
									layout_welfare.removeViewAt(i);
								}

								// The title is hidden first and shown again only when at least one
								// welfare item exists. An empty or null list therefore leaves no
								// orphan header.
								layout_welfare_title.setVisibility(View.GONE);
								if(null != response.Data.VIP_WELFARE && response.Data.VIP_WELFARE.size() > 0){
									layout_welfare_title.setVisibility(View.VISIBLE);
									for(int i = 0; i < response.Data.VIP_WELFARE.size(); i++){
										View v1 = getLayoutInflater().inflate(R.layout.imageview, null);
										final ImageView imageview1 = (ImageView) v1.findViewById(R.id.img);
										// Every welfare banner opens the same VIP shop page for
										// the current seller, whichever image is tapped.
										imageview1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												String url = ApiConstants.WEB_URL + "/vip/shop_vip.html?seller_id=" + userEntity.getSeller_id();
												startActivity(new Intent(VipRankActivity.this, VipWebActivity.class).putExtra("url", url));
											}
										});
										ImageLoader.getInstance().displayImage(response.Data.VIP_WELFARE.get(i).img_url, imageview1,
												ImageOptionsUtil.displayOptions(R.drawable.transparent,0), new SimpleImageLoadingListener(){
													@Override
													public void onLoadingComplete(String imageUri,
                                                                                  View view, Bitmap bitmap) {
														ImageView v = (ImageView) view;
														// A failed load delivers a null bitmap. In that case
														// the view keeps its layout height from the XML.
														if(null != bitmap){
															int w = bitmap.getWidth();
															int h = bitmap.getHeight();

															// This cast only holds while the img view in
															// R.layout.imageview sits directly inside a
															// RelativeLayout. If that parent changes, this line
															// throws a ClassCastException.
															RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)v.getLayoutParams();
															params.width = LayoutParams.MATCH_PARENT;
															// Scales the banner to full screen width while
															// keeping the bitmap's aspect ratio. For example, on
															// a 1080 px wide screen a 750×300 bitmap gets a
															// height of 1080 × 300 / 750 = 432 px. The float
															// cast keeps the product from being truncated before
															// the division.
															params.height = (int) ((float)ScreenUtil.getScreenSize()[0] * h / w);
															v.setLayoutParams(params);
														}
													}
												});
										layout_welfare.addView(v1);
									}
								}
								
								// Same show-only-when-non-empty rule as the welfare title.
								// Privilege banners get no click handler.
								layout_privilege_title.setVisibility(View.GONE);
								if(null != response.Data.VIP_PRIVILEGE && response.Data.VIP_PRIVILEGE.size() > 0){
									layout_privilege_title.setVisibility(View.VISIBLE);
									for(int i = 0; i < response.Data.VIP_PRIVILEGE.size(); i++){
										View v1 = getLayoutInflater().inflate(R.layout.imageview, null);
										final ImageView imageview1 = (ImageView) v1.findViewById(R.id.img);
										ImageLoader.getInstance().displayImage(response.Data.VIP_PRIVILEGE.get(i).img_url, imageview1,
												ImageOptionsUtil.displayOptions(R.drawable.transparent,0), new SimpleImageLoadingListener(){
													@Override
													public void onLoadingComplete(String imageUri,
                                                                                  View view, Bitmap bitmap) {
														ImageView v = (ImageView) view;
														if(null != bitmap){
															int w = bitmap.getWidth();
															int h = bitmap.getHeight();

															RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)v.getLayoutParams();
															params.width = LayoutParams.MATCH_PARENT;
															// Same full-width, aspect-preserving height as the
															// welfare banners. For example, a screen width of
															// 1080 with a 540×270 bitmap gives 540 px.
															params.height = (int) ((float)ScreenUtil.getScreenSize()[0] * h / w);
															v.setLayoutParams(params);
														}
													}
												});
										layout_privilege.addView(v1);
									}
								}
								
								// The lists are cleared before refilling so that a repeated
								// response does not append duplicates. The adapters are notified
								// below even when nothing was added.
								allAdapter.getList().clear();
								monthAdapter.getList().clear();
								weekAdapter.getList().clear();
								// Fewer than three rank groups leaves all three lists empty. Entry
								// 0 holds the all-time data, entry 1 the monthly data and entry 2
								// the weekly data. Each index is read only for its own group's
								// fields.
								if (null != response.Data.VIP_RANK && response.Data.VIP_RANK.size() >= 3) {
									if (null != response.Data.VIP_RANK.get(0).ALL_RANK && response.Data.VIP_RANK.get(0).ALL_RANK.size() > 0) {
										allAdapter.getList().addAll(response.Data.VIP_RANK.get(0).ALL_RANK);
									}
									if (null != response.Data.VIP_RANK.get(0).ALL_MY_RANK && response.Data.VIP_RANK.get(0).ALL_MY_RANK.size() > 0) {
										// Only the first entry of the "my rank" list is shown. If
										// that list is empty, the row keeps its previous text.
										RankEntity rank = response.Data.VIP_RANK.get(0).ALL_MY_RANK.get(0);

										rank_all_my.setText(rank.rank);
										ImageDisplayUtil.display(VipRankActivity.this, rank.head_img, head_all_my, 45, R.drawable.head);
										name_all_my.setText(rank.nick_name);
										// The amount is appended raw after the currency label,
										// unlike the header, which goes through AmountUtil.format.
										amount_all_my.setText(getString(R.string.money) + rank.amount);
									}
									
									if (null != response.Data.VIP_RANK.get(1).NONTH_RANK && response.Data.VIP_RANK.get(1).NONTH_RANK.size() > 0) {
										monthAdapter.getList().addAll(response.Data.VIP_RANK.get(1).NONTH_RANK);
									}
									if (null != response.Data.VIP_RANK.get(1).MONTH_MY_RANK && response.Data.VIP_RANK.get(1).MONTH_MY_RANK.size() > 0) {
										RankEntity rank = response.Data.VIP_RANK.get(1).MONTH_MY_RANK.get(0);
										
										rank_month_my.setText(rank.rank);
										ImageDisplayUtil.display(VipRankActivity.this, rank.head_img, head_month_my, 45, R.drawable.head);
										name_month_my.setText(rank.nick_name);
										amount_month_my.setText(getString(R.string.money) + rank.amount);
									}
									
									if (null != response.Data.VIP_RANK.get(2).WEEK_RANK && response.Data.VIP_RANK.get(2).WEEK_RANK.size() > 0) {
										weekAdapter.getList().addAll(response.Data.VIP_RANK.get(2).WEEK_RANK);
									}
									if (null != response.Data.VIP_RANK.get(2).WEEK_MY_RANK && response.Data.VIP_RANK.get(2).WEEK_MY_RANK.size() > 0) {
										RankEntity rank = response.Data.VIP_RANK.get(2).WEEK_MY_RANK.get(0);
										
										rank_week_my.setText(rank.rank);
										ImageDisplayUtil.display(VipRankActivity.this, rank.head_img, head_week_my, 45, R.drawable.head);
										name_week_my.setText(rank.nick_name);
										amount_week_my.setText(getString(R.string.money) + rank.amount);
									}
								}
								allAdapter.notifyDataSetChanged();
								monthAdapter.notifyDataSetChanged();
								weekAdapter.notifyDataSetChanged();
							} else {
								if (null != response
										&& !TextUtils.isEmpty(response.Message)) {
									showToast(response.Message);
								} else {
									showToast(R.string.requesterror);
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Must match the registerReceiver call in onCreate. Unregistering a receiver that was
		// never registered throws.
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commission_amount:
			 startActivity(new Intent(VipRankActivity.this, MyIncomeWealthFragment.class));
			break;
		case R.id.actionbar_back:
			finish();
			break;
		// Both pay buttons open the management screen in renewal mode.
		case R.id.pay:
		case R.id.vip_pay:
			startActivity(new Intent(VipRankActivity.this, VipManageActivity.class).putExtra("isContinue", true));
			break;
		}
	}
}

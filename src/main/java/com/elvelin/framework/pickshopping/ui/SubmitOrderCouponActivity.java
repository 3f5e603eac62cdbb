package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.TabsAdapter;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.dao.ICoupon;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Coupon picker for order submit: two tabs, usable and unusable, and it hands the user, total
 * price and chosen coupon to its fragments through IUserData and ICoupon.
 */
public class SubmitOrderCouponActivity extends SuperActivity implements View.OnClickListener, IUserData, ICoupon {
	private TabHost mTabHost;
	private ViewPager mViewPager;
	public TabsAdapter mTabsAdapter;
	UserEntity userEntity;
	String totalPrice;
	public List<Long> product_list;
	private View tab1, tab2;
	String coupon_id;
	private int coupons_count;
	private int coupons_no_count;
	public List<TrolleyV2Entity> payList;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before the layout, and every field is set before initView builds the
		// tabs.
		getData();
		setContentView(R.layout.tab_pager);
		// The toolbar id comes from another library's R class; it must match the id used in the
		// tab_pager layout.
		setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		getSupportActionBar().show();
		ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);
		View mActionBarCustomView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(mActionBarCustomView, p);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.option_icon).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.actionbar_title);
		title.setText(R.string.order_submit_coupon);

		initView();
	}

	private void getData() {
		Intent intent = getIntent();
		userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
		totalPrice = intent.getStringExtra("totalPrice");
		coupon_id = intent.getStringExtra("coupon_id");
		// Unchecked casts: the caller must send these extras as a List of Long and a List of
		// TrolleyV2Entity, or reading an item fails.
		product_list = (List<Long>) intent.getSerializableExtra("product_list");
		coupons_count = intent.getIntExtra("coupons_count", 0);
		coupons_no_count = intent.getIntExtra("coupons_no_count", 0);
		payList = (List<TrolleyV2Entity>) intent.getSerializableExtra("payList");
		// With no user passed in, the saved user is used.
		if (userEntity == null) {
			userEntity = UserUtils.getUser();
		}
	}

	private void initView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mTabHost.getTabWidget().setDividerDrawable(null);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// A limit of 2 keeps both tab fragments alive, so changing tabs does not rebuild them.
		mViewPager.setOffscreenPageLimit(2);
		mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);
		tab1 = getIndicatorView(R.string.order_submit_coupon_available);
		tab2 = getIndicatorView(R.string.order_submit_coupon_unavailable);

		mTabsAdapter.addTab(mTabHost.newTabSpec(SubmitOrderCouponAvailableFragment.class.getSimpleName()).setIndicator(tab1), SubmitOrderCouponAvailableFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec(SubmitOrderCouponUnAvailableFragment.class.getSimpleName()).setIndicator(tab2), SubmitOrderCouponUnAvailableFragment.class, null);
		CouPonUsable();
		CouPonUnuse();
	}

	private void CouPonUsable() {
		String sign = getString(R.string.order_submit_coupon_available);
		StringBuffer n = new StringBuffer(sign);
		// Counts above 99 show as "99+"; a missing extra shows "(0)".
		n.append("(").append(coupons_count > 99 ? "99+" : String.valueOf(coupons_count)).append(")");
		SpannableString spannableString = new SpannableString(n.toString());
		// Only the bracketed count is colored red: the span starts after the label, for example at
		// 2 in a 2-letter label followed by "(5)".
		spannableString.setSpan(new ForegroundColorSpan(Color.RED), sign.length(), n.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) tab1.findViewById(R.id.tab_text)).setText(spannableString);
	}

	private void CouPonUnuse() {
		String sign = getString(R.string.order_submit_coupon_unavailable);
		StringBuffer n = new StringBuffer(sign);
		n.append("(").append(coupons_no_count > 99 ? "99+" : String.valueOf(coupons_no_count)).append(")");
		SpannableString spannableString = new SpannableString(n.toString());
		spannableString.setSpan(new ForegroundColorSpan(Color.RED), sign.length(), n.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) tab2.findViewById(R.id.tab_text)).setText(spannableString);
	}

	@SuppressLint("InflateParams")
	private View getIndicatorView(int string) {
		View v = LayoutInflater.from(this).inflate(R.layout.tabwidget_text, null);
		((TextView) v.findViewById(R.id.tab_text)).setText(string);
		return v;
	}

	@Override
	public UserEntity getUserData() {
		return userEntity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		}
	}

	@Override
	public String getPrice() {
		return totalPrice;
	}

	@Override
	public String getCoupon_id() {
		return coupon_id;
	}
}

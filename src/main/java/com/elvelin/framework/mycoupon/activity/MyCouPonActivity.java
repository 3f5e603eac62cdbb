package com.elvelin.framework.mycoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.TabsAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

/**
 * Coupon screen with three tabs backed by a ViewPager; each tab label carries a count taken from
 * the cached user entity.
 */
public class MyCouPonActivity extends SuperActivity implements View.OnClickListener {
	private View tab1;
	private View tab2;
	private View tab3;
	private TabHost mTabHost;
	private TabsAdapter mTabsAdapter;
	private ViewPager mViewPager;
	UserEntity userEntity = new UserEntity();

	private LinearLayout tab_linear;

	private String Unuse = "0";
	private String Use = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_pager);
		this.setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		this.getSupportActionBar().show();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		View v = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
		this.getSupportActionBar().setCustomView(v, lp);
		this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView)this.findViewById(R.id.option_text)).setVisibility(View.VISIBLE);
		((TextView)this.findViewById(R.id.option_text)).setText(R.string.dd_coupon);
		((TextView) findViewById(R.id.actionbar_title)).setText(this.getResources().getText(R.string.myself_coupon));
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.option_text).setOnClickListener(this);
		// setUpView must run before initData because the tab labels are filled from the user
		// entity read there.
		findViewById(R.id.viewdivier).setVisibility(View.VISIBLE);
		setUpView();
		initData();
	}

	private void setUpView() {
		userEntity = UserUtils.getUserEntity();
		tab_linear = (LinearLayout) this.findViewById(R.id.tab_linear);
		mTabHost = (TabHost) this.findViewById(android.R.id.tabhost);
		// setup() must be called before tabs are added when the TabHost is found by id rather than
		// through a TabActivity.
		mTabHost.setup();
		mTabHost.getTabWidget().setDividerDrawable(R.color.gray_custom);
		mTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
		mTabHost.getTabWidget().setDividerPadding(0);

		mViewPager = (ViewPager) this.findViewById(R.id.pager);
		//ViewPager预加载数+当前页
		mViewPager.setOffscreenPageLimit(2);
        mTabsAdapter = new TabsAdapter(MyCouPonActivity.this, mTabHost, mViewPager);
        tab1 = getIndicatorView("\u53ef\u4f7f\u7528");
        tab2 = getIndicatorView("\u5df2\u8fc7\u671f");
        tab3 = getIndicatorView("\u5df2\u4f7f\u7528");
        //将TabSpec加到TabHost中
		mTabsAdapter.addTab(mTabHost.newTabSpec(MyCouPonUsableActivity.class.getSimpleName()).setIndicator(tab1),
				MyCouPonUsableActivity.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec(MyCouPonUnusedActivity.class.getSimpleName()).setIndicator(tab2),
				MyCouPonUnusedActivity.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec(MyCouPonUsedActivity.class.getSimpleName()).setIndicator(tab3),
				MyCouPonUsedActivity.class, null);
		// Counts are written after the tabs exist, since these methods write into tab1..tab3; a
		// null count shows as "(null)".
		CouPonUsable();
		CouPonUnuse();
		CouPonUsed();
	}

	private View getIndicatorView(String info) {
		LayoutInflater inflate = LayoutInflater.from(this);
		View tabIndicator = inflate.inflate(R.layout.tabwidget_text, null);
		TextView infoTv = (TextView) tabIndicator.findViewById(R.id.tab_text);
		infoTv.setText(info);
		return tabIndicator;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.actionbar_back) {
			finish();
		} else if (i == R.id.option_text) {
			// The exchange screen is started with request code 1, but only its result code is
			// checked in onActivityResult.
			startActivityForResult(new Intent(getApplicationContext(), MyDuanHuanActivity.class).putExtra("UserEntity", userEntity), 1);

		}
	}
	/**
	 * Label is the first tab's text plus the count in brackets, e.g. a count of 3 gives the label
	 * followed by "(3)".
	 */
	private void CouPonUsable() {
		String tab_coupon = "\u53ef\u4f7f\u7528" + "(" + userEntity.getCoupons_count() + ")";
		((TextView)tab1.findViewById(R.id.tab_text)).setText(tab_coupon);
	}

	private void CouPonUnuse() {
		String tab_coupon = "\u5df2\u8fc7\u671f" + "(" + userEntity.getCoupons_failure_count() + ")";
		((TextView)tab2.findViewById(R.id.tab_text)).setText(tab_coupon);
	}

	private void CouPonUsed() {
		String tab_coupon = "\u5df2\u4f7f\u7528" + "(" + userEntity.getCoupons_used_count() + ")";
		((TextView)tab3.findViewById(R.id.tab_text)).setText(tab_coupon);
	}

	private void initData() {
		// Asks for fresh user info; the tab counts are not redrawn here, only after a result code
		// of 1.
		new CommonTask(MaisidiApplication.getContext()).loadSellerBasicInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the exchange screen means the counts may have changed, so the entity
		// is re-read and all three labels rewritten.
		if (resultCode == 1) {
			userEntity = UserUtils.getUserEntity();
			CouPonUsable();
			CouPonUnuse();
			CouPonUsed();
		}
	}

}

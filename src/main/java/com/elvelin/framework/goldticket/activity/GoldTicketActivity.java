package com.elvelin.framework.goldticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.goldticket.activity.entity.GoldStampTypeNumEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * Hosts the bind, freeze and invalid ticket tabs in a ViewPager. The tab titles show counts that
 * arrive by broadcast from the fragments.
 */
public class GoldTicketActivity extends SuperActivity implements View.OnClickListener {

	private TabHost mTabHost;
	private ViewPager mViewPager;
	private TabsAdapter mTabsAdapter;
	private View tab1;
	private View tab2;
	private View tab3;
	private int bindCount;
	private int freezeCount;
	private int invalidCount;

	private UserEntity userEntity;

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			// Sent by a fragment after each successful list load; all three tab counts are updated
			// together from one entity.
			if (action.equals("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_NUM_REFRESH")) {

				if (intent.hasExtra("entity")) {
					GoldStampTypeNumEntity entity = (GoldStampTypeNumEntity) intent
							.getSerializableExtra("entity");
					if (entity != null) {
						bindCount = entity.BindGoldStamps;
						freezeCount = entity.FrozenGoldStamps;
						invalidCount = entity.InvaildGoldStamps;

						GoldBind();
						GoldFreeze();
						GoldInvaild();
					}
				}

			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tab_pager);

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
				.setText(R.string.goldticket);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.option_text).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.option_text))
				.setText(R.string.goldticket_traderecord);
		findViewById(R.id.option_text).setOnClickListener(this);

		setUpView();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_NUM_REFRESH");
		registerReceiver(receiver, intentFilter);
	}

	private void setUpView() {
		userEntity = UserUtils.getUserEntity();

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// A limit of 2 keeps all three pages alive, so each fragment keeps its receiver and loaded
		// state when the user swipes.
		mViewPager.setOffscreenPageLimit(2);
		mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);

		tab1 = getIndicatorView(getString(R.string.goldbind));
		tab2 = getIndicatorView(getString(R.string.goldfreeze));
		tab3 = getIndicatorView(getString(R.string.goldinvalid));

		// The order tabs are added in sets their position; tab1, tab2 and tab3 must stay matched
		// to the bind, freeze and invalid fragments.
		mTabsAdapter
				.addTab(mTabHost.newTabSpec(
						GoldBindFragment.class.getSimpleName()).setIndicator(
						tab1), GoldBindFragment.class, null);
		mTabsAdapter
				.addTab(mTabHost.newTabSpec(
						GoldFreezeFragment.class.getSimpleName()).setIndicator(
						tab2), GoldFreezeFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec(
				GoldInvalidFragment.class.getSimpleName()).setIndicator(tab3),
				GoldInvalidFragment.class, null);
	}

	private View getIndicatorView(String title) {
		View indicator = LayoutInflater.from(this).inflate(
				R.layout.tabwidget_text, null);
		((TextView) indicator.findViewById(R.id.tab_text)).setText(title);

		return indicator;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;

		case R.id.option_text:
			startActivity(new Intent(this, TradeRecordActivity.class));
			break;

		}
	}

	private void GoldBind() {
		String label = getString(R.string.goldbind);
		// Only the "(n)" suffix is coloured red. For example, label "ABC" with count 5 gives
		// "ABC(5)", and the span covers positions 3 to 6.
		String labelWithCount = label + "(" + bindCount + ")";
		SpannableString ss = new SpannableString(labelWithCount);
		ss.setSpan(new ForegroundColorSpan(Color.RED), label.length(),
				labelWithCount.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) tab1.findViewById(R.id.tab_text)).setText(ss);
	}
	
	private void GoldFreeze() {
		String label = getString(R.string.goldfreeze);
		String labelWithCount = label + "(" + freezeCount + ")";
		SpannableString ss = new SpannableString(labelWithCount);
		ss.setSpan(new ForegroundColorSpan(Color.RED), label.length(),
				labelWithCount.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) tab2.findViewById(R.id.tab_text)).setText(ss);
	}

	private void GoldInvaild() {
		String label = getString(R.string.goldinvalid);
		String labelWithCount = label + "(" + invalidCount + ")";
		SpannableString ss = new SpannableString(labelWithCount);
		ss.setSpan(new ForegroundColorSpan(Color.RED), label.length(),
				labelWithCount.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) tab3.findViewById(R.id.tab_text)).setText(ss);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}

package com.elvelin.framework.goldticket.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.TabsAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * 这是处理销售流水的页面。
 *
 */
public class TradeRecordActivity extends SuperActivity implements View.OnClickListener {

    private TabHost mTabHost;
    private ViewPager mViewPager;
    private TabsAdapter mTabsAdapter;
    private UserEntity userEntity;

    /**
     * 表明tab视图的view
     */
    private View tab;
    private View tab1;
    private View tab2;
    private View tab3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a TabHost with id android.R.id.tabhost, a ViewPager with id pager,
        // and a toolbar; initView looks all three up.
        setContentView(R.layout.tab_pager);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbar, layoutParams);
        // DISPLAY_SHOW_CUSTOM alone replaces the default title and home options, so the back arrow
        // comes only from actionbar_back in the custom view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TextView title_text = (TextView) findViewById(R.id.actionbar_title);
        title_text.setText(R.string.goldticket_traderecord);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        initView();
    }

    private void initView() {
        userEntity = UserUtils.getCurrentUser();
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before any tab spec is added, or adding tabs to the TabHost fails.
        mTabHost.setup();

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 3 keeps all four tab pages alive once created, so switching tabs does not
        // rebuild a fragment and lose its loaded list.
        mViewPager.setOffscreenPageLimit(3);

        mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);

        tab = getIndicatorView(getString(R.string.goldticket_traderecord_all));
        tab1 = getIndicatorView(getString(R.string.goldticket_traderecord_finish));
        tab2 = getIndicatorView(getString(R.string.goldticket_traderecord_wait));
        tab3 = getIndicatorView(getString(R.string.goldticket_traderecord_close));

        // Tabs are added in this order: all, finished, waiting, closed. Each tag is the fragment's
        // simple class name, so every tab needs its own fragment class to keep the tags unique.
        mTabsAdapter.addTab(mTabHost.newTabSpec(TradeRecordFragment.class.getSimpleName()).setIndicator(tab), TradeRecordFragment.class, null);
        mTabsAdapter.addTab(mTabHost.newTabSpec(TradeRecordFragment1.class.getSimpleName()).setIndicator(tab1), TradeRecordFragment1.class, null);
        mTabsAdapter.addTab(mTabHost.newTabSpec(TradeRecordFragment2.class.getSimpleName()).setIndicator(tab2), TradeRecordFragment2.class, null);
        mTabsAdapter.addTab(mTabHost.newTabSpec(TradeRecordFragment3.class.getSimpleName()).setIndicator(tab3), TradeRecordFragment3.class, null);

    }

    private View getIndicatorView(String name) {
        // Each call inflates a new view, because a single indicator view cannot be shared between
        // tabs.
        View view = LayoutInflater.from(this).inflate(R.layout.tabwidget_text, null);
        TextView tab_text = (TextView) view.findViewById(R.id.tab_text);
        tab_text.setText(name);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }
}

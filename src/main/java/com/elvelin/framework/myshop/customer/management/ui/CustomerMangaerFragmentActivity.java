package com.elvelin.framework.myshop.customer.management.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.TabsAdapter;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * Tab host activity for customer management: three sorted customer lists in a pager, plus a search
 * icon that opens the search screen with the same user.
 */
public class CustomerMangaerFragmentActivity extends SuperActivity implements View.OnClickListener, IUserData {
    private TabHost mTabHost;
    private ViewPager mViewPager;
    private TabsAdapter mTabsAdapter;
    UserEntity userEntity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pager);

        // The toolbar id comes from the picture library's R class, so the tab_pager layout must
        // contain a view with that id or the cast and setSupportActionBar get null.
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        ActionBar bar = getSupportActionBar();
        bar.show();
        androidx.appcompat.app.ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View titleLayout = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(titleLayout, lp1);
        // Only DISPLAY_SHOW_CUSTOM is set, so the default title and home button are hidden and the
        // inflated actionbar_view is the whole bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_icon).setOnClickListener(this);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_search);
        ((TextView)findViewById(R.id.actionbar_title)).setText("客户管理");

        // getData must run before any click can reach onClick, because the search intent and
        // getUserData both hand out userEntity.
        getData();
        initView();
    }

    private void getData() {
        // getExtras() is not null-checked, so this activity must be started with an extras bundle;
        // only a missing "UserEntity" entry falls back to the stored user.
        userEntity = (UserEntity) getIntent().getExtras().getSerializable("UserEntity");
        if (userEntity == null) {
            userEntity = UserUtils.getUser();
        }
    }

    /**
     * Tabs are added in this order, so pager position 0 is the rank list, 1 transaction money and
     * 2 transaction count.
     */
    private void initView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must come before the tab widget or any tab spec is used, as the host is found by
        // id rather than through a TabActivity.
        mTabHost.setup();
        mTabHost.getTabWidget().setDividerDrawable(null);

        mViewPager = (ViewPager) findViewById(R.id.pager);

        mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);
        // The fragment's simple class name is the tab tag, so each fragment class can appear only
        // once.
        mTabsAdapter.addTab(mTabHost.newTabSpec(CustomerManagerRankFragment.class.getSimpleName())
                        .setIndicator(getIndicatorView(R.string.condition_sort)),
                CustomerManagerRankFragment.class, null);

        mTabsAdapter.addTab(mTabHost.newTabSpec(CustomerManagerTransactionMoneyFragment.class.getSimpleName())
                        .setIndicator(getIndicatorView(R.string.transaction_money)),
                CustomerManagerTransactionMoneyFragment.class, null);

        mTabsAdapter.addTab(mTabHost.newTabSpec(CustomerManagerTransactionNumFragment.class.getSimpleName())
                        .setIndicator(getIndicatorView(R.string.transaction_num)),
                CustomerManagerTransactionNumFragment.class, null);
    }

    private View getIndicatorView(int resId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.tabwidget_text, null);
        ((TextView)view.findViewById(R.id.tab_text)).setText(resId);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_icon:
                Intent intent = new Intent(CustomerMangaerFragmentActivity.this, CustomerSearchActivity.class);
                intent.putExtra("UserEntity", userEntity);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fragments hosted here read the seller through this method instead of from their own
     * arguments.
     */
    @Override
    public UserEntity getUserData() {
        return userEntity;
    }

}

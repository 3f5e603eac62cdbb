package com.elvelin.framework.income.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elvelin.framework.myshop.order.management.ui.OrderSearchActivity;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

/**
 * The income screen's tab of all income; 应收 and 补贴 are screens of their own, which the income
 * summary's rows open.
 */
public class MyInComeFragmentActivity extends SuperActivity implements View.OnClickListener, IUserData {
    private TabHost mTabHost;
    private ViewPager mViewPager;
    private TabsAdapter mTabsAdapter;
    private String intent_type;
    UserEntity userEntity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the views are set up, because the search icon passes userEntity on.
        getData();
        setContentView(R.layout.tab_pager);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionView = getLayoutInflater().inflate(R.layout.actionbar_view, null);//自定义ActionBar布局
        getSupportActionBar().setCustomView(actionView, layoutParams);//给ActionBar设置布局
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_icon_left).setOnClickListener(this);
        findViewById(R.id.option_icon).setOnClickListener(this);
        // Both icons get click handlers but are hidden, so their cases in onClick do not fire
        // while hidden.
        findViewById(R.id.option_icon_left).setVisibility(View.GONE);
        findViewById(R.id.option_icon).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.actionbar_title)).setText(R.string.myself_revenue);
        ((ImageView)findViewById(R.id.option_icon_left)).setImageResource(R.drawable.order_manager_title_customer);
        ((ImageView)findViewById(R.id.option_icon)).setImageResource(R.drawable.order_manager_title_search);
        initView();
    }

    private void getData(){
        userEntity = (UserEntity) getIntent().getExtras().getSerializable("UserEntity");
        // If the caller did not pass a user, the logged-in user is used.
        if (userEntity == null) userEntity = UserUtils.getCurrentUser();
    }
    private void initView() {
        intent_type = getIntent().getStringExtra("intent");

        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabHost.getTabWidget().setDividerDrawable(null);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 5 is above the three tabs, so every tab stays loaded when swiping.
        mViewPager.setOffscreenPageLimit(5);

        mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);

        mTabsAdapter.addTab(mTabHost.newTabSpec(MyIncomeAllFragment.class.getSimpleName()).setIndicator(getIndicatorView(R.string.order_manager_allOrder)),
                MyIncomeAllFragment.class, null);


        // The "intent" extra must be present. Any value other than "0", "1" or "2" leaves the
        // pager on the first tab.
        if (intent_type.equals("0")) {
            mViewPager.setCurrentItem(0);
        } else if (intent_type.equals("1")) {
            mViewPager.setCurrentItem(1);
        } else if (intent_type.equals("2")) {
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * 获取标签标题视图
     */
    private View getIndicatorView(int titleRid) {
        View view = LayoutInflater.from(this).inflate(R.layout.tabwidget_text, null);
        ((TextView) view.findViewById(R.id.tab_text)).setText(titleRid);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_icon:
                Intent intent = new Intent(this, OrderSearchActivity.class);
                intent.putExtra("UserEntity", userEntity);
                startActivity(intent);
                break;
            case R.id.option_icon_left:
                Intent icon_left_intent = new Intent(this, WebViewActivity.class);
                icon_left_intent.putExtra("url", "https://service.example/functions/qrcode/contact.html");
                startActivity(icon_left_intent);
                break;
            default:
                break;
        }
    }

    /**
     * This makes the chosen user available through IUserData.
     */
    @Override
    public UserEntity getUserData() {
        return userEntity;
    }
}

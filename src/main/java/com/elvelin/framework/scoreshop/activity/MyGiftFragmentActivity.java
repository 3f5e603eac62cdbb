package com.elvelin.framework.scoreshop.activity;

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
 * Hosts the three gift tabs and hands its user to them through IUserData, so each tab fragment can
 * read it in onCreate once attached here.
 */
public class MyGiftFragmentActivity extends SuperActivity implements View.OnClickListener, IUserData {

    UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set, so userEntity is ready before initView creates the tab
        // fragments that read it.
        getData();
        this.setContentView(R.layout.tab_pager);

        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar_customview = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbar_customview, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_icon_left).setOnClickListener(this);
        findViewById(R.id.option_icon).setOnClickListener(this);

        // The listeners are still set on both icons, but neither can be tapped while they stay
        // GONE. Making them visible turns on the support page and the search screen.
        findViewById(R.id.option_icon_left).setVisibility(View.GONE);
        findViewById(R.id.option_icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.scoreshop_gift);
        ((ImageView) findViewById(R.id.option_icon_left)).setImageResource(R.drawable.order_manager_title_customer);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.order_manager_title_search);

        initView();
    }

    private void getData() {
        // This gives null when the intent carries no extras or no "UserEntity" key, and the next
        // step replaces that null with the stored user.
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        if (userEntity == null)
            userEntity = UserUtils.getUser();
    }

    private TabHost mTabHost;
    private ViewPager mViewPager;
    private TabsAdapter mTabsAdapter;

    private void initView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabHost.getTabWidget().setDividerDrawable(null);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 5 is above the three tabs, so every tab stays alive and does not reload its
        // list when the user swipes back to it.
        mViewPager.setOffscreenPageLimit(5);

        mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);

        // Each tab is tagged with its fragment's simple class name, and tabs appear in the order
        // they are added here: all, finished, unfinished.
        mTabsAdapter.addTab(mTabHost.newTabSpec(MyGiftAllFragment.class.getSimpleName()).setIndicator(this.getIndicatorView(R.string.order_manager_allOrder)), MyGiftAllFragment.class, null);

        mTabsAdapter.addTab(mTabHost.newTabSpec(MyGiftfinishFragment.class.getSimpleName()).setIndicator(this
                .getIndicatorView(R.string.order_manager_finishGoods)), MyGiftfinishFragment.class, null);

        mTabsAdapter.addTab(mTabHost.newTabSpec(MyGiftunfinishFragment.class.getSimpleName()).setIndicator(this
                .getIndicatorView(R.string.scoreshop_unfinish)), MyGiftunfinishFragment.class, null);
    }

    private View getIndicatorView(int strRes) {
        View mIndicatorView = LayoutInflater.from(this).inflate(R.layout.tabwidget_text, null);
        TextView title = (TextView) mIndicatorView.findViewById(R.id.tab_text);
        title.setText(strRes);
        return mIndicatorView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_back:
            finish();
            break;
        case R.id.option_icon_left: {
            // 客服
            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://support.example/functions/qrcode/contact.html"));
        }
        break;
        case R.id.option_icon: {
            // 搜索
            Intent intent = new Intent(this, OrderSearchActivity.class);
            // Passes the same user on to the search screen, which gets it under the key this
            // activity reads in getData.
            intent.putExtra("UserEntity", userEntity);
            startActivity(intent);
        }
        break;
        default:
            break;
        }
    }

    @Override
    public UserEntity getUserData() {
        return userEntity;
    }
}

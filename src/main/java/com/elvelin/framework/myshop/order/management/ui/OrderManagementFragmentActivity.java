package com.elvelin.framework.myshop.order.management.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.TabsAdapter;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.customer.management.ui.CustomerMangaerFragmentActivity;
import com.elvelin.framework.myshop.customer.management.ui.OrderPopupWindow;
import com.elvelin.framework.recharge.activity.RechargeRecordActivity;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * Order list screen: five status tabs share one ViewPager, and a title drop-down switches the
 * order type through broadcasts or opens related screens.
 */
public class OrderManagementFragmentActivity extends SuperActivity implements View.OnClickListener, IUserData {
    private TabHost mTabHost;
    private ViewPager mViewPager;
    private TabsAdapter mTabsAdapter;
    public static final String ORDER_TYPE = "orderType";
    UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pager);
        // set actionbar
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view_order, null);
        getSupportActionBar().setCustomView(mActionBarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        findViewById(R.id.option_icon_left).setOnClickListener(this);
        findViewById(R.id.option_icon).setOnClickListener(this);
        findViewById(R.id.option_icon_left).setVisibility(View.VISIBLE);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.actionbar_title)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.option_icon_left)).setImageResource(R.drawable.order_manager_title_customer);// 客户管理
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.order_manager_title_search);

        ((LinearLayout) findViewById(R.id.linear_ordermenu)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.linear_ordermenu)).setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        // These four actions let the tab fragments drive this activity's loading dialog and blur
        // overlay; the receiver stays registered until onDestroy.
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOW_LOADING");
        filter.addAction("com.selberix.asdsellerapk.ACTION_HIDE_LOADING");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        registerReceiver(receiver, filter);

        getData();

        initView();

    }

    private void getData() {
        // The user comes from UserUtils here, not from the intent, and is handed on to the search
        // screen.
        userEntity = UserUtils.getUserEntity();
    }

    private void initView() {
        // Order type 12 gives the rebate title; every fragment tab gets the same type through the
        // shared bundle.
        int orderType = getIntent().getIntExtra(ORDER_TYPE, 0);

        if (orderType == 12) {
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_rebate);
        } else {
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_manage);
        }
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabHost.getTabWidget().setDividerDrawable(null);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 4 with five tabs keeps every tab page alive once created, so switching tabs
        // does not rebuild a list.
        mViewPager.setOffscreenPageLimit(4);
        mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_TYPE, orderType);

        mTabsAdapter.addTab(mTabHost.newTabSpec(OrderSampleFragment.class.getSimpleName())
                .setIndicator(getIndicatorView(R.string.order_manager_allOrder)), OrderSampleFragment.class, bundle);
        mTabsAdapter.addTab(mTabHost.newTabSpec(OrderSampleFragment2.class.getSimpleName())
                .setIndicator(getIndicatorView(R.string.order_manager_readyPayment)), OrderSampleFragment2.class,
                bundle);

        mTabsAdapter.addTab(
                mTabHost.newTabSpec(OrderSampleFragment3.class.getSimpleName())
                        .setIndicator(getIndicatorView(R.string.order_manager_readySendgoods)),
                OrderSampleFragment3.class, bundle);
        mTabsAdapter.addTab(
                mTabHost.newTabSpec(OrderSampleFragment4.class.getSimpleName())
                        .setIndicator(getIndicatorView(R.string.order_manager_completeSendGoods)),
                OrderSampleFragment4.class, bundle);
        mTabsAdapter.addTab(
                mTabHost.newTabSpec(OrderSampleFragment5.class.getSimpleName())
                        .setIndicator(getIndicatorView(R.string.order_manager_finishGoods)),
                OrderSampleFragment5.class, bundle);
        // Only tab indices 0 to 3 are honoured; any other value, including 4, leaves the pager on
        // the first tab. Each branch lands on the index equal to orderNum, because the extra is
        // present whenever orderNum is non-zero.
        int orderNum = getIntent().getIntExtra("orderNum", 0);
        if (orderNum == 1) {
            mViewPager.setCurrentItem(getIntent().getIntExtra("orderNum", 1));
        } else if (orderNum == 3) {
            mViewPager.setCurrentItem(getIntent().getIntExtra("orderNum", 3));
        } else if (orderNum == 2) {
            mViewPager.setCurrentItem(getIntent().getIntExtra("orderNum", 2));
        } else if (orderNum == 0) {
            mViewPager.setCurrentItem(getIntent().getIntExtra("orderNum", 0));
        }
    }

    private View getIndicatorView(int resId) {
        View view = LayoutInflater.from(this).inflate(R.layout.tabwidget_text, null);
        ((TextView) view.findViewById(R.id.tab_text)).setText(resId);
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_icon:
                Intent it = new Intent(OrderManagementFragmentActivity.this, OrderSearchActivity.class);
                it.putExtra("UserEntity", userEntity);
                startActivity(it);
                break;
            case R.id.option_icon_left:
                startActivity(new Intent(OrderManagementFragmentActivity.this, CustomerMangaerFragmentActivity.class).putExtra("UserEntity", userEntity));
                break;
            case R.id.linear_ordermenu:
                // The popup gets the current title so it can show which type is selected; a fresh
                // popup is built on every tap.
                orderPopupWindow = new OrderPopupWindow(OrderManagementFragmentActivity.this, itemsOnClick,
                        ((TextView) findViewById(R.id.actionbar_title)).getText().toString());
                orderPopupWindow.showAsDropDown((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
                break;
            case R.id.actionbar_title:
                orderPopupWindow = new OrderPopupWindow(OrderManagementFragmentActivity.this, itemsOnClick,
                        ((TextView) findViewById(R.id.actionbar_title)).getText().toString());
                orderPopupWindow.showAsDropDown((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
                break;
        }
    }

    //为弹出窗口实现监听类
    private OrderPopupWindow orderPopupWindow;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed first so that a tap that opens another activity does not leave the popup
            // showing.
            orderPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.linear_order_all:
                    ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_manage);
                    ((TextView) findViewById(R.id.actionbar_title)).setWidth(80);
                    // An empty order_type resets the fragments to all orders; rebate sends "12"
                    // and group orders send "6". Listeners must read it as a string.
                    OrderManagementFragmentActivity.this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE").putExtra("order_type", ""));
                    break;
                case R.id.linear_orderc:
                    startActivity(new Intent(OrderManagementFragmentActivity.this, OrderActivity.class).putExtra("type", "1"));
                    break;
                case R.id.linear_shop_order:
                    startActivity(new Intent(OrderManagementFragmentActivity.this, OrderActivity.class).putExtra("type", "0"));
                    break;
                case R.id.linear_order_cancel: // 订单关闭
                    startActivity(new Intent(OrderManagementFragmentActivity.this, OrderClosedActivity.class));
                    break;
                case R.id.linear_order_rebate:
                    ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_rebate);
                    OrderManagementFragmentActivity.this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE").putExtra("order_type", String.valueOf(12)));
                    break;
                case R.id.linear_order_hf: // 充值记录
                    startActivity(new Intent(OrderManagementFragmentActivity.this, RechargeRecordActivity.class));
                    break;
                case R.id.linear_order_group: // 拼团订单
                    ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_group);
                    OrderManagementFragmentActivity.this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE").putExtra("order_type", String.valueOf(6)));
                    break;
            }
        }

    };

    @Override
    public UserEntity getUserData() {
        return userEntity;
    }

    /**
     * Filtered in onCreate to the four actions below, so getAction() is not null here.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOW_LOADING")) {
                showProgressDialog(R.string.loading);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_HIDE_LOADING")) {
                hideProgressDialog();
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")) {
                BlurUtils.add(OrderManagementFragmentActivity.this,
                        (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")) {

                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            }
        }
    };

    @Override
    public void onDestroy() {
        // Paired with registerReceiver in onCreate; this must run before super.onDestroy.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}

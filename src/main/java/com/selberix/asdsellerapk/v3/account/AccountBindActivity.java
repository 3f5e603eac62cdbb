package com.selberix.asdsellerapk.v3.account;

import android.os.Bundle;
import android.widget.TextView;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;

import app.views.AccountBindObserver;
import app.views.CloseClickListener;
import base.BaseActivity;

/**
 * The v3 screen of the reward accounts bound to the seller (Alipay, WeChat), opened from the
 * person tab. Missing from the first commit: written from its callers: each account shows the
 * number bound at its provider, or unbound (AccountBindObserver, from App's reward accounts, loaded
 * again on opening); its close button finishes it under CODE.
 */
public class AccountBindActivity extends BaseActivity {
    public static final int CODE = 0;
    public Binding binding;

    /** The views AccountBindObserver fills. */
    public static final class Binding {
        public TextView alipayAccount;
        public TextView wechatAccount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_account_bind);
        setupViews();
        getTitleBar().setBackListener(new CloseClickListener(this, 0));
        binding = new Binding();
        binding.alipayAccount = findViewById(R.id.alipay_account);
        binding.wechatAccount = findViewById(R.id.wechat_account);
        App.instance.guideAccountData.observe(this, new AccountBindObserver(this));
        App.instance.loadRewardAccount(false);
    }
}

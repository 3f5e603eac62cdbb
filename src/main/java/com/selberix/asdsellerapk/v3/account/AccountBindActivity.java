package com.selberix.asdsellerapk.v3.account;

import base.BaseActivity;

/**
 * The v3 screen of the reward accounts bound to the seller (Alipay, WeChat). Missing from the first commit: written with the members the code that is
 * in the build uses (its close button finishes it under CODE); its screen comes with its part.
 */
public class AccountBindActivity extends BaseActivity {
    public static final int CODE = 0;
}

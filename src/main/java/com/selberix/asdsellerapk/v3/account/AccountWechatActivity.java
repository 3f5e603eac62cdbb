package com.selberix.asdsellerapk.v3.account;

import base.BaseActivity;

/**
 * The v3 screen of the seller's WeChat account. Missing from the first commit: written with the members the code that is
 * in the build uses (its close button finishes it under CODE, its observer reads its binding); nothing in the tree starts it, so it shows no screen.
 */
public class AccountWechatActivity extends BaseActivity {
    public static final int CODE = 0;
    public Binding binding;

    /** The view AccountWechatObserver shows or hides: the bind button. */
    public static final class Binding {
        public android.view.View bindPay;
    }
}

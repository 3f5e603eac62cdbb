package com.selberix.asdsellerapk.v3.account;

import base.BaseActivity;

/**
 * The v3 screen of the seller's honours. Missing from the first commit: written with the members the code that is
 * in the build uses (its close button finishes it under CODE, its observer fills its binding); nothing in the tree starts it, so it shows no screen.
 */
public class AccountHonorActivity extends BaseActivity {
    public static final int CODE = 0;
    public Binding binding;

    /** The view AccountHonorObserver fills: the honour id input. */
    public static final class Binding {
        public android.view.View honorIdInput;
    }
}

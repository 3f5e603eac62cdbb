package com.selberix.asdsellerapk.v3.more;

import base.BaseActivity;

/**
 * The v3 screen of the Beijing time. Missing from the first commit: written with the members the code that is
 * in the build uses (its close button finishes it under CODE); its screen comes with its part.
 */
public class BeijingTimeActivity extends BaseActivity {
    public static final int CODE = 0;
}

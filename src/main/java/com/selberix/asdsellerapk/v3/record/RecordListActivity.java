package com.selberix.asdsellerapk.v3.record;

import base.BaseActivity;

/**
 * The v3 screen of the seller's task records. Missing from the first commit: written with the members the code that is
 * in the build uses (its close button finishes it under CODE); its screen comes with its part.
 */
public class RecordListActivity extends BaseActivity {
    public static final int CODE = 0;
}

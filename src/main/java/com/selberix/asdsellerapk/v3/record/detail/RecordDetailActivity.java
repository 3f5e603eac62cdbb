package com.selberix.asdsellerapk.v3.record.detail;

import base.BaseActivity;

/**
 * The v3 screen of one task record. Missing from the first commit: written with the members the code that is
 * in the build uses (its close button finishes it under CODE); its screen comes with its part.
 */
public class RecordDetailActivity extends BaseActivity {
    public static final int CODE = 0;
}

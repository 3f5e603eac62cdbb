package com.selberix.asdsellerapk.web;

import base.BaseActivity;

/**
 * The v3 screen of a web page with a fixed title. Missing from the first commit: written with the
 * members the code that is in the build uses (its close button finishes it under CODE); its screen
 * comes with its part.
 */
public class SimpleWebActivity extends BaseActivity {
    public static final int CODE = 0;
}

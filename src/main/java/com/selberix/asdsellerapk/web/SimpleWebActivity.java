package com.selberix.asdsellerapk.web;

import base.BaseActivity;

/**
 * The v3 screen of a web page with a fixed title. Missing from the first commit: written with the
 * members the code that is in the build uses (its close button finishes it under CODE; the web chrome
 * client shows the page's progress and, without a fixed title, the page's title); its screen
 * comes with its part.
 */
public class SimpleWebActivity extends BaseActivity {
    public static final int CODE = 0;
    public SimpleWebBinding binding;
    public String fixedTitle;

    /** The views of the screen that its web chrome client reads: the page's progress bar. */
    public static final class SimpleWebBinding {
        public android.view.View progressBar;
    }
}

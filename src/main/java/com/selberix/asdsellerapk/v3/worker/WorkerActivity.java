package com.selberix.asdsellerapk.v3.worker;

import base.BaseActivity;
import binding.WorkerBinding;

/**
 * The v3 screen of signing up as a worker. Missing from the first commit: written with the members the code that is
 * in the build uses (its close button finishes it under CODE); its screen comes with its part.
 */
public class WorkerActivity extends BaseActivity {
    public static final int CODE = 0;
    public WorkerBinding binding;
}
